/*
 * Drives StreamingAudio end to end against a SpeechServer that answers uploaded audio with the
 * text filed for matching PCM files in sounds.tsv. The microphone and the pass-through AMR encoder
 * come from SpeechDevices. recognise feeds a sound, sets up the platform managers, starts a
 * transcription and polls until the listener has recorded a text or an error. The tests expect
 * filed sounds to return their text, an unfiled tone to give an error and silence to give the
 * no-speech error without any upload.
 */
package com.eltanix.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.eltanix.common.AppConfig;
import com.eltanix.common.RecognitionListener;
import com.eltanix.common.RecognitionResult;
import com.eltanix.common.ResultList;
import com.eltanix.server.SpeechServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)

public class SpeechJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SpeechServer server;
    /**
     * Synchronized, since the polling loop on the test thread reads these lists while recognition
     * results arrive through the listener.
     */
    private final List<String> texts = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> errors = Collections.synchronizedList(new ArrayList<String>());

    /** Records what the voice screens are told. */
    private final RecognitionListener listener = new RecognitionListener() {
        public void onShowAnimation() {}
        public void onShowError(String value) { errors.add(value); }
        public void onShowFinishBtn() {}
        public void onShowProgress() {}
        public void onShowRecordUI() {}
        public void onShowSRResult(RecognitionResult r, boolean isfinal) {
            // Every entry of the result list is recorded, so one answer with two words would add
            // two texts.
            ResultList words = (ResultList) r.getData();
            for (int i = 0; i < words.getCount(); i++)
                texts.add(words.getResult(i).getValue());
        }
        public void onSetState(int state) {}
        public void onSetCurrentEnergy(int energy) {}
    };

    @Before
    public void setUp() throws Exception {
        File data = folder.getRoot();
        // 500 + 800 + 1600 ms at 8 samples per ms gives 23200 samples, or 46400 bytes; only the
        // tone frequency (440 or 1000 Hz) tells the two files apart.
        Files.write(new File(data, "weather.pcm").toPath(), SpeechDevices.utterance(500, 800, 1600, 440));
        Files.write(new File(data, "bus.pcm").toPath(), SpeechDevices.utterance(500, 800, 1600, 1000));
        // Each line pairs a PCM file name with the text the server answers for it, separated by a
        // tab.
        Files.write(new File(data, "sounds.tsv").toPath(), "weather.pcm\t今天天气\nbus.pcm\t公交查询\n".getBytes("UTF-8"));
        server = new SpeechServer(data, 0).start();
        System.setProperty("eltanix.host", server.host());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SpeechDevices.installAmrEncoder();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("eltanix.host");
    }

    private void recognise(byte[] sound) throws Exception {
        // Cleared first, because the polling loop ends as soon as either list is non-empty.
        texts.clear();
        errors.clear();
        SpeechDevices.feedMicrophone(sound);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformInitializer init = new PlatformInitializer("203.0.113.196:8081", activity);
        init.initManagers();
        AppConfig.requestTimeoutMs = 1500;
        new StreamingAudio(activity, listener, 47).startTranscription();
        // The loop waits at most 500 × 20 ms, 10 s, and stops at the first text or error.
        for (int i = 0; i < 500 && texts.isEmpty() && errors.isEmpty(); i++)
            Thread.sleep(20);
    }

    /** Each spoken sound comes back as the text filed for it; a sound nobody filed is an error. */
    @Test
    public void recognisesFiledSounds() throws Exception {
        recognise(SpeechDevices.utterance(500, 800, 1600, 1000));
        assertEquals(Collections.emptyList(), errors);
        assertEquals(Collections.singletonList("公交查询"), texts);

        // The lead and the tone are shorter than in the filed weather.pcm, yet the test still
        // expects its text.
        recognise(SpeechDevices.utterance(300, 600, 1600, 440));
        assertEquals(Collections.singletonList("今天天气"), texts);

        // No file holds a 2500 Hz tone, so the expected outcome is the recognition-failure error
        // and no text.
        recognise(SpeechDevices.utterance(500, 800, 1600, 2500));
        assertTrue(texts.isEmpty());
        assertEquals(Collections.singletonList("识别失败"), errors);
        // All three recognitions, the failed one included, are expected to have reached the
        // server.
        assertEquals(3, server.answered.size());
    }

    /** Silence until the timeout: no upload, and the no-speech message. */
    @Test
    public void silenceReportsNoSpeech() throws Exception {
        // feedMicrophone sends zeros once the sound is used up, so an empty array means the
        // microphone hears only silence.
        recognise(new byte[0]);
        assertEquals(Collections.singletonList("没听到语音"), errors);
        assertTrue(server.answered.isEmpty());
    }
}
