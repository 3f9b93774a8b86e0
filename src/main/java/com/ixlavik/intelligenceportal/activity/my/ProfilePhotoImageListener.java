/*
 * Receives the profile photo from Volley's ImageLoader for MyMainFragment. It shows the photo in
 * img_photo and saves the original bitmap to the user directory, or shows the default photo when
 * no bitmap is present.
 */
package com.ixlavik.intelligenceportal.activity.my;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;

/**
 * Image callback for the profile photo on MyMainFragment; writes into the fragment's fields.
 */
class ProfilePhotoImageListener implements ImageLoader.ImageListener {
    final MyMainFragment fragment;

    ProfilePhotoImageListener(MyMainFragment mymainfragment) {
        fragment = mymainfragment;
    }

    /**
     * Load errors are ignored, so img_photo keeps whatever it showed before.
     */
    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag) {
        // A null bitmap (including the first cached callback before loading) falls back to the
        // default photo.
        if (imagecontainer.getBitmap() != null) {
            fragment.img_photo.setImageBitmap(BitmapUtils.toPhotoBitmap(imagecontainer.getBitmap()));
            // Stores the downloaded original, not the reshaped photo bitmap, under the fragment's
            // file name.
            ImageStore.getInstance().saveBitmapToUserDir(fragment.mActivity, imagecontainer.getBitmap(), fragment.fileName);
        } else {
            // No image bitmap is set in this branch; only the background changes to the default
            // photo.
            fragment.img_photo.setBackgroundDrawable(null);
            fragment.img_photo.setBackgroundResource(R.drawable.home_photo);
        }
    }
}
