package com.renrero.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * Stand-in for the SDK's listening engine (a device: it decodes ids from sound picked up by the
 * microphone, which can't be had here). While listening it reports, once, each id that the setting
 * "renrero.heard" (system property, comma-separated) says it hears, as a what-0 message to the
 * SDK's handler, as the engine reports a decoded id.
 */
public class RenreRoService extends Service {

    private static Handler target;

    static void listen(Context context, Handler handler) {
        target = handler;
        String heard = System.getProperty("renrero.heard");
        if (heard == null || heard.length() == 0)
            return;
        for (String id : heard.split(",")) {
            Message msg = handler.obtainMessage(0, id.trim());
            handler.sendMessage(msg);
        }
        System.clearProperty("renrero.heard");
    }

    static void stopListening() {
        target = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
