/*
 * Settings screen that sends taps on its rows to other screens, checks the server for a newer app
 * build, and shows or hides rows based on stored flags and the signed-in user. initView reads
 * isChongMing, which initData sets from the user, so initData has to run before initView. The
 * update path runs from onClick to getAppVersion, then a network call, then UpdateApp and
 * formatVersion, and ends in either a toast or an update dialog handed to UpdateManager. A
 * UsbHelper created in initView toggles the USB row as devices are attached and detached, and it
 * is released in onDestroy.
 */
package com.solveria.fskstaff.ui.mine;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.open.hule.library.entity.AppUpdate;
import com.open.hule.library.utils.UpdateManager;
import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.FSKSystemUtils;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.base.BaseWebViewActivity;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.appUpdate.model.AppUpdateParams;
import com.solveria.fskstaff.appUpdate.model.AppUpdateResult;
import com.solveria.fskstaff.databinding.ActivitySettingBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.device.BeaconSearchListActivity;
import com.solveria.fskstaff.ui.device.USB.USBBroadCastReceiver;
import com.solveria.fskstaff.ui.device.USB.UsbHelper;
import com.solveria.fskstaff.ui.device.USB.UsbUploadLYFileActivity;

/**
 * 功能描述:设置界面
 **/
public class MySettingActivity extends BaseTitleActivity {

    /**
     * Watches USB attach and detach for this screen; created in initView and finished in
     * onDestroy.
     */
    private UsbHelper helper;

    /**
     * Set in setBindingView; initView and initListener reach every view through it, so it must be
     * bound before they run.
     */
    private ActivitySettingBinding mBinding;

    /**
     * True only when the user's sound rule equals "chongM"; it gates both the visibility of
     * chongMingLay and whether toUploadFile opens anything.
     */
    private boolean isChongMing = false;
    private User user;

    /**
     * Picks a forced update, a normal update or none by comparing the installed version code with
     * two flattened server version numbers. Example: installed 230, current "2.3.2" gives 232 and
     * force "2.3.1" gives 231; 230 < 231, so the dialog is forced. With installed 231 the forced
     * branch is skipped and 231 < 232 takes the normal branch, whose force flag comes from the
     * server. With no force version the threshold is 0, so any positive local code skips the
     * forced branch.
     */
    private void UpdateApp(AppUpdateResult result) {
        int localVersionCode = FSKSystemUtils.getVersionCode(activityContext);
        //最新版本号
        int versionCode = formatVersion(result.getCurrentVersion().getVersionNum());
        //最低支持版本号
        int forceVersionCode = result.getForceVersion() != null ? formatVersion(result.getForceVersion().getVersionNum()) : 0;
        // Filled by whichever update branch is taken; the up-to-date branch returns before they
        // are read.
        String appAddress;
        int isForceUpdate;
        String versionNum;
        String versionRemark;
        //弹窗更新提示
        if (localVersionCode < forceVersionCode) {
            //强制更新
            appAddress = result.getCurrentVersion().getAppAddress();
            versionNum = result.getCurrentVersion().getVersionNum();
            versionRemark = result.getCurrentVersion().getRemark();
            isForceUpdate = 1;
        } else if (localVersionCode < versionCode) {
            //普通更新
            appAddress = result.getCurrentVersion().getAppAddress();
            versionNum = result.getCurrentVersion().getVersionNum();
            versionRemark = result.getCurrentVersion().getRemark();
            // Integer.parseInt throws NumberFormatException if the server's isForceUpdate is not a
            // plain integer string.
            isForceUpdate = Integer.parseInt(result.getCurrentVersion().getIsForceUpdate());
        } else {
            FSKToastUtils.showShort("已是最新版本");
            return;
        }
        // The version name shown is the server's number with a "V" prefix, for example "V2.3.2".
        AppUpdate appUpdate = new AppUpdate.Builder()
                .newVersionUrl(appAddress)                          //新版本下载地址
                .newVersionCode("V" + versionNum)                   //新版本版本名称
                .updateResourceId(R.layout.dialog_update)           //更新界面
                .updateTitle(R.string.update_title)                 //更新标题
                .updateContentTitle(R.string.update_content_lb)     //更新内容标题
                .updateInfo(versionRemark)                          //更新信息
                .isSilentMode(false)                                //是否是静默更新
                .forceUpdate(isForceUpdate)                         //是否强制更新
                .build();
        UpdateManager updateManager = new UpdateManager();
        updateManager.startUpdate(activityContext, appUpdate);
    }

