/*
 * String constants for result codes. parseResponse compares the server's state text with
 * successCode, and MultipartUploader builds client-side results with clientErrorCode and
 * genericErrorCode. RecognitionResult converts these strings to ints.
 */
package com.eltanix.common;

public final class ResultCode
{
    public static final String[] errorCodes = {"141", "142", "143", "144", "145"};
    
    /**
     * Evaluates to "0", the only state parseResponse treats as success.
     */
    public static final String successCode = String.valueOf(0);
    //服务器端的返回类型
    public static final String serverErrorCode = String.valueOf(10001);
    public static final String clientErrorCode = String.valueOf(10002);
    public static final String timeoutErrorCode = String.valueOf(10003);
    public static final String networkErrorCode = String.valueOf(10004);
    /**
     * Equals the default code a RecognitionResult keeps when its code text cannot be parsed.
     */
    public static final String genericErrorCode = String.valueOf(10000);
    public static final String cancelCode = String.valueOf(10009);
    public static final String noSpeechCode = String.valueOf(10010);
    
    
    public static final String authErrorCode = String.valueOf(30001);
    public static final String quotaErrorCode = String.valueOf(30002);
    public static final String serviceErrorCode = String.valueOf(30003);
    
    public static final String unknownErrorCode = String.valueOf(49999); //未知错误
    public static final String retryCode = String.valueOf(49998);
}
