/*
 * Drives a form screen that builds and submits a new work order. Field and picker listeners fill a
 * shared AddOrderParams object: the client chosen on another screen, the position from a wheel
 * picker, and a start time plus a typed duration that together give the end time. A text watcher
 * keeps the duration within a fixed format. Tapping a service tag toggles it in the list sent with
 * the order. The save button checks the form and then posts the params to insertWorkorder.
 */
package com.solveria.fskstaff.ui.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.interfaces.IPickerViewData;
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
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityOrderAddBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.mine.MineClientListActivity;
import com.solveria.fskstaff.ui.mine.model.ClientInfo;
import com.solveria.fskstaff.ui.order.model.AddOrderParams;
import com.solveria.fskstaff.ui.order.model.OrderMsg;
import com.solveria.fskstaff.ui.order.model.OrderServices;
import com.solveria.fskstaff.widget.FSKLinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen flow is: the base class supplies the layout via getContentResId, then initView,
 * initData and initListener set up the form, and setBindingView provides the binding that every
 * other method reads.
 */
public class OrderAddActivity extends BaseTitleActivity {
    private ActivityOrderAddBinding mBinding;
    /**
     * Holds the single request object that the pickers, the client event and addOrder all write
     * into before it is sent.
     */
    private AddOrderParams params = new AddOrderParams();
    private List<optionItem> optionItems; //照护岗位
    private OptionsPickerView pvOptions;
    private TimePickerView pvDate;
    /**
     * Set to the moment the date picker is built. canNext uses it as the earliest start time it
     * will accept.
     */
    private long startTimeStmp ;    //当前时间
    /**
     * Stays 0 until a time is picked. The duration watcher only recomputes the end time when this
     * is above 0.
     */
    private long newWorkorderStartTime;   //开始时间
    /**
     * Equals the start time plus the duration in milliseconds. It is only recomputed by the picker
     * callback or the duration watcher.
     */
    private long newWorkorderEndTime;
    private String productType;
    /**
     * Holds the same OrderServices objects that the tags carry, so toggling a tag changes the
     * objects that will be sent.
     */
    private List<OrderServices> mSelectItems ;//选中的服务项
    /**
     * Starts empty, so the first client event always differs from it and always loads that
     * client's service tags.
     */
    private String careReceiverCode = "";

    /**
     * Intent extra set when the client list is opened from this screen.
     */
    public static final String KEY_ADD_ORDER = "KEY_ADD_ORDER";


    @Override
    protected int getContentResId() {
        return R.layout.activity_order_add;
    }

    @Override
    protected void initView(Bundle bundle) {
        setTitle("新增工单");
    }

    @Override
    protected void initData() {
        // initOptionItems must run before initBottomOptionPicker, because the picker is handed the
        // list it fills.
        mSelectItems = new ArrayList<>();
        initOptionItems();
        initBottomOptionPicker(optionItems);
        initDatePicker();
    }

