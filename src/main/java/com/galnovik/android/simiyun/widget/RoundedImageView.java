/*
 * An ImageView that wraps its image and background in RoundedDrawable and pushes border width,
 * corner radius, border color, oval and mutate settings into them. The constructor reads these
 * settings from styled attributes. updateDrawable then applies them to each RoundedDrawable,
 * walking into LayerDrawable layers. The view keeps the caller's scale type for the drawables and
 * hands the parent class FIT_XY for every type except MATRIX.
 */
package com.galnovik.android.simiyun.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galnovik.android.simiyun.R;

/**
 * 圆角图片控件
 */
public class RoundedImageView extends ImageView {

	private Drawable imageDrawable;
	private Drawable backgroundDrawable;

	private ScaleType scaleType;
	private int borderWidth = 0;
	private int cornerRadius = 0;
	private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
	private boolean oval = false;
	private boolean mutateBackground = false;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Ordered to match the integer values of the scaleType attribute; index 0 maps to MATRIX.
	 */
	private static final ScaleType[] scaleTypes = {ScaleType.MATRIX, ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END, ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE};

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);

		// A missing attribute gives -1 and leaves the scale type unchanged.
		int index = a.getInt(0, -1);
		if (index >= 0) {
			setScaleType(scaleTypes[index]);
		}

		// Missing or negative sizes fall back to 0 below.
		borderWidth = a.getDimensionPixelSize(1, -1);
		cornerRadius = a.getDimensionPixelSize(2, -1);

		if (borderWidth < 0) {
			borderWidth = 0;
		}

		if (cornerRadius < 0) {
			cornerRadius = 0;
		}

		borderColor = a.getColorStateList(3);
		if (borderColor == null) {
			borderColor = ColorStateList.valueOf(Color.BLACK);
		}

		oval = a.getBoolean(4, false);
		mutateBackground = a.getBoolean(5, false);
		updateImageDrawable();
		updateBackgroundDrawable();
		a.recycle();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Forces a redraw whenever the drawable state changes, such as pressed or focused.
		invalidate();
	}

	@Override
	public ScaleType getScaleType() {
		return scaleType;
	}

	/* 
	 * 记录缩放类型；除MATRIX外，交给父类的缩放类型一律为FIT_XY
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType == null) {
			throw new NullPointerException();
		}
		// Setting the same type again does nothing, so no drawable update or redraw happens.
		if (this.scaleType != scaleType) {
			this.scaleType = scaleType;
			switch (scaleType) {
			case CENTER:
			case CENTER_CROP:
			case CENTER_INSIDE:
			case FIT_CENTER:
			case FIT_START:
			case FIT_END:
			case FIT_XY:
				super.setScaleType(ScaleType.FIT_XY);
				break;
			default:
				super.setScaleType(scaleType);
				break;
			}
			updateImageDrawable();
			updateBackgroundDrawable();
			invalidate();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// A null drawable clears the image without any update.
		if (drawable != null) {
			imageDrawable = RoundedDrawable.fromDrawable(drawable);
			updateImageDrawable();
		} else {
			imageDrawable = null;
		}
		super.setImageDrawable(imageDrawable);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		if (bm != null) {
			imageDrawable = new RoundedDrawable(bm);
			updateImageDrawable();
		} else {
			imageDrawable = null;
		}
		super.setImageDrawable(imageDrawable);
	}

	private void updateImageDrawable() {
		updateDrawable(imageDrawable, false);
	}

	private void updateBackgroundDrawable() {
		updateDrawable(backgroundDrawable, true);
	}

	private void updateDrawable(Drawable drawable, boolean isBackground) {
		if (drawable == null) {
			return;
		}

		// Backgrounds get no border and square corners unless oval is set: with cornerRadius 8, a
		// non-oval background gets 0 while the image keeps 8.
		if (drawable instanceof RoundedDrawable) {
			((RoundedDrawable) drawable).setScaleType(scaleType).setBorderWidth((float) (isBackground && !oval ? 0 : borderWidth))
			.setCornerRadius((isBackground && !oval ? 0 : cornerRadius))
			.setBorderColor(borderColor)
			.setMutateBackground(mutateBackground);
		} else if (drawable instanceof LayerDrawable) {
			LayerDrawable ld = (LayerDrawable) drawable;
			// Each layer is updated in turn, recursing into nested layers.
			for (int i = 0, layers = ld.getNumberOfLayers(); i < layers; i++) {
				updateDrawable(ld.getDrawable(i), isBackground);
			}
		}
	}

	@Deprecated
	@Override
	public void setBackgroundDrawable(Drawable background) {
		// The background is wrapped and updated before the parent stores it.
		backgroundDrawable = RoundedDrawable.fromDrawable(background);
		updateBackgroundDrawable();
		super.setBackgroundDrawable(backgroundDrawable);
	}

	@Override
	public void setImageResource(int resId) {
		// Lets ImageView load the resource, then passes the result through setImageDrawable so it
		// is wrapped like any other image.
		super.setImageResource(resId);
		setImageDrawable(getDrawable());
	}

}
