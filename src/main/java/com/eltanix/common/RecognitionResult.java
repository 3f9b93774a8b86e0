/*
 * Holds a recognition outcome: a numeric code parsed from text, a message, and a payload such as a
 * ResultList or an exception.
 */
package com.eltanix.common;

///语音识别结果的反馈类 只涉及到 getter
public final class RecognitionResult
{
    int code=10000;
    String message;
    Object data;
    
    ///////////////////////////////////////////////////////////////////////////////////
    
    
    public RecognitionResult(String code, String message, Object data)
    {
        try
        {
            // A null or non-numeric code leaves the default 10000, the generic error code; the
            // exception is only printed.
            this.code = Integer.parseInt(code);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.message = message;
        this.data = data;
    }
    
    public final int getCode()
    {
        return code;
    }
    
    
    public final Object getData()
    {
        return data;
    }
}
