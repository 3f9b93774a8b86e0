package com.ixlavik.intelligenceportal.utils.datasync;

/**
 * 
 * 类描述 登录成功事件
 */
final public class UserLoginEvent {
}
