/*
 * Streams recorded audio to a server as AMR on one worker thread and reads the recognition results
 * back, sharing all its state with the StreamingAudio object it is given. run polls until the
 * encoder queue holds PCM, then opens the connection and writes the part header. It then pulls PCM
 * through an AmrInputStream and writes the encoded bytes to the request body in batches, keeping
 * each batch in sentChunks. After the trailer it reads the UTF-8 response, cuts it into messages
 * at each closing tag and hands parsed results to the listener. The uploader flags resultSent and
 * errorSent, and a match between uploadId and AppConfig.uploadSequence, decide whether an error or
 * result may still be shown.
 */
package com.eltanix.platform;

import android.media.AmrInputStream;
import android.os.Environment;

import com.eltanix.audio.AudioQueue;
import com.eltanix.audio.AudioQueueInputStream;
import com.eltanix.common.AppConfig;
import com.eltanix.common.Logger;
import com.eltanix.common.RecognitionResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The outer loop in run only waits for data; once an upload has been attempted, every path returns
 * or breaks, so each start of the thread does at most one upload.
 */
final class AmrSendThread extends Thread {
	
	String logTag = "amrSend";
	
	/**
	 * Size of the buffer for each read from the AMR stream; a single read may return fewer bytes
	 * than this.
	 */
	static final int AMR_BLOCK_SIZE = 32;
	/**
	 * Once the accumulated encoded bytes reach this many, they are written as one body chunk; for
	 * example, eight full 32-byte reads make 256 and trigger a write.
	 */
	static final int VOICE_AMR_SEND_LENGTH = 256;
	
	/**
	 * Every byte array written to the body, in write order, including the header and the final
	 * partial batch; on a failed response read these are joined into the retry payload.
	 */
	ConcurrentLinkedQueue<byte[]> sentChunks = new ConcurrentLinkedQueue<byte[]>();
	
	final StreamingAudio uploader;
	
	public AmrSendThread(StreamingAudio amr) {
		this.uploader = amr;
	}
	
