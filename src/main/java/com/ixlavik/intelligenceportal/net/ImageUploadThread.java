/*
 * Uploads one local file to the server as a multipart POST on its own thread and reports the
 * outcome to a Handler. run builds the form from the file and four text fields. It then checks the
 * HTTP status and the header.retStatus of the JSON reply. Finally it sends a Message whose what is
 * 10000 on success or 10001 on any failure it catches.
 */
package com.ixlavik.intelligenceportal.net;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import com.ixlavik.intelligenceportal.config.AppConfig;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片的线程
 */
public final class ImageUploadThread extends Thread
{
    private Handler handler;
    
    private String url;
    
    private String filePath;
    
    private String fkid;
    
    private String userId;
    
    private String uploadType;
    
    private String module;
    
    /**
     * All arguments are stored as given. A null filePath throws NullPointerException in run, which
     * is not caught, so the handler gets no message.
     */
    public ImageUploadThread(Handler handler, String url, String filePath, String fkid, String userId,
            String uploadType, String module)
    {
        this.handler = handler;
        this.url = url;
        this.filePath = filePath;
        this.fkid = fkid;
        this.userId = userId;
        this.uploadType = uploadType;
        this.module = module;
    }
    
    @Override
    public void run()
    {
        super.run();
        int what;
        
        try
        {
            HttpPost httpPost = new HttpPost(AppConfig.serverUrl(url));
            
            // 文件需要上传
            FileBody fileBody = new FileBody(new File(filePath));
            // 文字信息（String body）需要上传,这里的charset是设置编码格式
            StringBody kidbody = new StringBody(fkid, Charset.forName(HTTP.UTF_8));
            
            // Only fkid is given UTF-8 explicitly; userId, uploadType and module use StringBody's
            // default charset.
            StringBody useringbody = new StringBody(userId);
            StringBody uploadtypebody = new StringBody(uploadType);
            // useridbody carries module and useringbody carries userId. The part names below are
            // what the server receives.
            StringBody useridbody = new StringBody(module);
            MultipartEntity entry = new MultipartEntity();
            entry.addPart("image", fileBody);
            entry.addPart("fkid", kidbody);
            entry.addPart("userid", useringbody);
            entry.addPart("uploadtype", uploadtypebody);
            entry.addPart("module", useridbody);
            // 设置请求实体
            httpPost.setEntity(entry);
            
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            // 成功请求服务器,其他恕不接待
            if (HttpStatus.SC_OK == responseCode)
            {
                // 获得反馈
                String strResult = EntityUtils.toString(httpResponse.getEntity());
                // 获得头字段
                JSONObject obj = null;
                obj = new JSONObject(strResult);
                // optInt returns 0 when retStatus is missing, so a header without it counts as
                // success. A reply with no header object throws JSONException and becomes 10001.
                if (obj.getJSONObject("header").optInt("retStatus") == 0)
                {
                    what = 10000;
                }
                else
                {
                    what = 10001;
                }
            }
            else
            {
                // Any non-200 status counts as failure, and the body is never read.
                what = 10001;
            }
        }
        catch (JSONException e)
        {
            what = 10001;
            e.printStackTrace();
        }
        catch (ClientProtocolException e)
        {
            what = 10001;
            e.printStackTrace();
        }
        catch (IOException e)
        {
            what = 10001;
            e.printStackTrace();
        }
        
        handler.obtainMessage(what);
        // A fresh Message is sent with only what set, so no payload travels with the outcome.
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }
}
