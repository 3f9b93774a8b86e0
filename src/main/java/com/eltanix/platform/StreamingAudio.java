/*
 * Captures microphone audio and streams it to the "transcribe_audio" request through
 * MultipartUploader, reporting to a RecognitionListener. The constructor picks a mode and sample
 * rate from network availability and sets the shared record buffer size. startTranscription then
 * starts a RecordThread and, when chunked streaming is on, a Speex or AMR sender thread chosen by
 * mode. stopRecording and finishRecording end capture, marking the AudioQueue ended when speech
 * was heard or reporting a no-speech error. The resultSent and errorSent flags gate listener calls
 * so no error follows a result or another error.
 */
package com.eltanix.platform;

import android.content.Context;
import android.media.AmrInputStream;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltanix.audio.AudioQueue;
import com.eltanix.common.AppConfig;
import com.eltanix.common.Logger;
import com.eltanix.common.RecognitionListener;

import java.io.IOException;
import java.util.Timer;

public class StreamingAudio extends MultipartUploader {
    Timer silenceTimer;
    AmrInputStream amrStream;
    AudioQueue encoder;
    Timer progressTimer;
    AudioRecord recorder;
    boolean transcribing = false;
    /**
     * Decides at the end of recording whether the queue is closed and progress shown, or the
     * no-speech error is sent.
     */
    boolean hasSpeech = false;
    boolean cancelled = false;
    int state;
    private int mode;
    int bufferSize;
    private Context context;

    // Mean absolute amplitude of the given samples.
    static int averageAmplitude(int[] samples)
    {
        int length = samples.length;
        int sum = 0;
        for (int i = 0; i < length; i++)
            sum += Math.abs(samples[i]);
        // Integer division truncates: {-3, 5, 0} gives 8 / 3 = 2. An empty array throws
        // ArithmeticException.
        return sum / length;
    }

    static void stopRecording(StreamingAudio audio)
    {
        // Same ending as finishRecording with forced true; resultSent is set before the error so
        // the message goes out once.
        audio.transcribing = false;
        if (audio.hasSpeech)
        {
            audio.encoder.markEnded();
            AppConfig.noVoiceDetected = false;
            if (audio.listener != null && !audio.resultSent && !audio.errorSent)
                audio.listener.onShowProgress();
        }
        else
        {
            AppConfig.noVoiceDetected = true;
            if (audio.listener != null && !audio.resultSent && !audio.errorSent)
            {
                audio.resultSent = true;
                audio.listener.onShowError("没听到语音");
            }
        }
    }

    // Converts little-endian 16-bit PCM bytes to samples; null for no data.
    static int[] bytesToSamples(byte[] data)
    {
        int[] samples;
        if (data != null && data.length != 0)
        {
            samples = new int[data.length / 2];
            for (int i = 0; i < data.length; i += 2)
                samples[i / 2] = (short) (data[i] & 0xff | data[i + 1] << 8);
        }
        else
            samples = null;
        return samples;
    }

    static void writePartHeader(StreamingAudio audio) throws IOException
    {
        // Header text from buildHeader is encoded with the platform default charset before
        // writing.
        byte[] bytes = audio.buildHeader().getBytes();
        audio.writeBody(bytes, bytes.length);
    }

    // Converts little-endian 16-bit PCM bytes to shorts.
    static short[] bytesToShorts(byte[] data)
    {
        short[] shorts = new short[data.length / 2];
        for (int i = 0; i < data.length / 2; i++)
            shorts[i] = (short) (data[i * 2 + 1] << 8 | data[i * 2] & 0xff);
        return shorts;
    }

    // Writes the closing multipart boundary.
    static void writeTrailer(StreamingAudio audio) throws IOException
    {
        // Closing delimiter is the boundary followed by two hyphens; multipart rules require it to
        // match the boundary declared for the body.
        byte[] bytes = "\r\n------------V2ymHFg03ehbqgZCaKO6jy--\r\n".getBytes();
        audio.writeBody(bytes, bytes.length);
    }

