/*
 * Records speech through the StreamingAudio engine and returns the recognised text to the caller.
 * onCreate sets up the views, initialises the platform with a keyword id, then starts
 * transcription with this activity as listener. The engine's callbacks post results and volume
 * levels to mainHandler. On a volume level it updates the microphone icon; on a result or error it
 * sets result code 1000 with the text under "value" and finishes. Tapping the icon or destroying
 * the screen ends recording with the last state reported through onSetState.
 */
package com.ixlavik.intelligenceportal.activity.yuyin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.ixlavik.intelligenceportal.utils.TtsPlayer;
import com.eltanix.common.RecognitionListener;
import com.eltanix.common.RecognitionResult;
import com.eltanix.common.ResultList;
import com.eltanix.platform.PlatformInitializer;
import com.eltanix.platform.StreamingAudio;

import java.util.ArrayList;

/**
 * 语音输入界面
 */
public class YuYinInputActivity extends BaseActivity implements View.OnClickListener, RecognitionListener {

    StreamingAudio mStreamingAudio;

    private static final int VOICE_AID = 7;
    private static final int MSG_UPDATEENERGY = 3;
    public static final int VOICE_ACCURATE_SCORE = 90;
    public static final int VOICE_SILENCE_TIME = 10000;
    public static final int VOICE_RECORD_TIME = 10000;

    private static final String VOICE_IP = "203.0.113.196:8081";
    private static final int VOICE_DEFAULT_KID = 47;
    private static final String VOICE_DEAFULT_CONTEXTSTR = "kingsoft1";

    private ImageView imgVoiceTalk;
    private ProgressBar progressLoading;

    /**
     * Volume reading treated as full scale; with 2200 the level thresholds in onSetCurrentEnergy
     * fall at 550, 1100, 1650 and 1760.
     */
    int maxEnergy = 2200;
    /**
     * Smoothed icon level, moved toward the latest target by 0.1 per volume callback and truncated
     * to an int when shown.
     */
    private double currentEnergey;
    private RecognitionListener mQianyuInterface;
    private int mKeyWordId;
    private String mKeyWordIdStr;
    int mState;
    private ImageView imageVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice);
        initRes();
        initSystem();
        startRecord();
        imageVoice = (ImageView) findViewById(R.id.record_icon);
        imageVoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mStreamingAudio.finishRecording(true, mState);
            }
        });
    }

    private void initRes() {
        imgVoiceTalk = (ImageView) findViewById(R.id.record_icon);
        progressLoading = (ProgressBar) findViewById(R.id.progressbar_audionce);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_icon:
                break;
            default:
                break;
        }
    }

    private void initSystem() {
        final PlatformInitializer systemInit = new PlatformInitializer(VOICE_IP, this);
        systemInit.initManagers();
        // A stored keyword id for the context name wins; otherwise the default 47 is used.
        // Integer.valueOf throws NumberFormatException if the stored text is not a whole number.
        mKeyWordIdStr = PlatformInitializer.lookupConfig(VOICE_DEAFULT_CONTEXTSTR);
        if (mKeyWordIdStr == null) {
            mKeyWordIdStr = String.valueOf(VOICE_DEFAULT_KID);
        }
        mKeyWordId = Integer.valueOf(mKeyWordIdStr);
    }

    @Override
    public void onShowSRResult(RecognitionResult data, boolean includeTone) {
        // Only code 0 is handled; every candidate string is collected in engine order and the list
        // is posted as message 1, whose handler returns the first entry.
        if (data.getCode() == 0) {
            ResultList srResult = (ResultList) data.getData();
            srResult.getResult(0);
            ArrayList<String> mVoiceResult = new ArrayList<String>();
            for (int j = 0; j < srResult.getCount(); j++) {
                mVoiceResult.add(srResult.getResult(j).getValue());
                LogUtil.debug("mVoiceResult", "mVoiceResult="
                        + srResult.getResult(j).getValue());
            }
            mainHandler.obtainMessage(1, mVoiceResult).sendToTarget();
        }
    }

    @Override
    public void onShowError(String errorMsg) {
        // Posts a one-element list holding an empty string, so the caller still gets result 1000
        // with an empty value.
        ArrayList<String> errorResult = new ArrayList<String>();
        errorResult.add("");
        mainHandler.obtainMessage(1, errorResult).sendToTarget();
    }

    @Override
    public void onShowProgress() {

    }

    @Override
    public void onSetCurrentEnergy(int energy) {
        int yuliang;
        // Maps the raw volume to a level from 0 to 3. With maxEnergy 2200, a reading of 1200 lies
        // in [1100, 1650) and gives 2, 1800 reaches 1760 and gives 3, and readings below 550 give
        // 0.
        if (energy >= maxEnergy / 4) {
            if (maxEnergy / 4 <= energy && energy < maxEnergy / 2) {
                yuliang = 1;
            } else if (maxEnergy / 2 <= energy && energy < maxEnergy * 3 / 4) {
                yuliang = 2;
            } else if (maxEnergy * 4 / 5 <= energy) {
                yuliang = 3;
            } else {
                yuliang = 0;
            }
        } else {
            yuliang = 0;
        }

        // Steps one tenth at a time rather than jumping, so starting from 0 with a steady level 2
        // the icon shows record01 only after about ten callbacks. A target of 3 is never stepped
        // down from.
        if (currentEnergey < yuliang) {
            currentEnergey = currentEnergey + 0.1;
        } else if (currentEnergey > yuliang && yuliang != 3) {
            currentEnergey = currentEnergey - 0.1;
        }
        mainHandler.obtainMessage(MSG_UPDATEENERGY, (int) currentEnergey).sendToTarget();
        LogUtil.debug("", "用户音量=" + energy);
    }

    @Override
    public void onSetState(int state) {
        mState = state;
    }

    @Override
    public void onShowAnimation() {

    }

    @Override
    public void onShowRecordUI() {

    }

    @Override
    public void onShowFinishBtn() {

    }

    private void startRecord() {
        TtsPlayer.getInstance().stop();
        mQianyuInterface = this;
        // Speech playback is stopped before recording starts; mKeyWordId must already be set,
        // which onCreate ensures by calling initSystem first.
        mStreamingAudio = new StreamingAudio(this, mQianyuInterface, mKeyWordId);
        mStreamingAudio.startTranscription();
    }

    @Override
    protected void onDestroy() {
        if (mStreamingAudio != null) {
            mStreamingAudio.finishRecording(true, mState);
        }
        super.onDestroy();
    }

    /**
     * Level 4 swaps the icon for the loading spinner; values outside 0 to 4 change nothing.
     */
    final void showVoiceEnergy(int energy) {
        switch (energy) {
            case 0:
                imgVoiceTalk.setBackgroundResource(R.drawable.record00);
                break;
            case 1:
                imgVoiceTalk.setBackgroundResource(R.drawable.record01);
                break;
            case 2:
                imgVoiceTalk.setBackgroundResource(R.drawable.record02);
                break;
            case 3:
                imgVoiceTalk.setBackgroundResource(R.drawable.record03);
                break;
            case 4:
                imgVoiceTalk.setVisibility(View.INVISIBLE);
                progressLoading.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Created on the thread that builds the activity, so engine callbacks from any thread are
     * handled there, where views may be touched.
     */
    private final Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    ArrayList<String> mVoiceResult = (ArrayList<String>) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("value", mVoiceResult.get(0));
                    YuYinInputActivity.this.setResult(1000, intent);
                    YuYinInputActivity.this.finish();
                    break;
                case MSG_UPDATEENERGY:
                    showVoiceEnergy((int) msg.obj);
            }
        }

    };

}
