package com.solveria.fskstaff.ui.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.solveria.fskbaselibrary.base.BaseWebViewActivity;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.ui.lunch.FSKLunchActivity;
import com.solveria.fskstaff.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash opens login or, with a saved login, the main screen; the login itself. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @After
    public void close() {
        AppRun.close();
    }

    private static Activity launcher() throws Exception {
        Application app = AppRun.prepare();
        Activity splash = AppRun.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(FSKLunchActivity.class, splash.getClass());
        return AppRun.follow(splash, "", 3);
    }

    @Test
    public void splashOpensLoginWithTheAgreementWhenNoUserIsSaved() throws Exception {
        Activity top = launcher();
        assertEquals(FSKLoginActivity.class, top.getClass());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertNotNull(agreement.findViewById(AppRun.id(top, "submitTv")));
        TextView text = agreement.findViewById(AppRun.id(top, "agreementTv"));
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        assertEquals(BaseWebViewActivity.class.getName(),
                shadowOf(top.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedLoginSkipsTheLoginScreen() throws Exception {
        assertEquals(MainActivity.class, AppRun.launchSignedIn(AppRun.CARE_GIVER).getClass());
    }

    @Test
    public void loginRefusesAnEmptyPhoneOrCodeThenLogsInWithTheSmsCode() throws Exception {
        Application app = AppRun.prepare();
        Activity login = AppRun.start(new Intent(app, FSKLoginActivity.class));
        AppRun.click(login.findViewById(AppRun.id(login, "loginBtn")));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(AppRun.id(login, "phoneEt"))).setText(AppRun.CARE_GIVER);
        AppRun.click(login.findViewById(AppRun.id(login, "loginBtn")));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        AppRun.logIn(login, AppRun.CARE_GIVER);
        String countdown = ((TextView) login.findViewById(AppRun.id(login, "codeTv"))).getText().toString();
        assertTrue(countdown, countdown.matches("5\\d"));
        Activity main = AppRun.follow(login, "", 1);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(login.isFinishing());
        assertTrue(UserHelper.getInstance().getUser().isLoginIn());
        assertEquals("S002", UserHelper.getInstance().getUser().getUserCode());
        assertTrue(SharedPreferenceManager.getInstance().getBoolean("KEY_IS_SHOW_AGREEMENT", false));
    }
}