    public StreamingAudio(
    Context activityContext,
    RecognitionListener recognitionListener,
    int contextId)
    {
        super(
        recognitionListener,
        "transcribe_audio",
        null,
        contextId,
        7);
        context = activityContext;
        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // An available network gives mode stateDone and an 8000 Hz sample rate; no network gives
        // stateIdle and 16000 Hz, which startTranscription then rejects with a network error.
        if (networkInfo != null && networkInfo.isAvailable())
        {
            NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null)
                wifiNetworkInfo.isConnectedOrConnecting();
            mode = AppConfig.stateDone;
        }
        else
            mode = AppConfig.stateIdle;
        if (mode == AppConfig.stateRecording) {
        	AppConfig.sampleRate = 16000;
        } else {
        	if (mode == AppConfig.stateDone)
        		AppConfig.sampleRate = 8000;
        	else
        		AppConfig.sampleRate = 16000; 
        }

        bufferSize = AudioRecord.getMinBufferSize(AppConfig.sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        Logger.appendLog("StreamingAudio", "StreamingAudio", "minbuffer=" + bufferSize);
        // The platform minimum is raised to the configured floor: a minimum of 640 bytes with
        // AppConfig.bufferSize 4096 yields 4096.
        if (bufferSize < AppConfig.bufferSize)
        	bufferSize = AppConfig.bufferSize;
        // chunkSize is global, so the most recently constructed instance sets it for every reader
        // of AppConfig.
        AppConfig.chunkSize = bufferSize;
    }

    public final void startTranscription()
    {
        // Resets per-session flags; resultSent is not reset, so once a result or error was sent
        // this instance starts nothing.
        errorSent = false;
        transcribing = false;
        AppConfig.noVoiceDetected = false;
        state = AppConfig.errorOk;
        if (!resultSent)
        {
            if (mode == AppConfig.stateIdle && !errorSent)
            {
                // didn't appear to have a data network connection, so report
                // an error.
                resultSent = true;
                if (AppConfig.debugEnabled)
                	listener.onShowError("网络失败-2");
                else
                	listener.onShowError("网络失败");
            }
            else
            {
                // A fresh AudioQueue is created each session before the RecordThread starts.
                encoder = new AudioQueue();
                transcribing = true;
                hasSpeech = false;
                RecordThread recordThread = new RecordThread(this);
                recordThread.start();
                // With chunked streaming, mode picks the sender thread and its contentType code;
                // otherwise no sender starts here and contentType is "6".
                if (AppConfig.chunkedStreaming)
                {
	                if (mode == AppConfig.stateRecording)
	                {
                		AppConfig.contentType = "19";
                    	SpeexSendThread sendAudioThread = new SpeexSendThread(this);
	                	sendAudioThread.start();
	                }
	                else
	                	if (mode == AppConfig.stateDone)
	                	{
                    		AppConfig.contentType = "9";
	                    	AmrSendThread amrSendAudioThread = new AmrSendThread(this);
	                    	amrSendAudioThread.start();
	                	}
                } else
	                	AppConfig.contentType = "6";
                // State moves to errorNoSpeech and the listener is told, unless a result was
                // already sent.
                state = AppConfig.errorNoSpeech;
                if (listener != null && !resultSent)
                    listener.onSetState(AppConfig.errorNoSpeech);
                transcribing = true;
                errorSent = false;
            }
        }
    }

    public final void finishRecording(boolean forced, int endState)
    {
        state = endState;
        transcribing = false;
        // forced false sets errorSent, which skips the ending and also blocks later listener calls
        // gated on !errorSent; forced true runs the same ending as stopRecording.
        errorSent = !forced;
        if (!errorSent)
        {
            transcribing = false;
            if (hasSpeech)
            {
                encoder.markEnded();
                AppConfig.noVoiceDetected = false;
                if (listener != null && !resultSent && !errorSent)
                    listener.onShowProgress();
            }
            else
            {
                AppConfig.noVoiceDetected = true;
                if (listener != null && !resultSent && !errorSent)
                {
                    resultSent = true;
                    listener.onShowError("没听到语音");
                }
            }
        }
    }
}
