/*
 * Drives a profile page. It fetches the current staff profile from the server, merges it into the
 * cached user held by UserHelper, and shows it with the salary entry and avatar adjusted. Taps on
 * the menu rows open the matching pages. The name label also counts taps and unlocks a debug page.
 * The sign-out row asks for confirmation through a dialog built on first use, then clears the
 * session and Bluetooth preferences. The profile is fetched once from initView, where it may also
 * post a temperature-report event, and again on every onResume.
 */
package com.solveria.fskstaff.ui.mine.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKSystemUtils;
import com.solveria.fskbaselibrary.base.BaseFragment;
import com.solveria.fskbaselibrary.enviroment.DebugActivity;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.glide.ImageLoaderV4;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.FragmentMainMineBinding;
import com.solveria.fskstaff.ui.api.login.LoginApiService;
import com.solveria.fskstaff.ui.calendar.colorful.ColorfulActivity;
import com.solveria.fskstaff.ui.login.FSKLoginActivity;
import com.solveria.fskstaff.ui.login.model.UserParams;
import com.solveria.fskstaff.ui.mine.MineClientListActivity;
import com.solveria.fskstaff.ui.mine.MineHistoryOrderListActivity;
import com.solveria.fskstaff.ui.mine.MineMemberListActivity;
import com.solveria.fskstaff.ui.mine.MineSalaryActivity;
import com.solveria.fskstaff.ui.mine.MySettingActivity;
import com.solveria.fskstaff.ui.mine.UploadAvatarActivity;
import com.solveria.fskstaff.ui.order.model.TemperatureMsg;

public class MineFragment extends BaseFragment {

    private FragmentMainMineBinding mBinding;

    /**
     * Cached user from the last profile response; null until the first successful fetch.
     */
    User user;

    /**
     * Created on first use and reused for the logout confirmation.
     */
    FSKDialog dialog = null;