	@Override
	public final void run() {
		
		setName("AmrSend");
		
		// Polls every 10 ms until the encoder has data; the loop also ends if errorSent is set
		// elsewhere before any data arrives.
		while(!uploader.errorSent){
			try {
				Thread.sleep(10);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// PCM data has not come yet. nothing processed
			if(uploader.encoder.getSize() == 0)
				continue;
			
			// The connection is opened only after the first PCM has arrived.
			try {
				uploader.openConnection();
				StreamingAudio.writePartHeader(uploader);
			} catch (Exception e) {
				Logger.logException(StreamingAudio.class, e, "can't open connection 1"); // $codepro.audit.disable
				// Only the first failure reaches the listener; resultSent records that it has
				// already been told something.
				if(uploader.resultSent == false && uploader.errorSent == false){
					uploader.resultSent = true;
					if(AppConfig.debugEnabled)
						uploader.listener.onShowError("网络失败-00"); // $codepro.audit.disable 
					else
						uploader.listener.onShowError("网络失败"); // $codepro.audit.disable
				}
				try {
					uploader.closeConnection();
				} catch (Exception e2) {
					Logger.logException(StreamingAudio.class, e, "can't open connection 1 close connection");
				}
				// errorSent makes later checks in this object and the while condition treat the
				// upload as failed.
				uploader.errorSent = true;
				return;
			}
			
			// we pass our input data to the AmrInputStream similary as new amr format
			AudioQueueInputStream pcmIs = new AudioQueueInputStream(uploader.encoder);

			// The AMR stream is stored on the uploader, and the finally block below closes it with
			// the PCM stream.
			uploader.amrStream = new AmrInputStream(pcmIs);
			int amrDataLen = 0;
			Boolean progressShown = false;
			AudioQueue amrData = new AudioQueue();
			// A debug copy of the AMR output is written only when debugEnabled is set; if creating
			// the file fails, the error is only logged and the upload continues with fos null.
			FileOutputStream fos = null;
			try {
				if(AppConfig.debugEnabled) {
					String extStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
					File directory = new File(extStorage+"/qianyu/voice/");
				    if(!directory.exists()) {
				        directory.mkdirs();
				    }
					File tmpFile = File.createTempFile(AppConfig.audioDirName+"_streaming", ".amr", directory);
					fos = new FileOutputStream(tmpFile);
				}
			} catch(Exception e) {
				Logger.logException(StreamingAudio.class, e, "can't amr debug");
			}
			try {
				byte[] buffer = new byte[AMR_BLOCK_SIZE];
				// AMR file header: #!AMR\n
				final byte[] amrHeader = {'#','!','A','M','R','\n'};
				// The header goes into sentChunks as well, so a retry payload starts with the same
				// bytes as the streamed body.
				sentChunks.add(amrHeader);
				uploader.writeBody(amrHeader, amrHeader.length);
				if(AppConfig.debugEnabled && fos != null)
					fos.write(amrHeader, 0, amrHeader.length);
				while (true) {
					// A result of zero or less means no encoded bytes on this pass; the stop check
					// below still runs.
					int dataLen = uploader.amrStream.read(buffer, 0, AMR_BLOCK_SIZE);
					if (dataLen > 0) {
						if(AppConfig.debugEnabled && fos != null)
							fos.write(buffer, 0, dataLen);
						// The read buffer is reused on the next read, so each block is copied
						// before it is queued.
						byte amr1M[] = new byte[dataLen];
						for (int i = 0; i < dataLen; i++) {
							amr1M[i] = buffer[i];
						}
						if(amr1M.length!=0){
							amrData.enqueue(amr1M);
						}
						amrDataLen = amrDataLen + dataLen;
						// When the running total reaches the threshold, the queued blocks are
						// joined in order into one array; with blocks of 32, 32 and 200 bytes the
						// total is 264, and one 264-byte chunk is written.
						if(amrDataLen >= VOICE_AMR_SEND_LENGTH){
							final byte[] amrDataBuf = new byte[amrDataLen];
							int offset = 0;
							Object[] bufs = amrData.snapshot();
							for (int i = 0 ; i < bufs.length; ++i) {
								byte[] buf = (byte[])bufs[i];
								System.arraycopy(buf, 0,amrDataBuf, offset, buf.length);
								offset  = offset + buf.length;
							}
							sentChunks.add(amrDataBuf);
							uploader.writeBody(amrDataBuf, amrDataLen);
							// The queue and the count are reset together so the next batch starts
							// empty.
							amrData.clear();
							amrDataLen = 0;
						}
					}
						
					// Progress is shown once, on the first pass after transcribing turns false,
					// provided no error has been sent.
					if (uploader.transcribing == false
							&& progressShown == false
							&& uploader.errorSent == false) {
						Logger.logClassMessage(StreamingAudio.class , logTag, "onShow progress 1 recording="+uploader.transcribing+"amrDataLen="+dataLen+"cancel="+uploader.errorSent+"Common.audioUploadId="+AppConfig.uploadSequence+"audioUploadId="+uploader.uploadId);
						if (uploader.listener != null && uploader.resultSent == false)
							uploader.listener.onShowProgress();
						progressShown = true;
					}
					Logger.logClassMessage(StreamingAudio.class , logTag, "recording="+uploader.transcribing+"amrDataLen="+dataLen+"cancel="+uploader.errorSent+"Common.audioUploadId="+AppConfig.uploadSequence+"audioUploadId="+uploader.uploadId);
					// The loop keeps reading while the upload is not cancelled, is still current
					// and has no error, and either recording continues or the last read produced
					// data; after recording stops, the first empty read ends it.
					if(!uploader.cancelled && ((uploader.transcribing == true || dataLen > 0)
							&& uploader.errorSent == false
								 && AppConfig.uploadSequence == uploader.uploadId)) {
						continue;
					} else {
						Logger.logClassMessage(StreamingAudio.class , logTag, "done while");
						// send the remaining buffered data
						final byte[] amrDataBuf = new byte[amrDataLen];
						int offset = 0;
						Object[] bufs = amrData.snapshot();
						for (int i = 0 ; i < bufs.length; ++i) {
							byte[] buf = (byte[])bufs[i];
							System.arraycopy(buf  , 0,amrDataBuf, offset, buf.length);
							offset  = offset + buf.length;
						}
						sentChunks.add(amrDataBuf);
						uploader.writeBody(amrDataBuf, amrDataLen);
						break;
					}
				}
			} catch (FileNotFoundException e) {
				Logger.logException(StreamingAudio.class, e, "fileNotFounb");
				// For an older upload this handler neither reports nor returns, so execution
				// carries on after the finally block.
				if (uploader.uploadId == AppConfig.uploadSequence) {
					if(uploader.listener != null && uploader.resultSent == false && !uploader.errorSent) {
						uploader.resultSent = true;
						if(AppConfig.debugEnabled)
							uploader.listener.onShowError("网络失败-1"); // $codepro.audit.disable  
						else
							uploader.listener.onShowError("网络失败"); // $codepro.audit.disable
					}
					else
						Logger.logException(StreamingAudio.class, e, "oldrequest1");
					uploader.finishRecording(false, uploader.state);
					return;
				}
			}catch (Exception e) {
				Logger.logException(StreamingAudio.class, e, "connection error");
				if (uploader.uploadId == AppConfig.uploadSequence) {
					if(uploader.listener != null && uploader.resultSent == false && !uploader.errorSent) {
						uploader.resultSent = true;
						if(AppConfig.debugEnabled)
							uploader.listener.onShowError("网络失败-01"); // $codepro.audit.disable  
						else
							uploader.listener.onShowError("网络失败"); // $codepro.audit.disable
					}
					else
						Logger.logException(StreamingAudio.class, e, "qyinterface==null");
					uploader.finishRecording(false, uploader.state);
					return;
				} else {
					Logger.logException(StreamingAudio.class, e, "oldrequest2");
					return;
				}
			} finally {
				// Runs on every exit from the send loop, including the returns in the handlers
				// above.
				try{
					if(AppConfig.debugEnabled && fos != null)
						fos.close();
					uploader.amrStream.close();
					pcmIs.close();
				}catch(Exception e){
					Logger.logException(StreamingAudio.class, e, "close amr audio streraming"); // $codepro.audit.disable
				}

			}
			
			// A cancelled upload reports an audio error and finishes without writing the trailer
			// or reading a response.
			if (uploader.cancelled) {
				if(uploader.listener != null && uploader.resultSent == false && !uploader.errorSent) {
					uploader.resultSent = true;
					if(AppConfig.debugEnabled)
						uploader.listener.onShowError("音频问题，请稍候"); // $codepro.audit.disable 
					else
						uploader.listener.onShowError("音频问题"); // $codepro.audit.disable
				}
				try {
					uploader.finishRecording(false, uploader.state);
				} catch (Exception e) {
					Logger.logException(StreamingAudio.class, e, "audioStateStop=true");
				}
				return;
			} else {
				if(progressShown == false && uploader.uploadId == AppConfig.uploadSequence && !uploader.errorSent) {
					if(uploader.listener != null && uploader.resultSent == false)
						uploader.listener.onShowProgress();
					Logger.logClassMessage(StreamingAudio.class , logTag, "onShow progress 2");
				}
			}
			
			try {
				// The trailer ends the multipart body, and the output stream is closed before the
				// response is read.
				StreamingAudio.writeTrailer(uploader);
				if (uploader.outputStream != null) {
					uploader.outputStream.close();
					uploader.outputStream = null;
				}
			} catch (Exception e) {
				if(uploader.listener != null && uploader.resultSent == false && !uploader.errorSent) {
					uploader.resultSent = true;
					if(AppConfig.debugEnabled)
						uploader.listener.onShowError("网络失败-1"); // $codepro.audit.disable  
					else
						uploader.listener.onShowError("网络失败"); // $codepro.audit.disable
				}
				else
					Logger.logException(StreamingAudio.class, e, "oldrequest2");
				uploader.finishRecording(false, uploader.state);
				return;
			}
			
			StringBuffer readFromServerBuf = new StringBuffer();
			
			boolean updateUI = false;
			try {
				if (uploader.connection2 != null) {
					uploader.responseStream = uploader.connection2.getInputStream();
					InputStreamReader inputReader = new InputStreamReader(uploader.responseStream,"UTF-8");
					BufferedReader bufferReader = new BufferedReader(inputReader);
					// Text arrives in reads of up to 16 chars and builds up in readFromServerBuf,
					// so a message split across reads is parsed only once its closing tag is
					// present; with "...</eltanix><e" buffered, the part through the tag is parsed
					// and "<e" stays for the next read.
					char[] read = new char[16];
					while (true) {
						int len = bufferReader.read(read, 0, read.length);
						if (len == -1)
							break;
						// Reading stops as soon as an error has been sent for this upload.
						if(uploader.errorSent)
							break;
						readFromServerBuf.append(read, 0, len);
						String readFromServer = readFromServerBuf.toString();
						int index = readFromServer.indexOf("</eltanix>");
						if (index != -1) {
							Logger.logClassMessage(StreamingAudio.class , "readFromServer=", readFromServer);
							String msg = readFromServerBuf.substring(0, index
									+ "</eltanix>".length());
							readFromServerBuf.delete(0, index + "</eltanix>".length());
							RecognitionResult responses = uploader.parseResponse(msg);
							// A message counts as a result when its code is 0 and no voice-absence
							// flag is set; updateUI is set even when the result belongs to an
							// older upload, which keeps the final error below from firing.
							if (responses.getCode() == 0 && !AppConfig.noVoiceDetected) {
								// results of an older upload are not delivered
								if (uploader.listener != null && AppConfig.uploadSequence == uploader.uploadId && uploader.resultSent == false) {
									// resultSent is set even on success, so that no error message
									// can follow a result that was already shown.
									uploader.resultSent = true;
									// The second argument is true when no earlier message in this
									// response counted as a result.
									uploader.listener.onShowSRResult(responses, !updateUI); // return response to UI 					
								}
								else
									Logger.logClassMessage(StreamingAudio.class , "get data", "oldrequest3");
								updateUI = true;
							}
						}
					}
				}  else {
					Logger.logClassMessage(StreamingAudio.class, logTag, "Conn==null");
					return;
				}
			} catch (FileNotFoundException e) {
				Logger.logException(StreamingAudio.class, e, logTag); // $codepro.audit.disable
				if (uploader.uploadId == AppConfig.uploadSequence && uploader.listener != null) {
					Logger.logException(StreamingAudio.class, e, "retry send data 2"); // $codepro.audit.disable
					// Joins every chunk written so far into one array for a fresh upload; header 6
					// plus 256 plus a final 100 gives a 362-byte payload.
					Object[] bufs = sentChunks.toArray();
					int sendBufLen = 0;
					for (int i = 0; i < bufs.length; ++i) {
						byte[] buf = (byte[])bufs[i];
						sendBufLen += buf.length;
					}
					byte[] sendBuf = new byte[sendBufLen];
					int offset = 0;
					for (int i = 0; i < bufs.length; ++i) {
						byte[] buf = (byte[])bufs[i];
						for (int k = 0; k < buf.length; ++k) {
							sendBuf[offset++] = buf[k];
						}
					}
					// The check comes after the payload is built, so no retry starts once an error
					// has been sent.
					if(uploader.errorSent)
						return;
					new Thread(new MultipartUploader(uploader.listener, "transcribe_audio", sendBuf, uploader.keyId, AppConfig.clientKeyId)).start();
				} else {
					Logger.logException(StreamingAudio.class, e, "oldrequest4");
				}
				return;
			} catch (IOException fe) {
				Logger.logException(StreamingAudio.class, fe, "io1"); // $codepro.audit.disable
				if (uploader.uploadId == AppConfig.uploadSequence && uploader.listener != null) {
					Logger.logException(StreamingAudio.class, fe, "retry send data"); // $codepro.audit.disable
					Object[] bufs = sentChunks.toArray();
					int sendBufLen = 0;
					for (int i = 0; i < bufs.length; ++i) {
						byte[] buf = (byte[])bufs[i];
						sendBufLen += buf.length;
					}
					byte[] sendBuf = new byte[sendBufLen];
					int offset = 0;
					for (int i = 0; i < bufs.length; ++i) {
						byte[] buf = (byte[])bufs[i];
						for (int k = 0; k < buf.length; ++k) {
							sendBuf[offset++] = buf[k];
						}
					}
					if(uploader.errorSent)
						return;
					new Thread(new MultipartUploader(uploader.listener, "transcribe_audio", sendBuf, uploader.keyId, AppConfig.clientKeyId)).start();
				} else {
					Logger.logException(StreamingAudio.class, fe, "oldrequest5"); // $codepro.audit.disable
				}
				return;
			} catch (Exception e) {
				Logger.logException(StreamingAudio.class, e, "send2"); // $codepro.audit.disable
				// Other failures report a recognition error instead of retrying.
				if (uploader.uploadId == AppConfig.uploadSequence && uploader.listener != null 
						&& !AppConfig.noVoiceDetected && uploader.resultSent == false && !uploader.errorSent) {
					uploader.resultSent = true;
					if(AppConfig.debugEnabled)
						uploader.listener.onShowError("识别失败-StreamAudio...655"); // $codepro.audit.disable
					else
						uploader.listener.onShowError("识别失败"); // $codepro.audit.disable
				} else {
					Logger.logException(StreamingAudio.class, e, "oldrequest6");
				}
				return;
			} finally {
				try {
					// Runs on every exit from the response read, including the returns after a
					// retry is started.
					uploader.closeConnection();
				} catch (Exception e) {
					Logger.logException(StreamingAudio.class, e, "stopConnection final");
				}
			}
			
			// Reached after a complete response with no result for a current upload, and shows a
			// recognition error unless something was already shown.
			if (uploader.listener != null && updateUI == false && uploader.errorSent == false && AppConfig.uploadSequence == uploader.uploadId 
					&& AppConfig.noVoiceDetected == false && uploader.resultSent == false) {
				uploader.resultSent = true;
				if(AppConfig.debugEnabled)
					uploader.listener.onShowError("识别失败-StreamAudio...679"); // $codepro.audit.disable
				else
					uploader.listener.onShowError("识别失败"); // $codepro.audit.disable
			} else {
				Logger.logClassMessage(StreamingAudio.class, "send 0", "updateUI="+updateUI+"cancel="+uploader.errorSent);
			}
			Logger.logClassMessage(StreamingAudio.class, logTag, "Send finish");
			
			// Ends the polling loop after the single upload.
			break; // only run once
		}
		return;
	}
}
