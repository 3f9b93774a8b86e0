package com.ixlavik.intelligenceportal.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps four-digit weather codes "0001" to "0036" to a description and drawable resources. Each
 * lookup rebuilds its table on every call.
 */
public final class WeatherIconMapper
{
  private static WeatherIconMapper instance; //实例
  private Map descriptions; //天气描述

  /**
   * An unknown or null code returns "未知天气". The descriptions field is replaced on every call, so
   * the instance keeps no state between calls.
   */
  public final String getWeatherDescription(String str)
  {
    this.descriptions = new HashMap();
    this.descriptions.put("0001", "晴");
    this.descriptions.put("0002", "晴转多云");
    this.descriptions.put("0003", "晴转阴");
    this.descriptions.put("0004", "多云转晴");
    this.descriptions.put("0005", "多云转阴");
    this.descriptions.put("0006", "阴转晴");
    this.descriptions.put("0007", "阴转多云");
    this.descriptions.put("0008", "多云");
    this.descriptions.put("0009", "阴");
    this.descriptions.put("0010", "晴转小雨");
    this.descriptions.put("0011", "多云转小雨");
    this.descriptions.put("0012", "阴转小雨");
    this.descriptions.put("0013", "小雨");
    this.descriptions.put("0014", "小到中雨");
    this.descriptions.put("0015", "中到大雨");
    this.descriptions.put("0016", "大到暴雨");
    this.descriptions.put("0017", "阵雨");
    this.descriptions.put("0018", "雷阵雨");
    this.descriptions.put("0019", "大雨");
    this.descriptions.put("0020", "暴雨");
    this.descriptions.put("0021", "小雨转晴");
    this.descriptions.put("0022", "雷阵雨并伴有冰雹");
    this.descriptions.put("0023", "冻雨");
    this.descriptions.put("0024", "阴转小雪");
    this.descriptions.put("0025", "小雪");
    this.descriptions.put("0026", "多云转小雪");
    this.descriptions.put("0027", "小雪转中雪");
    this.descriptions.put("0028", "中雪");
    this.descriptions.put("0029", "大雪");
    this.descriptions.put("0030", "雨加雪");
    this.descriptions.put("0031", "雾");
    this.descriptions.put("0032", "冰雹");
    this.descriptions.put("0033", "浮尘");
    this.descriptions.put("0034", "沙尘暴");
    this.descriptions.put("0035", "雾霾");
    this.descriptions.put("0036", "小雨转阴");
    // HashMap accepts a null key, so str == null simply falls through to the default.
    return this.descriptions.containsKey(str) ? (String) this.descriptions
        .get(str) : "未知天气";
  }

  /**
   * Large image per code. Several codes share one image, for example 0001, 0004, 0006 and 0021.
   * Unknown codes get the fallback resource.
   */
  public static int getBigWeatherImage(String str)
  {
    Map map = new HashMap();
    map.put("0001", Integer.valueOf(2130837505));
    map.put("0002", Integer.valueOf(2130837508));
    map.put("0003", Integer.valueOf(2130837511));
    map.put("0004", Integer.valueOf(2130837505));
    map.put("0005", Integer.valueOf(2130837511));
    map.put("0006", Integer.valueOf(2130837505));
    map.put("0007", Integer.valueOf(2130837508));
    map.put("0008", Integer.valueOf(2130837508));
    map.put("0009", Integer.valueOf(2130837511));
    map.put("0010", Integer.valueOf(2130837514));
    map.put("0011", Integer.valueOf(2130837514));
    map.put("0012", Integer.valueOf(2130837514));
    map.put("0013", Integer.valueOf(2130837514));
    map.put("0014", Integer.valueOf(2130837517));
    map.put("0015", Integer.valueOf(2130837520));
    map.put("0016", Integer.valueOf(2130837523));
    map.put("0017", Integer.valueOf(2130837526));
    map.put("0018", Integer.valueOf(2130837529));
    map.put("0019", Integer.valueOf(2130837520));
    map.put("0020", Integer.valueOf(2130837532));
    map.put("0021", Integer.valueOf(2130837505));
    map.put("0022", Integer.valueOf(2130837535));
    map.put("0023", Integer.valueOf(2130837538));
    map.put("0024", Integer.valueOf(2130837541));
    map.put("0025", Integer.valueOf(2130837541));
    map.put("0026", Integer.valueOf(2130837541));
    map.put("0027", Integer.valueOf(2130837544));
    map.put("0028", Integer.valueOf(2130837544));
    map.put("0029", Integer.valueOf(2130837547));
    map.put("0030", Integer.valueOf(2130837550));
    map.put("0031", Integer.valueOf(2130837553));
    map.put("0032", Integer.valueOf(2130837556));
    map.put("0033", Integer.valueOf(2130837559));
    map.put("0034", Integer.valueOf(2130837562));
    map.put("0035", Integer.valueOf(2130837565));
    map.put("0036", Integer.valueOf(2130837511));
    return map.containsKey(str) ? ((Integer) map.get(str)).intValue()
        : 2130839240;
  }

