/*
 * Paints a bitmap through a shader clipped to a rounded rectangle, with an optional stroked border
 * drawn inside the same bounds. The fluent setters change the radius, border and scale type and
 * invalidate; onBoundsChange builds the shader matrix that places the bitmap in the bounds, and
 * draw uses only the stored rectangle and the two paints. fromDrawable turns a bitmap drawable, or
 * each bitmap layer of a LayerDrawable, into this type and returns other drawables unchanged.
 */
package com.galnovik.android.simiyun.widget;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap with rounded corners and a border for RoundedImageView.
 */
public class RoundedDrawable extends Drawable {
	/**
	 * Set once; its size gives the intrinsic size and the scale factors in onBoundsChange.
	 */
	private final Bitmap bitmap;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private ScaleType scaleType = ScaleType.FIT_CENTER;
	private float borderWidth;
	private float cornerRadius;
	/**
	 * Black until setBorderColor is called; passing null there gives transparent instead.
	 */
	private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
	private boolean mutateBackground;

	public RoundedDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		// CLAMP repeats the edge pixels, so where a fit-centered bitmap leaves room inside the
		// bounds, the rounded rectangle shows stretched edge colors rather than a tiled copy.
		bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Stroke style, so the border paint draws an outline and not a fill.
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	/** Wraps a bitmap drawable (also inside layers); other drawables are kept as they are. */
	public static Drawable fromDrawable(Drawable drawable) {
		// Null and already-rounded drawables come back as they are, so converting twice never
		// wraps twice.
		if (drawable == null || drawable instanceof RoundedDrawable) {
			return drawable;
		}
		if (drawable instanceof LayerDrawable) {
			LayerDrawable ld = (LayerDrawable) drawable;
			for (int i = 0; i < ld.getNumberOfLayers(); i++) {
				// An id-less layer gets its index as id, so each replacement finds its own layer
				// (setDrawable by index needs API 23).
				if (ld.getId(i) == View.NO_ID) {
					ld.setId(i, i);
				}
				ld.setDrawableByLayerId(ld.getId(i), fromDrawable(ld.getDrawable(i)));
			}
			return ld;
		}
		// A bitmap drawable without a bitmap can't feed a shader, so it falls through and is
		// returned unchanged.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return new RoundedDrawable(((BitmapDrawable) drawable).getBitmap());
		}
		return drawable;
	}

	public RoundedDrawable setScaleType(ScaleType scaleType) {
		// Null falls back to FIT_CENTER; the new type only takes effect the next time
		// onBoundsChange rebuilds the matrix.
		this.scaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setBorderWidth(float width) {
		// Negative widths clamp to 0, which makes draw skip the border.
		this.borderWidth = Math.max(0, width);
		borderPaint.setStrokeWidth(borderWidth);
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setCornerRadius(float radius) {
		this.cornerRadius = Math.max(0, radius);
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setBorderColor(ColorStateList colors) {
		this.borderColor = colors == null ? ColorStateList.valueOf(Color.TRANSPARENT) : colors;
		// The color is picked once for the current drawable state; a null list has already become
		// transparent.
		borderPaint.setColor(borderColor.getColorForState(getState(), Color.TRANSPARENT));
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setMutateBackground(boolean mutate) {
		this.mutateBackground = mutate;
		return this;
	}

	@Override
	protected void onBoundsChange(Rect b) {
		super.onBoundsChange(b);
		bounds.set(b);
		Matrix m = new Matrix();
		float sx = bounds.width() / bitmap.getWidth();
		float sy = bounds.height() / bitmap.getHeight();
		// Example: bounds 200x100, bitmap 100x100, so sx 2 and sy 1. CENTER_CROP scales by 2 and
		// shifts by (0, -50); the default fit takes 1 and shifts by (50, 0); FIT_XY yields 0,
		// which selects the separate x and y scales below.
		float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(sx, sy)
				: scaleType == ScaleType.FIT_XY ? 0 : Math.min(sx, sy);
		if (scale == 0) {
			m.setScale(sx, sy);
		} else {
			m.setScale(scale, scale);
			m.postTranslate((bounds.width() - bitmap.getWidth() * scale) / 2,
					(bounds.height() - bitmap.getHeight() * scale) / 2);
		}
		// Shader coordinates are canvas coordinates, so the placement is moved to the bounds' own
		// origin.
		m.postTranslate(bounds.left, bounds.top);
		bitmapPaint.getShader().setLocalMatrix(m);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bitmapPaint);
		if (borderWidth > 0) {
			RectF inset = new RectF(bounds);
			// The stroke is centred on its path, so insetting by half its width keeps it inside
			// the bounds: a 4 px border is inset by 2.
			inset.inset(borderWidth / 2, borderWidth / 2);
			canvas.drawRoundRect(inset, cornerRadius, cornerRadius, borderPaint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		bitmapPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		bitmapPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Reported translucent because the rounded corners leave transparent pixels.
		return PixelFormat.TRANSLUCENT;
	}
}
