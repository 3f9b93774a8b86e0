package com.ixlavik.intelligenceportal.utils;

import com.ixlavik.intelligenceportal.model.city.CityMainName;

import java.util.Comparator;

/**
 * Orders cities by getPinyin() using plain String comparison, which is case-sensitive; a null
 * pinyin throws.
 */
public final class CityPinyinComparator
  implements Comparator
{
  public final int compare(Object obj, Object obj1)
  {
    CityMainName city = (CityMainName) obj;
    CityMainName city1 = (CityMainName) obj1;
    return city.getPinyin().compareTo(city1.getPinyin());
  }
}
