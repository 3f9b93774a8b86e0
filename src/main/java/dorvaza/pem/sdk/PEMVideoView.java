/*
 * A SurfaceView that drives a PEMSDK session from a ConnectionConfig and prepares the transform
 * for drawing video bitmaps. setPlayInfo stores the config and calls startPlayback, which replaces
 * any existing SDK, wires the adapter listeners, initializes it, applies the stream buffer and
 * logs in. startRecord then asks the SDK to play the configured device and channel, and stopRecord
 * stops it. playState tracks the session, pendingState remembers a requested recording, and
 * updateDrawMatrix computes the scale and offset that center frames on the surface.
 */
package dorvaza.pem.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PEMVideoView extends SurfaceView{
	Context context;
	Bitmap frameBitmap;    
	Matrix drawMatrix;
	Paint paint;
	
	PEMSDK sdk;
	SurfaceHolder surfaceHolder;
	
	/**
	 * Stream buffer in milliseconds, passed to the SDK in startPlayback; it is 200 until
	 * resetTimeout raises it to 5000.
	 */
	private int timeout = 200;
	int surfaceWidth;
	int surfaceHeight;
	int videoWidth;
	int videoHeight;
	float scale;	
	/**
	 * When true, frames are scaled to fit the surface; updateDrawMatrix forces it true whenever
	 * the video is larger than the surface and never clears it.
	 */
	boolean keepAspect = true;
	boolean filtering = true;
	
	private boolean withAudio = false;	
	boolean snapshotPending = false;
	String snapshotPath;
	
	/* playback states */
	private static final int MEDIA_STATE_DEFAULT = 0;
	private static final int MEDIA_STATE_PLAYING = 1;
	private static final int MEDIA_STATE_LOGIN = 2;
	private static final int MEDIA_STATE_RECORD = 3;	
	/**
	 * pendingState survives SDK restarts unless releaseSdk is called with true, while playState is
	 * reset on every release.
	 */
	int pendingState;
	int playState;
	private ConnectionConfig playParams;
	
	/**
	 * Adapters handed to the SDK, each built with this view; the public listener fields below are
	 * set separately by callers.
	 */
	private FrameListener connectionCallback = new VideoFrameListener(this);
	private CompletionListener playbackCallback = new PlaybackAdapter(this);
	private ErrorListener recordCallback = new RecordAdapter(this);
	private PreparedListener errorCallback = new ErrorAdapter(this);
	private RectUpdateListener bufferCallback = new BufferAdapter(this);
	SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
	FrameListener connectionListener;
	CompletionListener playbackListener;
	ErrorListener recordListener;
	PreparedListener errorListener;
	RectUpdateListener bufferListener;
	
	public PEMVideoView(Context context) {
		this(context, null);
	}
	
    public PEMVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Registers the surface callback, keeps the screen on while the surface is shown, and takes
     * focus.
     */
    public PEMVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        videoWidth = 0;
        videoHeight = 0;
        getHolder().addCallback(surfaceCallback);
        getHolder().setKeepScreenOn(true);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        playState = MEDIA_STATE_DEFAULT;
        pendingState = MEDIA_STATE_DEFAULT;
    }
    
    static void clearSnapshotPending(PEMVideoView view) {
    	view.snapshotPending = false;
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
	
	// writes the bitmap as JPEG to the snapshot path
	static void saveSnapshot(PEMVideoView view, Bitmap bitmap) {
		// Writes a JPEG at quality 100 to snapshotPath, creating the file if it is missing; an
		// IOException is only printed, and the snapshot is lost.
		File file = new File(view.snapshotPath);
		try {
			file.createNewFile();
			FileOutputStream bos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
    /**
     * A live SDK gets the 5000 ms buffer at once; otherwise the next startPlayback applies it.
     */
    public final void resetTimeout(){
    	timeout = 5000;
    	if(sdk!=null){
    		sdk.setStreamBuffer(timeout);
    	}
    }
    
    // scales the video to fit the surface when needed and centers it
    static void updateDrawMatrix(PEMVideoView view) {
    	// The matrix is reused but reset to identity, so transforms from an earlier call do not
    	// stack.
    	if(view.drawMatrix==null){
    		view.drawMatrix = new Matrix();
    	}
    	else{
    		view.drawMatrix.reset();
    	}
    	if(view.surfaceHeight<view.videoHeight||view.surfaceWidth<view.videoWidth){
    		view.keepAspect = true;
    	}
    	if(view.keepAspect){
    		// Cross-multiplying picks the smaller ratio: for a 1280x720 surface and 640x480 video,
    		// 1280*480 is greater than 640*720, so scale is 720/480 = 1.5 and the offsets come out
    		// as 160 and 0.
    		if(view.surfaceWidth*view.videoHeight>view.videoWidth*view.surfaceHeight){
    			view.scale = (float) view.surfaceHeight / view.videoHeight;
    		}
    		else{
    			view.scale = (float) view.surfaceWidth / view.videoWidth;
    		}
    		view.setFilterBitmap(true);
    	}
    	else{
    		// Unscaled video is drawn centered and unfiltered; its offsets stay non-negative
    		// because a larger video has already forced keepAspect.
    		view.scale = 1.0F;
    		view.setFilterBitmap(false);
    	}
    	float offsetX = (view.surfaceWidth - view.videoWidth * view.scale) * 0.5F;
    	float offsetY = (view.surfaceHeight - view.videoHeight * view.scale) * 0.5F;
    	// The scale is applied before the translation, so the offsets are in surface pixels.
    	view.drawMatrix.postScale(view.scale, view.scale);
    	view.drawMatrix.postTranslate(offsetX, offsetY);
    }
    
    public final void setFilterBitmap(boolean newFilter){
    	if(paint==null){
    		paint = new Paint();
    	}
    	filtering = newFilter;
		if(newFilter){
			paint.setFilterBitmap(true);   		
    	}
    	else{
    		// Turning filtering off resets the whole paint, which clears any other settings on it
    		// too.
    		paint.reset();
    	}
    }
    
	final void startPlayback() {
		// Needs both a connection config and a surface holder; without either, nothing starts.
		if ( playParams == null || surfaceHolder==null){
			return;  //invalide params output.
		}		
		
		// pause other music playback
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent); 
		
		// Quits any earlier SDK but keeps pendingState.
		releaseSdk(false);
		
	    sdk = new PEMSDK();
		sdk.setPlaybackListener(playbackCallback);
		sdk.setRecordListener(recordCallback);
		sdk.setConnectionListener(connectionCallback);
		sdk.setErrorListener(errorCallback);
		sdk.setBufferListener(bufferCallback);
		// playState becomes MEDIA_STATE_PLAYING before login is attempted, even if the login then
		// fails.
		playState = MEDIA_STATE_PLAYING;
	    sdk.init();  
	    sdk.setStreamBuffer(timeout);
	    sdk.login(playParams.host, playParams.port, playParams.username, playParams.password);   		
	}

    public final void startRecord(){  
    	// play is issued only when playState is not -1, MEDIA_STATE_DEFAULT or
    	// MEDIA_STATE_PLAYING, which leaves MEDIA_STATE_LOGIN or MEDIA_STATE_RECORD among the
    	// listed states; the request is stored in pendingState either way.
    	boolean canPlay = !(playState==-1
				||playState==MEDIA_STATE_DEFAULT
				||playState==MEDIA_STATE_PLAYING );
    	if(canPlay){
    		playState = MEDIA_STATE_RECORD;    		
    		sdk.play(playParams.deviceName, playParams.channel, withAudio);    		
    	}
    	pendingState	= MEDIA_STATE_RECORD;
    }
    
    public final void stopRecord(){     	
    	// Stops the stream and marks the session as logged in but idle.
    	if(playState==MEDIA_STATE_RECORD){    			
			sdk.stopPlay();			
			playState = MEDIA_STATE_LOGIN;
    	}
    }
    
    /**
     * Any new config restarts the session from scratch through startPlayback.
     */
    public final void setPlayInfo(ConnectionConfig config){
    	playParams = config;
    	startPlayback();
        this.requestLayout();
        this.invalidate();
    }
    
    static void releaseSdkAndPending(PEMVideoView view) {
    	view.releaseSdk(true);
    }

	/**
	 * Does nothing when no SDK exists; otherwise it quits the SDK and resets playState, and also
	 * resets pendingState when resetPending is true.
	 */
	final void releaseSdk(boolean resetPending) {
		if(sdk!=null){
			sdk.quit();			
			sdk = null;
			playState = MEDIA_STATE_DEFAULT;
			if(resetPending){
				pendingState = MEDIA_STATE_DEFAULT;
			}
		}
	}	
}
