package com.renrero.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's store of heard ids: the id being fetched now, and the ids heard while offline with
 * the time each was heard, kept in shared preferences until ConnectionChangeReceiver replays them.
 */
final class CacheStore
{
  /**
   * Fetched agents carry one of these states; the tasks build them with the three methods below.
   */
  static final int STATE_RECEIVED = 1000;
  static final int STATE_INVALID = 1002;
  static final int STATE_NETWORK_FAILED = 1003;

  private static SharedPreferences prefs;
  private static String current;

  static void init(Context context)
  {
    prefs = context.getApplicationContext().getSharedPreferences("renrero_cache", Context.MODE_PRIVATE);
  }

  private static SharedPreferences prefs()
  {
    // Without init, the store is built from the bootstrap's context. With no bootstrap it stays
    // null, and every method then does nothing or returns 0 or an empty array.
    if (prefs == null && SdkBootstrap.getInstance() != null)
      init(SdkBootstrap.getInstance().context);
    return prefs;
  }

  static void setCurrent(String id)
  {
    current = id;
  }

  static RenreroAgent getCurrentAgent()
  {
    // These agents all carry the id from the latest setCurrent call.
    RenreroAgent agent = new RenreroAgent(current, 1, current);
    agent.setState(STATE_RECEIVED);
    return agent;
  }

  static RenreroAgent getFailureAgent()
  {
    RenreroAgent agent = new RenreroAgent(null, 0, current);
    agent.setState(STATE_INVALID);
    return agent;
  }

  static RenreroAgent getErrorAgent()
  {
    RenreroAgent agent = new RenreroAgent(null, 0, current);
    agent.setState(STATE_NETWORK_FAILED);
    return agent;
  }

  static long currentTime()
  {
    return System.currentTimeMillis();
  }

  /** Time the id was cached while offline, or 0 when it is not cached. */
  static long getCachedTime(String id)
  {
    return prefs() == null ? 0L : prefs().getLong(id, 0L);
  }

  static void cacheId(String id)
  {
    // An id already cached keeps its first timestamp; hearing it again does not refresh it.
    if (prefs() != null && !prefs().contains(id))
      prefs().edit().putLong(id, currentTime()).commit();
  }

  static void removeId(String id)
  {
    if (prefs() != null)
      prefs().edit().remove(id).commit();
  }

  static String[] getCachedIds()
  {
    if (prefs() == null)
      return new String[0];
    // Every key in the "renrero_cache" preferences counts as a cached id.
    return prefs().getAll().keySet().toArray(new String[0]);
  }
}
