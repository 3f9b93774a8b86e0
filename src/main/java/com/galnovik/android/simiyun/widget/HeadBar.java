/*
 * A top navigation bar. The constructor reads its title, right-hand text and four visibility flags
 * from styled attributes, inflates the header layout and adds it at full width. Outside edit mode
 * it binds the child views, applies the texts and visibilities, and makes the left button finish
 * the hosting Activity. The getters hand the bound views to callers, and the two setters change
 * the center icon and right text visibility after construction.
 */
package com.galnovik.android.simiyun.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;

/**
 * 顶部导航条
 */
public class HeadBar extends LinearLayout implements View.OnClickListener {

	/** 页面标题 */
	private String title = "";
	/** 是否显示中间的下拉指示图标 */
	private Boolean showCenterIcon = false;
	/** 是否显示左边的按钮，点击后关闭当前页面 */
	private Boolean showLeftButton = false;
	/** 是否显示右边的文本按钮 */
	private Boolean showRightButton = false;
	/** 是否在右边显示图标 */
	private Boolean showRightImage = false;
	/** 右边的文本 */
	private String rightText = "";

	private ImageView leftButton;
	private LinearLayout centerButton;
	private TextView centerTextView;
	private ImageView centerIcon;
	private ImageView rightIcon;
	private TextView rightTextView;

	public HeadBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Values are read by index within the HeadBar styleable: 0 title, 1 center icon, 2 left
		// button, 3 right text button, 4 right text, 5 right image.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadBar, 0, 0);
		title = a.getString(0);
		showCenterIcon = a.getBoolean(1, false);
		showLeftButton = a.getBoolean(2, false);
		showRightButton = a.getBoolean(3, false);
		showRightImage = a.getBoolean(5, false);
		rightText = a.getString(4);
		a.recycle();

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view=layoutInflater.inflate(R.layout.lw_fragment_headbar, null);
		// In the layout editor the views are not looked up, so every view field, and every getter,
		// stays null there.
		if(!isInEditMode()){
			leftButton = (ImageView)view.findViewById(R.id.lw_btn_head_left);
			centerButton = (LinearLayout)view.findViewById(R.id.lw_head_btn_center);
			centerTextView = (TextView) view.findViewById(R.id.lw_head_text_center);
			rightTextView = (TextView) view.findViewById(R.id.lw_head_btn_right);
			centerIcon = (ImageView)view.findViewById(R.id.lw_head_ic_down_center);
			rightIcon = (ImageView)view.findViewById(R.id.lw_head_btn_right_img);
			if(title!=null){
				centerTextView.setText(title);		
			}
			if(rightText!=null){
				rightTextView.setText(rightText);
			}

			if(showLeftButton){
				leftButton.setVisibility(View.VISIBLE);
			}else{
				leftButton.setVisibility(View.GONE);
			}
			// Bound even when the left button is hidden.
			leftButton.setOnClickListener(this);

			if(showCenterIcon){
				centerIcon.setVisibility(View.VISIBLE);
			}else{
				centerIcon.setVisibility(View.GONE);
			}

			if(showRightButton){
				rightTextView.setVisibility(View.VISIBLE);
			}else{
				rightTextView.setVisibility(View.GONE);
			}

			if(showRightImage){
				rightIcon.setVisibility(View.VISIBLE);
			}else{
				rightIcon.setVisibility(View.GONE);
			}
		}
		// Added with match-parent width and wrap-content height.
		this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final ImageView getLeftButton() {
		return leftButton;
	}

	public final TextView getCenterTextView() {
		return centerTextView;
	}

	public final ImageView getCenterIcon() {
		return centerIcon;
	}

	public final LinearLayout getCenterButton() {
		return centerButton;
	}

	public final TextView getRightTextView() {
		return rightTextView;
	}

	/**
	 * Needs a non-null argument, since it is unboxed in the if; the same holds for
	 * setRightTextVisible.
	 */
	public final void setCenterIconVisible(Boolean showCenterIcon) {
		int visibility = View.GONE;
		this.showCenterIcon = showCenterIcon;
		if(showCenterIcon){
			visibility = View.VISIBLE;
		}else{
			visibility = View.GONE;
		}
		centerIcon.setVisibility(visibility);
	}

	public final void setRightTextVisible(Boolean showRightButton) {
		int visibility = View.GONE;
		this.showRightButton = showRightButton;
		if(showRightButton){
			visibility = View.VISIBLE;
		}else{
			visibility = View.GONE;
		}
		rightTextView.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The context must be an Activity; the left button closes it.
		if(id == R.id.lw_btn_head_left){
			((Activity)this.getContext()).finish();
		}
	}
}
