/*
 * Holds Android menu resource identifiers, each an int passed to a MenuInflater to build a menu.
 */
package com.ixlavik.intelligenceportal_ejt;

public final class R$menu {
    public static final int cd__register = 2131623936;
    public static final int main = 2131623937;
    public static final int my_illegal_vehicle = 2131623938;
    public static final int view_photoh = 2131623939;

    public R$menu() {
    }
}
