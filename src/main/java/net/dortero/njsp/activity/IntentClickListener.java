package net.dortero.njsp.activity;

import android.content.Intent;
import android.view.View;

/**
 * Starts the activity described by the given intent when clicked.
 */
final class IntentClickListener implements View.OnClickListener {
    private final Intent intent;
    final MainActivity activity;

    IntentClickListener(MainActivity activity, Intent i) {
        this.activity = activity;
    	intent = i;
    }

    @Override
    public void onClick(View view) {
    	// The same intent instance is started on every click.
    	activity.startActivity(intent);
    }
}
