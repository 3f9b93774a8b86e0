/*
 * Runs voice input against a local speech server whose data folder pairs a PCM recording with its
 * text in a tab-separated index. setUp writes those files before starting the server, publishes
 * its host through a system property, grants the phone-state permission, installs the AMR encoder,
 * shortens the request timeout and initialises TTS. spoken queues a sound on the emulated
 * microphone, runs one voice screen until it finishes itself, and returns the text carried by its
 * result.
 */
package com.ixlavik.intelligenceportal.activity.yuyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.eltanix.common.AppConfig;
import com.eltanix.platform.SpeechDevices;
import com.eltanix.server.SpeechServer;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.TtsPlayer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Voice input: what is said comes back to the screen that asked, as text under result code 1000. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YuYinInputJobTest {
    /**
     * Deleted after each test along with the server's data.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SpeechServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.getRoot();
        // Uses the same utterance arguments that returnsWhatWasSaid feeds first, so that sound
        // matches this filed recording.
        Files.write(new File(data, "fund.pcm").toPath(), SpeechDevices.utterance(500, 800, 1600, 700));
        // One line per filed sound: file name, a tab, then the text to answer with.
        Files.write(new File(data, "sounds.tsv").toPath(), "fund.pcm\t公积金查询\n".getBytes("UTF-8"));
        server = new SpeechServer(data, 0).start();
        // Must be set before any voice screen is built, and is cleared in tearDown.
        System.setProperty("eltanix.host", server.host());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SpeechDevices.installAmrEncoder();
        AppConfig.requestTimeoutMs = 1500;
        TtsPlayer.init(RuntimeEnvironment.getApplication()); // as EJTMainActivity does before the voice screens
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("eltanix.host");
    }

    private static String spoken(byte[] sound) throws Exception {
        // The sound is queued before the screen is built, so it is waiting when setup runs.
        SpeechDevices.feedMicrophone(sound);
        final YuYinInputActivity voice = Robolectric.buildActivity(YuYinInputActivity.class, new Intent()).setup().get();
        assertFalse(voice.findViewById(R.id.progressbar_audionce).isShown());   // the spinner waits for state 4
        // While listening, the record icon and the "完成" button are on screen.
        assertTrue(voice.findViewById(R.id.record_icon).isShown() && AppDriver.texts(voice).contains("完成"));
        AppDriver.shot(voice, "accountB_voice_input");
        assertTrue(AppDriver.until(voice::isFinishing));
        // The screen returns under result code 1000, and the text is in the "value" extra.
        assertEquals(1000, shadowOf(voice).getResultCode());
        return shadowOf(voice).getResultIntent().getStringExtra("value");
    }

    /** A filed sound returns its text; a sound the server can't recognise returns an empty text. */
    @Test
    public void returnsWhatWasSaid() throws Exception {
        assertEquals("公积金查询", spoken(SpeechDevices.utterance(500, 800, 1600, 700)));
        // After the filed sound, the server has answered exactly once.
        assertEquals(1, server.answered.size());
        // Differs from the filed sound only in its last argument (2500 instead of 700), so nothing
        // matches and the result is "".
        assertEquals("", spoken(SpeechDevices.utterance(500, 800, 1600, 2500)));
    }
}
