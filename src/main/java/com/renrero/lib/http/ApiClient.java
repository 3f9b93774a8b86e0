/*
 * Fetches the interactive index from an HTTP endpoint. It builds a GET request with app_key and
 * apply_code query parameters and hands it to an HttpTask. The constructor picks the host from
 * Config and writes it into static fields, so every instance shares the endpoint chosen by the
 * most recent construction. A non-null Config.apiUrl() replaces the built URL entirely. Before the
 * executor encodes the query, sendGet drops any parameter whose value is null.
 */
package com.renrero.lib.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;

import com.renrero.lib.Config;
import com.renrero.lib.config.DebugSettings;
import com.renrero.lib.error.ServerException;

public class ApiClient {
    static final boolean DEBUG = DebugSettings.debugEnabled;

    private static final String TAG = ApiClient.class.getSimpleName();

    private static String host = "api.prod-host.example";
    private static String url = "https://" + host + "/v1/interactive_index";

    private final HttpClient client;
    private final HttpExecutor executor;

    public ApiClient() {
        client = HttpClientFactory.createClient();
        if (Config.isProduction()) {
            host = "api.prod-host.example";
        } else {
            host = "api.staging-host.example";
        }
        // The URL is rebuilt here because the static initializer used the default host; without
        // this step the staging host would never reach the URL.
        url = "https://" + host + "/v1/interactive_index";
        if (Config.apiUrl() != null) {
            url = Config.apiUrl();
        }
        // The second argument becomes the User-Agent header on every GET built by the executor.
        this.executor = new HttpTask(client, "v2.0");
    }

    public final String fetchIndex(String apply_code,String app_key) throws ServerException, IOException {
        NameValuePair appKeyParam = new BasicNameValuePair("app_key", app_key);
        NameValuePair applyCodeParam = new BasicNameValuePair("apply_code", apply_code);
        return sendGet(url,appKeyParam,applyCodeParam);
    }

    private String sendGet(String url, NameValuePair... params) {
        List<NameValuePair> listParam = new ArrayList<NameValuePair>();
        if (params != null) {
            for(int i=0;i<params.length;++i){
                NameValuePair pair = params[i];
                if(pair.getValue()!=null) {
                    listParam.add(pair);
                }
            }
        }
        HttpGet httpGet = executor.buildGet(url,listParam);
        return executor.execute(httpGet);
    }
}
