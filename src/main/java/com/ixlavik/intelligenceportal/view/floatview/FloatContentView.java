/*
 * RelativeLayout that, whichever constructor is used, inflates the floating-window layout and adds
 * it to fill itself, keeping a reference to the FloatView inside. addFragment places a new
 * GridViewFragement into the content_of_float_view container through the given activity's support
 * fragment manager. For that to work, this view must already be in that activity's view hierarchy.
 */
package com.ixlavik.intelligenceportal.view.floatview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixlavik.intelligenceportal.R;

public class FloatContentView extends RelativeLayout{

	private FloatView floatView;
	private GridViewFragement gridFragment;

	public FloatContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public FloatContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public FloatContentView(Context context) {
		super(context);
		initView();
	}
	
	private void initView()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
		// The layout is inflated with no parent, so its root gets the MATCH_PARENT params passed
		// to addView.
		View contentView = layoutInflater.inflate(R.layout.view_float_window,
				null);
		floatView = (FloatView) contentView
				.findViewById(R.id.float_view);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		this.addView(contentView, layoutParams);
		
	}
	public final void addFragment(FragmentActivity context)
	{
		// Each call creates and adds another fragment instance. The transaction is committed
		// asynchronously.
		gridFragment=new GridViewFragement();
		context.getSupportFragmentManager().beginTransaction().add(R.id.content_of_float_view, gridFragment).commit();
	}
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	
}
