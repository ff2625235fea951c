package com.solveria.fskstaff.ui.order;

import android.app.Activity;
import android.view.View;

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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 13 and 14: the care giver's finished orders waiting for audit, and an order's nurse log. */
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
        AppRun.run(Duration.ofSeconds(2));
        View row = OrderServiceTest.row(history.getWindow().getDecorView(), "陈阿婆"); // WO0006, yesterday
        assertNotNull(row);
        while (row.findViewById(R.id.nurseLogLay) == null) row = (View) row.getParent();
        AppRun.click(row.findViewById(R.id.nurseLogLay));
        Activity log = AppRun.next(history);
        assertTrue(log instanceof NurseLogActivity);
        AppRun.run(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, log.findViewById(R.id.emptyTv).getVisibility()); // no recordings on it
    }
}
