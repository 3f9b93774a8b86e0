/*
 * Sets the global AppConfig.useTestServer flag from the active network when constructed, and
 * offers a helper that reads a response stream fully as UTF-8 text. The constructor reads
 * AppConfig.connectivityManager, so that field must already be set, as
 * PlatformInitializer.initManagers does.
 */
package com.eltanix.platform;

import com.eltanix.common.AppConfig;
import com.eltanix.common.Logger;
import com.eltanix.common.RecognitionResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HttpRequestSupport {

    RecognitionResult connection;

    public HttpRequestSupport() {
        int sType = -1;
        Boolean isWifi = false;
        android.net.NetworkInfo info = AppConfig.connectivityManager.getActiveNetworkInfo();
        String extraInfo = "";
        if (info != null)
        {
            sType = info.getType();
            if (info.getExtraInfo() != null)
               extraInfo = info.getExtraInfo().toLowerCase();
        }
        // With no active network, sType stays -1 and extraInfo stays empty, so the flag ends up
        // false; the flag is true only for a non-Wi-Fi network whose extra info contains either
        // WAP marker.
        if (sType == android.net.ConnectivityManager.TYPE_WIFI)
            isWifi = true;
        if (!isWifi && (extraInfo.indexOf("cmwap") != -1 || extraInfo.indexOf("3gwap") != -1))
           AppConfig.useTestServer = true;
        else
           AppConfig.useTestServer = false;
        Logger.appendLog("HttpRequest", "Common.isCMWAP=" + AppConfig.useTestServer + " extraInfo=" + extraInfo, "end");
    }

    protected static String readFromServer(InputStream is) throws IOException {
        Logger.appendLog("HttpRequest", "readFromServer", "begin");
        InputStreamReader r = new InputStreamReader(is, "UTF-8");
        BufferedReader rd = new BufferedReader(r);
        StringBuffer sb = new StringBuffer();
        // Reads 16 characters at a time until read returns -1, so the whole body is held in memory
        // before it is logged and returned.
        char[] buffer = new char[16];
        int len;
        while((len = rd.read(buffer, 0, buffer.length)) != -1) {
            sb.append(buffer, 0, len);
        }
        Logger.appendLog("HttpRequest", "readFromServer", "end");
        Logger.appendLog("HttpRequest", "readFromServer", "finish=" + sb.toString());
        return sb.toString();
    }
}
