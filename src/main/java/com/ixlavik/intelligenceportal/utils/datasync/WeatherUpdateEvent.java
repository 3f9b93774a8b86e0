package com.ixlavik.intelligenceportal.utils.datasync;

/**
 * 
 * 类描述 天气信息更新事件
 */
final public class WeatherUpdateEvent {
}
