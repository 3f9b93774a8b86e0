package com.renrero.lib;

/**
 * Which index server the SDK talks to. The system property "renrero.api.url" (a setting) points
 * ApiClient at another address, such as the replacement server on this machine.
 */
public final class Config
{
  public static boolean production = true;

  public static boolean isProduction()
  {
    return production;
  }

  public static String apiUrl()
  {
    // This is null when the property is not set.
    return System.getProperty("renrero.api.url");
  }
}
