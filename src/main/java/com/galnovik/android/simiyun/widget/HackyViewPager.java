/*
 * A ViewPager whose touch interception swallows IllegalArgumentException.
 */
package com.galnovik.android.simiyun.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 拦截触摸事件时忽略IllegalArgumentException的ViewPager
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyViewPager(Context context) {
    	super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the parent throws IllegalArgumentException, the trace is printed and false is
        // returned, so this event is not intercepted and goes on to the children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        	e.printStackTrace();
        }
        return false;
    }
}
