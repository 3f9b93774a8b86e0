/*
 * Draws a circular progress ring under a centered text label and offers a spinning loading mode.
 * The constructor sets defaults, overrides them from styled attributes and adds a TextView child.
 * onDraw paints a full track circle and then a progress arc over it, sized from
 * progress/maxProgress. setProgress updates the label either as a percentage or as a pause/start
 * word tied to the backup state. startLoading and stopLoading toggle the loading flag, which stops
 * the ring from being drawn while the whole view rotates.
 */
package com.galnovik.android.simiyun.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.task.backup.BackupState;

/**
 * 圆形进度条
 */
public class CircleProgressBar extends FrameLayout {

	/**
	 * 最大进度
	 */
	private float maxProgress = 100.0F;

	/**
	 * 当前进度
	 */
	private float progress = 0.0F;

	/**
	 * 外层圆环的颜色
	 */
	private int trackColor;

	/**
	 * 中间图片
	 */
	private Drawable centerImage = null;

	/**
	 * 内层蓝色圆环的颜色
	 */
	private int progressColor;

	/**
	 * 是否显示中间图片,默认不显示
	 */
	private boolean showCenterImage;

	/**
	 * 显示文字的颜色,默认为红色
	 */
	private int textColor;

	/**
	 * Set only when the attributes supply a color list; in percent mode it then takes over from
	 * textColor.
	 */
	private ColorStateList textColors;

	/**
	 * 显示文字的大小,默认为17
	 */
	private int textSize;

	/**
	 * 线的宽度,单位px,默认为4px
	 */
	private int strokeWidth;

	/**
	 * 转动加载效果
	 */
	private RotateAnimation rotateAnimation;

	/**
	 * 是否正在loading
	 */
	private boolean loading;

	/**
	 * 加载中的背景图片
	 */
	private Drawable loadingBackground;

	/**
	 * 中间文字
	 */
	private String text;

