package com.solveria.fskstaff.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.mine.MineHistoryOrderListActivity;

import com.solveria.fskbaselibrary.Utils.FSKClickUtil;
import com.solveria.fskbaselibrary.user.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The care giver's finished orders by audit tab, searched by client (an end date
 * before the start is refused), and an order's nurse log.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryOrderTest {

    /** The run shares the saved user and the click throttle (its time is the looper clock, reset per test). */
    @Before
    @After
    public void clean() {
        UserHelper.getInstance().logOut();
        ReflectionHelpers.setStaticField(FSKClickUtil.class, "lastFastClick", 0L);
        ReflectionHelpers.setStaticField(FSKClickUtil.class, "lastWaitClick", 0L);
    }

    @Test
    public void historyListsFinishedOrdersAndOpensTheNurseLog() throws Exception {
        Activity main = AppRun.launch(AppRun.CARE_GIVER);
        AppRun.click(main.findViewById(R.id.rbMine));
        AppRun.click(main.findViewById(R.id.historyOrderLay));
        Activity history = AppRun.next(main);
        assertTrue(history instanceof MineHistoryOrderListActivity);
        assertTrue(AppRun.until(() -> OrderServiceTest.row(history.getWindow().getDecorView(), "陈阿婆") != null)); // WO0006, yesterday

        AppRun.click(history.findViewById(R.id.rightLay)); // search: an end before the start is refused
        AppRun.click(history.findViewById(R.id.startDateTv));
        Dialog picker = ShadowDialog.getLatestDialog();
        ScheduleTest.submit(picker);
        AppRun.click(history.findViewById(R.id.endDateTv));
        ScheduleTest.turn(picker, 2, -1);
        ScheduleTest.submit(picker);
        assertEquals("结束日期不能小于开始日期", ShadowToast.getTextOfLatestToast());
        AppRun.click(history.findViewById(R.id.resetTv));
        ScheduleTest.views(history.getWindow().getDecorView(), TabLayout.class).get(0).getTabAt(1).select(); // audited
        assertTrue(AppRun.until(() -> OrderServiceTest.row(history.getWindow().getDecorView(), "孙爷爷") != null)); // WO0008
        ((TextView) history.findViewById(R.id.clientNameEt)).setText("刘老伯");
        AppRun.click(history.findViewById(R.id.searchTv));
        assertTrue(AppRun.until(() -> OrderServiceTest.row(history.getWindow().getDecorView(), "孙爷爷") == null
                && OrderServiceTest.row(history.getWindow().getDecorView(), "刘老伯") != null));
        View row = OrderServiceTest.row(history.getWindow().getDecorView(), "刘老伯"); // WO0007
        while (row.findViewById(R.id.nurseLogLay) == null) row = (View) row.getParent();
        AppRun.click(row.findViewById(R.id.nurseLogLay));
        Activity log = AppRun.next(history);
        assertTrue(log instanceof NurseLogActivity);
        AppRun.run(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, log.findViewById(R.id.emptyTv).getVisibility()); // no recordings on it
    }
}
