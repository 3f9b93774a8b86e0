package com.renrero.lib;

import android.content.Context;

/** Keeps the application context for the SDK's caches; the last one created is the instance. */
public final class SdkBootstrap
{
  private static SdkBootstrap instance;
  final Context context;

  public SdkBootstrap(Context context)
  {
    this.context = context;
    // Each construction replaces the instance, so the last context wins. getInstance is null until
    // the first one.
    instance = this;
  }

  public static SdkBootstrap getInstance()
  {
    return instance;
  }
}
