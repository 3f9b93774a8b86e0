/*
 * Wraps a native streaming library in a state machine: init moves from the initial state to
 * STATE_LOGIN, login moves to STATE_PLAY and play moves to STATE_RECORD, while stopPlay, logout
 * and quit walk back down. Most public calls check the current state, call a native function, and
 * advance state only on status 0. Any other status goes to handleError, which releases the audio
 * track and posts a message to eventHandler. Audio for a stream goes into an AudioTrack that is
 * handed to the native side as its sink.
 */
package dorvaza.pem.sdk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import java.io.UnsupportedEncodingException;

public class PEMSDK {
	static
	{
	            // If the library fails to load, the error is only printed; the native methods
	            // below then throw UnsatisfiedLinkError when first called.
	            try 
				{
		                System.loadLibrary("PEMSDK");		                
	            }
	            catch (UnsatisfiedLinkError e)
				{
	               e.printStackTrace();
	            }
	}	
	FrameListener connectionListener;
	CompletionListener playbackListener;
	ErrorListener recordListener;
	PreparedListener errorListener;
	RectUpdateListener bufferListener;
	
	/**
	 * eventHandler receives the login and error messages; playbackHandler receives the delayed
	 * message posted from play when the audio track does not start.
	 */
	private Handler eventHandler = new SdkMessageHandler(this);
	Handler playbackHandler = new PollHandler(this);
	private AudioTrack audioTrack = null;
	private long lastSpeedTimeA = 0;
	private long lastSpeedTimeB = 0;
	private long lastSpeedTimeC = 0;
	private int lastError;
	private boolean recording = false;
	
	/**
	 * Message code used by handleError for failures, with the status carried in arg1.
	 */
	private static final int MEDIA_BUFFERING_UPDATE = -9;
	
	private static final int STATE_INITED = 10;
	private static final int STATE_LOGIN = 20;
	private static final int STATE_LOGIN_FAIL = 21;
	private static final int STATE_PLAY = 30;
	private static final int STATE_RECORD = 40;
	private static final int STATE_RECORD_RUN = 41;
	/**
	 * Current lifecycle step; the state constants are also reused as handler message codes.
	 */
	private int state = STATE_INITED;
	/**
	 * State restored when leaving STATE_LOGIN_FAIL, both in quit and in handleError.
	 */
	private int resumeState;
	
	static final int TCS_ERR_NOT_VALID = -2;
	static final int TCS_ERR_INVALID_STATE = -3;
	
	private byte[] audioBuffer = null;
	
	/**
	 * Acts only in the initial state, so repeated calls are ignored; status 0 moves to
	 * STATE_LOGIN.
	 */
	public final void init()
	{
		if(state != STATE_INITED){
			return;
		}
		int status = tcsInit();
		if(status == 0){
			state = STATE_LOGIN;
		}
		else{
			handleError(status);
		}		
	}
	
	/**
	 * A connected session is logged out first, so calling login twice reconnects; if that logout
	 * fails, state stays STATE_PLAY and the check below reports TCS_ERR_INVALID_STATE.
	 */
	public final void login(String host,short port,String user,String password){
		if(state == STATE_PLAY){
			logout();
		}
		if(state != STATE_LOGIN){
			handleError(TCS_ERR_INVALID_STATE);
			return;			
		}		
		if (host == null || user == null || password == null){
			handleError(TCS_ERR_NOT_VALID);
			return;
		}
		
		int status = tcsLogin(host, port, user, password);	
		if(status == 0){
			state = STATE_PLAY;
			eventHandler.sendEmptyMessage(STATE_PLAY);			
		}
		else{
			handleError(status);
		}
	}

	public final void play(String deviceName, String channel,boolean audio){

		// A running stream is stopped first, which returns state to STATE_PLAY, so play can switch
		// devices or channels.
		if (state == STATE_RECORD){
			stopPlay();
		}

		if (state != STATE_PLAY){
			handleError(TCS_ERR_INVALID_STATE);
			return;  //invalid state
		}

		if(deviceName==null||channel==null){
			handleError(TCS_ERR_NOT_VALID);
			return;			
		}		

		byte[]devName;
		byte[]bChannel;
		try 
		{
			// Names go to the native side as GB2312 bytes; a platform without that charset reports
			// TCS_ERR_NOT_VALID.
			devName = deviceName.getBytes("gb2312");
			bChannel = channel.getBytes("gb2312");
		} catch (UnsupportedEncodingException e) 
		{
			handleError(TCS_ERR_NOT_VALID);
			return;
		}

		if(audio){
			releaseAudioTrack();
			// Builds an 8000 Hz, mono, 16-bit PCM stream sized to the platform's minimum buffer.
			int minBufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);
			// A fresh track is not yet playing, so startAudioTrack returns false only when the
			// track failed to initialize; in that case a STATE_RECORD message is posted to
			// playbackHandler after 100 ms.
			if(!startAudioTrack()){
				playbackHandler.sendEmptyMessageDelayed(STATE_RECORD, 100);
			}
		}
		else{
			// Without audio, any previous track is dropped, so tcsPlay receives null as its sink.
			releaseAudioTrack();
		}
		
