package com.ixlavik.intelligenceportal.utils.datasync;

/**
 * 
 * 类描述 服务器资源更新事件
 */
final public class ModuleUpdateEvent {
}
