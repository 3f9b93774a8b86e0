/*
 * Splits incoming samples into fixed-length frames, asks SpeechDetector whether each frame is
 * voiced, and runs an endpoint state machine over them. Speech begins once voiced time reaches
 * startThreshold milliseconds. During speech, consecutive silence is counted against endThreshold,
 * which shrinks as speech lengthens, and reaching it ends the segment. State persists across
 * calls, so one stream's buffers must go to one instance in order.
 */
package com.eltanix.audio;

import com.eltanix.common.AppConfig;
import com.eltanix.common.RecognitionListener;

import java.util.ArrayList;

public final class SpeechSegmenter
{
    
    
    public ArrayList<Integer> samples;
    private int startThreshold;
    private int endThreshold;
    private int minVoiceMs;
    private int initialSilenceLimit;
    private int minLengthMs;
    private int extendMs;
    private double decayRate;
    /**
     * Consecutive milliseconds of silence while in speech; any voiced frame resets it.
     */
    int silenceAccum;
    /**
     * Milliseconds of uninterrupted voiced frames before speech starts; a silent frame zeroes it.
     */
    int voiceAccum;
    private int frameSize;
    private int frameDurationMs;
    private boolean triggered;
    SpeechDetector detector;
    private boolean inSpeech;
    private int speechFrames;
    private int frameIndex;
    
    
    ////////////////////////////////////////////////////////
    public SpeechSegmenter()
    {
        /** 帧长 */
        this.frameDurationMs = 10;
        this.triggered = false;
        this.inSpeech = false;
        this.speechFrames = 0;
        this.frameIndex = 0;
        this.detector = new SpeechDetector();
        this.samples = new ArrayList<Integer>();
        
        inSpeech = false;
        speechFrames = 0;
        
        startThreshold = 100;
        endThreshold = 400;
        minVoiceMs = 100;
        minLengthMs = 50;
        extendMs = 100;
        decayRate = 15.0;
        // Saved because endThreshold is lowered during speech and is restored from this value each
        // time speech starts.
        initialSilenceLimit = endThreshold;
        
        /** 帧长度 */
        frameSize = frameDurationMs * AppConfig.sampleRate / 1000;
    }
    
    private static int toMs(int[] buffer)
    {
        // For example, a 160-sample frame at a 16000 Hz rate gives 10 ms; the float product is
        // truncated toward zero.
        return (int) (1000.0F * buffer.length / AppConfig.sampleRate);
    }
    
    
    /**
     * 将样本按帧分割并进行端点检测
     *
     * @param samplesBuffer 样本数据
     * @param instance      检测到语音开始时通知的回调，可为 null
     * @return 静音、语音段或语音结束
     */
    public final SegmentResult processSamples(int[] samplesBuffer, RecognitionListener instance)
    {
        // Remembered so the code after the loop can tell whether speech started during this call.
        boolean inOldSpeech = this.inSpeech;
        int[] buffer = new int[0];
        int stopFlag = 0;
        
        for (int offset = 0; offset < samplesBuffer.length; offset += this.frameSize)
        {
            int len = Math.min(samplesBuffer.length - offset, this.frameSize);
            buffer = new int[len];
            System.arraycopy(samplesBuffer, offset, buffer, 0, len);
            boolean isSpeech = this.detector.detectSpeech(buffer);
            ++this.frameIndex;
            
            if (!this.inSpeech)
            {
                if (isSpeech)
                {
                    this.voiceAccum += toMs(buffer);
                    if (this.voiceAccum >= this.startThreshold)
                    {
                        this.inSpeech = true;
                        this.speechFrames = 0;
                        stopFlag = 0;
                        this.endThreshold = this.initialSilenceLimit;
                        this.silenceAccum = 0;
                    }
                }
                else
                {
                    this.voiceAccum = 0;
                    stopFlag = 0;
                }
            }
            else if (isSpeech)
            {
                int oldSpeechFrames = this.speechFrames;
                this.speechFrames = (oldSpeechFrames + 1);
                stopFlag = 0;
                int speechMs = this.minVoiceMs + this.extendMs;
                // 语音越长，结束所需的静音时长越短，但不低于 speechMs
                this.endThreshold = (int) (this.initialSilenceLimit - ((float) this.initialSilenceLimit - speechMs) / this.decayRate * (this.speechFrames / 100.0D));
                
                if (endThreshold <= speechMs) this.endThreshold = speechMs;
                this.silenceAccum = 0;
            }
            else
            {
                this.silenceAccum += toMs(buffer);
                if (this.silenceAccum >= this.endThreshold) stopFlag = 1;
                else stopFlag = 0;
            }
            
            if (stopFlag != 0)
            {
                // Returns as soon as the end is reached; the remaining frames of this buffer are
                // dropped and nothing is appended.
                return new SegmentResult(SegmentResult.statusEnd);
            }
        }
        
        SegmentResult result;
        
        // triggered is never cleared here, so the callback fires only for the first speech start
        // this instance sees.
        if ((this.inSpeech) && (!inOldSpeech) && (!this.triggered))
        {
            if (instance != null)
            {
                instance.onShowAnimation();
            }
            this.triggered = true;
            // buffer holds only the last frame sliced by the loop, or is empty when the input was
            // empty.
            appendSamples(buffer);
            result = new SegmentResult(SegmentResult.statusSpeech);
        }
        else
        {
            if (!this.inSpeech)
            {
                result = new SegmentResult(SegmentResult.statusSilent); ///非语音段
            }
            else
            {
                appendSamples(buffer);
                result = new SegmentResult(SegmentResult.statusSpeech);  ///语音段
            }
        }
        return result;
    }
    
    private void appendSamples(int[] buffer)
    {
        for (int i = 0; i < buffer.length; ++i)
        {
            // Stores magnitudes, so the sign of each sample is lost.
            this.samples.add(Math.abs(buffer[i]));
        }
        
    }
}
