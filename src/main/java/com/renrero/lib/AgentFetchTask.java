/*
 * Runs on a worker thread to fetch one agent by key through ApiClient. It stores the result in
 * AgentManager.agentCache under that key and posts it to the given Handler in a Bundle, with what
 * set to 1. fetchAgent returns the CacheStore current agent, named from the response data, when
 * the status is success. It returns the failure agent for any other status. It returns the error
 * agent when the response is null or any exception is caught. run caches and posts whatever
 * fetchAgent returns, and anything thrown there is only printed.
 */
package com.renrero.lib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renrero.lib.http.ApiClient;
import com.renrero.lib.error.AuthException;
import com.renrero.lib.error.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class AgentFetchTask
  implements Runnable
{
  private Handler handler;
  private String key;
  private ApiClient client;

  public AgentFetchTask(Context context,
		  				String key, 
		  				Handler handler)
  {
	this.key = key;
	this.handler = handler;
    Context localContext = context.getApplicationContext();
    // Constructs SdkBootstrap with the application context before getInstance is read; this code
    // keeps no reference to the new object.
    new SdkBootstrap(localContext);
    SdkBootstrap.getInstance().toString();
    this.client = new ApiClient();
  }

  @Override
  public final void run()
  {
	  try {
	      RenreroAgent ks = fetchAgent(key);
	      AgentManager.agentCache.put(key, ks);
	      Message localMessage = new Message();
	      Bundle localBundle = new Bundle();
	      // These keys must match the ones ResultHandler reads back from the Bundle.
	      localBundle.putSerializable("renrero_agent", ks);
	      localBundle.putString("lastCacheValue",key);
	      localMessage.setData(localBundle);
	      localMessage.what = 1;
	      this.handler.sendMessage(localMessage);
	  } catch (Throwable localThrowable) {
		  localThrowable.printStackTrace();
	    }
  }

  private RenreroAgent fetchAgent(String value) {
	    try {
	      String response = this.client.fetchIndex(value, SdkSettings.getAppKey());
	      RenreroAgent k = null;
	      if (response != null) {
	        // getCurrentAgent is read after setCurrent(value), so the agent returned depends on
	        // that call.
	        CacheStore.setCurrent(value);
	        k = CacheStore.getCurrentAgent();
	        // The age is stored only when an earlier cache time exists and caching is enabled; for
	        // example, cached at 1000 and now 1600 gives 600.
	        if (CacheStore.getCachedTime(value) != 0L && SdkSettings.isCacheEnabled() == true) {
	          long time = CacheStore.currentTime() - CacheStore.getCachedTime(value);
	          k.setTimestamp(time);
	        }
	        JSONObject responseObj = new JSONObject(response);
	        JSONObject data;
	        if (responseObj.optString("status").equals("success")) {
	          data = responseObj.optJSONObject("data");
	          if (data != null) {
	            // The name holds the interactive_index object serialized as JSON text.
	            k.setName(data.optJSONObject("interactive_index").toString());
	          }
	          return k;
	        }
	        return CacheStore.getFailureAgent();
	      }
	    } catch (AuthException ae) {
	      ae.printStackTrace();
	    } catch (ServerException se) {
	      se.printStackTrace();
	    } catch (IOException ioe) {
	      ioe.printStackTrace();
	    } catch (JSONException jsone) {
	      jsone.printStackTrace();
	    }
	      catch(Exception ex)
	    {
	      ex.printStackTrace();
	    }	  
	    // Reached when the response is null or any exception was caught.
	    return CacheStore.getErrorAgent();
	  }

}