    /**
     * Counts name taps toward the debug page; it is never reset, so once the page is unlocked
     * every later tap opens it.
     */
    private int checkNum = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected void setDataBindingView(View view) {
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initListener() {
        // Every view here routes to this fragment's onClick, so a view added here does nothing
        // until it has a case in the switch.
        mBinding.scheduleLay.setOnClickListener(this);
        mBinding.salaryLay.setOnClickListener(this);
        mBinding.clientLay.setOnClickListener(this);
        mBinding.memberLay.setOnClickListener(this);
        mBinding.historyOrderLay.setOnClickListener(this);
        mBinding.settingLay.setOnClickListener(this);
        mBinding.signOutLay.setOnClickListener(this);
        mBinding.avatarImg.setOnClickListener(this);
        mBinding.nameTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View v) {

        // true marks the first fetch, the only one allowed to post the temperature-report event.
        getUserInfo(true);
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs before the switch, so BaseFragment's handling, if any, comes first
        // for every tap.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.scheduleLay:
                ActivityUtil.startActivity(activityContext, ColorfulActivity.class);
                break;
            case R.id.salaryLay:
                ActivityUtil.startActivity(activityContext, MineSalaryActivity.class);
                break;
            case R.id.clientLay:
                ActivityUtil.startActivity(activityContext, MineClientListActivity.class);
                break;
            case R.id.memberLay:
                ActivityUtil.startActivity(activityContext, MineMemberListActivity.class);
                break;
            case R.id.historyOrderLay:
                ActivityUtil.startActivity(activityContext, MineHistoryOrderListActivity.class);
                break;
            case R.id.settingLay:
                ActivityUtil.startActivity(activityContext, MySettingActivity.class);
                break;
            case R.id.signOutLay:
                showLogoutDialog();
                break;
            case R.id.avatar_img:
                ActivityUtil.startActivity(activityContext, UploadAvatarActivity.class);
                break;
            // Taps 1 to 10 raise the counter from 0 to 10; the eleventh tap finds it at 10 and
            // opens the debug page without counting further.
            case R.id.nameTv:
                // 连续点击姓名后进入调试页面
                if( checkNum >= 10 ) {
                    ActivityUtil.startActivity(activityContext, DebugActivity.class);
                    return ;
                }
                checkNum++;
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume; passing false limits the temperature event to the first
        // fetch.
        getUserInfo(false);
    }

    private void getUserInfo(boolean onCreate) {
        UserParams params = new UserParams();
        // The request is keyed by the code of the user already cached in UserHelper, so a user
        // must be logged in before this runs.
        params.setStaffCode(UserHelper.getInstance().getUser().getUserCode());

        addSubscription(HttpMethods.getInstance().createService(LoginApiService.class).getUserInfo(params)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<User>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<User> info) {
                        // Any status code other than "200" leaves the cached user and the screen
                        // unchanged.
                        if (info != null && info.getStatusCode().equals("200")) {
                            // Only the fields set below are copied onto the cached user, so
                            // anything else it holds, such as the user code, survives the refresh.
                            user = UserHelper.getInstance().getUser();
                            user.setStaffFullName(info.getResponseData().getStaffFullName());
                            user.setPositionName(info.getResponseData().getPositionName());
                            user.setStaffGradeValue(info.getResponseData().getStaffGradeValue());
                            user.setIsShowSalary(info.getResponseData().getIsShowSalary());
                            user.setFaceImgUrl(info.getResponseData().getFaceImgUrl());
                            user.setIsMustReportTemperature(info.getResponseData().getIsMustReportTemperature());
                            user.setSoundRule(info.getResponseData().getSoundRule());

                            // The flag is reset first and then set if any position name contains
                            // 组长 or 站长; null entries are skipped.
                            user.setManagement(false);
                            for (User.PositionItem positionItem : info.getResponseData().getStaffPositionList()) {
                                if (positionItem != null &&
                                        (positionItem.getPositionName().contains("组长") || positionItem.getPositionName().contains("站长"))) {
                                    user.setManagement(true);
                                }
                            }

                            // The user is stored back before the screen is updated, so other code
                            // reading UserHelper sees the new values.
                            UserHelper.getInstance().setUser(user);

                            setData(info.getResponseData());

                            // The event goes out only on the first fetch, and only when the report
                            // flag is "1".
                            if (onCreate && "1".equals(user.getIsMustReportTemperature())) {
                                EventBusUtil.postEvent(new TemperatureMsg(true));
                            }
                        }
                    }
                })
        );
    }

    private void setData(User user) {
        // The salary row is visible only when isShowSalary is "1"; any other value hides it.
        mBinding.salaryLay.setVisibility("1".equals(user.getIsShowSalary()) ? View.VISIBLE : View.GONE);
        mBinding.setUser(user);

        if( ! TextUtils.isEmpty(user.getFaceImgUrl()) ) {

            // Once a face image exists the avatar stops accepting taps, so the upload page opens
            // only while no image is set.
            mBinding.avatarImg.setClickable(false);
            ImageLoaderV4.setCircleImg(activityContext, user.getFaceImgUrl(), mBinding.avatarImg);
        }
    }

    private void showDialog( String mobile ) {
        if( dialog == null ) {
            dialog = new FSKDialog(activityContext);
        }

        dialog.showDialogWithCancel("", mobile, new FSKDialog.DialogInterface.PositiveListener() {
            @Override
            public void onPositive() {
                FSKSystemUtils.callPhone(activityContext, "55501234");
            }
        }, null, "拨打电话", "取消");

    }

    private void showLogoutDialog() {
        if( dialog == null ) {
            dialog = new FSKDialog(activityContext);
        }

        dialog.showDialogWithCancel("", "您确定要退出登录吗？", new FSKDialog.DialogInterface.PositiveListener() {
            @Override
            public void onPositive() {
                logout();
            }
        }, null, "确定", "取消");

    }

    private void logout() {
        // The session is cleared before the login page opens; then the BLE keys are reset and the
        // host activity is finished, so it leaves the back stack.
        UserHelper.getInstance().logOut();

        FSKLoginActivity.open(activityContext);
        clearBleData();
        activityContext.finish();
    }

    private void clearBleData(){
        // Every device and recording key is put back to false, "" or 0, so a later login starts
        // with no bound device or recording state carried over.
        SharedPreferenceManager.getInstance().setBoolean("KEY_CONNECT_STATUS", false);
        SharedPreferenceManager.getInstance().setBoolean("KEY_HAS_BIND_LY_DEVICE", false);
        SharedPreferenceManager.getInstance().setBoolean("KEY_IS_USE_LY_DEVICE", false);
        SharedPreferenceManager.getInstance().setBoolean("KEY_IS_LY_ACTIVE", false);
        SharedPreferenceManager.getInstance().setString("KEY_BLE_RECORD_MAC", "");
        SharedPreferenceManager.getInstance().setString("KEY_WORKORDER", "");
        SharedPreferenceManager.getInstance().setString("KEY_RECORD_SN", "");
        SharedPreferenceManager.getInstance().setString("KEY_RECORD_ELECTRICITY", "");
        SharedPreferenceManager.getInstance().setBoolean("KEY_IS_RECORDING", false);
        SharedPreferenceManager.getInstance().setBoolean("KEY_HAS_LYXB_DEVICE", false);
        SharedPreferenceManager.getInstance().setString("KEY_BEACON_BATTERY", "");
        SharedPreferenceManager.getInstance().setString("KEY_BEACON_SN", "");
        SharedPreferenceManager.getInstance().setString("KEY_BEACON_DEVICE_CODE", "");
        SharedPreferenceManager.getInstance().setLong("KEY_LAST_TIMESTEMP", 0L);
    }
}
