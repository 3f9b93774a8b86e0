/*
 * Streams one recording session's audio to a recognition server on its own thread and reads back
 * the reply. run polls the shared StreamingAudio until its encoder queue holds audio, opens the
 * connection and writes the part header, then pulls PCM through AudioQueueInputStream into
 * SpeexEncoderStream and writes the encoded bytes as body blocks of at least 256 bytes, keeping
 * each block in spxQueue. When recording stops, is cancelled, fails or is superseded by a newer
 * uploadSequence, the remainder is flushed, the trailer is written and the reply is parsed for the
 * listener. The recognizer's resultSent and errorSent flags decide whether a result, progress or
 * error still reaches the listener. A failed reply read re-sends all kept audio through
 * MultipartUploader.
 */
package com.eltanix.platform;

import android.os.Environment;

import com.eltanix.audio.AudioQueue;
import com.eltanix.audio.AudioQueueInputStream;
import com.eltanix.common.AppConfig;
import com.eltanix.common.Logger;
import com.eltanix.common.RecognitionResult;
import com.eltanix.platform.speex.encoder.SpeexEncoderStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs a single session per instance: every path after the connection opens ends in a return, so
 * the outer loop only repeats while waiting for the first audio.
 */
final class SpeexSendThread extends Thread {
	String threadName = "SpeexSend";
	/**
	 * Holds every encoded block written to the body, in order, so the retry paths can rebuild the
	 * full upload from it.
	 */
	ConcurrentLinkedQueue<byte[]> spxQueue;
	/**
	 * Shared session state; this thread reads its flags and writes resultSent, errorSent and
	 * outputStream.
	 */
	final StreamingAudio recognizer;
	
	public SpeexSendThread(StreamingAudio recognizer)
	{
		spxQueue = new ConcurrentLinkedQueue<byte[]>();
		this.recognizer = recognizer;
	}
	
