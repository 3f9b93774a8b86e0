/*
 * Maps four-digit weather codes "0001" to "0036" to a Chinese description and to drawable IDs in
 * three sizes (large image, large icon, small icon), and maps AQI numbers to color resource IDs.
 * Every lookup builds its HashMap afresh on each call and returns a fixed unknown text or unknown
 * resource for any other key. Keys must match exactly, so "1" or "001" count as unknown.
 * getWeatherDescription is an instance method reached through getInstance; the other lookups are
 * static. All four tables cover the same 36 codes, so a new code has to be added to each table, or
 * it shows as unknown in the ones that lack it.
 */
package com.ixlavik.intelligenceportal.utils;

import com.ixlavik.intelligenceportal.R;

import java.util.HashMap;
import java.util.Map;

public final class WeatherIconMapper
{
  /**
   * Created by getInstance on its first call; only getWeatherDescription needs an instance.
   */
  private static WeatherIconMapper instance; //实例
  /**
   * Replaced by a new map on every getWeatherDescription call, so it only ever holds the table
   * built by the latest call.
   */
  private Map descriptions; //天气描述

  /**
   * Any key outside the 36 codes gives "未知天气" (unknown weather), and so does null, because no null
   * key is ever put into the map.
   */
  public final String getWeatherDescription(String str)
  {
    this.descriptions = new HashMap();
    // Codes 0001 to 0009 cover sunny, cloudy and overcast weather and the changes between them; a
    // description of the form "X转Y" reads "X turning to Y".
    this.descriptions.put("0001", "晴");
    this.descriptions.put("0002", "晴转多云");
    this.descriptions.put("0003", "晴转阴");
    this.descriptions.put("0004", "多云转晴");
    this.descriptions.put("0005", "多云转阴");
    this.descriptions.put("0006", "阴转晴");
    this.descriptions.put("0007", "阴转多云");
    this.descriptions.put("0008", "多云");
    this.descriptions.put("0009", "阴");
    // Codes 0010 to 0022 are rain descriptions, including changes into or out of light rain,
    // showers, thundershowers and thundershowers with hail.
    this.descriptions.put("0010", "晴转小雨");
    this.descriptions.put("0011", "多云转小雨");
    this.descriptions.put("0012", "阴转小雨");
    this.descriptions.put("0013", "小雨");
    // "X到Y" describes a range, for example "小到中雨" (light to moderate rain).
    this.descriptions.put("0014", "小到中雨");
    this.descriptions.put("0015", "中到大雨");
    this.descriptions.put("0016", "大到暴雨");
    this.descriptions.put("0017", "阵雨");
    this.descriptions.put("0018", "雷阵雨");
    this.descriptions.put("0019", "大雨");
    this.descriptions.put("0020", "暴雨");
    this.descriptions.put("0021", "小雨转晴");
    this.descriptions.put("0022", "雷阵雨并伴有冰雹");
    // Code 0023 is freezing rain, and codes 0024 to 0030 cover snow, from light snow through heavy
    // snow, plus rain mixed with snow.
    this.descriptions.put("0023", "冻雨");
    this.descriptions.put("0024", "阴转小雪");
    this.descriptions.put("0025", "小雪");
    this.descriptions.put("0026", "多云转小雪");
    this.descriptions.put("0027", "小雪转中雪");
    this.descriptions.put("0028", "中雪");
    this.descriptions.put("0029", "大雪");
    this.descriptions.put("0030", "雨加雪");
    // Codes 0031 to 0035 cover fog, hail, floating dust, sandstorm and haze; code 0036 is light
    // rain turning overcast.
    this.descriptions.put("0031", "雾");
    this.descriptions.put("0032", "冰雹");
    this.descriptions.put("0033", "浮尘");
    this.descriptions.put("0034", "沙尘暴");
    this.descriptions.put("0035", "雾霾");
    this.descriptions.put("0036", "小雨转阴");
    return this.descriptions.containsKey(str) ? (String) this.descriptions
        .get(str) : "未知天气";
  }

