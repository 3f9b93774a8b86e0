/*
 * Sends a form-encoded POST and returns the response body as a string, or null for any non-200
 * status or failure.
 */
package com.galnovik.android.simiyun.http;

import com.galnovik.android.simiyun.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class HttpPoster
{
  /**
   * One static client is shared by every call to post, so replacing it affects all callers.
   */
  public static HttpClient client = new DefaultHttpClient();

  public static String post(String url, Map<String, String> params) {
    String result = null;
    try {
      HttpPost request = new HttpPost(url);
      List pairs = new ArrayList();
      Iterator localIterator = params.keySet().iterator();

      while (localIterator.hasNext()) {
        String name = (String)localIterator.next();
        pairs.add(new BasicNameValuePair(name, params.get(name)));
      }
      // Keys and values are URL-encoded as UTF-8, and an empty map sends an empty body.
      request.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

      HttpResponse response = client.execute(request);
      Logger.debug(null, "## start registerjules---执行post请求");

      if (response.getStatusLine().getStatusCode() == 200) {
        result = EntityUtils.toString(response.getEntity());
        Logger.debug(null, "## start registerjules---完成post请求");
      } else {
        result = null;
      }
      return result;
    }
    catch (Exception e) {
      Logger.debug(null, "## 执行错误---" + (e.getMessage() == null ? "none error message" : e.getMessage()));
      e.printStackTrace();
      // An exception before the body is read leaves result null, so callers get null for both
      // errors and non-200 replies.
      return result;
    }
  }
}
