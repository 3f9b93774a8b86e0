/*
 * ListView with a pull-to-refresh header that is hidden above the list by a negative top padding
 * equal to its measured height. onScroll records the first visible position, and onTouchEvent uses
 * it so a pull starts only when the list is at its top. As the finger drags, the state moves
 * between DONE, PULL_To_REFRESH and RELEASE_To_REFRESH, and updateHeaderState redraws the header
 * for each state. Lifting past the threshold enters LOADING and calls the listener. No touch
 * leaves LOADING, so the owner must call onRefreshComplete to return to DONE.
 */
package com.ixlavik.intelligenceportal.view.city.refreshlistview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

import java.util.Date;

public class RefreshListView extends ListView implements OnScrollListener {
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private TextView tipText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView timeText;

	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	/**
	 * State codes. The state starts at DONE, with the header hidden.
	 */
	private static final int DONE = 3;
	private static final int LOADING = 2;

	private static final int RELEASE_To_REFRESH = 0;
	private static final int PULL_To_REFRESH = 1;

	private int headerHeight;
	private int headerWidth;

	/**
	 * Written by onScroll. A pull starts only while this is 0, meaning the header row is the first
	 * visible item.
	 */
	private int firstVisibleItem;
	private int state = DONE;

	/**
	 * pulling marks that startY holds the origin of the current gesture. shouldFlip marks that the
	 * arrow was rotated up, so a return to PULL_To_REFRESH rotates it back down.
	 */
	private boolean pulling;
	private boolean shouldFlip;

	private int startY;
	public OnRefreshListener listener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Get LayoutInflater
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.refresh_head, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(50);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		timeText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

		// Measure the size of headerView
		View view = this.headerView;
		// The header is measured by hand because it is not attached yet. Its height is how far a
		// pull must travel to reach RELEASE_To_REFRESH.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int height = layoutParams.height;
		int measureSpec = 0;
		// A fixed layout height is measured exactly; wrap or match heights are measured
		// unconstrained, so the header takes the height of its content.
		if (height > 0) {
			measureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, measureSpec);

		headerHeight = this.headerView.getMeasuredHeight();
		headerWidth = this.headerView.getMeasuredWidth();
		// A top padding of minus the header height pushes the whole header out of view. Pulling
		// moves this value toward 0 and beyond.
		this.headerView.setPadding(0, -1 * headerHeight, 0, 0);
		this.headerView.invalidate();

		addHeaderView(this.headerView);
		setOnScrollListener(this);

