/*
 * Stand-in for PhotoView (uk.co.senab.photoview, served only as an Android aar that Maven can't
 * put on this classpath): an ImageView that reports taps to its view-tap listener. Only the members
 * the app calls.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private PhotoViewAttacher.OnViewTapListener viewTapListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		setClickable(true);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		viewTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && viewTapListener != null) {
			viewTapListener.onViewTap(this, event.getX(), event.getY());
		}
		return super.onTouchEvent(event);
	}
}