	public final void run(){
		setName(threadName);
		android.os.Process
		  .setThreadPriority(-18);
		
		while (true)
		{
			// Once errorSent is set the thread exits without opening a connection.
			if (!recognizer.errorSent)
			{
				try {
					// Polls every 10 ms until the encoder queue holds audio, so the connection is
					// only opened once there is something to send.
					Thread.sleep(10);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				if (recognizer.encoder.getSize()==0) continue;
				try {
					// The connection must be open and the part header written before any writeBody
					// call below.
					recognizer.openConnection();
					StreamingAudio.writePartHeader(recognizer);
				} catch (Exception e) {
					Logger.logException(StreamingAudio.class, e, "can't open connection speex 1");
					if (recognizer.listener!=null && !recognizer.resultSent && !recognizer.errorSent)
					{
						recognizer.resultSent = true;
						if (AppConfig.debugEnabled)
						{
							recognizer.listener.onShowError("网络失败"+"open conn");
						}
						else
							recognizer.listener.onShowError("网络失败");
					}
					
					try {
						recognizer.closeConnection();
					} catch (Exception e2) {
						Logger.logException(StreamingAudio.class, e, "can't open connection 1 close conn");
					}
					// Marks the session finished so the outer loop and any other reader of the
					// flag stop; the error has already been shown at most once through resultSent.
					recognizer.errorSent = true;
					return;
				}
		    	// The encoder queue is read as a raw audio stream, and SpeexEncoderStream reads
		    	// from it, so each read below returns already encoded bytes.
		    	AudioQueueInputStream rawAudioStream = new AudioQueueInputStream(recognizer.encoder);
		    	SpeexEncoderStream speexEncoder = new SpeexEncoderStream(rawAudioStream);

		    	byte[] spxBuffer = new byte[32];
		    	AudioQueue spxChunk = new AudioQueue();
		    	// Counts bytes held in spxChunk that have not yet been written.
		    	int spxBufferSize = 0;
		    	boolean updateProgress = false;
		    	FileOutputStream debugSpxOut = null;
		    	if (AppConfig.debugEnabled)
		    	{
		    		// Debug-only copy of the encoded stream in a vcgData folder on external
		    		// storage; when the folder holds more than 50 files, all of them are deleted
		    		// before the new one is made.
		    		String vcgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vcgData";
		    		File vcgFolder = new File(vcgPath);
		    		File[] files = null;
		    		if (vcgFolder.exists())
		    		{
		    			files = vcgFolder.listFiles();
		    			if (files.length>50)
		    				for (File f:files)
		    				{
		    					f.delete();
		    				}
		    		}
		    		vcgFolder.mkdirs();
		    		long current = System.currentTimeMillis();
		    		try {
						// The creation time is part of the prefix so each session gets its own
						// file; if creation fails, debugSpxOut stays null and only the network
						// send happens.
						File f = File.createTempFile("spx_vad"+current, ".spx", vcgFolder);
						debugSpxOut = new FileOutputStream(f);
					} catch (IOException e2) {
						Logger.logException(StreamingAudio.class, e2, "debug speex file error");
					}
		    	}
		    	
		    	try {
		    		while (true) {
						int numBytes = speexEncoder.read(spxBuffer, 0, 32);
						//the buffer is not big enough, so accumulate until it
						//is at least 256 bytes in size
						if (numBytes > 0) {
							// spxBuffer is reused by every read, so the bytes are copied out
							// before queueing.
							byte[] spxChunkBuffer = new byte[numBytes];
							for (int i = 0; i < numBytes; i++) {
								spxChunkBuffer[i] = spxBuffer[i];
							}
							if (spxChunkBuffer.length!=0)
								spxChunk.enqueue(spxChunkBuffer);
							
							spxBufferSize += numBytes;
							
							// Blocks are sent once 256 bytes have built up; for example, eight
							// full 32-byte reads make exactly 256, while reads of 20 bytes flush
							// after 13 reads at 260 bytes.
							if (spxBufferSize >= 256) {
								byte[] acSpxBuffer = new byte[spxBufferSize];
								int index = 0;
								// Joins the queued pieces in order; their lengths sum to
								// spxBufferSize, so the copy fills acSpxBuffer exactly.
								Object[] bufferObjs = spxChunk.snapshot();
								for (int i = 0; i < bufferObjs.length; i++) {
									byte[] data = (byte[])bufferObjs[i];
									System.arraycopy(data, 0, acSpxBuffer, index, data.length);
									index += data.length;
								}
								spxQueue.add(acSpxBuffer);
								recognizer.writeBody(acSpxBuffer, acSpxBuffer.length);
								if (AppConfig.debugEnabled)
									if (debugSpxOut!=null)
										debugSpxOut.write(acSpxBuffer, 0, acSpxBuffer.length);
								
								// Clearing the queue and resetting the count together keeps
								// spxChunk and spxBufferSize in step for the next block.
								spxChunk.clear();

								spxBufferSize = 0;
								
							}
							
						}
						
						// The first pass that finds transcribing false shows progress once;
						// updateProgress stops it repeating.
						if (!recognizer.transcribing && !updateProgress && !recognizer.errorSent)
						{
				    		Logger.logClassMessage(StreamingAudio.class, threadName, 
									"show progress 1 recording="
									+recognizer.transcribing+
									"amrDataLen="+numBytes+
									"cancel="+recognizer.errorSent+
									"Common.audioUploadId="+AppConfig.uploadSequence+
									"audioUploadId="+recognizer.uploadId);
				    		
				    		if (recognizer.listener!=null && !recognizer.resultSent && !recognizer.errorSent)
				    			recognizer.listener.onShowProgress();
				    		updateProgress = true;
						}
						
				    	Logger.logClassMessage(StreamingAudio.class, threadName, 
								"recording="
								+recognizer.transcribing+
								"amrDataLen="+numBytes+
								"cancel="+recognizer.errorSent+
								"Common.audioUploadId="+AppConfig.uploadSequence+
								"audioUploadId="+recognizer.uploadId);
				    	// The loop ends on cancel, on an error, when a newer upload has started,
				    	// or when recording has stopped and the encoder yields no more bytes.
				    	if (recognizer.cancelled || (!recognizer.transcribing && numBytes<=0) || recognizer.errorSent || AppConfig.uploadSequence!=recognizer.uploadId)
				    	{
				    		Logger.logClassMessage(StreamingAudio.class, threadName,
									"done while");
							
				    		// Flushes what is left, fewer than 256 bytes and possibly none, as a
				    		// final block on every exit from the loop.
				    		int index = 0;
				    		byte[] acSpxBuffer = new byte[spxBufferSize];
							Object[] bufferObjs = spxChunk.snapshot();
							for (int i = 0; i < bufferObjs.length; i++) {
								byte[] data = (byte[])bufferObjs[i];
								System.arraycopy(data, 0, acSpxBuffer, index, data.length);
								index += data.length;
							}
							
							spxQueue.add(acSpxBuffer);
							recognizer.writeBody(acSpxBuffer, spxBufferSize);
							if (AppConfig.debugEnabled)
								if (debugSpxOut!=null)
									debugSpxOut.write(acSpxBuffer, 0, acSpxBuffer.length);
							
							break;
				    	}
		    		}
		    	} catch (FileNotFoundException e) {
					Logger.logException(StreamingAudio.class, e, "fileNotFounb");
		    		// Reports and finishes only for the current session; for a stale one no return
		    		// is taken here, so after the finally block execution goes on to the cancelled
		    		// check below.
		    		if (AppConfig.uploadSequence == recognizer.uploadId)
					{
						if (recognizer.listener!=null && !recognizer.resultSent && !recognizer.errorSent)
						{
							recognizer.resultSent = true;
							if (AppConfig.debugEnabled)
							{
								recognizer.listener.onShowError("网络失败-1");
							}
							else
								recognizer.listener.onShowError("网络失败");
						}
						else
							Logger.logException(StreamingAudio.class, e, "oldrequest1");
				    	recognizer.finishRecording(false,recognizer.state);
				    	return;
					}	
				} catch (Exception e) {
					// Any other send failure reports an error for the current session and always
					// ends the thread.
					Logger.logException(StreamingAudio.class, e, "connection error");
					if (AppConfig.uploadSequence == recognizer.uploadId)
					{
						if (recognizer.listener!=null && !recognizer.resultSent && !recognizer.errorSent)
						{
							recognizer.resultSent = true;
							if (AppConfig.debugEnabled)
							{
								recognizer.listener.onShowError("网络失败-0");
							}
							else
								recognizer.listener.onShowError("网络失败");
						}
						else
							Logger.logException(StreamingAudio.class, e, "qyinterface==null");
						
						recognizer.finishRecording(false, recognizer.state);
					}
					else
						Logger.logException(StreamingAudio.class, e, "oldrequest2");
					
					return;
				} finally {
					// Runs on every exit from the send loop, so the debug file and both audio
					// streams are closed even after an error.
					try {
						if (AppConfig.debugEnabled)
							if (debugSpxOut!=null)
								debugSpxOut.close();
						
				    	speexEncoder.close();
				    	rawAudioStream.close();
					} catch (Exception e2) {
						Logger.logException(StreamingAudio.class, e2, "close amr audio streraming");
					}
				}

		    	// A cancelled session gets an audio error and is finished without writing the
		    	// trailer or reading a reply. Any other loop exit takes the else branch.
		    	if (recognizer.cancelled)
		    	{
		    		if (recognizer.listener!=null && !recognizer.resultSent && !recognizer.errorSent)
					{
						recognizer.resultSent = true;
						if (AppConfig.debugEnabled)
						{
							recognizer.listener.onShowError("音频问题，请稍候");
						}
						else
							recognizer.listener.onShowError("音频问题");
					}
					try {
						recognizer.finishRecording(false,recognizer.state);
					} catch (Exception e2) {
						Logger.logException(StreamingAudio.class, e2, "audioStateStop=true");
					}
		    	} else {
					// Progress is shown here only if the send loop never showed it, and only for
					// the current session.
					if (!updateProgress)
					{
						if (AppConfig.uploadSequence == recognizer.uploadId && !recognizer.errorSent)
						{
							if (recognizer.listener!=null && !recognizer.resultSent)
								recognizer.listener.onShowProgress();
							Logger.logClassMessage(StreamingAudio.class, threadName, "show progress 2");
						}
					}
					Logger.logClassMessage(StreamingAudio.class, threadName,
							"Send finish");
					try {
						// The trailer closes the request body; the output stream is then closed
						// and cleared before the reply is read.
						StreamingAudio.writeTrailer(recognizer);
						if (recognizer.outputStream!=null)
						{
							recognizer.outputStream.close();
							recognizer.outputStream = null;
						}
					} catch (Exception ex) {
						if (recognizer.listener!=null && !recognizer.resultSent && !recognizer.errorSent)
						{
							recognizer.resultSent = true;
							if (AppConfig.debugEnabled)
							{
								recognizer.listener.onShowError("网络失败-1");
							}
							else
								recognizer.listener.onShowError("网络失败");
						}
						else
							Logger.logException(StreamingAudio.class, ex, "oldrequest2");
				    	
						recognizer.finishRecording(false,recognizer.state);
						return;
					}
					
					{
						// Collects reply text across reads; updateUIOk records whether any code-0
						// result has been parsed, delivered or not.
						StringBuffer currentJsonResult = new StringBuffer();
						boolean updateUIOk = false;
						
						try {
							if (recognizer.connection2!=null)
							{
								// connection2 supplies the reply; when it is null the thread
								// returns without telling the listener, and the finally block
								// still closes the connection.
								recognizer.responseStream = recognizer.connection2.getInputStream();
								
								InputStreamReader readerStream = new InputStreamReader(recognizer.responseStream, "UTF-8");
								
								BufferedReader inputReader = 
										new BufferedReader(readerStream);
								//get 16 chars at most once
								char[] charBuf = new char[16];
								int charLen = 0;
								// Reads the reply in pieces of up to 16 characters. Each complete
								// "</eltanix>"-terminated message is cut off the front of the
								// buffer and parsed; any trailing partial text stays for the next
								// read.
								while((charLen = inputReader.read(charBuf, 0, charBuf.length))!=-1)
								{
									// Stops reading as soon as an error has been flagged
									// elsewhere.
									if (recognizer.errorSent)
										break;
										
									currentJsonResult.append(charBuf, 0, charLen);
									String str = currentJsonResult.toString();
									// For example, with buffered text "ab</eltanix>cd", pos is 2,
									// so the first 12 characters are parsed and "cd" stays
									// buffered.
									int pos = str.indexOf("</eltanix>");
									if (pos!=-1)
									{
										Logger.logClassMessage(StreamingAudio.class, "readFromServer=", str);
										String response = currentJsonResult.substring(0,pos+"</eltanix>".length());
										currentJsonResult.delete(0,pos+"</eltanix>".length());
										RecognitionResult result = recognizer.parseResponse(response);
										// Only a result with code 0 is delivered. resultSent is
										// set here too, so at most one result or error reaches the
										// listener per session.
										if (result.getCode()==0 && !AppConfig.noVoiceDetected)
										{	
											if (recognizer.listener!=null && AppConfig.uploadSequence == recognizer.uploadId && !recognizer.resultSent)
											{
												recognizer.resultSent = true;
												// The flag is true only for the first code-0 result,
												// since updateUIOk is set right after.
												recognizer.listener.onShowSRResult(result,!updateUIOk);
											}
											else
												Logger.logClassMessage(StreamingAudio.class, "get data", "oldrequest3");
										
											
											updateUIOk = true;
										}
									}
								}
							}
							else
							{
								Logger.logClassMessage(StreamingAudio.class, threadName, "Conn==null");
								return;
							}
						} catch(FileNotFoundException e) {
							Logger.logException(StreamingAudio.class, e, threadName);
							// A reply that cannot be read causes the whole recording to be
							// uploaded again on a new thread for the current session; this retry
							// neither checks nor sets resultSent.
							if (AppConfig.uploadSequence == recognizer.uploadId)
							{
								//resend
								if (recognizer.listener!=null)
								{
									Logger.logException(StreamingAudio.class, e, "retry send data 2");
										
									// Sums the lengths of all kept blocks, then copies them byte
									// by byte in queue order into one body.
									Object[] objs = spxQueue.toArray();
									byte[] body = null;
									int len = 0;
									for (int i=0;i<objs.length;i++)
									{
										body = (byte[])objs[i];
										len += body.length;
									}
									
									body = new byte[len];
									int pos = 0;
									for (int i=0;i<objs.length;i++)
									{
										byte[] data = (byte[])objs[i];
										for (int k=0;k<data.length;k++)
										{
											body[pos] = data[k];
											pos++;
										}
									}
						        	
									// The retry is dropped if an error was flagged while the body
									// was being built.
									if (recognizer.errorSent)
										return;
				
									MultipartUploader up = new MultipartUploader(recognizer.listener,
						        			    		"transcribe_audio",
						        			    		body,
						        			    		recognizer.keyId,
						        			    		AppConfig.clientKeyId);
									Thread t = new Thread(up);
									t.start();
								}
								else
									Logger.logException(StreamingAudio.class, e, "oldrequest4");
							}
							else
							{
								Logger.logException(StreamingAudio.class, e, "oldrequest4");
							}
							return;
								
						} catch (IOException ioe) {
							Logger.logException(StreamingAudio.class, ioe, "io1");
							// Same retry as above, for other I/O failures while reading the reply.
							if (AppConfig.uploadSequence ==  recognizer.uploadId)
							{
								//resend
								if (recognizer.listener!=null)
								{
									Logger.logException(StreamingAudio.class, ioe, "retry send data");
									Object[] objs = spxQueue.toArray();
									byte[] body = null;
									int len = 0;
									for (int i=0;i<objs.length;i++)
									{
										len += ((byte[])objs[i]).length;
									}
									
									body = new byte[len];
									int pos = 0;
									for (int i=0;i<objs.length;i++)
									{
										byte[] data = (byte[])objs[i];
										for (int k=0;k<data.length;k++)
										{
											body[pos] = data[k];
											pos++;
										}
									}
						        	
									if (recognizer.errorSent)
										return;
				
									MultipartUploader up = new MultipartUploader(recognizer.listener,
						        			    		"transcribe_audio",
						        			    		body,
						        			    		recognizer.keyId,
						        			    		AppConfig.clientKeyId);
									Thread t = new Thread(up);
									t.start();
								}
								else
									Logger.logException(StreamingAudio.class, ioe, "oldrequest5");
							}
							else
							{
								Logger.logException(StreamingAudio.class, ioe, "oldrequest5");
							}
							return;
	
						} catch (Exception e2) {	
							Logger.logException(StreamingAudio.class, e2, threadName+"2");
							// Any other failure while reading reports a recognition error for the
							// current session, unless no voice was detected or the listener
							// already got a result or error.
							if (AppConfig.uploadSequence == recognizer.uploadId)
							{
								if (recognizer.listener!=null && !AppConfig.noVoiceDetected && !recognizer.resultSent && !recognizer.errorSent)
								{
									recognizer.resultSent = true;
									if (AppConfig.debugEnabled)
									{
										recognizer.listener.onShowError("识别失败-StreamAudio...1160");
									}
									else
										recognizer.listener.onShowError("识别失败");
								}
								else
									Logger.logException(StreamingAudio.class, e2, "oldrequest6");
							}
							else
							{
								Logger.logException(StreamingAudio.class, e2, "oldrequest6");
							}
							return;
							
						} finally {
							// Runs for every exit from the reply read, including the returns in
							// the catch blocks, so the connection is always closed.
							try {
								recognizer.closeConnection();
							} catch (Exception ex2) {
								Logger.logException(StreamingAudio.class, ex2, "stopConnection final");
							}
						}
						
						// The reply ended without a code-0 result, so a recognition failure is
						// reported once, under the same session and noVoiceDetected conditions as
						// above.
						if (recognizer.listener!=null && !updateUIOk && !recognizer.errorSent && AppConfig.uploadSequence==recognizer.uploadId && !AppConfig.noVoiceDetected && !recognizer.resultSent)
						{
							recognizer.resultSent = true;
							if (AppConfig.debugEnabled)
							{
								recognizer.listener.onShowError("识别失败-StreamAudio...1183");
							}
							else
								recognizer.listener.onShowError("识别失败");
						}
						else
							Logger.logClassMessage(StreamingAudio.class, threadName+"0", 
								"updateUI="+updateUIOk
								+"cancel="+recognizer.errorSent
								);
						
						Logger.logClassMessage(StreamingAudio.class, threadName, 
								"Send finish");
			        }
			
					// The session is over; leaving here ends the thread instead of waiting for
					// more audio.
					return;
				}
			}
			else
				return;
		}
	}
}