  /**
   * Returns the drawable ID of the large weather picture for a code, or city_weather_unknown_image
   * when the code is not in the table.
   */
  public static int getBigWeatherImage(String str)
  {
    Map map = new HashMap();
    // A changing-weather code takes the picture of the later condition: 0002 (sunny turning
    // cloudy) gets the cloudy image, and 0004 (cloudy turning sunny) gets the sunny one.
    map.put("0001", Integer.valueOf(R.drawable.city_weather_sunny_image));
    map.put("0002", Integer.valueOf(R.drawable.city_weather_cloudy_image));
    map.put("0003", Integer.valueOf(R.drawable.city_weather_overcast_image));
    map.put("0004", Integer.valueOf(R.drawable.city_weather_sunny_image));
    // The same rule sends 0003 and 0005, both of which end overcast, to the overcast image.
    map.put("0005", Integer.valueOf(R.drawable.city_weather_overcast_image));
    map.put("0006", Integer.valueOf(R.drawable.city_weather_sunny_image));
    map.put("0007", Integer.valueOf(R.drawable.city_weather_cloudy_image));
    map.put("0008", Integer.valueOf(R.drawable.city_weather_cloudy_image));
    map.put("0009", Integer.valueOf(R.drawable.city_weather_overcast_image));
    // 0010 to 0012 end in light rain, so they share the light-rain image with plain light rain
    // (0013).
    map.put("0010", Integer.valueOf(R.drawable.city_weather_light_rain_image));
    map.put("0011", Integer.valueOf(R.drawable.city_weather_light_rain_image));
    map.put("0012", Integer.valueOf(R.drawable.city_weather_light_rain_image));
    map.put("0013", Integer.valueOf(R.drawable.city_weather_light_rain_image));
    // A range code takes its upper end: 0014 (light to moderate) gets moderate rain and 0015
    // (moderate to heavy) gets heavy rain, which it shares with 0019; 0016 has its own image.
    map.put("0014", Integer.valueOf(R.drawable.city_weather_moderate_rain_image));
    map.put("0015", Integer.valueOf(R.drawable.city_weather_heavy_rain_image));
    map.put("0016", Integer.valueOf(R.drawable.city_weather_heavy_to_rainstorm_image));
    map.put("0017", Integer.valueOf(R.drawable.city_weather_shower_image));
    map.put("0018", Integer.valueOf(R.drawable.city_weather_thundershower_image));
    map.put("0019", Integer.valueOf(R.drawable.city_weather_heavy_rain_image));
    map.put("0020", Integer.valueOf(R.drawable.city_weather_rainstorm_image));
    // 0021 (light rain turning sunny) ends sunny, so it reuses the sunny image.
    map.put("0021", Integer.valueOf(R.drawable.city_weather_sunny_image));
    map.put("0022", Integer.valueOf(R.drawable.city_weather_thundershower_hail_image));
    map.put("0023", Integer.valueOf(R.drawable.city_weather_freezing_rain_image));
    // 0024 to 0026 all end in light snow and share one image; 0027 (light turning moderate snow)
    // shares the moderate-snow image with 0028.
    map.put("0024", Integer.valueOf(R.drawable.city_weather_light_snow_image));
    map.put("0025", Integer.valueOf(R.drawable.city_weather_light_snow_image));
    map.put("0026", Integer.valueOf(R.drawable.city_weather_light_snow_image));
    map.put("0027", Integer.valueOf(R.drawable.city_weather_moderate_snow_image));
    map.put("0028", Integer.valueOf(R.drawable.city_weather_moderate_snow_image));
    map.put("0029", Integer.valueOf(R.drawable.city_weather_heavy_snow_image));
    map.put("0030", Integer.valueOf(R.drawable.city_weather_sleet_image));
    map.put("0031", Integer.valueOf(R.drawable.city_weather_fog_image));
    map.put("0032", Integer.valueOf(R.drawable.city_weather_hail_image));
    map.put("0033", Integer.valueOf(R.drawable.city_weather_dust_image));
    map.put("0034", Integer.valueOf(R.drawable.city_weather_sandstorm_image));
    map.put("0035", Integer.valueOf(R.drawable.city_weather_haze_image));
    // 0036 (light rain turning overcast) ends overcast and reuses the overcast image.
    map.put("0036", Integer.valueOf(R.drawable.city_weather_overcast_image));
    return map.containsKey(str) ? ((Integer) map.get(str)).intValue()
        : R.drawable.city_weather_unknown_image;
  }

