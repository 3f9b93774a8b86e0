/*
 * Handles the "gsmcc_finish" broadcast that BaseActivity.onCreate registers for: it finishes its
 * own activity, then starts a FinishThread that ends the whole process half a second later.
 */
package com.norvitia.ejt.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class FinishReceiver extends BroadcastReceiver
{
  private final BaseActivity activity;

  FinishReceiver(BaseActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    if ("gsmcc_finish".equals(intent.getAction()))
    {
      Log.e("==BaseActivity==", "I am " + this.activity.getLocalClassName() + ",now finishing myself...");
      this.activity.finish();
      new FinishThread(this).start();
    }
  }
}