		int status = tcsPlay(devName, bChannel,audioTrack);
		if(status == 0){
			// Starts the track only if it is initialized and not already playing; otherwise this
			// call does nothing.
			startAudioTrack();
			state = STATE_RECORD;			
		}
		else{	//play start fail.
			handleError(status);
		}
	}
	
	/**
	 * Steps down at most two levels: from STATE_RECORD_RUN to STATE_RECORD through tcsRecordStop,
	 * then from STATE_RECORD to STATE_PLAY.
	 */
	public final void stopPlay()
	{
		if (state == STATE_RECORD_RUN)
		{
			int status = tcsRecordStop();
			if(status == 0){
				state = STATE_RECORD;				
			}
			else{
				handleError(status);
			}
		}
		
		if (state == STATE_RECORD)
		{
			state = STATE_PLAY;
			tcsStop();
		}
	}
	
    final boolean startAudioTrack() {
    	boolean started = true;
    	
        // Plays only a track that exists, is initialized and is not already playing, then sets
        // both channels to maximum volume; in every other case it returns false.
        if (audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING && audioTrack.getState() == AudioTrack.STATE_INITIALIZED){
        	audioTrack.play();
        	audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
        }
        else{
        	started = false;
        }
        return started;
    }
    
    final void releaseAudioTrack() {
        if(audioTrack != null){
        	// The field is nulled after release so that later calls see no track and skip it.
        	audioTrack.release();
        	audioTrack = null;
        }
    }
    
	/**
	 * stopPlay first brings a streaming session back to STATE_PLAY, and tcsLogout runs only from
	 * there.
	 */
	private void logout(){
		stopPlay();
		if ( state == STATE_PLAY){
			int status = tcsLogout();
			if(status == 0){
				state = STATE_LOGIN;				
			}
			else{
				handleError(status);
			}			
		}
	}
	
	/**
	 * Unwinds every level: it leaves STATE_LOGIN_FAIL, logs out, then shuts the library down.
	 * State returns to STATE_INITED even when tcsQuit fails (the error is reported first), so init
	 * can run again.
	 */
	public final void quit(){
		if(state == STATE_LOGIN_FAIL){
			int status = tcspStopPlayFile();
			if(status == 0){
				state = resumeState;				
			}
			else{
				handleError(status);
			}
		}
		logout();
		if(state == STATE_LOGIN){
			int status = tcsQuit();
			if(status != 0){
				handleError(status);
			}
			state = STATE_INITED;
		}
	}
	
	public final void setStreamBuffer(int millisecond){
		tcsSetStreamBuf(millisecond);
	}
	
	public final void setConnectionListener(FrameListener listener){
		connectionListener = listener;
	}
	
	public final void setPlaybackListener(CompletionListener listenr){
		playbackListener = listenr;
	}
	
	public final void setRecordListener(ErrorListener listener){
		recordListener = listener;
	}

	public final void setErrorListener(PreparedListener listener){
		errorListener = listener;
	}
	
	public final void setBufferListener(RectUpdateListener listener){
		bufferListener = listener;
	}
	
	/**
	 * Every error path first releases the audio track. Status 1 is treated apart: state leaves
	 * STATE_LOGIN_FAIL, any streaming state falls back to STATE_PLAY, and STATE_INITED is posted
	 * as the message code. Any other status is posted as MEDIA_BUFFERING_UPDATE and kept in
	 * lastError.
	 */
	private void handleError(final int status){
        releaseAudioTrack();

		if(status == 1){
			if(state == STATE_LOGIN_FAIL){
				state = resumeState;				
			}
			if(state == PEMSDK.STATE_RECORD || state == PEMSDK.STATE_RECORD_RUN){
				state = PEMSDK.STATE_PLAY;				
			}
			eventHandler.sendEmptyMessage(PEMSDK.STATE_INITED);
			return;
		}
		else{
			eventHandler.obtainMessage(MEDIA_BUFFERING_UPDATE, status, 0).sendToTarget();
			lastError = status;
		}
	}

	/**
	 * Valid only while streaming; otherwise it reports TCS_ERR_INVALID_STATE and returns -1.
	 */
	public final int getLastNetSpeed(){
		if(state != PEMSDK.STATE_RECORD && state != PEMSDK.STATE_RECORD_RUN){
			handleError(TCS_ERR_INVALID_STATE);
			return -1; //invalid state
		}
		return tcsGetLastNetSpeed();
	}
    
    /**
     * Callers treat a return of 0 as success and pass any other value to handleError as the
     * status.
     */
    private native int tcsInit();
    private native int tcsLogin(String host,short server_port,String user,String password);
    private native int tcsPlay(byte[]dev_name,byte[]dev_channel,Object audioSink);
    private native int tcspStopPlayFile();
    private native int tcsRecordStop();
    private native int tcsStop();
    private native int tcsLogout();
    private native int tcsQuit();
    private native int tcsSetStreamBuf(int milliseconds);
    private native int tcsGetLastNetSpeed();
}
