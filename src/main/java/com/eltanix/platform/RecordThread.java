/*
 * Captures microphone audio on its own thread for one recognition session, decides which parts are
 * speech, and passes those bytes to the shared StreamingAudio object's encoder queue or to a PCM
 * file. After opening and starting an AudioRecord, it reads one VAD frame per pass. With autoStop
 * on, a native VAD tracks speech start and end: the thread keeps a rolling pre-roll before the
 * start and holds the audio after an end until a length limit stops the session. Without autoStop,
 * a SpeechSegmenter classifies each read instead. Two Timer tasks bound the session, one while
 * waiting for speech and one after it starts, and most listener callbacks are guarded by the
 * resultSent and errorSent flags. In non-chunked mode the saved file is replayed into the encoder
 * after the loop while an AmrSendThread runs.
 */
package com.eltanix.platform;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.eltanix.audio.SegmentResult;
import com.eltanix.audio.SpeechSegmenter;
import com.eltanix.common.AppConfig;
import com.eltanix.common.Logger;
import com.eltanix.hawkvad.VadJni;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Timer;

final class RecordThread extends Thread {
    /**
     * Session object whose fields this thread both reads and writes: its AudioRecord, its two
     * timers, its encoder queue, its listener, and the transcribing, resultSent, errorSent,
     * cancelled and hasSpeech flags.
     */
    final StreamingAudio recorder;

    RecordThread(StreamingAudio streamingaudio) {
        super();
        recorder = streamingaudio;
    }