	Paint paint;
	RectF arcBounds;
	private TextView textView;
	/**
	 * 是否以百分比显示进度
	 */
	private boolean percentMode;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A FrameLayout skips onDraw by default; clearing this flag lets the rings be drawn.
		this.setWillNotDraw(false);
		arcBounds = new RectF();
		paint = new Paint();
		// One full turn around the view's own center, given as 0.5 of its width and height.
		rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		strokeWidth = 4;
		trackColor = Color.WHITE;
		progressColor = Color.rgb(87, 135, 182);
		textColor = Color.RED;
		textSize = 17;
		loading = false;
		text = "开始";
		percentMode = false;
		// Values are read by index within the CircleProgressBar styleable, so the attribute order
		// there must match these indices.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircleProgressBar, 0, 0);
		strokeWidth = typedArray.getInteger(0, strokeWidth);
		trackColor = typedArray.getColor(1, trackColor);
		centerImage = typedArray.getDrawable(2);
		progressColor = typedArray.getColor(3, progressColor);
		showCenterImage = typedArray.getBoolean(4, false);
		textColors = typedArray.getColorStateList(5);
		// The label text at index 7 is read only when a text color list is present; otherwise the
		// default label stays.
		if (textColors != null) {
			textColor = textColors.getColorForState(getDrawableState(), textColor);	
			text = typedArray.getString(7);
		}
		// The default size of 17 is treated as sp and converted to pixels, e.g. 34 px at a scaled
		// density of 2.
		textSize = typedArray.getDimensionPixelSize(6, (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
		textView = new TextView(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Pushes the label 100 px down from the top of the view.
		layoutParams.topMargin=100;
		textView.setLayoutParams(layoutParams);
		textView.setTextColor(textColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setGravity(Gravity.CENTER);//设置文本内容居中
		addView(textView);
		textView.setText(text);
		typedArray.recycle();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!loading) {
			int width = getWidth();
			int height = getHeight();
			// Uses the smaller side so the ring stays circular, anchored at the top-left corner.
			if (width != height) {
				int min = Math.min(width, height);
				width = min;
				height = min;
			}
			paint.setAntiAlias(true);
			paint.setColor(trackColor);
			if (centerImage != null&&showCenterImage) {
				centerImage.setBounds(0, 0, width, height);
				centerImage.draw(canvas);
			}else{				
				canvas.drawColor(Color.TRANSPARENT);
			}
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Style.STROKE);
			// Insets the bounds by half the stroke so the stroke stays inside the view; with
			// strokeWidth 4 the arc runs from 2 to width-2.
			arcBounds.left = strokeWidth / 2;
			arcBounds.top = strokeWidth / 2;
			arcBounds.right = width - strokeWidth / 2;
			arcBounds.bottom = height - strokeWidth / 2;
			// Starts at -90 degrees, the 12 o'clock position, and sweeps clockwise.
			canvas.drawArc(arcBounds, -90.0F, 360.0F, false, paint);
			paint.setColor(progressColor);
			if (progress >= 0.0F) {
				// The sweep is proportional to progress: 25 of 100 gives 90 degrees, from 12 to 3
				// o'clock. A negative progress draws no arc.
				canvas.drawArc(arcBounds, -90.0F, 360.0F*(progress/maxProgress), false, paint);
			}
			paint.setStrokeWidth(1);			
		}
	}

	public final void setLoadingBackground(Drawable loadingBackground) {
		this.loadingBackground = loadingBackground;
	}

	/**
	 * The loading flag makes onDraw skip the rings; the background and progress are reset only if
	 * a loading background was set.
	 */
	public final void startLoading() {
		loading = true;
		if (loadingBackground != null) {
			this.setBackground(loadingBackground);
			this.setProgress(0);
		}
		textView.setVisibility(View.GONE);
		// One turn every 2 s, repeated forever at constant speed until stopLoading clears it.
		rotateAnimation.setDuration(2000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(linearInterpolator);
		setAnimation(rotateAnimation);
		startAnimation(rotateAnimation);
	}

	public final void stopLoading() {
		loading = false;
		clearAnimation();
		// Restores one fixed background drawable, not whatever background the view had before
		// loading.
		this.setBackground(getResources().getDrawable(R.drawable.lw_center_bg_img));
		this.setProgress(0);
		invalidate();
	}
	
	@Override
	public void setBackground(Drawable background) {
		int version = AppState.sdkVersion;
		if(version >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(background);
        } else {
            setBackgroundDrawable(background);
        }
	}

	/**
	 * Takes effect on the next draw, because no invalidate is triggered here.
	 */
	public final void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}

	public final int getProgressColor() {
		return progressColor;
	}
	
	public final void setProgress(float progress) {
		this.progress = progress;
		if(percentMode){			
			// The label is shown only when the center image is enabled and progress is not
			// negative; %.00f prints no decimals, so 42.6 reads 43%.
			if(showCenterImage && 0.0F<=progress){				
				StringBuilder stringBuilder = new StringBuilder(String.format("%.00f", progress));
				stringBuilder.append('%');
				textView.setVisibility(View.VISIBLE);
				if (textColors != null) {
					textView.setTextColor(textColors);
				} else {
					textView.setTextColor(textColor);
				}
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				textView.setText(stringBuilder);
			}
		}else{			
			// Only values strictly between 0 and 100 change the label: 开始 when the backup state
			// reports synced, 暂停 otherwise. At 0 or 100 the label is left as it was.
			if(progress>0.0F && progress<100.0F){
				String str = "";
				if(BackupState.getInstance().isSynced()){
					str="开始";
				}else{
					str="暂停";
				}
				textView.setText(str);
			}
		}
		invalidate();
	}

	public final float getProgress() {
		return progress;
	}

	public final TextView getTextView() {
		return textView;
	}

	public final void setText(String text) {
		textView.setText(text);
	}
	/**
	 * Nothing turns this off again, so once it is enabled setProgress always takes the percentage
	 * branch.
	 */
	public final void enablePercentMode() {
		percentMode = true;
	}
	

}