    /**
     * Turns a dotted version into an int by deleting every dot, so "2.3.1" becomes "231" and then
     * 231. Null or empty input gives 0. Text that still fails to parse after the dots are removed,
     * such as "2.3b", prints the stack trace and also gives 0.
     */
    private int formatVersion(String version) {
        if (TextUtils.isEmpty(version)) return 0;
        version = version.replace(".", "");
        int versionCode = 0;
        try {
            versionCode = Integer.parseInt(version);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void getAppVersion() {
        AppUpdateParams appUpdateParams = new AppUpdateParams();
        appUpdateParams.setAppOs("10");
        addSubscription(HttpMethods.getInstance().createService(ApiService.class)
                .getAppVersion(appUpdateParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<AppUpdateResult>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<AppUpdateResult> baseEntity) {
                        // Any response that is null or whose status code is not "200" ends
                        // silently, with no toast.
                        if (baseEntity == null || !baseEntity.getStatusCode().equals("200"))
                            return;
                        UpdateApp(baseEntity.getResponseData());
                    }
                }));
    }

    /**
     * Opens the upload screen only for users with isChongMing set. While the stored
     * KEY_WORK_ORDER_SERVICE flag is true it refuses with a toast. For other users the tap does
     * nothing.
     */
    private void toUploadFile() {
        if (isChongMing) {
            if(SharedPreferenceManager.getInstance().getBoolean("KEY_WORK_ORDER_SERVICE",false)){
                FSKToastUtils.showShort("工单服务中不能上传");
                return;
            }
            ActivityUtil.startActivity(this, UploadChongMingFileActivity.class);
        }


    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        user = UserHelper.getInstance().getUser();
        // Putting the constant first keeps this false, rather than throwing, when the sound rule
        // is null.
        isChongMing = "chongM".equals(user.getSoundRule());

    }


    @Override
    protected void initListener() {
        // Every row shares this activity as its listener; onClick dispatches on the view id.
        mBinding.aboutLay.setOnClickListener(this);
        mBinding.versionUpdateLay.setOnClickListener(this);
        mBinding.privacyPolicyTv.setOnClickListener(this);
        mBinding.recordLay.setOnClickListener(this);
        mBinding.chongMingLay.setOnClickListener(this);
        mBinding.beaconLay.setOnClickListener(this);
        mBinding.UsbLay.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("设置");
        mBinding.versionCodeTv.setText(FSKSystemUtils.getVersionName(activityContext));
        // This flag decides the record row now and is captured by the USB listener below, so the
        // USB row also uses the value read at this moment.
        boolean hasLYDevice = SharedPreferenceManager.getInstance().getBoolean("KEY_HAS_BIND_LY_DEVICE", false);
        mBinding.recordLay.setVisibility(hasLYDevice ? View.VISIBLE : View.GONE);
        mBinding.chongMingLay.setVisibility(isChongMing ? View.VISIBLE : View.GONE);

        // Attaching a device shows the USB row only if a device was bound, and detaching always
        // hides it; the permission and failure callbacks only show a toast.
        helper = new UsbHelper(this, new USBBroadCastReceiver.UsbListener() {
            @Override
            public void getReadUsbPermission(UsbDevice device) {
                FSKToastUtils.showShort("获取读取USB权限");
            }

            @Override
            public void insertUsb(UsbDevice usbDevice) {
                mBinding.UsbLay.setVisibility(hasLYDevice ? View.VISIBLE : View.GONE);
            }

            @Override
            public void removeUsb(UsbDevice device) {
                mBinding.UsbLay.setVisibility(View.GONE);
            }

            @Override
            public void failedReadUsb(UsbDevice usbDevice) {
                FSKToastUtils.showShort("读取USB信息失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the id switch; ids not listed here are ignored.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.UsbLay:
                ActivityUtil.startActivity(this, UsbUploadLYFileActivity.class);
                break;
            case R.id.aboutLay:
                ActivityUtil.startActivity(this, MyAboutActivity.class);
                break;
            case R.id.beaconLay:
                ActivityUtil.startActivity(this, BeaconSearchListActivity.class);
                break;
            case R.id.versionUpdateLay:
                // Only starts the request; the result is handled later in UpdateApp.
                getAppVersion();
                break;
            case R.id.recordLay:
                ActivityUtil.startActivity(this, MyRecordDeviceActivity.class);
                break;
            case R.id.chongMingLay:
                toUploadFile();
                break;
            case R.id.privacyPolicyTv:
                BaseWebViewActivity.open(this, "https://agreement.example/html/staffAgreement.html", "用户协议和隐私政策");
                break;
        }
    }

    @Override
    public void setBindingView(View contentView) {
        mBinding = DataBindingUtil.bind(contentView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked because helper is set only once initView has run.
        if (helper != null)
            helper.finishUsbHelper();
    }
}
