/*
 * Downloads the image for the beacon held by the given DetailActivity, using that beacon's serial
 * number, and posts it as a message with what 2 to the activity's handler, with the tab tag from
 * construction in the message's data bundle.
 */
package net.dortero.njsp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import net.dortero.njsp.common.BeaconHttpClient;

final class BeaconImageThread extends Thread {

    private final String tabTag;
    final DetailActivity activity;

    BeaconImageThread(DetailActivity a, String t)
    {
        activity = a;
        tabTag = t;
    }

    @Override
    public final void run() {
        Bitmap image = BeaconHttpClient.downloadBitmap(
            "http://content.example/api/get_beacon_ipin.do?sn=" + 
                activity.beacon.getSerialNumber());
        Message msg = new Message();
        msg.what = 2;
        msg.obj = image;
        Bundle bundle = new Bundle();
        bundle.putString("tabTag", tabTag);
        msg.setData(bundle);
        activity.handler.sendMessage(msg);
    }
}
