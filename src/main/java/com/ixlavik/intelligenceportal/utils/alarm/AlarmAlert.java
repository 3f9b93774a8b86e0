/*
 * Shows a reminder screen that loops the device's default ringtone and displays the text from the
 * launching intent's "content" extra. onCreate sets up the player and the dismiss button. The
 * dismiss button, through AlarmAlertListener, and the back key both stop the same player before
 * the screen finishes.
 */
package com.ixlavik.intelligenceportal.utils.alarm;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

import java.io.IOException;

/**
 * 闹钟提醒界面，循环播放铃声并显示提醒内容.
 *
 */
public class AlarmAlert extends BaseActivity {

    private Button dismissButton;
    private TextView contentView;


    /**
     * Package-private so AlarmAlertListener can stop it; it is created with the activity, so each
     * alert screen owns one player.
     */
    final MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_alert);
        dismissButton = (Button) findViewById(R.id.dismiss_button);
        contentView = (TextView) findViewById(R.id.alarm_content);
        Intent intent = getIntent();
        // Any failure to set up or start playback is only printed, so the reminder text and the
        // button still appear, just without sound.
        try {
            Uri alarmRing = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            mediaPlayer.setDataSource(this, alarmRing);
            // With looping on, the ring continues until one of the two dismiss paths calls stop.
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        contentView.setText(intent.getStringExtra("content"));
        dismissButton.setOnClickListener(new AlarmAlertListener(this));
    }

    @Override
    public void onBackPressed() {
        // Stopping before finishing replaces the default back behaviour, so the ringtone does not
        // keep playing after the screen closes.
        mediaPlayer.stop();
        finish();
    }
}