  /**
   * Same code-to-icon grouping as getBigWeatherImage, with the big-icon resources.
   */
  public static int getBigWeatherIcon(String str)
  {
    Map map = new HashMap();
    map.put("0001", Integer.valueOf(2130837504));
    map.put("0002", Integer.valueOf(2130837507));
    map.put("0003", Integer.valueOf(2130837510));
    map.put("0004", Integer.valueOf(2130837504));
    map.put("0005", Integer.valueOf(2130837510));
    map.put("0006", Integer.valueOf(2130837504));
    map.put("0007", Integer.valueOf(2130837507));
    map.put("0008", Integer.valueOf(2130837507));
    map.put("0009", Integer.valueOf(2130837510));
    map.put("0010", Integer.valueOf(2130837513));
    map.put("0011", Integer.valueOf(2130837513));
    map.put("0012", Integer.valueOf(2130837513));
    map.put("0013", Integer.valueOf(2130837513));
    map.put("0014", Integer.valueOf(2130837516));
    map.put("0015", Integer.valueOf(2130837519));
    map.put("0016", Integer.valueOf(2130837522));
    map.put("0017", Integer.valueOf(2130837525));
    map.put("0018", Integer.valueOf(2130837528));
    map.put("0019", Integer.valueOf(2130837519));
    map.put("0020", Integer.valueOf(2130837531));
    map.put("0021", Integer.valueOf(2130837504));
    map.put("0022", Integer.valueOf(2130837534));
    map.put("0023", Integer.valueOf(2130837537));
    map.put("0024", Integer.valueOf(2130837540));
    map.put("0025", Integer.valueOf(2130837540));
    map.put("0026", Integer.valueOf(2130837540));
    map.put("0027", Integer.valueOf(2130837543));
    map.put("0028", Integer.valueOf(2130837543));
    map.put("0029", Integer.valueOf(2130837546));
    map.put("0030", Integer.valueOf(2130837549));
    map.put("0031", Integer.valueOf(2130837552));
    map.put("0032", Integer.valueOf(2130837555));
    map.put("0033", Integer.valueOf(2130837558));
    map.put("0034", Integer.valueOf(2130837561));
    map.put("0035", Integer.valueOf(2130837564));
    map.put("0036", Integer.valueOf(2130837510));
    return map.containsKey(str) ? ((Integer) map.get(str)).intValue()
        : 2130839239;
  }

  /**
   * Same grouping again, for small icons; unknown codes get their own fallback.
   */
  public static int getSmallWeatherIcon(String str)
  {
    Map map = new HashMap();
    map.put("0001", Integer.valueOf(2130837506));
    map.put("0002", Integer.valueOf(2130837509));
    map.put("0003", Integer.valueOf(2130837512));
    map.put("0004", Integer.valueOf(2130837506));
    map.put("0005", Integer.valueOf(2130837512));
    map.put("0006", Integer.valueOf(2130837506));
    map.put("0007", Integer.valueOf(2130837509));
    map.put("0008", Integer.valueOf(2130837509));
    map.put("0009", Integer.valueOf(2130837512));
    map.put("0010", Integer.valueOf(2130837515));
    map.put("0011", Integer.valueOf(2130837515));
    map.put("0012", Integer.valueOf(2130837515));
    map.put("0013", Integer.valueOf(2130837515));
    map.put("0014", Integer.valueOf(2130837518));
    map.put("0015", Integer.valueOf(2130837521));
    map.put("0016", Integer.valueOf(2130837524));
    map.put("0017", Integer.valueOf(2130837527));
    map.put("0018", Integer.valueOf(2130837530));
    map.put("0019", Integer.valueOf(2130837521));
    map.put("0020", Integer.valueOf(2130837533));
    map.put("0021", Integer.valueOf(2130837506));
    map.put("0022", Integer.valueOf(2130837536));
    map.put("0023", Integer.valueOf(2130837539));
    map.put("0024", Integer.valueOf(2130837542));
    map.put("0025", Integer.valueOf(2130837542));
    map.put("0026", Integer.valueOf(2130837542));
    map.put("0027", Integer.valueOf(2130837545));
    map.put("0028", Integer.valueOf(2130837545));
    map.put("0029", Integer.valueOf(2130837548));
    map.put("0030", Integer.valueOf(2130837551));
    map.put("0031", Integer.valueOf(2130837554));
    map.put("0032", Integer.valueOf(2130837557));
    map.put("0033", Integer.valueOf(2130837560));
    map.put("0034", Integer.valueOf(2130837563));
    map.put("0035", Integer.valueOf(2130837566));
    map.put("0036", Integer.valueOf(2130837512));
    return map.containsKey(str) ? ((Integer) map.get(str)).intValue()
        : 2130839241;
  }

  /**
   * Lazy creation; it is not synchronized, so concurrent first calls may create separate
   * instances.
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
   * Ranges are upper-inclusive: 0–50 exclusive of 0, 51–100, 101–150, 151–200, 201–300, above 300.
   * An AQI of zero or below gets the last colour.
   */
  public static int getAqiColor(int aqi)
  {
    if(aqi > 0 && aqi <= 50)
    {
      return 2131165461;
    }
    else if(50 < aqi && aqi <= 100)
    {
      return 2131165462;
    }
    else if(100 < aqi && aqi <= 150)
    {
      return 2131165464;
    }
    else if(150 < aqi && aqi <= 200)
    {
      return 2131165465;
    }
    else if(200 < aqi && aqi <= 300)
    {
      return 2131165466;
    }
    else if(300 < aqi)
    {
      return 2131165467;
    }
    else
    {
      return 2131165438;
    }

  }

}
