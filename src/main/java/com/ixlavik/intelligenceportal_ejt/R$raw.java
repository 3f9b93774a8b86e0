/*
 * Holds raw resource identifiers, which can be opened as streams through
 * Resources.openRawResource.
 */
package com.ixlavik.intelligenceportal_ejt;

public final class R$raw {
    public static final int androidpn = 2131099648;
    public static final int beep = 2131099649;
    public static final int ts_rcvd_sn = 2131099650;

    public R$raw() {
    }
}
