/*
 * Receiver that, on each broadcast, plays a sound, loads the beacon from local storage by the
 * serial number carried in the intent's "sn" extra, and has the detector activity it was built
 * with show that beacon and then redraw its list.
 */
package net.dortero.njsp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.dortero.njsp.common.SoundPlayer;
import net.dortero.njsp.dao.BeaconStore;

public class NewInfoBR extends BroadcastReceiver {

    final DetectorActivity detector;

    public NewInfoBR(DetectorActivity a)
    {
        detector = a;        
    }

    @Override
    public void onReceive(Context c, Intent in)
    {
        SoundPlayer.play(c, "RCVD_SN");
        
        String rcvdSn = in.getStringExtra("sn");
        DetectorActivity.showNewBeacon(detector, BeaconStore.loadBeaconBySn(detector.getBaseContext(), rcvdSn));
        DetectorActivity.showList(detector);

    }

}