		// Both rotations pivot on the arrow's centre and keep their end angle (fillAfter), so the
		// arrow stays flipped until the next animation.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(250);
		rotateDown.setFillAfter(true);
	}

	public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisiableItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Drives the pull state machine, then always passes the event to ListView, so normal scrolling
	 * still happens.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press starts a pull only at the top of the list. If the list is not at the top,
			// ACTION_MOVE can start the pull later, once scrolling reaches it.
			if (this.firstVisibleItem == 0) {
				if (!this.pulling) {
					this.pulling = true;
					this.startY = (int) event.getY();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();
			// Starting on move covers gestures that begin mid-list and scroll up to the top. The
			// origin is then the current finger position.
			if (!this.pulling && this.firstVisibleItem == 0) {
				this.pulling = true;
				this.startY = tempY;
			}
			// Nothing in this block runs during LOADING.
			if (this.state != LOADING && this.pulling) {
				if (this.state == RELEASE_To_REFRESH) {
					// Dragging back below one header height but still downward returns to
					// PULL_To_REFRESH. Dragging to or above the origin closes the header.
					if (((tempY - this.startY) < this.headerHeight) && ((tempY - this.startY) > 0)) {
						this.state = PULL_To_REFRESH;
						updateHeaderState();
					} else if ((tempY - this.startY) <= 0) {
						this.state = DONE;
						updateHeaderState();
					}
				}

				// The three checks run in order, so one move event can change state more than
				// once, e.g. DONE to PULL_To_REFRESH in the third block. Travelling a full header
				// height arms the refresh and sets shouldFlip.
				if (this.state == PULL_To_REFRESH) {
					if ((tempY - this.startY) >= this.headerHeight) {
						this.state = RELEASE_To_REFRESH;
						shouldFlip = true;
						updateHeaderState();
					} else if ((tempY - this.startY) <= 0) {
						this.state = DONE;
						updateHeaderState();
					}
				}

				if (this.state == DONE) {
					// Any downward travel from DONE opens the pull.
					if (tempY - this.startY > 0) {
						this.state = PULL_To_REFRESH;
						updateHeaderState();
					}
				}
				
				if (this.state == PULL_To_REFRESH)
				{
					// The padding follows the finger: with headerHeight 80 and a 30px drag, the
					// top padding is -50, so 30px of header shows.
					this.headerView.setPadding(0, this.headerHeight*-1 + (tempY - this.startY), 0, 0);
					this.headerView.invalidate();
				}				
				
				if (this.state == RELEASE_To_REFRESH)
				{
					// Past the threshold the padding goes positive, e.g. a 120px drag on an 80px
					// header gives 40, so the header moves further down with the finger.
					this.headerView.setPadding(0, (tempY - this.startY) - this.headerHeight , 0, 0);
					this.headerView.invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Lifting below the threshold closes the header, and lifting past it enters LOADING
			// and notifies the listener. The PULL check comes first, so the DONE it sets cannot
			// trigger the RELEASE branch.
			if (this.state != LOADING)
			{
				if (this.state == PULL_To_REFRESH)
				{
					this.state = DONE;
					updateHeaderState();
				}
				if (this.state == RELEASE_To_REFRESH)
				{
					this.state = LOADING;
					updateHeaderState();
					if(this.listener != null)
					{
						this.listener.onRefresh();
					}
				}
			}
			
			// Cleared on every lift, so the next gesture records a fresh origin.
			this.pulling = false;
			this.shouldFlip = false;
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * LOADING pins the header fully open with padding 0, and DONE hides it again with the negative
	 * header height.
	 */
	private void updateHeaderState() {
		switch (this.state) {
		case RELEASE_To_REFRESH:
			this.arrowImage.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.GONE);
			this.tipText.setVisibility(View.VISIBLE);
			this.timeText.setVisibility(View.VISIBLE);

			this.arrowImage.clearAnimation();
			this.arrowImage.startAnimation(rotateUp);

			this.tipText.setText("松开刷新");
			break;
		case PULL_To_REFRESH:
			this.progressBar.setVisibility(View.GONE);
			this.tipText.setVisibility(View.VISIBLE);
			this.timeText.setVisibility(View.VISIBLE);

			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.VISIBLE);

			// Only a return from RELEASE_To_REFRESH animates the arrow back down. Clearing
			// shouldFlip stops later updates from replaying the animation.
			if (shouldFlip) 
			{
				shouldFlip = false;
				this.arrowImage.clearAnimation();
				this.arrowImage.startAnimation(rotateDown);
				this.tipText.setText("下拉刷新");
			} 
			else 
			{
				this.tipText.setText("下拉刷新");
			}
			break;
		case LOADING:
			this.headerView.setPadding(0, 0, 0, 0);
			this.headerView.invalidate();
			
			this.progressBar.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.GONE);			
			this.tipText.setText("正在刷新...");
			this.timeText.setVisibility(View.VISIBLE);
			break;
		case DONE:
			this.headerView.setPadding(0, -1 * headerHeight, 0, 0);
			this.headerView.invalidate();

			this.progressBar.setVisibility(View.GONE);
			this.arrowImage.clearAnimation();
			this.arrowImage.setImageResource(R.drawable.pull_arrow);
			
			this.tipText.setText("下拉刷新");
			this.timeText.setVisibility(View.VISIBLE);
			break;
		}
	}

	public final void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.listener = refreshListener;
	}

	/**
	 * The only way out of LOADING. It stamps the current time into the header and hides the header
	 * again.
	 */
	public final void onRefreshComplete() {
		this.state = DONE;
		this.timeText.setText("最近更新:"+DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date()));
		updateHeaderState();
	}
}
