/*
 * Holds process-wide settings and run state in static fields. The static initializer fills most of
 * them, and other classes read and write them with no locking. AudioQueueInputStream sizes its
 * buffer from chunkSize, MultipartUploader reads the URLs and flags and advances uploadSequence,
 * and Logger appends to logBuffer. setServerHost derives baseUrl, uploadUrl and restUrl from one
 * host, and they stay null until it runs.
 */
package com.eltanix.common;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.Hashtable;

/**
 * 应用程序相关的配置参数
 *
 */
public final class AppConfig {
    /////////////////////////////////////////////////////////////////////////////////
    public static int stateIdle;
    public static int stateRecording;
    public static int stateDone;
    ///////////////////////////////////////////////////////////////////////////////////////
    
    public static int sampleRate;  //采样率
    
    public static String contentType;    //上传音频的类型
    
    public static int engineId;          //engineid
    public static int defaultAppType;
    public static int defaultRecognizeType;
    
    public static boolean debugEnabled;
    public static boolean printStackTraces;
    
    
    public static Hashtable<String, String> paramTable;
    
    
    public static int clientKeyId;
    
    
    /**
     * Codes 0 to 7; these fields are not final, so any code can reassign them.
     */
    public static int errorOk = 0;
    public static int errorNoSpeech = 1;
    public static int errorTimeout = 2;
    public static int errorNetwork = 3;
    public static int errorServer = 4;
    public static int errorCancelled = 5;
    public static int errorUnknown = 6;
    public static int errorRetry = 7;
    
    
    /**
     * Set to 4096 in the static initializer.
     */
    public static int bufferSize;
    
    public static int energyThreshold;
    
    public static int maxRecordMs;
    
    public static int requestTimeoutMs;
    
    /**
     * Not set in the static initializer and so 0 by default; it must be assigned before an
     * AudioQueueInputStream is built, since that constructor sizes its buffer from it.
     */
    public static int chunkSize;
    public static TelephonyManager telephonyManager;
    public static ConnectivityManager connectivityManager;
    
    ////////////////////////////////////////////////////////////////////////
    public static String userId;
    
    
    public static String baseUrl;
    public static String uploadUrl;
    public static String restUrl;
    
    
    
    
    // key 的文件名
    public static String keyFileName;
    public static boolean cancelled;
    public static boolean timedOut;
    public static boolean recordingActive;
    public static boolean paused;
    public static boolean running;
    public static String prefsName;
    
    public static String lastError;
    
    /**
     * When true, MultipartUploader posts to a fixed address and sends onlineHost in an
     * X-Online-Host header.
     */
    public static boolean useTestServer;
    public static boolean autoStop;
    public static String audioFileExtension;
    public static boolean resumeEnabled;
    
    public static String userDeviceIdKey;
    
    public static boolean resumable;
    public static long startTimestamp;
    /**
     * Each transcribe_audio MultipartUploader increments this and keeps the new value. A reply is
     * reported only while its number still matches, so replies to older requests are dropped.
     */
    public static int uploadSequence;
    
    public static boolean recording;
    public static int bitRate;
    /**
     * When true, the uploader enables chunked streaming with the default chunk length.
     */
    public static boolean chunkedStreaming;
    /**
     * When set, MultipartUploader stays silent on a failed recognition reply instead of calling
     * onShowError.
     */
    public static boolean noVoiceDetected;
    public static int maxLogLength;
    /**
     * Logger appends timestamped entries here and keeps only the last maxLogLength characters.
     */
    public static String logBuffer;
    
    public static String onlineHost;
    public static String getVoiceEndPath;
    public static String osName;
    
    //**************************************************************************
    // 设置后台服务地址; the setting "eltanix.host" (system property, host:port) takes its place
    public static void setServerHost(String host)
    {
        onlineHost = System.getProperty("eltanix.host", host);
        baseUrl = "http://" + onlineHost + "/QianYuSrv/";
        uploadUrl = baseUrl + "uploader?";
        restUrl = baseUrl + "rest/";
    }
    
    
    public static String audioDirName;
    
    
    static
    {
        stateIdle = 0;
        stateRecording = 1;
        stateDone = 2;
        
        contentType = null;
        engineId = 2;
        
        debugEnabled = false;
        
        printStackTraces = true;
        
        defaultRecognizeType = 1;
        defaultAppType = 2;
        
        paramTable = new Hashtable<String, String>();
        
        
        bufferSize = 4096;
        
        energyThreshold = 80;
        
        maxRecordMs = 10000;
        
        requestTimeoutMs = 10000;
        
     
        
        
        
        ////////////////////////////////////////////
        
        cancelled = false;
        timedOut = false;
        recordingActive = false;
        paused = false;
        running = false;
        prefsName = "pachirainfo";
        useTestServer = false;
        autoStop = true;
        audioFileExtension = ".amr";
        resumeEnabled = true;
        
        userDeviceIdKey = "userDeviceId";
        
        resumable = false;
        // -1 marks that no start time has been recorded yet.
        startTimestamp = -1;
        uploadSequence = 0;
        
        
        recording = false;
        bitRate = 128;
        chunkedStreaming = true;
        
        
        noVoiceDetected = false;
        
        
        maxLogLength = 10000;
        logBuffer = "";
        
        
        getVoiceEndPath = "getvoiceend/reqid/";
        
        userId = "1";
        
        
        lastError = "";
        //创建audioDir 的文件夹名
        audioDirName = "pachiravoice";
        //key 的文件名
        keyFileName = "keyXmlFile.xml";
    }
}
