/*
 * Replaces Robolectric's toast shadow so that makeText gives the toast the platform's text-toast
 * view and setText keeps that view's message in step; AppDriver.lastToast reads that view's texts.
 */
package com.ixlavik.intelligenceportal;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;

/** Robolectric's toast has no view; the platform (the app targets SDK 19) gives it the text toast's view. */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {
    /**
     * The real Toast behind this shadow, so setText can reach the view set in makeText.
     */
    @RealObject
    private Toast toast;

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // The platform's text-toast layout holds the text in its android.R.id.message view.
        toast.setView(ToastPresenter.getTextToastView(context, text));
        return toast;
    }

    @Implementation
    protected void setText(CharSequence text) {
        super.setText(text);
        // A toast whose view was replaced or cleared may lack that message view, and then only the
        // shadow's text changes.
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        if (message != null) {
            message.setText(text);
        }
    }
}
