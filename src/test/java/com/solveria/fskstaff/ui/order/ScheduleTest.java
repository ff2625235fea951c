package com.solveria.fskstaff.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.calendar.colorful.ColorfulActivity;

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

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The care giver's schedule from the mine tab, an order's detail, a time moved
 * (a reason and a start are required; an order of today may move to another day) and a deletion
 * (a reason is required).
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /** The run shares the saved user and the click throttle (its time is the looper clock, reset per test). */
    @Before
    @After
    public void clean() {
        UserHelper.getInstance().logOut();
        ReflectionHelpers.setStaticField(FSKClickUtil.class, "lastFastClick", 0L);
        ReflectionHelpers.setStaticField(FSKClickUtil.class, "lastWaitClick", 0L);
    }

    @Test
    public void scheduleOpensDetailEditAndDelete() throws Exception {
        Activity main = AppRun.launch(AppRun.CARE_GIVER);
        AppRun.click(main.findViewById(R.id.rbMine));
        AppRun.click(main.findViewById(R.id.scheduleLay));
        Activity schedule = AppRun.next(main);
        assertTrue(schedule instanceof ColorfulActivity);
        AppRun.run(Duration.ofSeconds(2));

        AppRun.click(OrderServiceTest.row(schedule.getWindow().getDecorView(), "陈阿婆"));
        Activity detail = AppRun.next(schedule);
        assertTrue(detail instanceof OrderDetailActivity);
        AppRun.run(Duration.ofSeconds(2));
        assertTrue(((TextView) detail.findViewById(R.id.dateTv)).getText().toString().contains("09:00"));

        AppRun.click(OrderServiceTest.row(schedule.getWindow().getDecorView(), "孙爷爷").findViewById(R.id.editTv));
        Activity edit = AppRun.next(schedule);
        assertTrue(edit instanceof OrderEditActivity);
        AppRun.run(Duration.ofSeconds(2));
        AppRun.click(edit.findViewById(R.id.saveTv));
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        AppRun.click(edit.findViewById(R.id.startDateLay));
        Dialog picker = ShadowDialog.getLatestDialog();
        turn(picker, 2, 1); // today's order moved to tomorrow
        submit(picker);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        assertTrue(((TextView) edit.findViewById(R.id.startDateTv)).getText().toString().startsWith(date));
        AppRun.run(Duration.ofSeconds(1));
        AppRun.click(edit.findViewById(R.id.saveTv));
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        AppRun.run(Duration.ofSeconds(1));
        AppRun.click(((RadioGroup) edit.findViewById(R.id.radioGroup)).getChildAt(0));
        AppRun.click(edit.findViewById(R.id.saveTv));
        AppRun.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        AppRun.run(Duration.ofSeconds(2));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        AppRun.click(schedule.findViewById(R.id.nextTv)); // tomorrow: WO0004 陈阿婆, and 孙爷爷 moved
        AppRun.run(Duration.ofSeconds(2));
        assertNotNull(OrderServiceTest.row(schedule.getWindow().getDecorView(), "孙爷爷"));
        AppRun.click(OrderServiceTest.row(schedule.getWindow().getDecorView(), "孙爷爷").findViewById(R.id.deleteTv));
        Activity delete = AppRun.next(schedule);
        assertTrue(delete instanceof OrderDeleteActivity);
        AppRun.run(Duration.ofSeconds(2));
        AppRun.click(delete.findViewById(R.id.saveTv));
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        AppRun.run(Duration.ofSeconds(1));
        RadioGroup reasons = delete.findViewById(R.id.radioGroup);
        AppRun.click(reasons.getChildAt(reasons.getChildCount() - 1)); // 其他原因
        EditText other = delete.findViewById(R.id.otherReason);
        other.setText("搬家");
        AppRun.click(delete.findViewById(R.id.saveTv));
        AppRun.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE));
        other.setText(""); // cleared after the cancelled confirm: asked for again
        AppRun.run(Duration.ofSeconds(1));
        AppRun.click(delete.findViewById(R.id.saveTv));
        assertEquals("请输入其他原因", ShadowToast.getTextOfLatestToast());
        AppRun.run(Duration.ofSeconds(1));
        AppRun.click(((RadioGroup) delete.findViewById(R.id.radioGroup)).getChildAt(0));
        AppRun.click(delete.findViewById(R.id.saveTv));
        AppRun.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        AppRun.run(Duration.ofSeconds(2));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(delete.isFinishing());

        AppRun.click(schedule.findViewById(R.id.tvEnsure)); // 新增: the care giver has clients
        AppRun.run(Duration.ofSeconds(2));
        Activity add = AppRun.next(schedule);
        assertTrue(add instanceof OrderAddActivity);
        AppRun.click(add.findViewById(R.id.saveTv));
        assertEquals("请选择被照护人", ShadowToast.getTextOfLatestToast());
        AppRun.click(add.findViewById(R.id.nameLay));
        Activity clients = AppRun.next(add);
        AppRun.run(Duration.ofSeconds(2));
        AppRun.click(OrderServiceTest.row(clients.getWindow().getDecorView(), "刘老伯"));
        assertTrue(clients.isFinishing());
        AppRun.run(Duration.ofSeconds(2));
        AppRun.click(add.findViewById(R.id.positionLay));
        picker = ShadowDialog.getLatestDialog();
        views(picker.getWindow().getDecorView(), NumberPicker.class).get(0).setValue(1); // 护士, not the care giver's 护理员
        submit(picker);
        AppRun.click(add.findViewById(R.id.startDateLay));
        picker = ShadowDialog.getLatestDialog();
        turn(picker, 3, 1); // an hour from now
        submit(picker);
        boolean today = !((TextView) add.findViewById(R.id.startDateTv)).getText().toString().startsWith(date);
        TextView duration = add.findViewById(R.id.serviceDurationTv);
        CharSequence hours = duration.getText().toString();
        duration.setText("0.0");
        AppRun.click(add.findViewById(R.id.saveTv));
        assertEquals("服务时长需要大于0小时", ShadowToast.getTextOfLatestToast());
        duration.setText(hours);
        AppRun.run(Duration.ofSeconds(1));
        AppRun.click(add.findViewById(R.id.saveTv));
        AppRun.run(Duration.ofSeconds(2));
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        if (today) AppRun.click(schedule.findViewById(R.id.prevTv)); // the schedule shows tomorrow
        assertTrue(AppRun.until(() -> OrderServiceTest.row(schedule.getWindow().getDecorView(), "护士") != null)); // the position stored
        assertEquals("刘老伯", ((TextView) OrderServiceTest.row(schedule.getWindow().getDecorView(), "护士").findViewById(R.id.nameTv)).getText().toString());
    }

    /** Turns the picker's wheel at index (year, month, day, hour...) by steps. */
    static void turn(Dialog picker, int index, int steps) {
        NumberPicker wheel = views(picker.getWindow().getDecorView(), NumberPicker.class).get(index);
        NumberPicker.OnValueChangeListener turn = ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
        turn.onValueChange(wheel, wheel.getValue(), wheel.getValue() + steps);
    }

    static void submit(Dialog picker) {
        for (Button b : views(picker.getWindow().getDecorView(), Button.class)) {
            if (b.getText().toString().equals("确定")) AppRun.click(b);
        }
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }
}
