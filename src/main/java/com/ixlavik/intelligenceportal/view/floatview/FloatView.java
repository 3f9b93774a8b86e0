/*
 * Draggable floating button that sits in a RelativeLayout beside a panel, and moves both by
 * setting their layout margins. On first layout it caches the parent, the panel and their params,
 * then places itself near the right edge. A touch either drags the button, with the panel
 * following, or, if the press moves no more than 5px, fires the stored click listener and opens or
 * closes the panel with a 200 ms horizontal scale. Releasing a drag starts a snap to the nearer
 * side edge, which onDraw advances by up to 50px per frame. panelState, shared with
 * ResetPanelRunnable, blocks touches while the panel animates.
 */
package com.ixlavik.intelligenceportal.view.floatview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixlavik.intelligenceportal.R;

public class FloatView extends ImageView {

	/**
	 * Only horizontal moves and edge snapping are enabled, and nothing here changes these flags,
	 * so a released drag snaps along x.
	 */
	private boolean canMoveHorizontal = true;
	private boolean canMoveVertical = false;
	private boolean snapToEdge = true;
	private int panelWidth;
	private boolean pressed = true;
	/**
	 * Largest step, in pixels, that the snap moves per frame in onDraw.
	 */
	private int moveStepValue = 50;
	private boolean clicked = false;
	RelativeLayout.LayoutParams layoutParams = null;
	private RelativeLayout.LayoutParams panelLayoutParams = null;
	private RelativeLayout.LayoutParams contentLayoutParams = null;
	private RelativeLayout parentLayout = null;
	/**
	 * 1 means the panel is closed and idle. 2 is set as the show animation starts. 3 means a panel
	 * animation is running, and onTouchEvent ignores touches then. ResetPanelRunnable sets it back
	 * to 1 after a hide.
	 */
	int panelState = 1;
	RelativeLayout panel = null;
	private RelativeLayout contentContainer = null;
	private boolean initialized = false;
	private boolean dragging;

	/**
	 * rawX and rawY hold the latest finger position, or the moving target during a snap. downX and
	 * downY hold the touch point inside the button, pressRaw the start of the press, and
	 * parentOffset the parent's position in the window.
	 */
	private float downX, downY, rawX, rawY, pressRawX, pressRawY, parentOffsetX,
			parentOffsetY;
	private boolean moving;
	private int direction;

	public FloatView(Context context) {
		super(context);
		this.setBackgroundResource(R.drawable.float_center_button);
	}

