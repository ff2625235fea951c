package com.solveria.fskstaff.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mine tab, the client list, the members' pens and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /** Signs in, starts the main screen and taps the mine tab. */
    static Activity mineTab(String phone) throws Exception {
        AppRun.prepare();
        SignedIn.staff(phone);
        Activity main = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRun.click(main.findViewById(AppRun.id(main, "rbMine")));
        await(() -> text(main, "nameTv").length() > 0);
        return main;
    }

    /** Taps the view and returns the screen it opened. */
    static Activity open(Activity from, View view) throws Exception {
        AppRun.click(view);
        Activity next = AppRun.next(from);
        assertTrue("nothing opened from " + from.getClass().getSimpleName(), next != from);
        return next;
    }

    static Activity open(Activity from, String id) throws Exception {
        return open(from, from.findViewById(AppRun.id(from, id)));
    }

    static String text(Activity a, String id) {
        return ((TextView) a.findViewById(AppRun.id(a, id))).getText().toString();
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(AppRun.id(a, "recyclerView"));
    }

    /** Taps the named client's row of the client list; returns the client's detail. */
    static Activity openClient(Activity clients, String name) throws Exception {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        await(() -> {
            list(clients).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View row = found.get(0);
        while (row.getParent() != list(clients)) row = (View) row.getParent();
        Activity detail = open(clients, row);
        await(() -> text(detail, "contactNameTv").length() > 0);
        return detail;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(AppRun.until(done));
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void mineTabShowsTheUserAndLogsOut() throws Exception {
        Activity main = mineTab(AppRun.MANAGER);
        assertEquals("王建国", text(main, "nameTv"));
        assertEquals(View.VISIBLE, main.findViewById(AppRun.id(main, "salaryLay")).getVisibility());

        AppRun.click(main.findViewById(AppRun.id(main, "signOutLay")));
        AppRun.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals("FSKLoginActivity", AppRun.next(main).getClass().getSimpleName());
        assertTrue(main.isFinishing());
        assertTrue(UserHelper.getInstance().getUser().getToken() == null);
    }

    @Test
    public void clientListSearchesAndShowsAllClientsToManagers() throws Exception {
        Activity clients = open(mineTab(AppRun.MANAGER), "clientLay");
        await(() -> list(clients).getAdapter().getItemCount() > 0);
        int own = list(clients).getAdapter().getItemCount();

        TabLayout tabs = clients.findViewById(AppRun.id(clients, "tab_layout"));
        assertEquals(View.VISIBLE, tabs.getVisibility());
        tabs.getTabAt(1).select();
        await(() -> list(clients).getAdapter().getItemCount() > own);

        TextView search = clients.findViewById(AppRun.id(clients, "searchInput"));
        search.setText("刘");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> list(clients).getAdapter().getItemCount() == 1);
    }

    @Test
    public void careGiverSeesOnlyTheirClients() throws Exception {
        Activity clients = open(mineTab(AppRun.CARE_GIVER), "clientLay");
        await(() -> list(clients).getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, clients.findViewById(AppRun.id(clients, "tab_layout")).getVisibility());
    }

    @Test
    public void memberPenIsBoundFromTheRowButton() throws Exception {
        Activity members = open(mineTab(AppRun.MANAGER), "memberLay");
        await(() -> list(members).getChildCount() == 3);
        View row = list(members).getChildAt(2);
        Activity pen = open(members, row.findViewById(AppRun.id(members, "settingDevice")));
        assertEquals("当前员工：张丽", text(pen, "name"));

        TextView sn = pen.findViewById(AppRun.id(pen, "editSn"));
        sn.setText(" ");
        AppRun.click(pen.findViewById(AppRun.id(pen, "btn")));
        assertEquals("请输入录音笔SN", ShadowToast.getTextOfLatestToast());

        sn.setText("567182101777");
        AppRun.click(pen.findViewById(AppRun.id(pen, "btn")));
        awaitToast("绑定成功");
        assertTrue(pen.isFinishing());

        Activity again = open(members, row);
        await(() -> "解绑".equals(text(again, "btn")));
        assertEquals("567182101777", text(again, "editSn"));
        AppRun.click(again.findViewById(AppRun.id(again, "btn")));
        awaitToast("解绑成功");
    }

    @Test
    public void settingsOpenEachEntry() throws Exception {
        Activity settings = open(mineTab(AppRun.NURSE), "settingLay");
        AppRun.click(settings.findViewById(AppRun.id(settings, "versionUpdateLay")));
        awaitToast("已是最新版本");
        assertEquals(View.GONE, settings.findViewById(AppRun.id(settings, "UsbLay")).getVisibility());

        assertEquals("MyAboutActivity", open(settings, "aboutLay").getClass().getSimpleName());
        Activity privacy = open(settings, "privacyPolicyTv");
        assertEquals("https://agreement.example/html/staffAgreement.html",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) privacy.findViewById(AppRun.id(privacy, "webView"))).getLastLoadedUrl());
        assertEquals("BeaconSearchListActivity", open(settings, "beaconLay").getClass().getSimpleName());
        // the nurse has an order in service: her phone recordings wait until it ends
        await(() -> SharedPreferenceManager.getInstance().getBoolean("KEY_WORK_ORDER_SERVICE", false));
        AppRun.click(settings.findViewById(AppRun.id(settings, "chongMingLay")));
        assertEquals("工单服务中不能上传", ShadowToast.getTextOfLatestToast());
        SharedPreferenceManager.getInstance().setBoolean("KEY_WORK_ORDER_SERVICE", false);
        assertEquals("UploadChongMingFileActivity", open(settings, "chongMingLay").getClass().getSimpleName());
    }
}
