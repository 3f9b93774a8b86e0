/*
 * Menu resource IDs, each passed to MenuInflater.inflate to fill a menu from XML.
 */
package com.galnovik.android.simiyun;

public final class R$menu {
    public static final int cd__register = 2131623936;
    public static final int main = 2131623937;
    public static final int view_photoh = 2131623939;

    public R$menu() {
    }
}