  /**
   * Same code-to-condition assignment as getBigWeatherImage, with the _icon drawables; a change to
   * one table usually needs the same change in the others.
   */
  public static int getBigWeatherIcon(String str)
  {
    Map map = new HashMap();
    map.put("0001", Integer.valueOf(R.drawable.city_weather_sunny_icon));
    map.put("0002", Integer.valueOf(R.drawable.city_weather_cloudy_icon));
    map.put("0003", Integer.valueOf(R.drawable.city_weather_overcast_icon));
    map.put("0004", Integer.valueOf(R.drawable.city_weather_sunny_icon));
    map.put("0005", Integer.valueOf(R.drawable.city_weather_overcast_icon));
    map.put("0006", Integer.valueOf(R.drawable.city_weather_sunny_icon));
    map.put("0007", Integer.valueOf(R.drawable.city_weather_cloudy_icon));
    map.put("0008", Integer.valueOf(R.drawable.city_weather_cloudy_icon));
    map.put("0009", Integer.valueOf(R.drawable.city_weather_overcast_icon));
    map.put("0010", Integer.valueOf(R.drawable.city_weather_light_rain_icon));
    map.put("0011", Integer.valueOf(R.drawable.city_weather_light_rain_icon));
    map.put("0012", Integer.valueOf(R.drawable.city_weather_light_rain_icon));
    map.put("0013", Integer.valueOf(R.drawable.city_weather_light_rain_icon));
    map.put("0014", Integer.valueOf(R.drawable.city_weather_moderate_rain_icon));
    map.put("0015", Integer.valueOf(R.drawable.city_weather_heavy_rain_icon));
    map.put("0016", Integer.valueOf(R.drawable.city_weather_heavy_to_rainstorm_icon));
    map.put("0017", Integer.valueOf(R.drawable.city_weather_shower_icon));
    map.put("0018", Integer.valueOf(R.drawable.city_weather_thundershower_icon));
    map.put("0019", Integer.valueOf(R.drawable.city_weather_heavy_rain_icon));
    map.put("0020", Integer.valueOf(R.drawable.city_weather_rainstorm_icon));
    map.put("0021", Integer.valueOf(R.drawable.city_weather_sunny_icon));
    map.put("0022", Integer.valueOf(R.drawable.city_weather_thundershower_hail_icon));
    map.put("0023", Integer.valueOf(R.drawable.city_weather_freezing_rain_icon));
    map.put("0024", Integer.valueOf(R.drawable.city_weather_light_snow_icon));
    map.put("0025", Integer.valueOf(R.drawable.city_weather_light_snow_icon));
    map.put("0026", Integer.valueOf(R.drawable.city_weather_light_snow_icon));
    map.put("0027", Integer.valueOf(R.drawable.city_weather_moderate_snow_icon));
    map.put("0028", Integer.valueOf(R.drawable.city_weather_moderate_snow_icon));
    map.put("0029", Integer.valueOf(R.drawable.city_weather_heavy_snow_icon));
    map.put("0030", Integer.valueOf(R.drawable.city_weather_sleet_icon));
    map.put("0031", Integer.valueOf(R.drawable.city_weather_fog_icon));
    map.put("0032", Integer.valueOf(R.drawable.city_weather_hail_icon));
    map.put("0033", Integer.valueOf(R.drawable.city_weather_dust_icon));
    map.put("0034", Integer.valueOf(R.drawable.city_weather_sandstorm_icon));
    map.put("0035", Integer.valueOf(R.drawable.city_weather_haze_icon));
    map.put("0036", Integer.valueOf(R.drawable.city_weather_overcast_icon));
    // Codes outside the table, including null, fall back to city_weather_unknown_icon.
    return map.containsKey(str) ? ((Integer) map.get(str)).intValue()
        : R.drawable.city_weather_unknown_icon;
  }

