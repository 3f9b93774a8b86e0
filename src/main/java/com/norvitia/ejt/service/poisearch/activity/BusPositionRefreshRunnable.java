/*
 * Polls bus positions: each run queries the buses on fragment.nBusline in fragment.busDirection,
 * then posts itself to mHandler again, so it repeats until it is removed from that handler.
 */
package com.norvitia.ejt.service.poisearch.activity;

/**
 * Runnable that reloads the bus positions for the current line and direction, then reschedules
 * itself.
 */
class BusPositionRefreshRunnable implements Runnable {
    /**
     * The fragment is read on every run, so a changed line or direction takes effect on the next
     * refresh.
     */
    final MapViewFragment fragment;

    BusPositionRefreshRunnable(MapViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Direction is sent as its decimal text, for example 1 becomes "1".
        this.fragment.blController.queryBusesByBusline(this.fragment.nBusline.getBusname(), new StringBuilder(String.valueOf(this.fragment.busDirection)).toString());
        // refresh bus positions again in 20 seconds
        this.fragment.mHandler.postDelayed(this, 20000);
    }
}
