/*
 * IDs of two XML resources, for calls that take an XML resource ID.
 */
package com.ixlavik.intelligenceportal_ejt;

public final class R$xml {
    public static final int nfc_tech_filter = 2131034112;
    public static final int preferences = 2131034113;
}
