package com.ixlavik.intelligenceportal.utils.datasync;

/**
 * 
 * 类描述 服务器配置更新事件
 */
final public class ConfigUpdateEvent {

}