	public FloatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setBackgroundResource(R.drawable.float_center_button);
	}

	public FloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundResource(R.drawable.float_center_button);
	}

	/**
	 * initLayout runs on every layout but acts only the first time. The initialized flag likewise
	 * limits the default placement to the first layout, so later layouts keep a dragged position.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		initLayout();
		if (!initialized) {
			// 初始化位置
			showAtDefaultPosition();
			// 显示
			setVisibility(View.VISIBLE);
			initialized = true;
		}
	}

	/**
	 * The parent must be a RelativeLayout holding grid_panel and content_of_float_view. panelWidth
	 * is read from the panel's layout params, so it is a pixel size only when the layout gives the
	 * panel a fixed width.
	 */
	private void initLayout() {
		if (parentLayout == null) {
			layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();			
			parentLayout = (RelativeLayout) this.getParent();			
			panel = (RelativeLayout) parentLayout.findViewById(R.id.grid_panel);
			contentContainer = (RelativeLayout) parentLayout
					.findViewById(R.id.content_of_float_view);
			contentLayoutParams = (RelativeLayout.LayoutParams) contentContainer
					.getLayoutParams();
			panelLayoutParams = (RelativeLayout.LayoutParams) panel
					.getLayoutParams();
			panelWidth = panelLayoutParams.width;
			
			showAtDefaultPosition();
			setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The position uses the display size, not the parent's. Example: a 1080x1920 display with a
	 * 120px button gives left 960 and top 1152 - 60 = 1092, and moveTo keeps this inside the
	 * parent.
	 */
	private void showAtDefaultPosition() {
		// 取得父窗口偏移
		int[] viewLocation = new int[2];
		parentLayout.getLocationInWindow(viewLocation);
		parentOffsetX = viewLocation[0];
		parentOffsetY = viewLocation[1];
		// 取得窗口大小
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metric);

		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）

		int w = getContext().getResources().getDimensionPixelSize(
				R.dimen.float_button_width);
		System.out.println("--w--" + w);

		moveTo(width - w, (int) (height * 0.6 - w / 2));
		setVisibility(View.VISIBLE);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener is stored rather than registered with View, so it fires only from
		// onTouchEvent, on a release within 5px of the press.
		this.clickListener = l;
	}

	private OnClickListener clickListener;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		initLayout();
		// The left margin is rawX - downX - parentOffsetX. Each frame measures the distance to the
		// nearer edge and steps toward it. Example: parent 1080, button 120, left 300 is below
		// 480, so the distance is -300 and rawX moves 50px left.
		if (moving) {
			int moveStep;
			switch (direction) {
			case 0: // x
			{
				// 取得移动前位置和屏幕位置的距离
				int distance = (int) (rawX - downX - parentOffsetX);

				// Left of the midpoint of the free width heads to 0, right of it heads to
				// parentWidth - width, and a margin at or past the right edge needs no move.
				if (distance < (parentLayout.getWidth() - this.getWidth()) / 2) {
					distance = -distance;
				} else if (distance < parentLayout.getWidth() - this.getWidth()) {
					distance = parentLayout.getWidth() - this.getWidth()
							- distance;
				} else {
					distance = 0;
				}
				// 慢慢移动至屏幕位置
				if (distance > 0) {
					// Steps are capped at moveStepValue. A smaller remainder is taken in one step,
					// so the next frame measures 0.
					if (distance > moveStepValue) {
						rawX = rawX + moveStepValue;
					} else {
						rawX = rawX + distance;
					}
				} else if (distance < 0) {
					if (distance < -moveStepValue) {
						rawX = rawX + (-moveStepValue);
					} else {
						rawX = rawX + distance;
					}
				}

				moveStep = distance;
			}
				break;
			// The same snap along y between the top and bottom of the parent. It is used only when
			// direction is 1.
			case 1: // y
			{
				// 取得移动前位置和屏幕位置的距离
				int distance = (int) (rawY - downY - parentOffsetY);

				if (distance < (parentLayout.getHeight() - this.getHeight()) / 2) {
					distance = -distance;
				} else if (distance < parentLayout.getHeight()
						- this.getHeight()) {
					distance = parentLayout.getHeight() - this.getHeight()
							- distance;
				} else {
					distance = 0;
				}
				// 慢慢移动至屏幕位置
				if (distance > 0) {
					if (distance > moveStepValue) {
						rawY = rawY + moveStepValue;
					} else if (distance < moveStepValue) {
						rawY = rawY + distance;
					}
				} else if (distance < 0) {
					if (distance < -moveStepValue) {
						rawY = rawY + (-moveStepValue);
					} else if (distance >= -moveStepValue) {
						rawY = rawY + distance;
					}
				}
				moveStep = distance;
			}
				break;
			default:
				moveStep = 0;
			}
			// 根据移动值移动
			moveTo((int) (rawX - downX - parentOffsetX), (int) (rawY - downY - parentOffsetY));

			// moveStep is the distance measured before this frame's step, so the loop stops the
			// frame after the edge is reached and restores the normal background.
			if (moveStep == 0) // 停止移动
			{
				moving = false;
				this.setBackgroundResource(R.drawable.float_center_button);
			}
			// 重绘
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are swallowed while a snap is running or when more than one pointer is down.
		if (moving || event.getPointerCount() > 1) {
			return true;
		}
		System.out.println("----ontouch---a:" + event.getAction() + "x:"
				+ event.getRawX() + "y:" + event.getRawY() + "xx:" + pressRawX
				+ "yy:" + pressRawY + "isClick:" + clicked + "isPress"
				+ pressed);

		// Touches are ignored while a panel animation runs.
		if (panelState == 3) {
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			rawX = event.getRawX();
			rawY = event.getRawY();
			if (panelState == 1)
				{
				this.setBackgroundResource(R.drawable.float_center_button_pressed);
				}
			downX = event.getX();
			downY = event.getY();

			pressRawX = rawX;
			pressRawY = rawY;

			// clicked stays true until ACTION_MOVE sees more than 5px of travel.
			pressed = true;
			clicked = true;
			break;
		case MotionEvent.ACTION_UP:
			if (clicked) {
				rawX = downX;
				rawY = downY;
				if (clickListener != null) {
					clickListener.onClick(this);
				}
				// Hide path: the panel shrinks horizontally toward the button's side over 200 ms.
				// ResetPanelRunnable, posted with the same delay, then hides it and resets
				// panelState.
				if (panel.getVisibility() == View.VISIBLE) {
					AnimationSet animationSet = new AnimationSet(true);
					ScaleAnimation scaleAnim = null;

					// A left margin under half the button's width means the button is on the left
					// edge, so the scale pivots on the panel's left side.
					if (layoutParams.leftMargin < this.getWidth() / 2) {
						scaleAnim = new ScaleAnimation(1, 0, 1, 1,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 1);
						Animation loadAnimation = AnimationUtils.loadAnimation(
								this.getContext(), R.anim.menu_magnify);
					} else {
						scaleAnim = new ScaleAnimation(1, 0, 1, 1,
								Animation.RELATIVE_TO_SELF, 1,
								Animation.RELATIVE_TO_SELF, 1);
						Animation loadAnimation = AnimationUtils.loadAnimation(
								this.getContext(), R.anim.menu_scroll_from_left);
					}
					scaleAnim.setDuration(200);
					animationSet.addAnimation(scaleAnim);
					panel.startAnimation(animationSet);
					panelState = 3;
					getHandler().postDelayed(new ResetPanelRunnable(this), 200);
					
					animationSet.setAnimationListener(new FloatViewAnimationLogListener(this));
					
				} else {
					System.out.println("---onshowfloatcontent--");
					// Show path: the panel is placed just right of a left-edge button, or ending
					// one button width before the right edge, and grows out from that side.
					panelState = 2; // 设置为正在动画
					panel.setVisibility(View.VISIBLE);
					/** 展开动画 */
					AnimationSet animationSet = new AnimationSet(true);
					ScaleAnimation scaleAnim = null;
					if (layoutParams.leftMargin < this.getWidth() / 2) {
						panel.setBackgroundResource(R.drawable.float_view_panel_left);
						panelLayoutParams.leftMargin = this
								.getWidth();
						panelLayoutParams.rightMargin = 0;
						setBackgroundResource(R.drawable.float_center_button_left_pressed);
						parentLayout.updateViewLayout(panel, panelLayoutParams);
						// 缩放

						scaleAnim = new ScaleAnimation(0, 1, 1, 1,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 1);

					} else {
						panel.setBackgroundResource(R.drawable.float_view_panel_right);
						// Example: parent 1080, panel 600 and button 120 give leftMargin 360, so
						// the panel ends where the button begins.
						panelLayoutParams.leftMargin = parentLayout.getWidth() - (panelWidth 
								+ this.getWidth());
						panelLayoutParams.rightMargin = this
								.getWidth();
						setBackgroundResource(R.drawable.float_center_button_right_pressed);
						parentLayout.updateViewLayout(panel, panelLayoutParams);

						// 缩放
						scaleAnim = new ScaleAnimation(0, 1, 1, 1,
								Animation.RELATIVE_TO_SELF, 1,
								Animation.RELATIVE_TO_SELF, 1);

					}
					scaleAnim.setDuration(200);
					animationSet.addAnimation(scaleAnim);
					panel.startAnimation(animationSet);
					
					panelState = 3;

					animationSet.setAnimationListener(new ShowAnimationListener(this));
				}
			}
			pressed = false;

			// 如果不允许拖动
			if (!snapToEdge) {
				break;
			}

			if (dragging) // 如果为拖动
			{
				dragging = false;// 重置
			} else {
				break;// 如果非拖动退出
			}

			// These distances only pick the snap axis and feed the log. onDraw recomputes the
			// actual steps.
			int distancex = (int) (rawX - downX - parentOffsetX);
			int distancey = (int) (rawY - downY - parentOffsetY);
			if (distancex < (parentLayout.getWidth() - this.getWidth()) / 2) {
				distancex = -distancex;
			} else {
				distancex = parentLayout.getWidth() - this.getWidth()
						- distancex;
			}
			if (distancey < (parentLayout.getHeight() - this.getHeight()) / 2) {
				distancey = -distancey;
			} else {
				distancey = parentLayout.getHeight() - this.getHeight()
						- distancey;
			}
			// With the default flags the horizontal-only branch is taken, so direction is 0.
			if (canMoveHorizontal && canMoveVertical) {
				if (Math.abs(distancex) > Math.abs(distancey)) {
					direction = 1;
				} else {
					direction = 0;
				}
				moving = true;
			} else if (canMoveHorizontal) {
				direction = 0;
				moving = true;
			} else if (canMoveVertical) {
				direction = 1;
				moving = true;
			} else {
				moving = false;
			}
			System.out.println("----checkmove----d:" + direction + "h:"
					+ distancex + "v:" + distancey);
			// postInvalidate starts the step loop in onDraw.
			postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			rawX = event.getRawX();
			rawY = event.getRawY();

			// Moving more than 5px from the press in either axis turns it into a drag, except
			// while panelState is 2.
			if (Math.abs(rawX - pressRawX) > 5
					|| Math.abs(rawY - pressRawY) > 5) {
				clicked = false;
				// 面板动画进行中时不允许拖动
				if (panelState != 2) {
					dragging = true;
				}
			}
			if (dragging) {
				// These margins keep the button under the finger, at the same offset it had when
				// pressed.
				int l = (int) (rawX - downX - parentOffsetX);
				int t = (int) (rawY - downY - parentOffsetY);
				moveTo(l, t);

			}
			break;
		default:
		}
		return true;
	}

	/**
	 * Sets the button's margins and the panel's matching ones. A top outside the open range (0,
	 * parentHeight - height) is skipped, so the button halts at the top and bottom. In the left
	 * half the panel shares the button's left margin; further right, the panel's right edge lines
	 * up with the button's. Margins past the right edge are clamped to it.
	 */
	private void moveTo(int leftMargin, int topMargin) {
		if (topMargin > 0 && topMargin < parentLayout.getHeight() - this.getHeight()) {
			layoutParams.topMargin = topMargin;
			panelLayoutParams.topMargin = topMargin;
			

		}
		if (leftMargin < parentLayout.getWidth() / 2) {
			layoutParams.leftMargin = leftMargin;
			panelLayoutParams.leftMargin = leftMargin;
		} else if (leftMargin < parentLayout.getWidth() - this.getWidth()) {
			layoutParams.leftMargin = leftMargin;
			panelLayoutParams.leftMargin = leftMargin - panelWidth+this.getWidth();
		} else {
			layoutParams.leftMargin = parentLayout.getWidth() - this.getWidth();
			panelLayoutParams.leftMargin = parentLayout.getWidth() - panelWidth;
		}
		 System.out.println("--updateviewposition--l:"+leftMargin +"t:"+topMargin +"ll:"+layoutParams.leftMargin
				 +"tt:"+layoutParams.topMargin);
		 System.out.println("--update1viewposition--l:" +
		 "ll:"+layoutParams.leftMargin
		 +"tt:"+layoutParams.topMargin +"cl:"+panelLayoutParams.leftMargin
		 +"ct:"+panelLayoutParams.topMargin);
		parentLayout.updateViewLayout(FloatView.this, layoutParams);
		parentLayout.updateViewLayout(panel, panelLayoutParams);

	}
}
