// Stand-in for Baidu location SDK's listener interface (served by no registry).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    /** Some listeners of the code implement it, others don't: nothing calls it here. */
    default void onReceivePoi(BDLocation location) {
    }
}
