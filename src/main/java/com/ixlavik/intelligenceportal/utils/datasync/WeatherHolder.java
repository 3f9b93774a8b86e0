/*
 * Wraps one weather response; PortalDataManager sets weatherInfo directly and compares held and
 * new entries by their date string.
 */
package com.ixlavik.intelligenceportal.utils.datasync;

import com.ixlavik.intelligenceportal.model.WeatherIndexEntity;

/**
 * 
 * 类描述 天气信息对象
 */
public final class WeatherHolder {
    /**
     * 天气信息
     */
    WeatherIndexEntity weatherInfo;

    public WeatherHolder() {
        super();
    }

    public final WeatherIndexEntity getWeatherInfo() {
        return weatherInfo;
    }
}
