/*
 * Sends one multipart POST from run, meant for a worker thread. For "transcribe_audio" requests it
 * parses the tag-delimited reply into a RecognitionResult and reports it to the listener. run
 * opens the connection and builds the whole body in memory: the header from buildHeader, the
 * optional file bytes and the closing boundary. It writes the body, reads the reply through
 * readFromServer, and closes everything in finally. A transcribe_audio uploader reports only while
 * its uploadId equals AppConfig.uploadSequence, and resultSent blocks a second report from the
 * same instance. Other request types are sent, but their replies are not parsed.
 */
package com.eltanix.platform;

import com.eltanix.common.AppConfig;
import com.eltanix.common.BuildInfo;
import com.eltanix.common.Logger;
import com.eltanix.common.RecognitionListener;
import com.eltanix.common.RecognitionResult;
import com.eltanix.common.RecognizedWord;
import com.eltanix.common.ResultCode;
import com.eltanix.common.ResultList;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通过 http multipart 上传数据，并解析响应结果
 */
public class MultipartUploader
        extends HttpRequestSupport
        implements Runnable
{
    /**
     * Prefixed to the boundary token to form the opening delimiter; the closing delimiter in run
     * carries the same dashes plus a trailing "--".
     */
    String boundaryPrefix = "--";
    
    protected boolean resultSent = false;
    protected boolean errorSent = false;
    
    protected HttpURLConnection connection2 = null;
    private String requestType;
    protected DataOutputStream outputStream;
    protected URL url = null;
    protected InputStream responseStream = null;
    RecognitionListener listener;
    
    protected int uploadId;
    protected int keyId;
    byte[] fileBytes;
    private int appId;
    
    String lineBreak = "\r\n";
    
    ////////////////////////////////////////////////////////////////////////////
    public MultipartUploader(RecognitionListener listener, String requestType, byte[] fileBytes, int keyId, int appId)
    {
        this.listener = listener;
        this.requestType = requestType;
        this.keyId = keyId;
        this.appId = appId;
        if (fileBytes != null)
        {
            // The caller's bytes are copied element by element, so later changes to the caller's
            // array don't alter what is uploaded.
            this.fileBytes = new byte[fileBytes.length];
            for (int i = 0; i < fileBytes.length; ++i)
                this.fileBytes[i] = fileBytes[i];
        }
        // Only transcribe_audio requests take a sequence number; other types keep uploadId 0 and
        // send reqid 0.
        if (requestType == "transcribe_audio")
        {
            AppConfig.uploadSequence += 1;
            this.uploadId = AppConfig.uploadSequence;
        }
    }
    
    //**************************************************************************
    
    protected final RecognitionResult parseResponse(String stream)
    {
        // A null reply, or the literal empty string, becomes a client-error result (10002) with
        // "No content".
        if ((stream == null) || (stream == ""))
        {
            this.connection = new RecognitionResult(ResultCode.clientErrorCode, "No content", null);
            return this.connection;
        }
        
        // The reply is read by splitting on literal tags, not by an XML parser; for example
        // "<state>0</state>" gives state "0".
        String[] stateArray = stream.split("<state>");
        if (stateArray.length < 2)
        {
            this.connection = new RecognitionResult(ResultCode.clientErrorCode, "识别失败", "no state in SR result");
            return this.connection;
        }
        
        String[] temp = stateArray[1].split("</state>");
        String state = temp[0];
        // A non-zero state becomes the code, parsed to int or 10000 if not numeric. The text
        // between <result> and </result> serves as both message and data.
        if (!state.equals(ResultCode.successCode))
        {
            String[] resultArray = stream.split("<result>");
            if (resultArray.length < 2)
            {
                this.connection = new RecognitionResult(state, "识别失败", "no result in SR result");
                return this.connection;
            }
            String[] result = resultArray[1].split("</result>");
            String errorMsg = "";
            if (result != null) errorMsg = result[0];
            this.connection = new RecognitionResult(state, errorMsg, errorMsg);
            return this.connection;
        }
        
        // The success path expects <resultid>, <list> and <int>. If one is missing, the index
        // error reaches the generic catch in run and is reported as a network failure.
        String[] rid = stream.split("<resultid>");
        String[] ridParts = rid[1].split("</resultid>");
        String resultRid = ridParts[0];
        
        String[] list = stream.split("<list>");
        // The first <int> inside the list is the confidence, and every word shares it.
        String[] numConfidence = list[1].split("<int>");
        String[] numConfidence2 = numConfidence[1].split("</int>");
        
        ResultList qysList = new ResultList();
        String[] finalResults = list[1].split("</list>");
        // Element 0 is the text before the first <word>, so the loop starts at 1.
        String[] words = finalResults[0].split("<word>");
        
        String temp1;
        String[] temp2;
        
        for (int i = 1; i < words.length; ++i)
        {
            temp1 = words[i];
            temp2 = temp1.split("<value>");
            temp2 = temp2[1].split("</value>");
            String value = temp2[0]; //识别结果单元词汇
            
            
            temp1 = words[i];
            temp2 = temp1.split("<weight>");
            temp2 = temp2[1].split("</weight>");
            // Example: "<word><value>hi</value><weight>3</weight></word>" with confidence "85"
            // gives RecognizedWord(resultId, "85", "hi", 3). A non-integer weight throws
            // NumberFormatException, which run handles as a network failure.
            int weight = new Integer(temp2[0]);
            
            RecognizedWord qys = new RecognizedWord(resultRid, numConfidence2[0], value, weight);
            
            qysList.addResult(qys);
            
        }
        
        this.connection = new RecognitionResult(ResultCode.successCode, null, qysList);
        return this.connection;
    }
    
    
    protected final String buildHeader()
    {
        // Request parameters are packed as name="value"; pairs after one Content-Disposition, and
        // the file part's own headers follow.
        StringBuffer buffer = new StringBuffer(this.boundaryPrefix + "----------V2ymHFg03ehbqgZCaKO6jy" + this.lineBreak);
        buffer.append("Content-Disposition: form-data;");
        buffer.append("os=\"" + AppConfig.osName + "\";");
        buffer.append("ver=\"" + BuildInfo.version + "\";");
        buffer.append("aId=\"" + this.appId + "\";");
        buffer.append("uId=\"" + AppConfig.userId + "\";");
        buffer.append("kId=\"" + this.keyId + "\";");
        
        buffer.append("opcode=\"" + this.requestType + "\";");
        buffer.append("engineid=\"" + AppConfig.engineId + "\";");
        
        ///////////////////////////////////////////////
        if (fileBytes != null)
        {
            // file_size is written only when there are file bytes.
            buffer.append("file_size=\"" + fileBytes.length + "\";");
        }
        buffer.append("type=\"" + AppConfig.contentType + "\";");
        
        if (this.requestType == "transcribe_audio")
            buffer.append("reqid=\"" + this.uploadId + "\";");
        else
        {
            buffer.append("reqid=\"0\";");
        }
        // The blank line ends the file part's headers, so the raw bytes written next in run are
        // the part body.
        buffer.append("Content-Disposition: form-data; name=\"").append("fileField").append("\"").append("; filename=\"").append("fileName.xxx").append("\"\r\nContent-Type: ").append(AppConfig.contentType).append(
                "\r\n\r\n");
        return buffer.toString();
    }
    
    
    @Override
    public void run()
    {
        try
        {
            Logger.logClassMessage(MultipartUploader.class, "run", "type=" + this.requestType + "url=" + AppConfig.uploadUrl);
            // Must come first, because it creates outputStream; if it is still null, writeBody
            // sends nothing.
            openConnection();
            
            //写字节 到内存中
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            // The body is assembled in memory first and sent with a single write.
            byteOutput.write(buildHeader().getBytes());
            if (this.fileBytes != null)
                byteOutput.write(this.fileBytes);
            
            Logger.logClassMessage(MultipartUploader.class, "run", "1 fileByte=" + (this.fileBytes == null ? 0 : this.fileBytes.length));
            
            byteOutput.write("\r\n------------V2ymHFg03ehbqgZCaKO6jy--\r\n".getBytes());//boundary标记
            byte[] rawData = byteOutput.toByteArray();
            byteOutput.close();
            
            writeBody(rawData, rawData.length);
            
            // Closing the output before getInputStream finishes the request body. Setting the
            // field to null keeps closeConnection from closing it again.
            if (this.outputStream != null)
                this.outputStream.close();
            this.outputStream = null;
            
            this.responseStream = this.connection2.getInputStream();
            String content = readFromServer(this.responseStream);
            
            // Only transcribe_audio replies are parsed and passed to the listener; other types are
            // read and discarded.
            if (this.requestType == "transcribe_audio")
            {
                RecognitionResult qyResult = parseResponse(content);
                if (qyResult.getCode() == 0)
                {
                    if (this.listener != null)
                    {
                        // Example: uploader 3 finishing after uploader 4 was built sees sequence 4
                        // ≠ 3, so it only logs.
                        if ((this.uploadId == AppConfig.uploadSequence) && (!this.resultSent))
                        {
                            this.resultSent = true;
                            this.listener.onShowSRResult(qyResult, true);
                        }
                        else
                        {
                            Logger.logClassMessage(MultipartUploader.class, "run", "Common.audioUpload=" + AppConfig.uploadSequence + "audioUploadId=" + this.uploadId);
                        }
                    }
                    else
                    {
                        Logger.logClassMessage(MultipartUploader.class, "run", "qyInterface==null");
                    }
                }
                else if (AppConfig.noVoiceDetected)
                {
                    // With noVoiceDetected set, a failed recognition is not reported to the
                    // listener.
                    Logger.logClassMessage(MultipartUploader.class, "run", "noVoice");
                }
                else if (this.listener != null)
                {
                    if ((this.uploadId == AppConfig.uploadSequence) && (!this.resultSent) && (!this.errorSent))
                    {
                        // Marking resultSent, not errorSent, stops any further report from this
                        // instance.
                        this.resultSent = true;
                        if (AppConfig.debugEnabled)
                        {
                            this.listener.onShowError("识别失败" + "httpMu...302");
                        }
                        else
                        {
                            this.listener.onShowError("识别失败");
                        }
                    }
                    else
                    {
                        Logger.logClassMessage(MultipartUploader.class, "run", "Common.audioUpload=" + AppConfig.uploadSequence + "audioUploadId=" + this.uploadId);
                    }
                }
                else
                {
                    Logger.logClassMessage(MultipartUploader.class, "run", "qyInterface==null");
                }
            }
        }
        catch (FileNotFoundException e)
        {
            Logger.logException(MultipartUploader.class, e, "run");
            // HttpURLConnection raises this for some HTTP error replies such as 404. It is
            // reported through onShowSRResult with code 10000 and the exception as data, not
            // through onShowError.
            if (this.listener != null && this.requestType == "transcribe_audio")
            {
                RecognitionResult qyResult1;
                if ((this.uploadId == AppConfig.uploadSequence) && (!this.resultSent))
                {
                    if (AppConfig.debugEnabled)
                    {
                        qyResult1 = new RecognitionResult(ResultCode.genericErrorCode, "网络失败 " + "fe", e);
                    }
                    else
                    {
                        qyResult1 = new RecognitionResult(ResultCode.genericErrorCode, "网络失败", e);
                    }
                    this.resultSent = true;
                    this.listener.onShowSRResult(qyResult1, true);
                }
                else
                {
                    Logger.logClassMessage(MultipartUploader.class, "run type=" + this.requestType, "oldRequest3");
                }
            }
        }
        catch (Exception e)
        {
            Logger.logException(MultipartUploader.class, e, "run 123 type=" + this.requestType);
            if (this.listener != null)
            {
                if (this.requestType == "transcribe_audio")
                {
                    // Any other failure, including a malformed success reply, reaches the current
                    // request's listener as a network error.
                    if ((AppConfig.uploadSequence == this.uploadId) && (!this.resultSent) && (!this.errorSent))
                    {
                        this.resultSent = true;
                        if (AppConfig.debugEnabled)
                        {
                            this.listener.onShowError("网络失败 hr " + 1);
                        }
                        else
                        {
                            this.listener.onShowError("网络失败");
                        }
                    }
                    else
                    {
                        Logger.logClassMessage(MultipartUploader.class, "run type=" + this.requestType, "Common.audioUpload=" + AppConfig.uploadSequence + "audioUploadId=" + this.uploadId);
                    }
                }
            }
            else
            {
                Logger.logClassMessage(MultipartUploader.class, "run qyinterface==null type=" + this.requestType, "Common.audioUpload=" + AppConfig.uploadSequence + "audioUploadId=" + this.uploadId);
            }
            
        }
        finally
        {
            try
            {
                // Failures while closing are only logged, so run never throws.
                closeConnection();
            }
            catch (Exception e1)
            {
                Logger.logException(MultipartUploader.class, e1, "run final");
            }
            Logger.logClassMessage(MultipartUploader.class, "run type=" + this.requestType, "http multipart send finished ");
        }
    }
    
    
    protected final void openConnection()
            throws IOException
    {
        String localUrl;
        if (AppConfig.useTestServer)
        {
            // The test server uses a fixed address instead of AppConfig.uploadUrl.
            localUrl = "http://" + "10.0.0.172" + "/QianYuSrv/" + "uploader?";
        }
        else
        {
            localUrl = AppConfig.uploadUrl;
        }
        
        this.url = new URL(localUrl);
        this.connection2 = ((HttpURLConnection) this.url.openConnection());
        this.connection2.setRequestMethod("POST");
        if (AppConfig.useTestServer) this.connection2.setRequestProperty("X-Online-Host", AppConfig.onlineHost);
        
        this.connection2.setDoInput(true);
        // Both the connect timeout and the read timeout are 30 seconds.
        this.connection2.setConnectTimeout(30000);
        this.connection2.setReadTimeout(30000);
        this.connection2.setDoOutput(true);
        this.connection2.setUseCaches(false);
        
        
        if (AppConfig.chunkedStreaming)
        {
            // A chunk length of 0 tells HttpURLConnection to use its default chunk size.
            this.connection2.setChunkedStreamingMode(0);
        }
        
        
        // Every type except transcribe_audio adds a charset=UTF8 parameter to the same boundary.
        if (this.requestType != "transcribe_audio")
        {
            this.connection2.setRequestProperty("Content-Type", "multipart/form-data;boundary=----------V2ymHFg03ehbqgZCaKO6jy;charset=UTF8");
        }
        else
            this.connection2.setRequestProperty("Content-Type", "multipart/form-data;boundary=----------V2ymHFg03ehbqgZCaKO6jy");
        // getOutputStream connects, so every request property must be set before this line.
        this.outputStream = new DataOutputStream(this.connection2.getOutputStream());
    }
    
    
    protected final void closeConnection()
            throws IOException
    {
        // Closes the response, then the output, then disconnects. The fields are then nulled, so a
        // second call does nothing.
        if (this.responseStream != null)
        {
            this.responseStream.close();
        }
        if (this.outputStream != null)
        {
            this.outputStream.close();
        }
        if (this.connection2 != null)
        {
            this.connection2.disconnect();
        }
        this.responseStream = null;
        this.outputStream = null;
        this.connection2 = null;
    }
    
    
    protected final void writeBody(byte[] body, int length)
            throws IOException
    {
        // Does nothing when the output stream is absent or already closed by run.
        if (this.outputStream != null)
        {
            this.outputStream.write(body, 0, length);
            this.outputStream.flush();
        }
    }
}
