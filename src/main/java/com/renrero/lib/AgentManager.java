package com.renrero.lib;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's entry: takes each id that the listener hears, fetches its interactive index from the
 * index server on a background thread (or caches the id while offline), and hands each received
 * agent to the app as a broadcast with the extra "sounkink_agent".
 */
public final class AgentManager
{
  public static final String ACTION_AGENT = "com.renrero.lib.action.AGENT";
  static final Map<String, RenreroAgent> agentCache = new HashMap<String, RenreroAgent>();
  private static AgentManager instance;

  private Context context;
  final CallbackHandler callbackHandler = new CallbackHandler(this);
  final ResultHandler resultHandler = new ResultHandler(this);

  public static synchronized AgentManager getInstance()
  {
    if (instance == null)
      instance = new AgentManager();
    return instance;
  }

  public static void init()
  {
    getInstance();
  }

  /** Starts listening; heard ids come back to the callback handler. */
  public final void start(Context ctx)
  {
    // The application context is kept, so broadcasts do not hold the calling activity.
    context = ctx.getApplicationContext();
    // Constructing SdkBootstrap makes it the instance that CacheStore and query fall back to.
    new SdkBootstrap(context);
    CacheStore.init(context);
    RenreRoService.listen(context, callbackHandler);
  }

  public final void stop(Context ctx)
  {
    RenreRoService.stopListening();
  }

  /** A received id is answered from the cache; otherwise fetched, or cached while offline. */
  public final void query(String id)
  {
    RenreroAgent known = agentCache.get(id);
    // Only agents already in the received state are answered from the map; any other state is
    // fetched again.
    if (known != null && known.getState() == CacheStore.STATE_RECEIVED)
    {
      onAgentResult(known, id);
      return;
    }
    // Before start(), context is null and the bootstrap's context is used. With neither set, this
    // throws NullPointerException.
    Context ctx = context != null ? context : SdkBootstrap.getInstance().context;
    NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // Offline with caching disabled, the id is dropped.
    if (info != null && info.isConnected())
      new Thread(new AgentFetchTask(ctx, id, resultHandler)).start();
    else if (SdkSettings.isCacheEnabled())
      CacheStore.cacheId(id);
  }

  /** A heard id from the listener (what 0, the id in obj). */
  static void handleResultMessage(AgentManager owner, Message msg)
  {
    // msg.obj must be a String, or the cast throws.
    owner.query((String) msg.obj);
  }

  static void onAgentResult(RenreroAgent agent, String id)
  {
    AgentManager owner = getInstance();
    // An invalid agent is neither broadcast nor removed from the cache.
    if (agent.getState() == CacheStore.STATE_RECEIVED)
    {
      CacheStore.removeId(id);
      Intent intent = new Intent(ACTION_AGENT);
      // setPackage limits the broadcast to receivers in this app.
      intent.setPackage(owner.context.getPackageName());
      intent.putExtra("sounkink_agent", agent);
      owner.context.sendBroadcast(intent);
    }
    else if (agent.getState() == CacheStore.STATE_NETWORK_FAILED && SdkSettings.isCacheEnabled())
    {
      CacheStore.cacheId(id);
    }
  }
}
