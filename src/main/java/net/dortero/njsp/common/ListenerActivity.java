/*
 * Base activity that calls initRenreRo on resume while AppState.started is false and startRenreRo
 * while not yet registered. On pause it calls stopRenreRo, keeping the flags in step.
 */
package net.dortero.njsp.common;

import android.app.Activity;

import net.dortero.swc.android.RenreRoFacade;

public class ListenerActivity extends Activity {

	@Override
	public void onResume() {
		super.onResume();
		if (!AppState.started) {
			RenreRoFacade.initRenreRo();
			AppState.started = true;
		}
		if (!AppState.registered) {
			RenreRoFacade.startRenreRo(this);
			AppState.registered = true;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (AppState.started && AppState.registered) {
			RenreRoFacade.stopRenreRo(this);
			AppState.registered = false;
		}
	}
}
