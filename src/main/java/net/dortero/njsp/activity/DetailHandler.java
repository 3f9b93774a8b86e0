/*
 * Puts background results into cached tab views on the handler's thread. what 1 loads the bundle's
 * url into the tab's WebView, and what 2 shows the Bitmap in obj in the tab's GestureImageView.
 */
package net.dortero.njsp.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.polites.android.GestureImageView;

import net.dortero.njsp.R;

final class DetailHandler extends Handler {
    final DetailActivity activity;

    DetailHandler(DetailActivity a)
    {
        activity = a;        
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1)
        {
            // The tabTag in the bundle must name a view already in tabViews. Messages with any
            // other what value are ignored.
            String url = msg.getData().getString("url");
            String tabTag = msg.getData().getString("tabTag");
            ((WebView) activity.tabViews.get(tabTag).findViewById(R.id.webView)).loadUrl(url);
        }
        else if (msg.what == 2)
        {
            Bitmap image = (Bitmap) msg.obj;
            String tabTag = msg.getData().getString("tabTag");
            ((GestureImageView) activity.tabViews.get(tabTag).findViewById(R.id.imageView))
                        .setImageBitmap(image);
        }
    }
}
