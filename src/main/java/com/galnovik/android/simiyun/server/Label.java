/*
 * Holds one text value through a getter and setter.
 */
package com.galnovik.android.simiyun.server;

public final class Label {

    String text;

    public final String getText() {
        return text;
    }
    public final void setText(final String n) {
        text = n;
    }

}
