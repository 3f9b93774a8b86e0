/*
 * Raw Comparator that casts both arguments to CityMainName and orders them with compareTo on their
 * getPinyin() values.
 */
package com.ixlavik.intelligenceportal.utils;

import com.ixlavik.intelligenceportal.model.city.CityMainName;

import java.util.Comparator;

public final class CityPinyinComparator
  implements Comparator
{
  public final int compare(Object first, Object second)
  {
    CityMainName firstCity = (CityMainName) first;
    CityMainName secondCity = (CityMainName) second;
    return firstCity.getPinyin().compareTo(secondCity.getPinyin());
  }
}
