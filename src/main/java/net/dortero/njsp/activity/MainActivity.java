/*
 * Splash screen that opens DetectorActivity on a tap or when a timer fires.
 */
package net.dortero.njsp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;

import net.dortero.njsp.R;

/**
 * Application启动页面
 * 显示启动界面,1.5秒后跳转到Detector界面.
 * 点击此界面的任何地方都会立刻跳转到Detector界面.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_main);

        // The tap listener and the timer task share this one explicit Intent.
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, DetectorActivity.class);

        findViewById(R.id.main_bg).setOnClickListener(new IntentClickListener(this, mainIntent));
        Timer timer = new Timer();
        // The task runs 1500 ms after onCreate on the Timer's own background thread, not the UI
        // thread.
        timer.schedule(new DelayedIntentTask(this, mainIntent), 1500);
    }

}
