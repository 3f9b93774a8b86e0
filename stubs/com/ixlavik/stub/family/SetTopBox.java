package com.ixlavik.stub.family;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a family's set-top box (a device, not rebuilt): the portal server replacement
 * hands it the key codes that the app's remote control sends for the box's push id, and the box
 * records them in order; tests read what a box received.
 */
public final class SetTopBox {

    private static final Map<String, SetTopBox> BOXES = new HashMap<String, SetTopBox>();

    private final List<String> keys = Collections.synchronizedList(new ArrayList<String>());

    /** The box with this push id (xmppId), made on first use. */
    public static synchronized SetTopBox get(String id) {
        SetTopBox box = BOXES.get(id);
        if (box == null) {
            box = new SetTopBox();
            BOXES.put(id, box);
        }
        return box;
    }

    public static synchronized void reset() {
        BOXES.clear();
    }

    /** Receives one command: one key code, or several separated by commas (a channel number). */
    public void press(String keyCodes) {
        for (String k : keyCodes.split(",")) {
            keys.add(k.trim());
        }
    }

    public List<String> received() {
        return new ArrayList<String>(keys);
    }
}
