/*
 * Downloads the file named by an AppData's URL into a ".tmp" file under the SDK download
 * directory, either from the start or by resuming from a saved offset. download picks the path
 * from two counters on the AppData: the value set by setUpdatedAt holds the total length taken
 * from the first response, and the value set by setCreatedAt holds the bytes written so far.
 * openConnection picks a proxy or a direct connection from the active network, and
 * connectAndGetCode turns that into a status code, with -1 meaning no usable connection. After
 * each chunk, the same AppData is put into the caller's map and a message goes to the handler.
 */
package com.cydavia.ssosdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.util.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.Map;

public final class DownloadManager {
    /**
     * 根据url打开网络连接
     * @param context
     * @param urlPath  请求的urlPath
     * @return 打开的连接，失败时为null
     */
    private static HttpURLConnection openConnection(Context context, String urlPath) {
        HttpURLConnection conn = null;
        try {                
            URL url = new URL(urlPath);
            
            ConnectivityManager manager  = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // With no active network the method returns null after the toast, and callers see that
            // as status -1.
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// 判断当前网络类型是否为3g、2g网络
                    String proxyHost = android.net.Proxy.getDefaultHost();
                    int port = android.net.Proxy.getDefaultPort();
                    
                    // getDefaultHost gives null and getDefaultPort gives -1 when no system proxy
                    // is set, so either case falls back to a direct connection.
                    if (proxyHost == null || port == -1) {
                        conn = (HttpURLConnection)url.openConnection();// 直接连接网络
                    } else {
                        SocketAddress sa = new InetSocketAddress(proxyHost,port);// 通过代理连接网络
                        //setProxy 3g时Wap有效、用代理
                        Proxy proxy= new Proxy(java.net.Proxy.Type.HTTP,sa);
                        conn = (HttpURLConnection)url.openConnection(proxy);
                    }
                } else {
                    conn = (HttpURLConnection)url.openConnection();// 直接连接网络
                }
                
                // The connection is only set up here, not connected; connectAndGetCode does the
                // connect.
                conn.setDoInput(true);
            } else {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException e) {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (MalformedURLException e) {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return conn;
    }

    /**
     * 连接网络并获取状态码
     * @param conn
     * @return 状态码，失败时为-1
     */
    private static int connectAndGetCode(HttpURLConnection conn) {
        // Stays -1 when conn is null or connecting fails, which matches neither 200 nor 206, so
        // download writes nothing.
        int code = -1;
        
        if(conn != null) {
            try {
                conn.connect();
                code = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return code;
    }
    
    /**
     * 下载文件，支持断点续传，并通过handler通知进度
     * @param context
     * @param pData
     * @param downloadingTasks
     * @param handler
     */
    public static void download(Context context, AppData pData, Map<String, Object> downloadingTasks, Handler handler) {
        File file = new File(AppConstants.downloadDir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        
        // Takes the text after the last "/" of the app id as the file name, e.g. ".../files/a.apk"
        // gives downloadDir + "a.apk"; with no "/", lastIndexOf gives -1 and the whole id is used.
        // This path is also the map key and the message payload.
        String apkPath = AppConstants.downloadDir + pData.getAppId().substring(pData.getAppId().lastIndexOf("/") + 1, pData.getAppId().length());
        File tempFile = new File(apkPath + ".tmp");
        
        RandomAccessFile raf = null;
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        byte[] buffer = new byte[1024 * 64];
        int len = 0;
        
        try {
            // A total of zero or less means no length was recorded, so the written count is reset
            // and the download starts at byte 0.
            if (pData.getUpdatedAt() <= 0) {// 文件还未下载
                pData.setCreatedAt(0);
                
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }
                
                if (!tempFile.exists()) {
                    tempFile.createNewFile();        
                }
                // Opening without append empties anything an earlier attempt left in the temp
                // file.
                fos = new FileOutputStream(tempFile);
                
                conn = openConnection(context, pData.getAppId());
                int code = connectAndGetCode(conn);
                
                Log.i("info", "NetworkTool--->respondCode = " + code);
                
                if (code == HttpURLConnection.HTTP_OK) {
                    // Records the total length for a later resume; if the server sends none,
                    // getContentLength gives -1 and the next call starts over.
                    pData.setUpdatedAt(conn.getContentLength());
                    
                    is = conn.getInputStream();
                    
                    // Reads up to 64 KB per pass, and each pass adds len to the written count, so
                    // the count tracks the bytes in the file.
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);  
                        
                        pData.setCreatedAt(pData.getCreatedAt() + len);
                        
                        downloadingTasks.put(apkPath, pData);
                        
                        Message message = new Message();
                        message.obj = apkPath;
                        message.what = 1;  
                        // what = 1 marks a progress update, and obj lets the receiver find the
                        // updated AppData in the map under the same path.
                        handler.sendMessage(message);
                    }
                }
            } else {// 文件已经下载成功了一部分
                raf = new RandomAccessFile(tempFile, "rw");

                // Sizes the temp file to the recorded total before writing into it at the saved
                // offset.
                raf.setLength(pData.getUpdatedAt());  
                // The Range header below asks for the rest of the file, e.g. a total of 1000 with
                // 400 written gives "bytes=400-999". It has to be set before connectAndGetCode
                // connects.
                conn = openConnection(context, pData.getAppId());
                
                // 请求部分内容    
                conn.setRequestProperty("Range", "bytes=" + pData.getCreatedAt() + "-" + (pData.getUpdatedAt() - 1));  
                
                // Only a 206 reply is used; a full 200 reply or any other code leaves the file and
                // the counters unchanged.
                if (connectAndGetCode(conn) == HttpURLConnection.HTTP_PARTIAL) {
                    is = conn.getInputStream();
                    
                    while ((len = is.read(buffer)) != -1) {
                        // 设置从哪个位置开始写input    
                        raf.seek(pData.getCreatedAt());  
                        raf.write(buffer, 0, len);
                        
                        // Moving the offset forward after each write makes the next seek land just
                        // after this chunk.
                        pData.setCreatedAt(pData.getCreatedAt() + len);
                        
                        downloadingTasks.put(apkPath, pData);
                        
                        Message message = new Message();
                        message.obj = apkPath;
                        message.what = 1;  
                        handler.sendMessage(message);
                    }
                }
            }            
            
        } catch (Exception e) {
            // Exceptions are only logged, and the counters already updated stay in the AppData, so
            // a later call resumes from where writing stopped.
            e.printStackTrace();
        } finally {
            // Closes the stream, the connection and whichever file handle the chosen path opened;
            // a failed close skips the ones after it.
            try {
                if (is != null) {
                    is.close();
                }

                if (conn != null) {
                    disconnect(conn);
                }

                if (fos != null) {
                    fos.close();                
                }
                
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 断开连接
     * @param conn
     */
    private static void disconnect(HttpURLConnection conn)    {
        if (conn != null) { 
            conn.disconnect();
        }
    }
}
