/*
 * Tests the voice screen, PronunciationActivity, under Robolectric with a PortalServer for each
 * test. Heard speech is fed by building a ResultList and passing it to onShowSRResult, and typed
 * questions go through seachedit and seach_img. The recorded speechContent/parse requests are
 * counted and their stringContent read to show what was sent. answerShown finds the newest answer
 * text. Heard places and functions are followed into the screens they start: the map search,
 * public bikes, registration and settings.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.common.RecognitionResult;
import com.eltanix.common.RecognizedWord;
import com.eltanix.common.ResultList;
import com.baidu.mapapi.map.MapView;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.newregister.RegisterUserActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingMainActivity;
import com.ixlavik.intelligenceportal.utils.TtsPlayer;
import com.ixlavik.intelligenceportal.utils.datasync.PortalDataManager;
import com.ixlavik.intelligenceportal_extends.modules.Portal;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.publicbike.CityPublicBikeActivity;
import com.ixlavik.stub.portal.PortalServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceJobTest {

    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The answer of the text the recogniser heard; then a typed question with two matches; a correction's points. */
    @Test
    public void heardQuestionIsAnswered() throws Exception {
        // A full login through LoginActivity comes before the questions, and follow moves on to
        // the screen the login starts.
        Activity login = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppDriver.type(login, R.id.login_name, "13800000001");
        AppDriver.type(login, R.id.login_psw, "abc123");
        AppDriver.tap(login, R.id.btn_login);
        AppDriver.follow(login);
        TtsPlayer.init(RuntimeEnvironment.getApplication()); // as the main screen does before it opens this one
        final PronunciationActivity voice = Robolectric.buildActivity(PronunciationActivity.class).setup().get();
        ResultList heard = new ResultList();
        heard.addResult(new RecognizedWord("1", "90", "公积金余额怎么查", 1));
        // The result list goes straight to onShowSRResult, so no audio is involved and the heard
        // text is exactly what parse must receive.
        voice.onShowSRResult(new RecognitionResult("0", "", heard), true);
        // answerShown returns null until an answer view exists, so this wait ends at the first
        // answer.
        Portal.await(() -> answerShown(voice) != null);
        // The first element of stringContent in the latest parse request body is the text that was
        // heard.
        assertEquals("公积金余额怎么查", server.last("speechContent/parse").body.getJSONArray("stringContent").getString(0));
        assertEquals("登录门户后在“我的”中打开公积金查询即可看到余额。", answerShown(voice));
        AppDriver.shot(voice, "extends_voice_answer");
        assertTrue(AppDriver.texts(voice).contains("开始说话"));

        // an empty box sends nothing
        voice.findViewById(R.id.seach_img).performClick();
        // The count is taken over every recorded request, not only the latest, so a count still at
        // 1 after the click proves nothing more was sent.
        assertEquals(1, server.requests().stream().filter(r -> r.action.equals("speechContent/parse")).count());
        ((EditText) voice.findViewById(R.id.seachedit)).setText("社保卡丢了");
        voice.findViewById(R.id.seach_img).performClick();
        // Both conditions must hold: a second parse request, and the question_content view that
        // shows the reply with several matches.
        Portal.await(() -> server.requests().stream().filter(r -> r.action.equals("speechContent/parse")).count() == 2
                && voice.findViewById(R.id.question_content) != null);

        // a tap on the heard words opens the correction (its words shown), which asks the corrected text
        ((View) voice.findViewById(R.id.txtPronunciationContent).getParent()).performClick();
        // The correction is a DialogFragment tagged correcterror, and its Dialog is fetched only
        // once the fragment has been added.
        Portal.await(() -> voice.getSupportFragmentManager().findFragmentByTag("correcterror") != null);
        android.app.Dialog correct = ((DialogFragment) voice.getSupportFragmentManager().findFragmentByTag("correcterror")).getDialog();
        assertEquals("公积金余额怎么查", ((TextView) correct.findViewById(R.id.correct_error_message)).getText().toString());
        // The labels are swapped from what the ids suggest: btn_no reads 提交 (submit) and btn_yes
        // reads 取消 (cancel), so the submit below clicks btn_no.
        assertEquals("提交", ((TextView) correct.findViewById(R.id.btn_no)).getText().toString());
        assertEquals("取消", ((TextView) correct.findViewById(R.id.btn_yes)).getText().toString());
        ((TextView) correct.findViewById(R.id.correct_error_message)).setText("公积金余额查询");
        // Submitting the edited words sends a third parse request carrying the corrected text in
        // place of the heard one.
        correct.findViewById(R.id.btn_no).performClick();
        Portal.await(() -> server.requests().stream().filter(r -> r.action.equals("speechContent/parse")).count() == 3);
        assertEquals("公积金余额查询", server.last("speechContent/parse").body.getJSONArray("stringContent").getString(0));
        // The points toast appears after the correction is submitted, so it is waited for rather
        // than checked at once.
        Portal.await(() -> "恭喜您获得积分！".equals(AppDriver.lastToast()));
    }

    /** A heard question naming a place opens the map search marking it; one naming a function opens that screen. */
    @Test
    public void placeAndFunctionFromTheWords() throws Exception {
        TtsPlayer.init(RuntimeEnvironment.getApplication());
        final PronunciationActivity voice = Robolectric.buildActivity(PronunciationActivity.class).setup().get();
        ResultList heard = new ResultList();
        heard.addResult(new RecognizedWord("1", "90", "夫子庙在哪里", 1));
        voice.onShowSRResult(new RecognitionResult("0", "", heard), true);
        // A place question starts MapPoiSearchActivity with no tap; its extras hold the place as
        // query and its district as region.
        Intent place = AppDriver.nextStarted(voice);
        assertEquals(MapPoiSearchActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("夫子庙", place.getStringExtra("query"));
        assertEquals("秦淮区", place.getStringExtra("region"));
        // Launching that intent must leave exactly one overlay on the map: the place that was
        // found.
        Activity map = AppDriver.launch(place);
        assertEquals(1, ((MapView) map.findViewById(R.id.bmapsview)).getMap().getOverlays().size());
        AppDriver.shot(map, "extends_voice_place");

        ((EditText) voice.findViewById(R.id.seachedit)).setText("打开公共自行车");
        // A function named in the box opens its screen directly, with no answer shown first.
        AppDriver.tap(voice, R.id.seach_img);
        Intent bikes = AppDriver.nextStarted(voice);
        assertEquals(CityPublicBikeActivity.class.getName(), bikes.getComponent().getClassName());

        PortalDataManager.getInstance().refreshAll(); // the server's module list, as the login syncs it
        // Registration is only reached through the module list, so the wait for the regist key
        // must come before the question is asked.
        Portal.await(() -> IpApplication.moduleMap.containsKey("regist"));
        ((EditText) voice.findViewById(R.id.seachedit)).setText("我要注册");
        AppDriver.tap(voice, R.id.seach_img);
        // follow returns the started activity itself, so its class and its visible texts can both
        // be checked.
        Activity register = AppDriver.follow(voice);
        assertEquals(RegisterUserActivity.class, register.getClass());
        assertTrue(AppDriver.texts(register).containsAll(Arrays.asList("注册", "在线注册", "市民卡注册")));
        ((EditText) voice.findViewById(R.id.seachedit)).setText("打开设置");
        AppDriver.tap(voice, R.id.seach_img);
        Activity setting = AppDriver.follow(voice);
        assertEquals(SettingMainActivity.class, setting.getClass());
        assertTrue(AppDriver.texts(setting).containsAll(Arrays.asList("设置", "消息通知", "帮助")));
    }

    /** The text of the last answer box on the screen, or null. */
    private static String answerShown(PronunciationActivity voice) {
        LinearLayout asked = (LinearLayout) voice.findViewById(R.id.ask_content);
        // Children are scanned from last to first so the newest answer wins. Rows without
        // pronuncation_response are skipped, and null is returned when no row has one yet, which
        // the waits above rely on.
        for (int i = asked.getChildCount() - 1; i >= 0; i--) {
            View answer = asked.getChildAt(i).findViewById(R.id.pronuncation_response);
            if (answer != null) {
                return ((TextView) answer).getText().toString();
            }
        }
        return null;
    }
}
