/*
 * Sends a registration request with the username and password carried in the task's Bundle and
 * reports the outcome through the HttpTask posting methods. The constructor reads the credentials
 * before doWork runs. doWork calls register, which posts a form to a path built from the server
 * address in AppState.cacheStore. ServerInfoLoader stores that address, so it must have run first.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.e.api.ShareResult;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.HttpPoster;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RegisterTask extends HttpTask{
    private String username;
    private String password;

    public RegisterTask(Bundle extras, TransferCallback callback) {
        super(1,extras,callback);
        initFromBundle(extras);
    }

    public void initFromBundle(Bundle extras) {
        this.username = extras.getString("username");
        this.password = extras.getString("password");
        Logger.debug(this.getClass().getSimpleName(), "## start register---" + username);
    }

    /**
     * start register runnable
     */
    @Override
    protected void doWork(){
        try{
            Logger.debug(this.getClass().getSimpleName(), "## start register");

            try{
            	Logger.debug(this.getClass().getSimpleName(), "## start register---" + username);
                JSONObject response = register(username,password);
                Logger.debug(this.getClass().getSimpleName(), "## start register---query");
                // A null response means register caught a failure, either in the request or in
                // parsing the reply as JSON. It is reported as error code 0 with the network error
                // text.
                if (response == null) {
                	Logger.debug(this.getClass().getSimpleName(), "## start register---query no use");
                    postErrorCode(0, service.getString(R.string.net_error));
                } else {
                    ShareResult res = new ShareResult();
            		// optLong yields 0 when "code" is missing or not numeric, so success is posted
            		// even then. Callers must check res.code to tell the server's verdict.
            		res.code = response.optLong("code");
                    postSuccess(null, res);
                }
            }catch (Exception e) {
            	// This catch covers exceptions raised while building or posting the result.
            	// register itself never throws.
            	postException(e,service.getString(R.string.net_error));
                e.printStackTrace();
            	Logger.error(this.getClass().getSimpleName(), "## LoginBuilder is wrong error info " + (e.getMessage() == null ? "none error message" : e.getMessage()));
            }
            Logger.debug(this.getClass().getSimpleName(), "end LoginBuilder ");
        }
        catch (Exception e) {
        }
    }

    /**
     * Returns null instead of throwing on any failure, so doWork only has to test for null.
     */
    private JSONObject register(String username,String password) {
    	JSONObject result;
		try {
			Map<String, String> map = new HashMap<String,String> ();
	        map.put("username", username);
	        map.put("password", password);
			// confirm is filled with the same password, so the two always match.
			map.put("confirm", password);
	        map.put("KEY", "YOUR_API_KEY");
			StringBuilder path = new StringBuilder(String.valueOf(AppState.cacheStore.getVerifyCode())).append("/api.php")
					.append("/").append(1).append("/register");
			Logger.debug(this.getClass().getSimpleName(), "## start register---" + path.toString());
			result = new JSONObject(HttpPoster.post(path.toString(), map));
		} catch (Exception e) {
			result = null;
	        Logger.debug(this.getClass().getSimpleName(), "## start registeenr---" + (e.getMessage() == null ? "none error message" : e.getMessage()));
		}
		return result;
	}

}