    @Override
    protected void initListener() {
        mBinding.nameLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.hindSoftInput(OrderAddActivity.this);
                // Instead of returning a result, the chosen client comes back as a ClientInfo
                // event handled by onMessageEvent.
                Intent intent = new Intent(OrderAddActivity.this, MineClientListActivity.class);
                intent.putExtra(KEY_ADD_ORDER, true);
                ActivityUtil.startActivity(OrderAddActivity.this, intent);
            }
        });

        mBinding.positionLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();
                ActivityUtil.hindSoftInput(OrderAddActivity.this);
            }
        });

        mBinding.startDateLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvDate.show();
                ActivityUtil.hindSoftInput(OrderAddActivity.this);
            }
        });

        mBinding.serviceDurationTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each setText call below fires this watcher again, so the rewritten text passes
                // through every check once more until it stops changing.
                Log.e("fsk_log", s.toString());
                //服务时长改变，结束时间跟着改变
                try {
                    // The duration is in hours. For example, "1.5" gives 1.5 × 3600 × 1000 =
                    // 5,400,000 ms, so a 10:00 start ends at 11:30. Unparsable text such as "" or
                    // "." throws and is only logged.
                    long serviceTimeLong = (long) (Float.parseFloat(s.toString())*3600*1000);
                    if (newWorkorderStartTime > 0) {
                        newWorkorderEndTime = newWorkorderStartTime + serviceTimeLong;
                        mBinding.endDateTv.setText(FSKDateUtils.getDateByTimeStamp(newWorkorderEndTime, "yyyy-MM-dd HH:mm"));
                    }
                } catch (Exception e1) {
                    Log.e("fsk_log", e1.getMessage());
                }

                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        float serviceTimeInt = Float.parseFloat(s.toString());
                        // Clamps the value to 24 hours. For example, typing "30" replaces the text
                        // with "24" and puts the cursor at the end.
                        if (serviceTimeInt > 24) {
                            s = "24";
                            mBinding.serviceDurationTv.setText(s);
                            mBinding.serviceDurationTv.setSelection(s.length());
                        }
                    } catch (Exception e1) {

                    }
                }

                //判断小数点后只能输入一位小数
                if (s.toString().contains(".")) {
                    // Keeps one digit after the point. For "2.35", the point is at index 1 and the
                    // length is 4, so 4 − 1 − 1 = 2 is greater than 1 and the text becomes
                    // subSequence(0, 3) = "2.3".
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        mBinding.serviceDurationTv.setText(s);
                        mBinding.serviceDurationTv.setSelection(s.length());
                    }
                }
                //判断第一位是否输入小数点
                if (s.toString().trim().substring(0).equals(".")) {
                    // Only fires when the whole trimmed text is ".". It becomes "0." with the
                    // cursor after the point.
                    s = "0" + s;
                    mBinding.serviceDurationTv.setText(s);
                    mBinding.serviceDurationTv.setSelection(2);
                }

                // A leading zero must be followed by a point. For "05", the second character is
                // "5", so the text is cut to "0" with the cursor at 1. "0.5" is left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mBinding.serviceDurationTv.setText(s.subSequence(0, 1));
                        mBinding.serviceDurationTv.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBinding.saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when isFastClick reports false, so rapid repeat taps do not send
                // duplicate orders.
                if (!FSKClickUtil.isFastClick()) return;
                if (canNext()) addOrder();
            }
        });
    }

    //新增工单
    private void addOrder() {
        // The caregiver is the logged-in user. The work order type and edit type are fixed codes
        // on every order from this screen.
        User user = UserHelper.getInstance().getUser();
        params.setCareGiverCode(user.getUserCode());
        params.setCareGiverName(user.getUserFullName());
        params.setWorkorderType("30");
        params.setEditType("10");
        // The duration comes from the field's current text, which replaces any value copied from
        // the client event.
        params.setPlanServiceDuration(mBinding.serviceDurationTv.getText().toString().trim());
        params.setPlanStartDate(mBinding.startDateTv.getText().toString().trim());
        params.setPlanEndDate(mBinding.endDateTv.getText().toString().trim());

        // The service list is only attached when at least one tag is selected. Otherwise params
        // keeps whatever list it already had.
        if (mSelectItems != null && mSelectItems.size() > 0) {
            params.setReportWorkorderServiceList(mSelectItems);
        }
        addSubscription(HttpMethods.getInstance().createService(ApiService.class)
                .insertWorkorder(params)
                .compose(DefaultTransformer.<BaseEntity<Object>>create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<Object> baseEntity) {
                        FSKToastUtils.showShort("新增成功");
                        // The activity finishes before OrderMsg(true) is posted. The event is
                        // posted after finish() returns, telling listeners that a new order
                        // exists.
                        finish();
                        EventBusUtil.postEvent(new OrderMsg(true));
                    }
                }));
    }

    //根据工单code查询工单服务项列表
    private void getServeItems(String orderCode) {
        // Builds a separate params object that carries only the order code, so the form's own
        // params is not changed by this lookup.
        AddOrderParams params = new AddOrderParams();
        params.setOrderCode(orderCode);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class)
                .getServiceItems(params)
                .compose(DefaultTransformer.<BaseEntity<List<OrderServices>>>create())
                .subscribe(new ApiSubscriber<BaseEntity<List<OrderServices>>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<List<OrderServices>> baseEntity) {
                        initServiceName(baseEntity.getResponseData());
                    }
                }));
    }

    //服务项动态加载
    private void initServiceName(List<OrderServices> responseData) {
        // A null or empty response adds no tags, so the tag area stays empty after onMessageEvent
        // cleared it.
        if (responseData == null || responseData.size() == 0) return;
        for (int i = 0; i < responseData.size(); i++) {
            addTag(responseData.get(i));
        }
    }

    private void addSelectedCode(OrderServices code) {
        mSelectItems.add(code);
    }

    private void removeSelectedCode(String code) {
        if (mSelectItems == null || mSelectItems.size() == 0) return;
        // Removes only the first entry with a matching service code. Any duplicates further on
        // stay in the list.
        for (int i = 0; i < mSelectItems.size(); i++) {
            if (mSelectItems.get(i).getServiceCode().equals(code)) {
                mSelectItems.remove(i);
                break;
            }
        }
    }

    private void addTag(OrderServices item) {
        final TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.fsk_green_tag_item, null);
        // When productType is "10", the service code is put before the service name in the label.
        // Otherwise only the name is shown.
        if ("10".equals(productType)) {
            tv.setText(item.getServiceCode() + "" + item.getServiceItem());
        } else {
            tv.setText(item.getServiceItem());
        }

        int padding = FSKMetricsUtil.dpToPx(this, 15);
        final FSKLinearLayout.LayoutParams layoutParams = new FSKLinearLayout.LayoutParams(FSKLinearLayout.LayoutParams.WRAP_CONTENT,
                FSKLinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setHorizontalSpacing(padding);
        layoutParams.setVerticalSpacing(padding);
        // The tag stores the item itself, so the click handler reads and flips the selection state
        // on that same object.
        tv.setTag(item);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderServices temp = (OrderServices) v.getTag();
                // Deselecting removes the entry by service code and restores the unselected
                // colours. Selecting appends it and applies the selected colours.
                if (temp.isSelected()) {
                    temp.setSelected(false);
                    removeSelectedCode(temp.getServiceCode());
                    tv.setTextColor(getResources().getColor(R.color.c_666));
                    tv.setBackgroundResource(R.drawable.fsk_green_depict_tag_bg);
                } else {
                    temp.setSelected(true);
                    addSelectedCode(temp);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.fsk_green_tag_bg);
                }
            }
        });
        mBinding.serviceNames.addView(tv, layoutParams);
    }

    private void initOptionItems() {
        optionItems = new ArrayList<>();
        optionItem item;

        //护理员
        item = new optionItem();
        item.setCode("GW1911270089");
        item.setName("护理员");
        optionItems.add(item);

        //护士
        item = new optionItem();
        item.setCode("GW1911270063");
        item.setName("护士");
        optionItems.add(item);

        // Preselects the first entry in both params and the label, so canNext's position check
        // passes even if the picker is never opened. This needs mBinding to be bound already.
        params.setServicePositionCode(optionItems.get(0).getCode());
        params.setServicePositionName(optionItems.get(0).getName());
        mBinding.positionTv.setText(optionItems.get(0).getName());

    }

    /**
     * 照护岗位
     */
    private void initBottomOptionPicker(final List<optionItem> optionsItems) {
        // options1 indexes into the same list passed to setPicker. The second and third levels are
        // ignored because only one level is set.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                params.setServicePositionCode(optionsItems.get(options1).getCode());
                params.setServicePositionName(optionsItems.get(options1).getName());
                mBinding.positionTv.setText(optionsItems.get(options1).getName());
            }
        }).setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#E51919"))
                .build();
        pvOptions.setTitleText("服务岗位");
        // Index 0 matches the default that initOptionItems already wrote into params.
        pvOptions.setSelectOptions(0);
        pvOptions.setPicker(optionsItems);
    }

    /**
     * 日期选择
     */
    private void initDatePicker() {
        // The flags follow the picker's year, month, day, hour, minute, second order, so seconds
        // are hidden.
        boolean[] type = {true, true, true, true, true, false};
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The allowed range runs from now until the same time tomorrow. For example, opening the
        // screen at 09:00 allows starts up to 09:00 the next day.
        endDate.add(Calendar.DATE, 1);
        startTimeStmp = startDate.getTimeInMillis();
        //时间选择器
        pvDate = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Storing the picked time here also lets canNext compare it against startTimeStmp.
                newWorkorderStartTime = date.getTime();
                String nowDate = FSKDateUtils.getDateByTimeStamp(newWorkorderStartTime, "yyyy-MM-dd HH:mm");
                mBinding.startDateTv.setText(nowDate);
                String serviceTime = mBinding.serviceDurationTv.getText().toString().trim();
                // Recomputes the end time here as well, so the result is the same whether the
                // duration or the start time is entered first.
                if (!TextUtils.isEmpty(serviceTime)) {
                    try {
                        long serviceTimeLong = (long) (Float.parseFloat(serviceTime)*3600*1000);
                        newWorkorderEndTime = newWorkorderStartTime + serviceTimeLong;
                        mBinding.endDateTv.setText(FSKDateUtils.getDateByTimeStamp(newWorkorderEndTime, "yyyy-MM-dd HH:mm"));
                    } catch (Exception e1) {
                        Log.e("fsk_log", e1.getMessage());
                    }
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setDate(selectedDate)
                .setTitleText("选择日期")
                .setRangDate(startDate,endDate)
                .setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#E51919"))
                .setType(type)
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvDate", "onCancelClickListener");
                    }
                })
                .build();
        // Shown as a dialog, the picker is pinned to the bottom at full width with a light dim.
        // This is only done when both the dialog and its window exist.
        Dialog mDialog = pvDate.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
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

    //滚轮选择器 自定义选项数据实体
    class optionItem implements IPickerViewData {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The wheel shows the name, while params stores both the code and the name from the chosen
         * index.
         */
        @Override
        public String getPickerViewText() {
            return this.name;   //滚轮中显示的内容
        }
    }

    /**
     * The checks run in form order, and the first failing one shows its toast and blocks saving.
     */
    private boolean canNext() {
        if (TextUtils.isEmpty(mBinding.nameTv.getText().toString().trim())) {
            FSKToastUtils.showShort("请选择被照护人");
            return false;
        }

        if (TextUtils.isEmpty(mBinding.positionTv.getText().toString().trim())) {
            FSKToastUtils.showShort("请选择服务岗位");
            return false;
        }

        if (TextUtils.isEmpty(mBinding.startDateTv.getText().toString().trim())) {
            FSKToastUtils.showShort("请选择开始时间");
            return false;
        }

        // The start date text has already been checked as non-empty, so newWorkorderStartTime
        // holds a picked time here rather than 0.
        if (startTimeStmp > newWorkorderStartTime) {
            FSKToastUtils.showShort("开始时间不能小于当前时间");
            return false;
        }

        // The duration is checked as text, not as a number. A value the watcher accepts, such as
        // "0.5", passes both this check and the zero check below.
        if (TextUtils.isEmpty(mBinding.serviceDurationTv.getText().toString().trim().toString())) {
            FSKToastUtils.showShort("请输入服务时长");
            return false;
        }
        // Only the exact texts "0", "0." and "0.0" are refused here. The watcher already limits values to
        // 24 and one decimal place.
        if ("0".equals(mBinding.serviceDurationTv.getText().toString().trim().toString()) ||
                "0.".equals(mBinding.serviceDurationTv.getText().toString().trim().toString()) ||
                "0.0".equals(mBinding.serviceDurationTv.getText().toString().trim().toString())) {
            FSKToastUtils.showShort("服务时长需要大于0小时");
            return false;
        }
        return true;
    }

    /**
     * Runs on the main thread, so the view updates below can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClientInfo mClientInfo) {
        params.setOrgCode(mClientInfo.getOrgCode());
        params.setOrgName(mClientInfo.getOrgName());
        params.setOrderCode(mClientInfo.getOrderCode());
        // Setting the duration field below also fires the watcher, which recomputes the end time
        // when a start time has already been picked.
        params.setPlanServiceDuration(mClientInfo.getServiceDuration());
        params.setCareReceiverCode(mClientInfo.getCareReceiverCode());
        params.setCareReceiverName(mClientInfo.getCareReceiverName());

        // 名字
        mBinding.nameTv.setText(mClientInfo.getCareReceiverName());
        // 时长
        mBinding.serviceDurationTv.setText(mClientInfo.getServiceDuration());

        //判断被照护人是否发生变化
        if (careReceiverCode.equals(mClientInfo.getCareReceiverCode())) return;
        // When the client changes, the old tags and selections are cleared before the new client's
        // services are requested. Reselecting the same client skips the request and keeps the
        // current selection.
        mBinding.serviceNames.removeAllViews(); //清除上一个服务对象的动态布局
        mSelectItems.clear();
        getServeItems(mClientInfo.getOrderCode());
        // The code is recorded when the request is sent, not when it succeeds, so a failed load is
        // not retried by reselecting the same client.
        careReceiverCode = mClientInfo.getCareReceiverCode();

    }

    @Override
    public void setBindingView(View view) {
        super.setBindingView(view);
        // Every listener and picker callback reads mBinding, so this binding has to exist before
        // they run.
        mBinding = DataBindingUtil.bind(view);
    }
}
