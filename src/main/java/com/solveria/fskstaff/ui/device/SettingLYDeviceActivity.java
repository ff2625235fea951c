/*
 * Binds a recording-pen device to a staff member, or unbinds it, through the staff device API.
 * initData reads the staff name and code from the launching intent and the last saved SN prefix
 * from preferences. initView then prefills the SN field and queries the staff's devices. If a
 * device with class code LY is found, the screen switches into unbind mode and keeps that device's
 * code for the unbind call. The single button calls bindDevice or unBindDevice according to that
 * mode. Either call finishes the activity when it succeeds.
 */
package com.solveria.fskstaff.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.device.model.StaffDevice;
import com.solveria.fskstaff.ui.device.model.StaffDeviceParams;
import com.solveria.fskstaff.ui.login.model.UserParams;

import java.util.List;

public class SettingLYDeviceActivity extends BaseTitleActivity {

    public static final String KEY_STAFF_NAME = "KEY_STAFF_NAME";
    public static final String KEY_STAFF_CODE = "KEY_STAFF_CODE";

    private String staffName;
    private String staffCode;
    private TextView tvName;
    private EditText mEdit;
    /**
     * Starts in bind mode and is cleared only when getStaffDevice finds an LY device, which is
     * also the only place deviceCode is set, so unbind always has a device code to send.
     */
    private boolean isBindDevice = true;
    private String deviceCode;
    /**
     * Prefix of the last successfully bound SN, prefilled into the field so the user only types
     * the varying tail.
     */
    private String lastSnNum = "";
    private TextView mBtn;

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting_l_y_device;
    }

    @Override
    protected void initListener() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBindDevice) {
                    bindDevice();
                } else {
                    unBindDevice();
                }
            }
        });
    }

    private void bindDevice() {
        // The SN is trimmed, so input made only of spaces counts as empty and is rejected with a
        // toast before any request is sent.
        final String sn = mEdit.getText().toString().trim();
        if (TextUtils.isEmpty(sn)) {
            FSKToastUtils.showShort("请输入录音笔SN");
            return;
        }
        StaffDeviceParams params = new StaffDeviceParams();
        params.setStaffCode(staffCode);
        params.setDeviceModel("LY-I-LY-0001");
        params.setDeviceRawNo(sn);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class)
                .bindStaffDevice(params)
                .compose(DefaultTransformer.<BaseEntity<Object>>create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                    @Override
                    public void onNext(BaseEntity<Object> unreadMessageEntityBaseEntity) {
                        FSKToastUtils.showShort("绑定成功");
                        // Saves the SN minus its last six characters; for example, "ABCDEFGH12"
                        // stores "ABCD", and an SN of six or fewer characters stores an empty
                        // string, which initData later replaces with its default.
                        SharedPreferenceManager.getInstance().setString("KEY_LAST_SN_NUM",sn.substring(0,Math.max(0,sn.length()-6))) ;
                        SettingLYDeviceActivity.this.finish();
                    }
                }));
    }

    private void getStaffDevice() {
        // Without a staff code no lookup is made, so the screen stays in bind mode.
        if (TextUtils.isEmpty(staffCode)) {
            return;
        }
        UserParams params = new UserParams();
        params.setStaffCode(staffCode);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class)
                .findStaffDevice(params)
                .compose(DefaultTransformer.<BaseEntity<List<StaffDevice>>>create())
                .subscribe(new ApiSubscriber<BaseEntity<List<StaffDevice>>>(this) {
                    @Override
                    public void onNext(BaseEntity<List<StaffDevice>> setEntityBaseEntity) {
                        // Only the first device whose class code is LY is used; the return stops
                        // the loop there. If no entry matches, the screen stays in bind mode.
                        if (setEntityBaseEntity.getResponseData() != null && setEntityBaseEntity.getResponseData().size() > 0) {
                            List<StaffDevice> mData = setEntityBaseEntity.getResponseData();
                            for (int i = 0; i < mData.size(); i++) {
                                if ("LY".equals(mData.get(i).getDeviceClassCode())) {
                                    mBtn.setText("解绑");
                                    mBtn.setBackground(getResources().getDrawable(R.drawable.fsk_red_btn_4radius_bg));
                                    // setFilters replaces any existing input filters with a
                                    // 20-character limit before the bound SN is shown read-only.
                                    mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                                    mEdit.setText(mData.get(i).getDeviceRawNo());
                                    mEdit.setEnabled(false);
                                    deviceCode = mData.get(i).getDeviceCode();
                                    isBindDevice = false;
                                    return;
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            staffName = intent.getStringExtra(KEY_STAFF_NAME);
            staffCode = intent.getStringExtra(KEY_STAFF_CODE);
        }
        lastSnNum = SharedPreferenceManager.getInstance().getString("KEY_LAST_SN_NUM");
        // A missing or empty saved prefix falls back to a fixed default, so the field is never
        // prefilled with nothing.
        if(TextUtils.isEmpty(lastSnNum)){
            lastSnNum = "567182101";
        }
    }

    private void initStaffInfo() {
        if (!TextUtils.isEmpty(staffName)) {
            tvName.setText("当前员工：" + staffName);
        }
        // Prefills the saved prefix first; if the lookup then finds a bound device, the field is
        // overwritten with that device's SN.
        mEdit.setText(lastSnNum);
        getStaffDevice();
    }

    private void unBindDevice() {
        StaffDeviceParams params = new StaffDeviceParams();
        params.setStaffCode(staffCode);
        params.setDeviceCode(deviceCode);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class)
                .unBindStaffDevice(params)
                .compose(DefaultTransformer.<BaseEntity<Object>>create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                    @Override
                    public void onNext(BaseEntity<Object> unreadMessageEntityBaseEntity) {
                        FSKToastUtils.showShort("解绑成功");
                        SettingLYDeviceActivity.this.finish();
                    }
                }));

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvName = findViewById(R.id.name);
        mEdit = findViewById(R.id.editSn);
        mBtn = findViewById(R.id.btn);
        setTitle("设置录音笔");
        initStaffInfo();
    }
}
