/*
 * Moves a HotClickView from a start point toward a target point along a straight line, in steps of
 * 20 pixels. Each run computes the next offset and sends it as a Float pair to the owner's
 * translateHandler. It then reposts itself every 10 ms until the target is reached. autoMoving
 * stays true from construction until that final step.
 */
package com.ixlavik.intelligenceportal.view.city;

/**
 * 自动交互器 让视图按指定的速度移动
 * 
 */
public final class AutoScroller implements Runnable {
	final HotClickView owner;

	private float currentX;

	private float currentY;

	private float endX;

	private float endY;

	private boolean horizontal;

	private float slope;
	private float intercept;
	private float stepSize;

	public AutoScroller(HotClickView view, float sx, float sy, float tx,
			float ty) {

		owner = view;

		this.currentX = sx;
		this.currentY = sy;
		this.endX = tx;
		this.endY = ty;

		// Slope and intercept are computed only when both deltas are nonzero. For a purely
		// horizontal or vertical move both stay 0, so run moves along one axis only.
		if (ty - sy != 0 && tx - sx != 0) {

			// k = (y1 - y2)/(x1 - x2)
			this.slope = (ty - sy) / (tx - sx);

			// b = y2 - k*x2
			this.intercept = ty - this.slope * tx;

		}

		// X 方向距离更大时沿 X 轴走
		boolean moveX = Math.abs(sx - tx) > Math.abs(sy - ty);

		// The axis with the larger distance drives the steps, and a tie chooses Y.
		this.horizontal = moveX;

		if (this.horizontal) {
			this.stepSize = (tx - sx > 0) ? 1 : -1;
		} else {
			this.stepSize = (ty - sy > 0) ? 1 : -1;
		}

		owner.autoMoving = true;
	}

	public void run() {

		float dx = 0, dy = 0;
		boolean end = false;
		if (horizontal) {

			// 移动的步长
			dx = stepSize * 20;

			currentX += dx;

			// An overshoot rolls the step back and shortens it so the move lands exactly on endX.
			// For example, from 0 toward 50 the steps reach 20 and 40, then 60 is clamped to a
			// step of 10.
			if (stepSize > 0) {
				if (currentX >= endX) {
					currentX -= dx;
					dx = endX - currentX;
					currentX = endX;
					end = true;
				}
			} else {
				if (currentX <= endX) {
					currentX -= dx;
					dx = endX - currentX;
					currentX = endX;
					end = true;
				}
			}

			if (this.slope != 0 || this.intercept != 0) {
				// 根据 X 坐标确定 Y 坐标
				final float newY = (currentX * slope) + intercept;
				dy = newY - currentY;
				currentY = newY;
			}

		} else {

			dy = stepSize * 20;

			currentY += dy;

			if (stepSize > 0) {
				if (currentY >= endY) {
					currentY -= dy;
					dy = endY - currentY;
					currentY = endY;
					end = true;
				}
			} else {
				if (currentY <= endY) {
					currentY -= dy;
					dy = endY - currentY;
					currentY = endY;
					end = true;
				}
			}

			if (this.slope != 0 || this.intercept != 0) {
				// 根据 Y 坐标确定 X 坐标
				final float newX = (currentY - intercept) / slope;
				dx = newX - currentX;
				currentX = newX;
			}
		}

		owner.translateHandler.obtainMessage(0, new Float[] { dx, dy })
				.sendToTarget();

		if (!end) {
			owner.translateHandler.postDelayed(this, 10);
		} else {
			owner.autoMoving = false;
			com.ixlavik.intelligenceportal.utils.LogUtil.debug(HotClickView.TAG,
					String.valueOf(owner.autoMoving) + ", End!");
		}
	}
}
