package com.solveria.fskstaff.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityDrugAddBinding;
import com.solveria.fskstaff.ui.order.model.CheckOutParams;

import java.util.Arrays;
import java.util.List;

/**
 * Adds or edits one medication of the check-out screen. The result goes back on the event bus as a
 * WoCareReceiverSignsBean whose signValue is "name|dose|times|on time"; when editing
 ("KEY_IS_EDIT" with the old "KEY_VALUE"), the right title deletes the row by posting an empty value.
 */
public class DrugAddActivity extends BaseTitleActivity {

    private ActivityDrugAddBinding mBinding;
    private boolean isEdit;
    private final List<String> onTimeList = Arrays.asList("是", "否");

    @Override
    protected int getContentResId() {
        return R.layout.activity_drug_add;
    }

    @Override
    public void setBindingView(View view) {
        super.setBindingView(view);
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        isEdit = intent.getBooleanExtra("KEY_IS_EDIT", false);
        String value = intent.getStringExtra("KEY_VALUE");
        if (isEdit && !TextUtils.isEmpty(value)) {
            String[] strs = value.split("\\|", -1);
            mBinding.drugNameEt.setText(strs[0]);
            mBinding.drugDoseEt.setText(strs.length > 1 ? strs[1] : "");
            mBinding.timesEt.setText(strs.length > 2 ? strs[2] : "");
            mBinding.isOnTimeTv.setText(strs.length > 3 ? strs[3] : "");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(isEdit ? "编辑用药" : "添加用药");
        if (isEdit) {
            setRightTitle("删除");
        }
    }

    @Override
    protected void initListener() {
        mBinding.positionLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.hindSoftInput(DrugAddActivity.this);
                OptionsPickerView pickerView = new OptionsPickerBuilder(DrugAddActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        mBinding.isOnTimeTv.setText(onTimeList.get(options1));
                    }
                }).setSubmitColor(Color.parseColor("#333333"))
                        .setCancelColor(Color.parseColor("#E51919")).build();
                pickerView.setPicker(onTimeList);
                pickerView.show();
            }
        });
        mBinding.saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mBinding.drugNameEt.getText().toString().trim();
                String dose = mBinding.drugDoseEt.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(dose)) {
                    FSKToastUtils.showShort("请输入药品名称和剂量");
                    return;
                }
                post(name + "|" + dose + "|" + mBinding.timesEt.getText().toString().trim()
                        + "|" + mBinding.isOnTimeTv.getText().toString().trim());
            }
        });
    }

    @Override
    protected void baseGoEnsure() {
        post("");
    }

    private void post(String signValue) {
        CheckOutParams.WoCareReceiverSignsBean bean = new CheckOutParams.WoCareReceiverSignsBean();
        bean.setSignName("用药");
        bean.setSignValue(signValue);
        EventBusUtil.postEvent(bean);
        finish();
    }
}
