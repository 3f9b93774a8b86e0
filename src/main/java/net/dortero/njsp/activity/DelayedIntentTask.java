package net.dortero.njsp.activity;

import android.content.Intent;

import java.util.TimerTask;

/**
 * Starts the activity described by the given intent when the timer fires.
 */
final class DelayedIntentTask extends TimerTask {
    private final Intent intent;
	final MainActivity activity;
    
    DelayedIntentTask(MainActivity activity, Intent i) {
        this.activity = activity;
    	intent = i;
    }

    /**
     * Runs on the Timer's thread, not the main thread.
     */
    @Override
    public void run() {
    	activity.startActivity(intent);
    }
}
