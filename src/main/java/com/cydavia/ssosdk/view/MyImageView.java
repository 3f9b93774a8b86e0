package com.cydavia.ssosdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view the app store's lists and detail page show an app's icon in.
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses this constructor, so the view can be declared in XML.
	 */
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
