/*
 * Shows a camera preview under a mask image, takes a photo, crops it to the masked area and
 * returns the saved JPEG's path as the activity result. onCreate prepares the surface and
 * listeners, and surfaceCreated measures the mask against the surface, passes both rectangles to
 * CameraUtils.setRects and opens the back camera. The capture button hands the picture to pict,
 * which crops and rotates it by the current camera's facing, writes it to the cache directory and
 * finishes with RESULT_OK. A button shown only when the device has two cameras switches between
 * front and back. A two-finger pinch changes zoom in steps of 2, clamped to 0..maxZoom.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.CameraUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoActivity extends BaseActivity implements
		SurfaceHolder.Callback, OnTouchListener {
	SurfaceView surfaceView1;
	SurfaceHolder surfaceHolder;
	Camera camera;
	private int surfaceWidth;
	private int surfaceHeight;
	private ImageView imageMask;
	CameraInfo info;
	Button btn_open;
	ImageButton butCapture;
	/**
	 * True while the front camera is open; flipped by the switch button after each successful
	 * reopen.
	 */
	boolean isPreCamera;
	private RelativeLayout layoutBottom;
	/**
	 * The mask's bounds in surface coordinates, filled in surfaceCreated.
	 */
	private Rect picRect;
	private ImageView img_move;
	/**
	 * Screen size, used for the surface's fixed size and for choosing a preview size.
	 */
	private int screenWidth;
	private int screenHight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);

		surfaceView1 = (SurfaceView) findViewById(R.id.surfaceView1);
		layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		// Raises the bottom controls so they draw above the camera surface.
		layoutBottom.bringToFront();
		surfaceHolder = surfaceView1.getHolder();
		imageMask = (ImageView) findViewById(R.id.img_mask);
		// Push buffers are what the camera preview needed on older Android; newer versions ignore
		// this setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setKeepScreenOn(true);
		this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		this.screenHight = getWindowManager().getDefaultDisplay().getHeight();
		surfaceHolder.setFixedSize(screenWidth, screenHight);
		// The camera is not opened here; it opens in surfaceCreated, once this callback fires.
		surfaceHolder.addCallback(this);

		butCapture = (ImageButton) findViewById(R.id.buttonCapture);
		isPreCamera = false;
		btn_open = (Button) findViewById(R.id.btn_camera_open);
		img_move = (ImageView) findViewById(R.id.img_move);
		picRect = new Rect();
		surfaceView1.setOnTouchListener(this);
		imageMask.setOnTouchListener(this);
		img_move.setOnTouchListener(this);
		butCapture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a JPEG callback is passed, so pict receives compressed bytes; camera must
				// already be open.
				camera.takePicture(null, null, pict);
			}
		});

		btn_open.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The current camera is released first, because Camera.open cannot hold two
					// cameras at once.
					camera.stopPreview();
					camera.release();
					camera = null;
					if (isPreCamera) {
						openCamrea(CameraInfo.CAMERA_FACING_BACK);
						// The button label always names the camera that the next tap will open.
						btn_open.setText("打开前置摄像头");
					} else {
						openCamrea(CameraInfo.CAMERA_FACING_FRONT);
						btn_open.setText("打开后置摄像头");
					}
					isPreCamera = !isPreCamera;
					camera.setPreviewDisplay(surfaceHolder);
					camera.startPreview();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// locations holds the mask's screen position and location holds the surface's.
		int[] locations = new int[2];
		int[] location = new int[2];
		surfaceWidth = surfaceView1.getWidth();
		surfaceHeight = surfaceView1.getHeight();
		imageMask.getLocationOnScreen(locations);
		surfaceView1.getLocationOnScreen(location);
		Rect surfaceRect = new Rect(0, 0, surfaceWidth, surfaceHeight);
		int maskWidth = imageMask.getWidth();
		int maskHeight = imageMask.getHeight();
		// Converts the mask to surface coordinates by subtracting the surface's top edge from y
		// only. Example: mask at screen (40, 300), size 400×250, surface top at 80, gives picRect
		// (40, 220, 440, 470).
		picRect = new Rect(locations[0], locations[1] - location[1], locations[0] + maskWidth,
				locations[1] - location[1] + maskHeight);
		// The switch button appears only when exactly two cameras are reported.
		if (Camera.getNumberOfCameras() == 2) {
			btn_open.setVisibility(View.VISIBLE);
		}
		// The rectangles must reach CameraUtils before any picture is cropped.
		CameraUtils.setRects(surfaceRect, picRect);
		openCamrea(CameraInfo.CAMERA_FACING_BACK);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.stopPreview();
		camera.release();
	}

	PictureCallback pict = new PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			// A full decode, not a bounds-only one, so a real bitmap comes back.
			bfo.inJustDecodeBounds = false;
			Bitmap bp = null;
			File currentImg = new File(getCacheDir() + File.separator
					+ "cameraBitmap.jpg");
			// Each capture reuses the same cache file, so the previous photo is removed first.
			if (currentImg.exists()) {
				currentImg.delete();
			}
			try {
				// info comes from the last openCamrea call; front-camera shots are turned left and
				// back-camera shots right.
				if (TakePhotoActivity.this.info.facing == CameraInfo.CAMERA_FACING_FRONT) {
					System.out.println("CameraInfo.CAMERA_FACING_FRONT");
					bp = CameraUtils.cropRotateLeft(BitmapFactory
							.decodeByteArray(data, 0, data.length, bfo));
				} else {
					System.out.println("CameraInfo.CAMERA_FACING_BACK");
					bp = CameraUtils.cropRotateRight(BitmapFactory
							.decodeByteArray(data, 0, data.length, bfo));
				}
				currentImg.createNewFile();
				FileOutputStream fos = new FileOutputStream(currentImg);
				// JPEG at quality 100 into the cache file.
				bp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				Intent returnIntent = new Intent();
				// The caller reads the file location from the "picPath" extra.
				returnIntent.putExtra("picPath", currentImg.getAbsolutePath());
				setResult(RESULT_OK,returnIntent);
				finish();
			} catch (Exception e) {
				// On any failure the trace is printed and the activity stays open with no result
				// set.
				e.printStackTrace();
			}
		}
	};

	@SuppressLint("NewApi")
	final void openCamrea(int CAMERA_FACING) {
		this.camera = Camera.open(CAMERA_FACING);
		try {
			this.info = new CameraInfo();
			Camera.getCameraInfo(CAMERA_FACING, info);
			Parameters parameters = this.camera.getParameters();
			maxZoom = parameters.getMaxZoom();
			this.camera.setDisplayOrientation(90);
			parameters.setPictureFormat(ImageFormat.JPEG);
			// Screen height is passed before width, since the preview is rotated 90 degrees.
			Size previewSize = CameraUtils.findBestPreviewSize(
					parameters.getSupportedPreviewSizes(), this.screenHight,
					this.screenWidth);
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			// The picture size matches the preview size, so the captured frame has the preview's
			// proportions.
			parameters.setPictureSize(previewSize.width, previewSize.height);
			// Zoom restarts at 0 whenever a camera is opened, including after a switch.
			zoomValue = 0;
			parameters.setZoom(zoomValue);
			this.camera.setParameters(parameters);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int zoomValue = 0;
	
	/**
	 * Adds the step to zoomValue and clamps it. With maxZoom 30, 29 + 2 gives 30; with zoomValue
	 * 1, 1 - 2 gives 0. Does nothing when zoom is unsupported.
	 */
	public void setZoomIn(int zoom) {
		try {
			if (camera.getParameters().isZoomSupported()) {
				Camera.Parameters parameters = camera.getParameters();
				zoomValue = zoomValue + zoom;
				System.out.println("----zoomValue----        " + zoomValue);
				if (zoomValue <= 0) {
					parameters.setZoom(0);
					zoomValue = 0;
				} else if (zoomValue > maxZoom) {
					zoomValue = maxZoom;
					parameters.setZoom(maxZoom);
				} else {
					parameters.setZoom(zoomValue);
				}
				camera.setParameters(parameters);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int maxZoom;
	
	/**
	 * Finger gap when the second pointer touched down; it is not updated during moves, so each
	 * move stays compared against that starting gap.
	 */
	private float oriDis = 1f;

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * NONE, DRAG or ZOOM, set by down and up events and read on moves.
	 */
	private int mode = NONE;

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Masking removes the pointer index so that ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// match.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oriDis = distance(event);
			System.out.println("------oriDis----" + oriDis);
			mode = ZOOM;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
			} else if (mode == ZOOM) {
				float newDist = distance(event);
				// Every move event wider than the start zooms in by 2 more, and every narrower one
				// zooms out by 2; an equal gap changes nothing.
				if ((newDist - oriDis) > 0) {
					setZoomIn(2);
				} else if ((newDist - oriDis) < 0) {
					setZoomIn(-2);
				}
			}
			break;
		}
		// Returning true consumes the down event, so the later move and up events of the gesture
		// arrive here.
		return true;
	}

	/**
	 * Straight-line distance between the first two pointers; needs at least two pointers down.
	 */
	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
}
