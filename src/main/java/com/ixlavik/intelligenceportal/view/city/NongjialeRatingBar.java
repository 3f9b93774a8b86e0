/*
 * Compound view with a title, five clickable rating levels and a label. Clicking a level sets the
 * rating from 1 to 5, repaints all five level backgrounds, updates the label text and notifies the
 * OnChangeListener if one is set. The rating is 0 until the first click, and setLevelText changes
 * only the title.
 */
package com.ixlavik.intelligenceportal.view.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

public class NongjialeRatingBar extends RelativeLayout implements
		View.OnClickListener {
	private TextView excellentButton;
	private TextView fairButton;
	private TextView goodButton;
	private TextView poorButton;
	private TextView veryGoodButton;
	private Context context;
	private TextView titleText;
	private TextView ratingLabel;
	/**
	 * 0 means not yet rated; clicks set 1 (poor level) through 5 (excellent level).
	 */
	private int rating;
	/**
	 * Optional; when null, clicks notify no one.
	 */
	private OnChangeListener listener;

	public NongjialeRatingBar(Context context) {
		super(context);
		this.context = context;
		initViews();
		// Set after initViews, which does not read it, so both constructors start unrated.
		this.rating = 0;
	}

	public NongjialeRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		this.rating = 0;
	}

	private void initViews() {
		// The string equals Context.LAYOUT_INFLATER_SERVICE. Inflating with this view as root
		// attaches the layout's children to this RelativeLayout and returns this view.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		View nogjialeRatingBar = inflater.inflate(
				R.layout.city_nongjiale_rate_layout, this);

		this.titleText = ((TextView) nogjialeRatingBar
				.findViewById(R.id.nongjiale_rating_bar_title));
		this.poorButton = ((TextView) nogjialeRatingBar
				.findViewById(R.id.poor_rating_level));
		this.fairButton = ((TextView) nogjialeRatingBar
				.findViewById(R.id.fair_rating_level));
		this.goodButton = ((TextView) nogjialeRatingBar
				.findViewById(R.id.good_rating_level));
		this.veryGoodButton = ((TextView) nogjialeRatingBar
				.findViewById(R.id.very_good_rating_level));
		this.excellentButton = ((TextView) nogjialeRatingBar
				.findViewById(R.id.excellent_rating_level));
		this.ratingLabel = ((TextView) nogjialeRatingBar
				.findViewById(R.id.rating_level_label_text));

		// This bar is the single click handler for all five levels, so onClick tells them apart by
		// view id.
		this.poorButton.setOnClickListener(this);
		this.fairButton.setOnClickListener(this);
		this.goodButton.setOnClickListener(this);
		this.veryGoodButton.setOnClickListener(this);
		this.excellentButton.setOnClickListener(this);
	}

	public final void setLevelText(int level) {
		// Levels 1 to 3 pick a title; any other value keeps the current title but still
		// invalidates.
		if (1 == level) {
			this.titleText.setText("景点服务");
		} else if (2 == level) {
			this.titleText.setText("特色菜肴");
		} else if (3 == level) {
			this.titleText.setText("特色项目");
		}

		invalidate();
	}

	@Override
	public void onClick(View v) {
		// Every case sets all five backgrounds, so the result depends only on the level clicked,
		// never on the previous rating. The poor level gets the same drawable in every case, and
		// clicking the current level again redraws the same state.
		switch (v.getId()) {
		case R.id.poor_rating_level:
			this.poorButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_full_0));
			this.fairButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_0));
			this.goodButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_empty_0));
			this.veryGoodButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.circle_vine_empty_3));
			this.excellentButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.circle_vine_empty_4));
			this.rating = 1;
			this.ratingLabel.setText("差");
			break;
		case R.id.fair_rating_level:
			this.poorButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_full_0));
			this.fairButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_1));
			this.goodButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_empty_0));
			this.veryGoodButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.circle_vine_empty_3));
			this.excellentButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.circle_vine_empty_4));
			this.rating = 2;
			this.ratingLabel.setText("一般");
			break;
		case R.id.good_rating_level:
			this.poorButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_full_0));
			this.fairButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_1));
			this.goodButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_2));
			this.veryGoodButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.circle_vine_empty_3));
			this.excellentButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.circle_vine_empty_4));
			// For example, clicking good sets rating 3. Poor, fair and good get the same drawables
			// as in the very good case, while very good and excellent keep the ones from the poor
			// case.
			this.rating = 3;
			this.ratingLabel.setText("好");
			break;
		case R.id.very_good_rating_level:
			this.poorButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_full_0));
			this.fairButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_1));
			this.goodButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_2));
			this.veryGoodButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.circle_vine_3));
			this.excellentButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.circle_vine_empty_4));
			this.rating = 4;
			this.ratingLabel.setText("很好");
			break;
		case R.id.excellent_rating_level:
			this.poorButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_full_0));
			this.fairButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_1));
			this.goodButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_vine_2));
			this.veryGoodButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.circle_vine_3));
			this.excellentButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.circle_vine_full_4));
			this.rating = 5;
			this.ratingLabel.setText("非常好");
		}

		// The listener is called after every level click, even when the rating did not change, so
		// it must read getRating for the new value.
		if (listener != null) {
			listener.onChange();
		}
	}

	/**
	 * Returns 0 before any click, and otherwise the last clicked level.
	 */
	public final int getRating() {
		return this.rating;
	}

	public final void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}
}
