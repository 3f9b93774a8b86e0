/*
 * Fetches server info JSON from one or more candidate servers and copies its fields into a fresh
 * AppState.cacheStore. It also records the answering server as the verify code and updates the
 * online flag. All the work runs in the constructor, so creating the object makes the network
 * calls on the caller's thread. A host with no dot is first resolved into up to two addresses
 * joined by ";". Candidates are tried in order, and the first one returning a body wins.
 */
package com.galnovik.android.simiyun.task2;

import android.content.Context;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.UrlConnector;
import com.galnovik.android.simiyun.model.TransferState;
import com.galnovik.android.simiyun.server.ApiRequest;
import com.galnovik.android.simiyun.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerInfoLoader{

    boolean   loaded = false;
    /**
     * Used only to read the default server string resource.
     */
    Context context;

    public ServerInfoLoader(Context context,ApiRequest request) throws JSONException{
        this.context = context;
        loadServerInfo(request);

    }

    /**
     * Queries each configured server for its info and stores the first answer in AppState.
     *
     * @param request
     *            request holding the server address
     * @throws JSONException
     *             when a server cannot be reached or answers badly
     */
    private void loadServerInfo(ApiRequest request) throws JSONException{
        // With no request or URL, the method returns without touching AppState.
        if (request == null || request.getServerUrl() == null) {
            return;
        }
        String hostUrl = request.getServerUrl();
        if(hostUrl.indexOf(".")<0){
        	hostUrl = resolveHost(hostUrl);
        }
        // The loop overwrites this with each candidate it tries. After the loop it therefore holds
        // the last server tried.
        String selectedServer = context.getString(R.string.app_server);
        String[] servers = hostUrl.split(";");
        for(String server:servers){
        	selectedServer = server;
		    // Online is set optimistically for each attempt and reset to false if the connection
		    // throws.
		    AppState.settingsState.setOnline(true);
		    byte[] res ;
			try {
				res = new UrlConnector(server + AppConstants.infoApiPath).readBytes();
			}catch(Exception e){
				AppState.settingsState.setOnline(false);
				// Only a connection failure on the last candidate is fatal. Earlier failures move
				// on to the next server.
				if(server.equals(servers[servers.length - 1])){
					throw new JSONException("get info error");
				}
				continue;
			}
			if(res == null){
				continue;
			}
			String entity = new String(res);
			// A body that is not valid JSON throws here, and no further candidates are tried.
			JSONObject result = new JSONObject(entity);
			Logger.debug(this.getClass().getSimpleName(), entity);
			
		    // A new TransferState replaces the old one, so any field missing from this response
		    // keeps TransferState's defaults, not earlier values.
		    AppState.cacheStore = new TransferState();
	        AppState.cacheStore.setAccountInfo(request);
	        AppState.cacheStore.setSessionKey(request.getPayload());
		    
			
	        if(result.has("regurl")){
	        	AppState.cacheStore.setUploadToken(result.getString("regurl"));
	        }
	        if(result.has("status")){
	        	AppState.cacheStore.setNextToken(result.getString("status"));
	        }
	        if(result.has("defaultsize")){
	        	AppState.cacheStore.setStartTime(result.getLong("defaultsize"));
	        }
	        if(result.has("enableReg")){
	        	AppState.cacheStore.setPhase(result.getInt("enableReg"));
	        }
	        if(result.has("passwordProtected")){
	        	// The mere presence of the key disables the store, whatever its value.
	        	AppState.cacheStore.disable();
	        }
	        if(result.has("enableContacts")){
	        	AppState.cacheStore.setCurrentIndex(result.getInt("enableContacts"));
	        }
	        if(result.has("enableFullSearch")){
	        	AppState.cacheStore.setDoneCount(result.getInt("enableFullSearch"));
	        }
	        if(result.has("enableSms")){
	        	AppState.cacheStore.setTotalCount(result.getInt("enableSms"));
	        }

	        if(result.has("forgetPwUrl")){
	        	AppState.cacheStore.setCursor(result.getString("forgetPwUrl"));
	        }
	        
	        if(result.has("dataMode")){
	        	JSONObject dataMode = result.getJSONObject("dataMode");
	        	if(dataMode.has("source")){
	        		AppState.cacheStore.setTicket(dataMode.getString("source"));
	        	}
	        	if(dataMode.has("isBreakpoint")){
	        		// Only the value 1 means true. Any other integer sets running to false.
	        		AppState.cacheStore.setRunning(dataMode.getInt("isBreakpoint")==1);
	        	}
	        	if(dataMode.has("hash")){
	        		// advanceStep is called only when hash is exactly "md5".
	        		if("md5".equals(dataMode.getString("hash"))){
		        		AppState.cacheStore.advanceStep();
		        	}
	        	}
	        	if(dataMode.has("hashWhole")){
	        		AppState.cacheStore.setSkipped(dataMode.getInt("hashWhole")==1);
	        	}
	        }
			Logger.debug("service response", server);
			AppState.cacheStore.setVerifyCode(server);
	        AppState.settingsState.setOnline(true);
	        break;
        }
        // Runs when no candidate returned a body. The last server tried is then stored on
        // whichever cacheStore is current.
        if(AppState.cacheStore.getVerifyCode() == null){
        	AppState.cacheStore.setVerifyCode(selectedServer);
        }
    }
    
    private String resolveHost(String hostUrl) throws JSONException{
    	byte[] res ;
		try {
			res = new UrlConnector("http://www.doorplate-lookup.example/nic/info/doorplate/"+hostUrl.substring("http://".length())).readBytes();
		}catch(Exception e){
			throw new JSONException("get info error");
		}
		// If there is no body or no "msg" object, the original host string is returned unchanged.
		String server = hostUrl;
		if(res != null){
			String response = new String(res);
			JSONObject result = new JSONObject(response);
			Logger.debug(this.getClass().getSimpleName(), response);
			if(result.has("msg")){
				result = result.getJSONObject("msg");
				if(result.has("host")){
					server = result.getString("host").replace(":0", "");
				}
				if(result.has("internet")){
					// The internet address is appended after ";", so loadServerInfo tries the host
					// first and the internet address second.
					server += ";"+ result.getString("internet").replace(":0", "");
				}
			}
		}
	
		return server;
    }
}
