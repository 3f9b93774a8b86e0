package com.renrero.lib;

/** The SDK's settings: the app key that every index request carries, and whether ids heard offline are cached. */
public final class SdkSettings
{
  private static String appKey;
  private static boolean cacheEnabled;

  /**
   * Before init, the app key is null and caching is off.
   */
  public static void init(String key, boolean cache)
  {
    appKey = key;
    cacheEnabled = cache;
  }

  public static String getAppKey()
  {
    return appKey;
  }

  public static boolean isCacheEnabled()
  {
    return cacheEnabled;
  }
}