  /**
   * Same code-to-condition assignment again, with the _small drawables, and
   * city_weather_unknown_small as the fallback.
   */
  public static int getSmallWeatherIcon(String str)
  {
    Map map = new HashMap();
    map.put("0001", Integer.valueOf(R.drawable.city_weather_sunny_small));
    map.put("0002", Integer.valueOf(R.drawable.city_weather_cloudy_small));
    map.put("0003", Integer.valueOf(R.drawable.city_weather_overcast_small));
    map.put("0004", Integer.valueOf(R.drawable.city_weather_sunny_small));
    map.put("0005", Integer.valueOf(R.drawable.city_weather_overcast_small));
    map.put("0006", Integer.valueOf(R.drawable.city_weather_sunny_small));
    map.put("0007", Integer.valueOf(R.drawable.city_weather_cloudy_small));
    map.put("0008", Integer.valueOf(R.drawable.city_weather_cloudy_small));
    map.put("0009", Integer.valueOf(R.drawable.city_weather_overcast_small));
    map.put("0010", Integer.valueOf(R.drawable.city_weather_light_rain_small));
    map.put("0011", Integer.valueOf(R.drawable.city_weather_light_rain_small));
    map.put("0012", Integer.valueOf(R.drawable.city_weather_light_rain_small));
    map.put("0013", Integer.valueOf(R.drawable.city_weather_light_rain_small));
    map.put("0014", Integer.valueOf(R.drawable.city_weather_moderate_rain_small));
    map.put("0015", Integer.valueOf(R.drawable.city_weather_heavy_rain_small));
    map.put("0016", Integer.valueOf(R.drawable.city_weather_heavy_to_rainstorm_small));
    map.put("0017", Integer.valueOf(R.drawable.city_weather_shower_small));
    map.put("0018", Integer.valueOf(R.drawable.city_weather_thundershower_small));
    map.put("0019", Integer.valueOf(R.drawable.city_weather_heavy_rain_small));
    map.put("0020", Integer.valueOf(R.drawable.city_weather_rainstorm_small));
    map.put("0021", Integer.valueOf(R.drawable.city_weather_sunny_small));
    map.put("0022", Integer.valueOf(R.drawable.city_weather_thundershower_hail_small));
    map.put("0023", Integer.valueOf(R.drawable.city_weather_freezing_rain_small));
    map.put("0024", Integer.valueOf(R.drawable.city_weather_light_snow_small));
    map.put("0025", Integer.valueOf(R.drawable.city_weather_light_snow_small));
    map.put("0026", Integer.valueOf(R.drawable.city_weather_light_snow_small));
    map.put("0027", Integer.valueOf(R.drawable.city_weather_moderate_snow_small));
    map.put("0028", Integer.valueOf(R.drawable.city_weather_moderate_snow_small));
    map.put("0029", Integer.valueOf(R.drawable.city_weather_heavy_snow_small));
    map.put("0030", Integer.valueOf(R.drawable.city_weather_sleet_small));
    map.put("0031", Integer.valueOf(R.drawable.city_weather_fog_small));
    map.put("0032", Integer.valueOf(R.drawable.city_weather_hail_small));
    map.put("0033", Integer.valueOf(R.drawable.city_weather_dust_small));
    map.put("0034", Integer.valueOf(R.drawable.city_weather_sandstorm_small));
    map.put("0035", Integer.valueOf(R.drawable.city_weather_haze_small));
    map.put("0036", Integer.valueOf(R.drawable.city_weather_overcast_small));
    return map.containsKey(str) ? ((Integer) map.get(str)).intValue()
        : R.drawable.city_weather_unknown_small;
  }

  /**
   * Creates the shared instance on the first call and returns that same instance afterwards.
   */
  public static WeatherIconMapper getInstance()
  {
    if(instance == null)
    {
      instance = new WeatherIconMapper();
    }
    return instance;
  }

  /**
   * Returns a color resource ID, not an ARGB value, so the caller must resolve it through
   * Resources. The bands are (0,50], (50,100], (100,150], (150,200], (200,300] and above 300; for
   * example 100 is moderate and 101 is light.
   */
  public static int getAqiColor(int aqi)
  {
    // The lower bound is exclusive, so an AQI of 0 or a negative value is not good but falls
    // through to the none color at the end.
    if(aqi > 0 && aqi <= 50)
    {
      return R.color.city_aqi_good;
    }
    else if(50 < aqi && aqi <= 100)
    {
      return R.color.city_aqi_moderate;
    }
    else if(100 < aqi && aqi <= 150)
    {
      return R.color.city_aqi_light;
    }
    else if(150 < aqi && aqi <= 200)
    {
      return R.color.city_aqi_medium;
    }
    else if(200 < aqi && aqi <= 300)
    {
      return R.color.city_aqi_heavy;
    }
    else if(300 < aqi)
    {
      // The band above 300 has no upper limit, so any larger value, however big, is severe.
      return R.color.city_aqi_severe;
    }
    else
    {
      // Reached only for 0 or negative values, which can mark missing data.
      return R.color.city_aqi_none;
    }

  }

}
