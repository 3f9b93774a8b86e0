/*
 * Draws a 3x3 dot grid and records the order in which a finger crosses the dots, then reports that
 * sequence on release and schedules LocusRedrawTask one second later. Dot centres exist only after
 * onSizeChanged, so touches and drawing are ignored until layout. The saved pattern lives in
 * shared preferences keyed by the session login name: stored() reads it for the emptiness and
 * verify checks, and setPassword writes it and also passes it to the application.
 */
package com.ixlavik.intelligenceportal.utils.gird;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixlavik.intelligenceportal.IpApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 九宫格手势密码视图：在 3x3 的点阵上划过的点依次连成图案，抬手时把点的序号(0-8，逐行编号)
 * 以逗号连接(如 "0,4,8")交给 PasswordInputCallback。保存的手势密码按登录名存在
 * setting_date_<登录名> 的 gridpassword 中(登录时由服务器下发的 squred 写入)。
 */
public class LocusPassWordView extends View {
	private static final String KEY = "gridpassword";

	/**
	 * Null until the first onSizeChanged; index i sits at row i/3, column i%3.
	 */
	private final GridPoint[] points = new GridPoint[9];
	/**
	 * Indices in the order they were crossed; no index appears twice.
	 */
	private final List<Integer> selected = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PasswordInputCallback callback;
	private float radius;
	/**
	 * -1 means there is no live finger position, which suppresses the trailing line in onDraw.
	 */
	private float touchX = -1;
	private float touchY = -1;
	private boolean drawing;
	/**
	 * The pending task from the last finished pattern; a new touch-down cancels it.
	 */
	private Timer timer;

	public LocusPassWordView(Context context) {
		super(context);
	}

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocusPassWordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnCompleteListener(PasswordInputCallback callback) {
		this.callback = callback;
	}

	public void setListener(PasswordInputCallback callback) {
		this.callback = callback;
	}

	private String stored() {
		// Mode 0 is MODE_PRIVATE, and because the file name includes the login name, each user
		// keeps a separate pattern.
		return getContext().getSharedPreferences("setting_date_"
				+ IpApplication.getInstance().getSessionLoginName(), 0).getString(KEY, "");
	}

	/** 是否尚未保存手势密码 */
	public boolean isPasswordEmpty() {
		return TextUtils.isEmpty(stored());
	}

	/** 是否已保存手势密码 */
	public boolean isSet() {
		return !isPasswordEmpty();
	}

	public boolean verifyPassword(String password) {
		// Empty input never verifies, even when nothing is stored.
		return !TextUtils.isEmpty(password) && password.equals(stored());
	}

	public void setPassword(String password) {
		// commit writes synchronously, so a later stored() already sees the new value.
		getContext().getSharedPreferences("setting_date_"
				+ IpApplication.getInstance().getSessionLoginName(), 0).edit().putString(KEY, password).commit();
		IpApplication.getInstance().setSqured(password);
	}

	/** 清除当前图案 */
	public void clearPattern() {
		reset();
		// reset only changes state, so invalidate is needed to repaint.
		invalidate();
	}

	/** 所有点恢复未选状态 */
	public void reset() {
		selected.clear();
		for (GridPoint p : points) {
			if (p != null) {
				p.state = GridPoint.STATE_NORMAL;
			}
		}
		drawing = false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The grid is a centred square of the shorter side: in a 900x1200 view each cell is 300,
		// the top offset is 150, and dot 4 sits at (450, 600) with radius 75.
		float side = Math.min(w, h);
		float cell = side / 3f;
		float left = (w - side) / 2f;
		float top = (h - side) / 2f;
		radius = cell / 4f;
		for (int i = 0; i < 9; i++) {
			// Existing points are reused, so their state survives a resize.
			GridPoint p = points[i] == null ? new GridPoint() : points[i];
			p.x = left + cell * (i % 3) + cell / 2f;
			p.y = top + cell * (i / 3) + cell / 2f;
			points[i] = p;
		}
	}

	/** 触点所在的点序号，不在任何点上为 -1 */
	int pointAt(float x, float y) {
		for (int i = 0; i < 9; i++) {
			GridPoint p = points[i];
			// The hit radius is 1.5 times the drawn radius (112.5 px for radius 75), and the
			// lowest matching index wins.
			if (p != null && Math.hypot(x - p.x, y - p.y) <= radius * 1.5f) {
				return i;
			}
		}
		return -1;
	}

	/** 点 i 的中心坐标 {x, y}(布局后有效) */
	public float[] center(int i) {
		return new float[] { points[i].x, points[i].y };
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before layout there are no points, so the touch is not consumed.
		if (points[0] == null) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch cancels the pending clear from the previous pattern.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			reset();
			drawing = true;
			// fall through
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				int i = pointAt(x, y);
				// A dot crossed again is not added a second time.
				if (i >= 0 && !selected.contains(i)) {
					selected.add(i);
					points[i].state = GridPoint.STATE_CHECKED;
				}
				touchX = x;
				touchY = y;
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (drawing) {
				drawing = false;
				touchX = -1;
				// A release that crossed no dot reports nothing and schedules no clear.
				if (!selected.isEmpty() && callback != null) {
					callback.onPasswordInput(TextUtils.join(",", selected));
				}
				if (!selected.isEmpty()) {
					// 图案停留片刻后清除
					timer = new Timer();
					timer.schedule(new LocusRedrawTask(this), 1000);
				}
				invalidate();
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (points[0] == null) {
			return;
		}
		paint.setStrokeWidth(radius / 4f);
		paint.setColor(0xff1a73c9);
		// Joins consecutive selected dots in crossing order.
		for (int k = 1; k < selected.size(); k++) {
			GridPoint a = points[selected.get(k - 1)];
			GridPoint b = points[selected.get(k)];
			canvas.drawLine(a.x, a.y, b.x, b.y, paint);
		}
		// While drawing, also runs a line from the last dot to the finger.
		if (drawing && touchX >= 0 && !selected.isEmpty()) {
			GridPoint last = points[selected.get(selected.size() - 1)];
			canvas.drawLine(last.x, last.y, touchX, touchY, paint);
		}
		for (GridPoint p : points) {
			// Unselected dots are drawn as outlines; checked and error dots are filled, checked in
			// blue and error in red.
			paint.setStyle(p.state == GridPoint.STATE_NORMAL ? Paint.Style.STROKE : Paint.Style.FILL);
			paint.setColor(p.state == GridPoint.STATE_ERROR ? 0xffd32f2f
					: p.state == GridPoint.STATE_CHECKED ? 0xff1a73c9 : 0xff9e9e9e);
			canvas.drawCircle(p.x, p.y, radius, paint);
		}
		paint.setStyle(Paint.Style.FILL);
	}
}
