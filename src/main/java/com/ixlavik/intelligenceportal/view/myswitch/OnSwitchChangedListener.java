/*
 * Callback for MySwitch that receives the button view which has just become selected.
 */
package com.ixlavik.intelligenceportal.view.myswitch;

import android.view.View;

public interface OnSwitchChangedListener {

    void changed(View view);

}
