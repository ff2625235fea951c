/*
 * Lets a caregiver move a scheduled work order to a new start time and give a reason for the
 * change. The order arrives as a serialized ScheduleInfo extra. initData checks whether it is
 * planned for today, builds the date picker and requests the reason options, and the reply to that
 * request fills the radio group. Picking a time fills the start text and derives the end text from
 * the planned duration, and checking a radio button sets the reason field. Saving runs canNext,
 * asks for confirmation, then sends the edited schedule and, on success, closes the screen and
 * posts an OrderMsg event.
 */
package com.solveria.fskstaff.ui.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKClickUtil;
import com.solveria.fskbaselibrary.Utils.FSKDateUtils;
import com.solveria.fskbaselibrary.Utils.FSKMetricsUtil;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityOrderEditBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.calendar.model.ScheduleInfo;
import com.solveria.fskstaff.ui.calendar.model.ScheduleParams;
import com.solveria.fskstaff.ui.mine.model.ClientInfo;
import com.solveria.fskstaff.ui.order.model.OrderMsg;
import com.solveria.fskstaff.ui.order.model.OrderReason;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderEditActivity extends BaseTitleActivity {
    private ActivityOrderEditBinding mBinding;
    private TimePickerView pvDate;
    /**
     * Epoch milliseconds of the last start picked in the dialog; the end is this value plus the
     * planned duration. The request built in editOrder reads the text views, not these two fields.
     */
    private long newWorkorderStartTime;
    private long newWorkorderEndTime;
    /**
     * Server reason list with the 其他原因 entry appended at its end; each entry's index equals the id
     * of its radio button. Stays null until the reason request succeeds with a non-empty list.
     */
    private List<OrderReason> reasonList;
    /**
     * Null until a radio button is checked; holds the chosen value, or the 其他原因 marker, which
     * editOrder swaps for the typed text.
     */
    private String reason;
    private ScheduleInfo info;
    private FSKDialog dialog;
    /**
     * Defaults to true and is overwritten in initData before initDatePicker reads it.
     */
    private boolean isToday = true;


    public final static String KEY_EDIT_ORDER = "KEY_EDIT_ORDER";

    @Override
    protected int getContentResId() {
        return R.layout.activity_order_edit;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            info = (ScheduleInfo) intent.getSerializableExtra("KEY_ORDER");
            // setIsToday has to run before initDatePicker, because the picker's opening date
            // depends on isToday.
            setIsToday(info.getPlanStartDate());
        }
        mBinding.serviceDurationTv.setText(info.getPlanServiceDuration() + "小时");
        initDatePicker();
        getReasonList();
        dialog = new FSKDialog(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("修改时间");

        mBinding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId works as a list index because setReasonList gives each button the id
                // of its position. Choosing the 其他原因 entry shows the free-text field. Any other
                // choice clears and hides that field, so stale text cannot be sent.
                if ("其他原因".equals(reasonList.get(checkedId).getValue())) {
                    mBinding.otherReason.setVisibility(View.VISIBLE);
                    reason = "其他原因";
                } else {
                    reason = reasonList.get(checkedId).getValue();
                    mBinding.otherReason.setText("");
                    mBinding.otherReason.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setBindingView(View view) {
        super.setBindingView(view);
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initListener() {
        mBinding.startDateLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built once in initData and shown again on each click.
                pvDate.show();
                ActivityUtil.hindSoftInput(OrderEditActivity.this);
            }
        });

        mBinding.saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // canNext is evaluated only when isFastClick returns true, and the request is sent
                // only from the dialog's positive button.
                if (FSKClickUtil.isFastClick() && canNext()) {
                    dialog.showDialogWithCancel("", "确定修改工单？", new FSKDialog.DialogInterface.PositiveListener() {
                        @Override
                        public void onPositive() {
                            editOrder();
                        }
                    });
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClientInfo clientInfo) {

    }

    /**
     * The checks run in order, and the first one that fails shows its toast and returns false.
     * They require that a start is chosen, a reason is chosen, other-reason text is typed when
     * needed, and the start differs from the planned one.
     */
    private boolean canNext() {
        if (TextUtils.isEmpty(mBinding.startDateTv.getText().toString().trim())) {
            FSKToastUtils.showShort("请选择开始时间");
            return false;
        }

        if (TextUtils.isEmpty(reason)) {
            FSKToastUtils.showShort("请选择原因");
            return false;
        }

        if ("其他原因".equals(reason) && TextUtils.isEmpty(mBinding.otherReason.getText().toString().trim())) {
            FSKToastUtils.showShort("请输入其他原因");
            return false;
        }

        // The start text has the form yyyy-MM-dd HH:mm, so ":00" is appended before comparing it
        // with the stored start, which carries seconds. For example, a displayed time of 09:30
        // becomes 09:30:00, and if that equals the planned start the save is refused.
        if (info.getPlanStartDate().equals(mBinding.startDateTv.getText().toString().trim() + ":00")) {
            FSKToastUtils.showShort("请选择不同的时间");
            return false;
        }

        return true;
    }


    /**
     * Every order field is copied unchanged from info. Only the caregiver (taken from the
     * logged-in user), the new start and end texts, and the reason come from this screen.
     */
    private void editOrder() {
        User user = UserHelper.getInstance().getUser();

        ScheduleParams params = new ScheduleParams();
        params.setCareGiverCode(user.getUserCode());
        params.setCareGiverName(user.getUserFullName());
        params.setWorkorderType(info.getWorkorderType());

        // Both dates are sent as the displayed text, without seconds. The end text is empty if the
        // planned duration was empty, because the picker callback then returns before filling it.
        params.setPlanStartDate(mBinding.startDateTv.getText().toString().trim());
        params.setPlanEndDate(mBinding.endDateTv.getText().toString().trim());

        params.setWorkorderCode(info.getWorkorderCode());
        params.setOrgCode(info.getOrgCode());
        params.setOrgName(info.getOrgName());
        params.setOrderCode(info.getOrderCode());
        params.setCareReceiverCode(info.getCareReceiverCode());
        params.setCareReceiverName(info.getCareReceiverName());
        params.setServicePositionCode(info.getServicePositionCode());
        params.setServicePositionName(info.getServicePositionName());
        params.setPlanServiceDuration(info.getPlanServiceDuration());
        String delReason = reason;
        // For the other-reason choice, the typed text replaces the marker value in the request.
        if ("其他原因".equals(reason)) {
            delReason = mBinding.otherReason.getText().toString().trim();
        }
        params.setDelReason(delReason);
        params.setDistinguishStatus(info.getDistinguishStatus());

        addSubscription(HttpMethods.getInstance().createService(ApiService.class)
                .editWorkorderDetailForApp(params)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<Object> stringBaseEntity) {
                        FSKToastUtils.showShort("修改成功");
                        finish();
                        EventBusUtil.postEvent(new OrderMsg(true));
                    }
                })
        );
    }

    /**
     * Fetches the options of the WORKORDER_UPDATE_REASON value set and hands them to
     * setReasonList. Until the reply arrives the radio group has no buttons, so canNext blocks
     * saving at the reason check.
     */
    private void getReasonList() {
        ScheduleParams params = new ScheduleParams();
        params.setValueSetCode("WORKORDER_UPDATE_REASON");

        addSubscription(
                HttpMethods.getInstance().createService(ApiService.class)
                        .getReason(params)
                        .compose(DefaultTransformer.create())
                        .subscribe(new ApiSubscriber<BaseEntity<List<OrderReason>>>(this) {
                            @Override
                            public void onNext(BaseEntity<List<OrderReason>> listBaseEntity) {
                                setReasonList(listBaseEntity.getResponseData());
                            }
                        })
        );
    }

    private void initDatePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // startDate is left at the current moment, so no earlier time can be picked, even when the
        // order is planned for another day.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // For an order planned on another day, the picker opens on the planned start; either way it
        // allows up to 31 days ahead. SimpleDateFormat.parse(String) stops after the minutes, so a
        // trailing ":ss" in the stored value is ignored.
        if (!isToday) {
            try {
                selectedDate.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(info.getPlanStartDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        endDate.add(Calendar.DATE, 31);

        pvDate = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                newWorkorderStartTime = date.getTime();

                String startTime = FSKDateUtils.getDateByTimeStamp(newWorkorderStartTime, "yyyy-MM-dd HH:mm");
                mBinding.startDateTv.setText(startTime);

                // Planned duration in hours, held as a string. When it is empty, the end text
                // keeps whatever it showed before.
                String duration = info.getPlanServiceDuration();
                if (TextUtils.isEmpty(duration)) {
                    return;
                }

                try {
                    // For example, "1.5" gives 1.5 × 3,600,000 = 5,400,000 ms, so the end falls 90
                    // minutes after the start. Non-numeric text throws, the error is logged, and
                    // the end text stays unchanged.
                    float hourF = Float.parseFloat(duration);
                    long durationL = (long) (hourF * 3600.0F * 1000.0F);
                    newWorkorderEndTime = newWorkorderStartTime + durationL;

                    String endTime = FSKDateUtils.getDateByTimeStamp(newWorkorderEndTime, "yyyy-MM-dd HH:mm");
                    mBinding.endDateTv.setText(endTime);
                } catch (Exception e) {
                    Log.e("fsk_log", e.getMessage());
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setDate(selectedDate)
                .setTitleText("选择日期")
                .setRangDate(startDate, endDate)
                .setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#E51919"))//取消按钮文字颜色
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvDate", "onCancelClickListener");
                    }
                })
                .build();

        Dialog mDialog = pvDate.getDialog();
        if (mDialog != null) {

            // Stretches the picker container to full width with no side margins and anchors it to
            // the bottom. Together with the bottom window gravity set below, this makes the picker
            // appear at the foot of the screen.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvDate.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    private void setIsToday(String date) {
        isToday = FSKDateUtils.isToday(date);
    }

    /**
     * Appends the 其他原因 entry to the list object passed in, which is the reply's own list. A null
     * or empty reply returns early and adds no buttons at all, not even the other-reason entry.
     */
    private void setReasonList(List<OrderReason> reasonList) {
        if (reasonList == null || reasonList.size() == 0) {
            return;
        }

        this.reasonList = reasonList;

        OrderReason orderReason = new OrderReason();
        orderReason.setValue("其他原因");
        this.reasonList.add(orderReason);

        for (int i = 0; i < reasonList.size(); i++) {
            RadioButton rb = new RadioButton(this);
            // The id equals the list index, which onCheckedChanged relies on to look up the
            // reason.
            rb.setId(i);

            rb.setTextColor(getResources().getColorStateList(R.color.c_333));
            rb.setButtonDrawable(R.drawable.care_radio_bg);
            rb.setPadding(20, 0, 10, 0);
            rb.setText(this.reasonList.get(i).getValue());

            rb.setChecked(false);
            // The text size is set on the paint in pixels, converted from 15 dp, so it scales with
            // screen density.
            rb.getPaint().setTextSize(FSKMetricsUtil.dpToPx(this, 15));

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each button spans the group's width.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-1, -2);
            params.setMargins(10, 30, 10, 30);//4个参数按顺序分别是左上右下
            mBinding.radioGroup.addView(rb, params);
        }
    }
}
