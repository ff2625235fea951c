/*
 * Lets staff delete one work order after picking a deletion reason. initData reads the
 * ScheduleInfo passed in the Intent and requests the reason list, which setReasonList turns into
 * radio buttons. The group's change listener and the save click handler share the reason field,
 * and canNext checks it before a confirm dialog calls delOrder. A successful delete closes the
 * screen and posts an OrderMsg through EventBusUtil so other screens can react.
 */
package com.solveria.fskstaff.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKClickUtil;
import com.solveria.fskbaselibrary.Utils.FSKMetricsUtil;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityOrderDeleteBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.calendar.model.ScheduleInfo;
import com.solveria.fskstaff.ui.calendar.model.ScheduleParams;
import com.solveria.fskstaff.ui.order.model.OrderMsg;
import com.solveria.fskstaff.ui.order.model.OrderReason;

import java.util.ArrayList;
import java.util.List;

public class OrderDeleteActivity extends BaseTitleActivity {


    private ActivityOrderDeleteBinding mBinding;
    /**
     * Holds the single work order code added in initData; the delete request sends it as a list.
     */
    private List<String> workorderList = new ArrayList<>();
    /**
     * Server reasons plus an appended "其他原因" (other reason) entry; each entry's index is also the
     * id of its RadioButton, so checked ids are used directly as indexes.
     */
    private List<OrderReason> reasonList;
    /**
     * Holds the chosen reason text, or the marker "其他原因" while "other" is selected; the save
     * handler swaps the marker for the typed text just before confirming.
     */
    private String reason;
    private ScheduleInfo info;
    private FSKDialog dialog;

    /**
     * Returns false with a toast when no reason is chosen, or when "other" is chosen and the text
     * box is blank after trimming.
     */
    private boolean canNext(){
        if (TextUtils.isEmpty(reason)){
            FSKToastUtils.showShort("请选择原因");
            return false;
        }
        if ("其他原因".equals(reason)&&TextUtils.isEmpty(mBinding.otherReason.getText().toString().trim())){
            FSKToastUtils.showShort("请输入其他原因");
            return false;
        }
        return true;
    }

    /**
     * Sends the code list, the final reason and the order's distinguish status to the delete
     * endpoint; on success it shows a toast, finishes, then posts OrderMsg(true).
     */
    private void delOrder(){
        ScheduleParams params = new ScheduleParams();
        params.setWorkorderCodeList(workorderList);
        params.setDelReason(reason);
        params.setDistinguishStatus(info.getDistinguishStatus());
        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).deleteWorkorderByCodeForApp(params)
        .compose(DefaultTransformer.<BaseEntity<Object>>create())
        .subscribe(new ApiSubscriber<BaseEntity<Object>>(activityContext) {
            @Override
            public void onNext(BaseEntity<Object> objectBaseEntity) {
                FSKToastUtils.showShort("删除成功");
                OrderDeleteActivity.this.finish();
                EventBusUtil.postEvent(new OrderMsg(true));
            }
        }));
    }

    /**
     * Asks for the value set with code "WORKORDER_DEL_REASON"; the response list goes to
     * setReasonList.
     */
    private void getReasonList(){
        ScheduleParams params = new ScheduleParams();
        params.setValueSetCode("WORKORDER_DEL_REASON");
        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).getReason(params)
        .compose(DefaultTransformer.<BaseEntity<List<OrderReason>>>create())
        .subscribe(new ApiSubscriber<BaseEntity<List<OrderReason>>>(this) {
            @Override
            public void onNext(BaseEntity<List<OrderReason>> listBaseEntity) {
                setReasonList(listBaseEntity.getResponseData());
            }
        }));
    }

    /**
     * A null or empty response adds no buttons and leaves reasonList unset.
     */
    private void setReasonList(List<OrderReason> list){
        if (list!=null&&list.size()!=0){
            // reasonList is the same list object as list, so appending the "other" entry below
            // also grows list.
            this.reasonList = list;
            OrderReason reason = new OrderReason();
            reason.setValue("其他原因");
            this.reasonList.add(reason);
            // Because list already includes the appended entry, this loop also makes the "other"
            // button; three server reasons give ids 0 to 3, with "other" as id 3.
            for (int i = 0; i < list.size(); i++) {
                RadioButton button = new RadioButton(this);
                // The index is used as the view id so that getCheckedRadioButtonId maps straight
                // back into reasonList.
                button.setId(i);
                button.setTextColor(getResources().getColorStateList(R.color.c_333));
                button.setButtonDrawable(R.drawable.care_radio_bg);
                button.setPadding(20,0,10,0);
                button.setText(reasonList.get(i).getValue());
                button.setChecked(false);
                button.getPaint().setTextSize(FSKMetricsUtil.dpToPx(this,15));
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10,30,10,30);
                mBinding.radioGroup.addView(button,params);
            }
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent!=null){
            info = (ScheduleInfo) intent.getSerializableExtra("KEY_ORDER");
            // The delete request relies on info, so this code is the only entry in workorderList.
            workorderList.add(info.getWorkorderCode());
        }
        getReasonList();
        dialog = new FSKDialog(this);
    }

    @Override
    protected void initListener() {
        mBinding.saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FSKClickUtil.isFastClick()){
                    // -1 means no button is checked; in that case reason keeps whatever the change
                    // listener last set.
                    int checkedId = mBinding.radioGroup.getCheckedRadioButtonId();
                    // Re-setting the marker is needed because a previous click may have replaced
                    // reason with typed text; without it canNext would skip the empty-text check
                    // on a second try.
                    if (checkedId != -1 && "其他原因".equals(reasonList.get(checkedId).getValue())){
                        reason = "其他原因";
                    }
                    if (canNext()){
                        if ("其他原因".equals(reason)){
                            // From here on reason holds the user's text, and that text is what
                            // delOrder sends.
                            reason = mBinding.otherReason.getText().toString().trim();
                        }
                        dialog.showDialogWithCancel("", "确定删除工单？", new FSKDialog.DialogInterface.PositiveListener() {
                            @Override
                            public void onPositive() {
                                delOrder();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("删除工单");
        // Selecting "other" shows the text box; any other choice stores its text, then clears and
        // hides the box so stale text cannot be sent later.
        mBinding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if ("其他原因".equals(reasonList.get(checkedId).getValue())){
                    mBinding.otherReason.setVisibility(View.VISIBLE);
                    reason = "其他原因";
                }else {
                    reason = reasonList.get(checkedId).getValue();
                    mBinding.otherReason.setText("");
                    mBinding.otherReason.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_order_delete;
    }

    @Override
    public void setBindingView(View contentView) {
        super.setBindingView(contentView);
        // Every other method reads views through mBinding, so this binding must exist before they
        // run.
        mBinding = DataBindingUtil.bind(contentView);
    }
}