    /**
     * Runs in three phases. First it opens and starts the microphone, returning early on failure
     * before any timer is armed. Then it loops over reads until transcribing is cleared or
     * errorSent is set. Finally, in non-chunked mode, it replays the saved file into the encoder.
     */
    @Override
    public final void run() {
        setName("record");
        try {
            // The internal buffer is twice recorder.bufferSize bytes.
            recorder.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, AppConfig.sampleRate,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    recorder.bufferSize * 2);
            int s = 0;
            // The loop polls at most five more times, 100 ms apart, so it gives up after roughly
            // half a second.
            if (recorder.recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                do {
                    Thread.sleep(100L);
                } while (recorder.recorder.getState() != AudioRecord.STATE_INITIALIZED && ++s < 5);
                if (recorder.recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    // Ends the encoder queue under its lock, as the final block does, even though
                    // no audio was captured.
                    synchronized (recorder.encoder) {
                        recorder.encoder.markEnded();
                    }
                    // The resultSent flag makes sure the listener gets at most one terminal
                    // callback, and no callback once the session is aborted (errorSent).
                    if(recorder.listener != null && !recorder.resultSent &&  !recorder.errorSent) {
                        recorder.resultSent = true;
                        if (AppConfig.debugEnabled) {
                            recorder.listener.onShowError("\u97f3\u9891\u95ee\u9898\uff0c\u8bf7\u7a0d\u5019-1");
                        } else {
                            recorder.listener.onShowError("\u97f3\u9891\u95ee\u9898");
                        }
                    }
                    if (recorder.recorder != null) {
                        recorder.recorder.release();
                        recorder.recorder = null;
                    }
                    // Setting errorSent blocks later guarded listener calls for this session, and
                    // the return skips the read loop together with its finally block.
                    recorder.errorSent = true;
                    return ;
                }

            }
            // Recording starts only after the state check has passed; an IllegalStateException
            // thrown here is handled by the catch below.
            recorder.recorder.startRecording();
            if(recorder.listener != null && !recorder.resultSent &&  !recorder.errorSent) {
                recorder.listener.onShowRecordUI();
            }
        } catch (Exception e) {
            if (recorder.recorder != null)
                try {
                    recorder.recorder.release();
                    recorder.recorder = null;
                } catch (Exception exception) {
                    Logger.logException(StreamingAudio.class, exception,
                            "can't stop recorder");
                }
            if (recorder.silenceTimer != null) {
                recorder.silenceTimer.cancel();
                recorder.silenceTimer = null;
            }
            synchronized (recorder.encoder) {
                recorder.encoder.markEnded();
            }
            if(recorder.listener != null && !recorder.resultSent &&  !recorder.errorSent) {
                recorder.resultSent = true;
                recorder.listener.onShowError((new StringBuilder())
                        .append(e.toString())
                        .append("can't create AudioRecord").toString());
            }
            recorder.errorSent = true;
            return ;
        }
        // Holds a copy of each read, trimmed to the bytes actually returned.
        byte tmpData[] = null;
        File audioFile0 = null ,audioFile1 = null;
        FileOutputStream os0 = null ,os1 = null;
        // PCM files are kept only in debug or non-chunked mode, and only while external storage is
        // mounted. Chunked mode opens two files: the raw input, named by timestamp, and the audio
        // passed to the encoder, with the vad_ prefix. Non-chunked mode opens only the non_ file,
        // which is the sole copy of the speech and is replayed after the loop.
        if((AppConfig.debugEnabled || !AppConfig.chunkedStreaming) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/qianyu";
            String filepath = rootPath+"/voice/";
            File  file=new File(filepath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Both files share one millisecond timestamp, so the raw file and the vad_ file from
            // one session pair up.
            long now_time = System.currentTimeMillis();
            if (AppConfig.chunkedStreaming) {
                audioFile0 = new File(file, "" + now_time
                        +".pcm");
                audioFile1 = new File(file, "vad_" + now_time
                        +".pcm");
            } else {
                audioFile1 = new File(file, "non_" + now_time
                        +".pcm");
            }
            try {
                if (audioFile0 != null) {
                    os0 = new FileOutputStream(audioFile0);
                }
                os1 = new FileOutputStream(audioFile1);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                os0 = null;
                os1 = null;
            }
        }
        SpeechSegmenter segmenter = new SpeechSegmenter();
        int latestFrameLen;
        int nonStreamingLen;
        int bigBufferLen;
        byte bigBuffer[];
        byte latestFrame[];
        byte nonStreamBuffer[];

        int lastFrameTime = 0;
        int nonStreamCount = 0;
        final int guiding_contact = 7;
        boolean hawkReturnStart = false;
        boolean hawkReturnEnd = false;//it will be set after hawk's return
        // autoStop selects the native VAD path and its sizes: a 1120-byte newest frame and an
        // 11200-byte hold for audio after a detected end. Otherwise the SpeechSegmenter path uses
        // 1600 bytes and no hold buffer.
        if(AppConfig.autoStop) {
            latestFrameLen = 1120;
            nonStreamingLen = 11200;
        }
        else {
            latestFrameLen = 1600;
            nonStreamingLen = 0;
        }
        // audio kept from before the detected speech start
        bigBufferLen = latestFrameLen + 4800;
        // With autoStop this is 1120 + 4800 = 5920 bytes, otherwise 1600 + 4800 = 6400. At speech
        // start, the last latestFrameLen bytes become latestFrame and the 4800 bytes before them
        // are sent first.
        bigBuffer = new byte[bigBufferLen];
        latestFrame = new byte[latestFrameLen];
        nonStreamBuffer = new byte[nonStreamingLen];

        AppConfig.startTimestamp = -1L;
        VadJni vadJni = new VadJni();
        int sampleRate = 8000;
        // the returned value is the number of samples in one VAD frame
        int retTmp = vadJni.VadStart(sampleRate, 0, 0, guiding_contact, 40, 1, 30, 10, 0.0f);
        // Two bytes per 16-bit sample, so each read below asks for exactly one VAD frame.
        byte tmpData0[] = new byte[retTmp * 2];

        // Raises this thread to -19, the urgent-audio priority level on Android.
        android.os.Process.setThreadPriority(-19);
        // Armed before the loop. Unless speech is detected first, which cancels it,
        // RecordTimeoutTask calls stopRecording after AppConfig.requestTimeoutMs.
        recorder.silenceTimer = new Timer();
        recorder.silenceTimer.schedule(new RecordTimeoutTask(recorder), AppConfig.requestTimeoutMs);

        // Set to true below on any pass that finds the recorder missing or not recording.
        recorder.cancelled = false;
        try {
            // The loop runs while this stays true; StopRecordingTask, the VAD hold limit and the
            // segmenter's end status each clear it.
            recorder.transcribing = true;//set recording status is true
            int curLen = 0;
            while (true) {
                if (recorder.recorder != null && recorder.recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    // Asks for one VAD frame of bytes. A negative return is an AudioRecord error
                    // code and zero means nothing was read; both skip all processing below.
                    curLen = recorder.recorder.read(tmpData0, 0, retTmp * 2);
                    if (AppConfig.debugEnabled){
                        System.out.println("tmpLen_______" + curLen);
                    }
                    if(curLen > 0){
                        // A fresh array of exactly curLen bytes, so the reused read buffer is
                        // never passed on itself and a short read carries no stale bytes.
                        tmpData = new byte[curLen];
                        System.arraycopy(tmpData0, 0, tmpData, 0, curLen);
                        int[] samples = StreamingAudio.bytesToSamples(tmpData);
                        //speech energy computing
                        if (AppConfig.debugEnabled){
                            System.out.println("recording_______" + recorder.transcribing +
                                    "_____mHasReturn____" + recorder.resultSent +
                                    "_________cancel______" + recorder.errorSent);
                        }
                        if (recorder.transcribing &&  !recorder.resultSent &&  !recorder.errorSent) {
                            if (AppConfig.debugEnabled){
                                System.out.println("energy____" + StreamingAudio.averageAmplitude(samples));
                            }
                            recorder.listener.onSetCurrentEnergy(StreamingAudio.averageAmplitude(samples));
                        }
                        if (AppConfig.debugEnabled && os0 != null) {
                            os0.write(tmpData, 0, tmpData.length);
                        }
                        //hawk vad
                        if(AppConfig.autoStop){
                            // Each read is routed by the state left by the previous VadFrame call
                            // and only then fed to the VAD, so a state change takes effect from
                            // the next read.
                            if (!hawkReturnStart) { //before start
                                // Before speech starts, reads go into bigBuffer as a rolling
                                // window of its newest bigBufferLen bytes. A read that still fits
                                // is appended, and a read longer than the buffer keeps only its
                                // own tail. Otherwise old and new bytes are joined and the newest
                                // bigBufferLen are kept. Example with 5920: lastFrameTime 5000
                                // plus a 1000-byte read makes 6000 joined bytes, the first 80 are
                                // dropped, and lastFrameTime becomes 5920.
                                if(lastFrameTime + curLen < bigBufferLen){
                                    System.arraycopy(tmpData, 0, bigBuffer, lastFrameTime, curLen);
                                    lastFrameTime += curLen;
                                }else if(curLen > bigBufferLen){
                                    System.arraycopy(tmpData, curLen - bigBufferLen, bigBuffer, 0, bigBufferLen);
                                    lastFrameTime = bigBufferLen;
                                }else{
                                    int copyLen = curLen + lastFrameTime;
                                    byte[] copyBuf = new byte[copyLen];
                                    System.arraycopy(bigBuffer, 0, copyBuf, 0, lastFrameTime);
                                    System.arraycopy(tmpData, 0, copyBuf, lastFrameTime, curLen);
                                    System.arraycopy(copyBuf, copyLen - bigBufferLen, bigBuffer, 0, bigBufferLen);
                                    lastFrameTime = bigBufferLen;
                                }
                            } else if(hawkReturnStart && !hawkReturnEnd){ //after start
                                // Between start and end, each read is passed straight on: queued
                                // for the encoder in chunked mode, or otherwise written to the
                                // file that is replayed after the loop.
                                if (AppConfig.chunkedStreaming) {
                                    if (AppConfig.debugEnabled && os1 != null) {
                                        os1.write(tmpData, 0, tmpData.length);
                                    }
                                    recorder.encoder.enqueue(tmpData);
                                } else {
                                    if (os1 != null) {
                                        os1.write(tmpData, 0, tmpData.length);
                                    }
                                }
                            } else if(hawkReturnStart && hawkReturnEnd) {
                                // After the VAD reports an end, reads are held in nonStreamBuffer
                                // instead of being sent, using the same rolling rule as bigBuffer.
                                // A pause can then still be flushed intact if speech resumes.
                                if (nonStreamCount + curLen < nonStreamingLen) {
                                    System.arraycopy(tmpData, 0, nonStreamBuffer, nonStreamCount, curLen);
                                    nonStreamCount += curLen;
                                }else if(curLen > nonStreamingLen){
                                    System.arraycopy(tmpData, curLen - nonStreamingLen, nonStreamBuffer, 0, nonStreamingLen);
                                    nonStreamCount = nonStreamingLen;
                                }else {
                                    int copyLen = curLen + nonStreamCount;
                                    byte[] copyBuf = new byte[copyLen];
                                    System.arraycopy(nonStreamBuffer, 0, copyBuf, 0, nonStreamCount);
                                    System.arraycopy(tmpData, 0, copyBuf, nonStreamCount, curLen);
                                    System.arraycopy(copyBuf, copyLen - nonStreamingLen, nonStreamBuffer, 0, nonStreamingLen);
                                    nonStreamCount = nonStreamingLen;
                                }
                                // Once 11200 held bytes (5600 16-bit samples) build up without
                                // speech resuming, the session ends. Transcribing is cleared,
                                // progress is shown, only the first 3200 held bytes are sent, and
                                // the loop exits before this read reaches the VAD.
                                if (nonStreamCount >= nonStreamingLen) {
                                    recorder.transcribing = false;
                                    if (recorder.listener != null && !recorder.resultSent && !recorder.errorSent) {
                                        recorder.listener.onShowProgress();
                                    }
                                    if (nonStreamCount > 3200) {
                                        byte[] hawkReturnMinSamples = new byte[3200];
                                        System.arraycopy(nonStreamBuffer, 0, hawkReturnMinSamples, 0, 3200);
                                        if (AppConfig.chunkedStreaming) {
                                            if (AppConfig.debugEnabled && os1 != null) {
                                                os1.write(hawkReturnMinSamples, 0, hawkReturnMinSamples.length);
                                            }
                                            recorder.encoder.enqueue(hawkReturnMinSamples);
                                        } else {
                                            if (os1 != null) {
                                                os1.write(hawkReturnMinSamples, 0, hawkReturnMinSamples.length);
                                            }
                                        }
                                    } else {
                                        if (AppConfig.chunkedStreaming) {
                                            if (AppConfig.debugEnabled && os1 != null) {
                                                os1.write(nonStreamBuffer, 0, nonStreamBuffer.length);
                                            }
                                            recorder.encoder.enqueue(nonStreamBuffer);
                                        } else {
                                            if (os1 != null) {
                                                os1.write(nonStreamBuffer, 0, nonStreamBuffer.length);
                                            }
                                        }
                                    }
                                    break;
                                }
                            } else {
                                recorder.transcribing = false;
                                if (AppConfig.debugEnabled && recorder.listener != null && !recorder.errorSent) {
                                    recorder.listener.onShowError("hawkReturnStart:" + hawkReturnStart + "\uff1aEnd\uff1a" + hawkReturnEnd);
                                }
                                break;
                            }

                            // Each read that did not end the loop above is passed to the native
                            // VAD as 16-bit samples.
                            short[] dataVadtmp = StreamingAudio.bytesToShorts(tmpData);
                            int endpoint_info = vadJni.VadFrame(dataVadtmp, retTmp);
                            // Codes 5 and 6 switch to holding. Code 8 either flushes the hold or
                            // runs the speech-start steps, depending on hawkReturnEnd.
                            if(endpoint_info == 5 || endpoint_info == 6) {
                                hawkReturnEnd = true;
                            } else if(endpoint_info == 8){
                                // Speech resumed within the hold limit, so every held byte is sent
                                // in order and the pause stays in the audio; then the hold is
                                // reset.
                                if (hawkReturnEnd) { //now speech end, and have been detected before
                                    byte[] hawkReturnMinSamples = new byte[nonStreamCount];
                                    System.arraycopy(nonStreamBuffer, 0, hawkReturnMinSamples, 0, nonStreamCount);
                                    if (AppConfig.chunkedStreaming) {
                                        if (AppConfig.debugEnabled && os1 != null) {
                                            os1.write(hawkReturnMinSamples, 0, hawkReturnMinSamples.length);
                                        }
                                        recorder.encoder.enqueue(hawkReturnMinSamples);
                                    } else {
                                        if (os1 != null) {
                                            os1.write(hawkReturnMinSamples, 0, hawkReturnMinSamples.length);
                                        }
                                    }
                                    nonStreamCount = 0;
                                    hawkReturnEnd = false;
                                }else {//now speech start, and not detected speech end before
                                    // Speech start: the pre-roll in bigBuffer is sent in time
                                    // order, the older part first and then the newest
                                    // latestFrameLen bytes, before any later read streams through.
                                    // This read was already appended above, so lastFrameTime
                                    // counts it and must be at least latestFrameLen.
                                    hawkReturnStart = true;
                                    System.arraycopy(bigBuffer, lastFrameTime - latestFrameLen, latestFrame, 0, latestFrameLen);
                                    // If bigBuffer never filled, the older part is everything
                                    // before latestFrame. Example with autoStop: lastFrameTime
                                    // 3000 sends bytes 0 to 1879 first, and latestFrame holds
                                    // bytes 1880 to 2999. When the buffer is full, the older part
                                    // is the first 4800 bytes and latestFrame is the last 1120.
                                    if (lastFrameTime < bigBufferLen) {
                                        byte minBufBeforeLastFrame[] = new byte[lastFrameTime - latestFrameLen];
                                        System.arraycopy(bigBuffer, 0, minBufBeforeLastFrame, 0, lastFrameTime - latestFrameLen);
                                        if (AppConfig.chunkedStreaming) {
                                            if (AppConfig.debugEnabled && os1 != null) {
                                                os1.write(minBufBeforeLastFrame, 0, minBufBeforeLastFrame.length);
                                            }
                                            recorder.encoder.enqueue(minBufBeforeLastFrame);
                                        } else {
                                            if (os1 != null) {
                                                os1.write(minBufBeforeLastFrame, 0, minBufBeforeLastFrame.length);
                                            }
                                        }
                                    }else{
                                        byte minBufBeforeLastFrame[] = new byte[4800];
                                        System.arraycopy(bigBuffer, 0, minBufBeforeLastFrame, 0, 4800);
                                        if (AppConfig.chunkedStreaming) {
                                            if (AppConfig.debugEnabled && os1 != null) {
                                                os1.write(minBufBeforeLastFrame, 0, minBufBeforeLastFrame.length);
                                            }
                                            recorder.encoder.enqueue(minBufBeforeLastFrame);
                                        } else {
                                            if (os1 != null) {
                                                os1.write(minBufBeforeLastFrame, 0, minBufBeforeLastFrame.length);
                                            }
                                        }
                                    }
                                    if (AppConfig.chunkedStreaming) {
                                        if (AppConfig.debugEnabled && os1 != null) {
                                            os1.write(latestFrame, 0, latestFrame.length);
                                        }
                                        recorder.encoder.enqueue(latestFrame);
                                    } else {
                                        if (os1 != null) {
                                            os1.write(latestFrame, 0, latestFrame.length);
                                        }
                                    }
                                    // Speech has started, so the wait-for-speech timer is
                                    // cancelled. A new timer caps how long recording continues by
                                    // clearing transcribing after AppConfig.maxRecordMs.
                                    if(recorder.silenceTimer != null) {
                                        recorder.silenceTimer.cancel();
                                        recorder.silenceTimer = null;
                                    }

                                    recorder.progressTimer = new Timer();
                                    recorder.progressTimer.schedule(new StopRecordingTask(recorder), AppConfig.maxRecordMs);//Setting timeout period

                                    recorder.hasSpeech = true;
                                    if (recorder.listener != null && !recorder.resultSent &&  !recorder.errorSent) {
                                        recorder.listener.onShowFinishBtn();
                                        recorder.listener.onShowAnimation();
                                    }
                                }
                            }
                        } else {
                            // Without autoStop, the SpeechSegmenter classifies each read and also
                            // receives the listener. An end status stops the session before the
                            // read is stored or sent.
                            SegmentResult result = segmenter.processSamples(StreamingAudio.bytesToSamples(tmpData), recorder.listener);
                            if (result.getStatus() == SegmentResult.statusEnd) {
                                recorder.transcribing = false;
                                if (recorder.listener != null && !recorder.resultSent &&  !recorder.errorSent) {
                                    recorder.listener.onShowProgress();
                                }
                                break;
                            }
                            // Silent reads only fill the rolling bigBuffer; here the test is <=,
                            // so an exact fill still appends. Nothing in this branch sends silent
                            // reads.
                            if (result.getStatus() == SegmentResult.statusSilent) {
                                if (lastFrameTime + curLen <= bigBufferLen) {
                                    System.arraycopy(tmpData, 0, bigBuffer, lastFrameTime, curLen);
                                    lastFrameTime += curLen;
                                }else if (curLen > bigBufferLen) {
                                    System.arraycopy(tmpData, curLen - bigBufferLen, bigBuffer, 0, bigBufferLen);
                                    lastFrameTime = bigBufferLen;
                                }else{
                                    int copyLen = curLen + lastFrameTime;
                                    byte[] copyBuf = new byte[copyLen];
                                    System.arraycopy(bigBuffer, 0, copyBuf, 0, lastFrameTime);
                                    System.arraycopy(tmpData, 0, copyBuf, lastFrameTime, curLen);
                                    System.arraycopy(copyBuf, copyLen - bigBufferLen, bigBuffer, 0, bigBufferLen);
                                    lastFrameTime = bigBufferLen;
                                }
                            } else {
                                // Speech after buffered silence cancels the wait-for-speech timer
                                // and shows the finish button and animation. A speech read with
                                // nothing buffered before it skips these steps. Because
                                // lastFrameTime is not reset here, the UI calls repeat on each
                                // later speech read.
                                if (lastFrameTime != 0) {//speech after buffered silence
                                    if (recorder.silenceTimer != null) {
                                        recorder.silenceTimer.cancel();
                                        recorder.silenceTimer = null;
                                    }
                                    recorder.hasSpeech = true;
                                    if (recorder.listener != null && !recorder.resultSent &&  !recorder.errorSent) {
                                        recorder.listener.onShowFinishBtn();
                                        recorder.listener.onShowAnimation();
                                    }
                                }
                                // Speech reads are sent as they arrive; unlike the VAD path, this
                                // path sends no pre-roll.
                                if (AppConfig.chunkedStreaming) {
                                    if (AppConfig.debugEnabled && os1 != null) {
                                        os1.write(tmpData, 0, tmpData.length);
                                    }
                                    recorder.encoder.enqueue(tmpData);
                                } else {
                                    if (os1 != null) {
                                        os1.write(tmpData, 0, tmpData.length);
                                    }
                                }
                            }//end else
                        }
                    }
                } else {
                    // The recorder is missing or not recording; the pass only sets the flag and
                    // then goes on to the exit checks below.
                    recorder.cancelled = true;
                }
                // Apart from the break statements above, the loop ends only through these two
                // checks, and transcribing is tested before errorSent.
                if (!recorder.transcribing) {
                    break;
                }
                if(recorder.errorSent){
                    break;
                }
            }//end while
            // Non-chunked mode sends nothing during the loop. AmrSendThread is started first, then
            // the saved file is read back in 1024-byte pieces, each copied to its exact length and
            // queued. Example: a 2500-byte file gives pieces of 1024, 1024 and 452, after which
            // read returns -1 and the loop stops.
            if (!AppConfig.chunkedStreaming) {
                if (audioFile1 != null) {
                    new AmrSendThread(recorder).start();
                    FileInputStream is = null;
                    int readLen = 0;
                    try {
                        is = new FileInputStream(audioFile1);
                        byte[] encBuf = new byte[1024];
                        while (readLen >= 0) {
                            readLen = is.read(encBuf, 0, encBuf.length);
                            if (readLen > 0) {
                                byte[] encBuf2 = new byte[readLen];
                                System.arraycopy(encBuf, 0, encBuf2, 0, encBuf2.length);
                                recorder.encoder.enqueue(encBuf2);
                            }
                        }
                    } catch (Exception e) {
                        if ((recorder.listener != null && !recorder.errorSent && !recorder.resultSent)) {
                            if (AppConfig.debugEnabled) {
                                recorder.listener.onShowError("read file error when nonStreaming...");
                            } else {
                                recorder.listener.onShowError("\u97f3\u9891\u95ee\u9898");
                            }
                        }
                    } finally {
                        // The queue is ended whether the replay succeeded or failed, and the file
                        // is deleted unless debug mode keeps it.
                        recorder.encoder.markEnded();
                        if (is != null) {
                            is.close();
                        }
                        if (!AppConfig.debugEnabled) {
                            audioFile1.delete();
                        }
                    }
                } else if (recorder.listener != null && !recorder.errorSent && !recorder.resultSent) {
                    recorder.resultSent = true;
                    recorder.listener.onShowError("\u97f3\u9891\u95ee\u9898");
                }
            }
        } catch (Exception e) {
            Logger.logException(StreamingAudio.class, e, "record");
            if (recorder.listener != null && !recorder.resultSent &&  !recorder.errorSent) {
                recorder.resultSent = true;
                recorder.listener.onShowError((new StringBuilder()).append("record: ").append(e.toString()).toString());
            }
            e.printStackTrace();
        } finally {
            // Runs after the loop however it ended. Both timers are cancelled so no task fires on
            // a finished session, the recorder is stopped and released, and the encoder is ended,
            // with transcribing cleared under its lock.
            if (recorder.silenceTimer != null) {
                recorder.silenceTimer.cancel();
                recorder.silenceTimer = null;
            }
            if (recorder.progressTimer != null) {
                recorder.progressTimer.cancel();
                recorder.progressTimer = null;
            }
            if (recorder.recorder != null) {
                try {
                    if (recorder.recorder.getState() == 3) {
                        recorder.recorder.stop();
                    }
                    recorder.recorder.release();
                    recorder.recorder = null;
                } catch (Exception e1) {
                    Logger.logException(StreamingAudio.class, e1, "can't stop 2");
                }
            }
            synchronized (recorder.encoder) {
                recorder.encoder.markEnded();
                Logger.logClassMessage(StreamingAudio.class, "set recording=false 2", "audioData.setFinish();");
                recorder.transcribing = false;
            }
            System.gc();
        }
        // The early returns taken when the recorder cannot be opened or started never reach this
        // line.
        Logger.logClassMessage(StreamingAudio.class, "record", "finish record");
    }
}
