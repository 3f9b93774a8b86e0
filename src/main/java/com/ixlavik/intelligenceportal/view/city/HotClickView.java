/*
 * Displays a bitmap through a single Matrix that is first scaled so the image height fills the
 * view and centred horizontally, then shifted by drags. A tap is mapped back through the inverse
 * matrix into image coordinates and tested against the parsed area tree; a hit goes to the
 * handler, and an AutoScroller posted on translateHandler moves from the tap point toward the view
 * centre. loadMap fits the image only when the shared view size is already positive.
 */
package com.ixlavik.intelligenceportal.view.city;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixlavik.intelligenceportal.model.city.subway.HotArea;

import java.io.InputStream;

/**
 * Shows a map image that can be dragged, with clickable hot areas read from the map's XML
 * description. A tap on an area sends message 1 with the HotArea to the handler and scrolls the
 * area to the middle of the view.
 */
public class HotClickView extends View {

	public static final String TAG = "HotClickView";

	/**
	 * Static, so all instances share it; while it is zero, loadMap skips fitting.
	 */
	static int viewWidth;

	static int viewHeight;

	final Matrix matrix = new Matrix();

	final Handler translateHandler = new TranslateHandler(this);

	Bitmap content;

	/**
	 * While true every touch is swallowed, so a drag cannot fight the automatic scroll.
	 */
	boolean autoMoving;

	private HotArea hotArea;

	private Handler handler;

	/**
	 * Stays 1 when either the image height or the view height is unknown.
	 */
	private float scale = 1f;

	private float downX, downY, lastX, lastY;

	private boolean dragged;

	public HotClickView(Context context) {
		this(context, null);
	}

	public HotClickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getViewTreeObserver().addOnGlobalLayoutListener(new SizeLayoutListener(this));
	}

	/**
	 * Reads the hot areas from the XML stream and the map from the image stream.
	 */
	public void loadMap(InputStream xml, InputStream image) {
		// The parsed root is only a container, because find never returns the root itself as a
		// hit.
		hotArea = HotAreaParser.getInstance(getContext()).parse2(xml);
		content = BitmapFactory.decodeStream(image);
		if (viewWidth > 0 && viewHeight > 0) {
			initScale(content);
			initTranslate(content);
		}
		invalidate();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** Fits the map's height to the view. */
	void initScale(Bitmap bitmap) {
		matrix.reset();
		if (bitmap != null && bitmap.getHeight() > 0 && viewHeight > 0) {
			// For example, a 400 px tall view and a 1600 px tall map give a scale of 0.25.
			scale = (float) viewHeight / bitmap.getHeight();
		}
		matrix.setScale(scale, scale);
	}

	/** Centres the map horizontally. */
	void initTranslate(Bitmap bitmap) {
		if (bitmap != null) {
			// The offset is applied after the scale, so it uses the scaled width: a 2000 px wide
			// map at 0.25 is 500 px, giving (360-500)/2 = -70 in a 360 px wide view.
			matrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (content != null) {
			canvas.drawBitmap(content, matrix, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (autoMoving) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement of more than 10 px from touch-down on either axis turns the gesture into a
			// drag; smaller jitter still counts as a tap.
			if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) {
				dragged = true;
			}
			if (dragged) {
				// Moves by the change since the previous event, not since touch-down.
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				invalidate();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				click(event.getX(), event.getY());
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void click(float x, float y) {
		if (hotArea == null) {
			return;
		}
		Matrix inverse = new Matrix();
		// The inverse undoes both the drag offset and the scale, giving map coordinates.
		matrix.invert(inverse);
		float[] p = { x, y };
		inverse.mapPoints(p);
		HotArea area = find(hotArea, p[0], p[1]);
		if (area == null) {
			return;
		}
		if (handler != null) {
			// The message has what = 1 and obj set to the hit area.
			handler.obtainMessage(1, area).sendToTarget();
		}
		// Scrolls from the tap point to the view centre.
		translateHandler.post(new AutoScroller(this, x, y, viewWidth / 2f, viewHeight / 2f));
	}

	private HotArea find(HotArea area, float x, float y) {
		for (HotArea child : area.getAreas()) {
			HotArea found = find(child, x, y);
			if (found != null) {
				return found;
			}
		}
		// Children are tested before their parent, so the innermost matching area in the first
		// matching branch wins; the root is excluded.
		return area != hotArea && inside(area.getPts(), x, y) ? area : null;
	}

	/** Ray casting over the outline's (x, y) pairs. */
	private static boolean inside(float[] pts, float x, float y) {
		// pts holds x0,y0,x1,y1 and so on, so n is the vertex count; j trails i, so every edge (j,
		// i) is tested, including the closing edge from the last vertex to the first.
		int n = pts.length / 2;
		boolean in = false;
		for (int i = 0, j = n - 1; i < n; j = i++) {
			float xi = pts[2 * i], yi = pts[2 * i + 1], xj = pts[2 * j], yj = pts[2 * j + 1];
			// Flips for each edge that straddles the horizontal line through y and crosses it
			// right of x, so an odd count means inside; the straddle test also keeps yj - yi from
			// being zero.
			if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
				in = !in;
			}
		}
		return in;
	}
}
