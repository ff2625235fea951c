/*
 * Runs the staff app's main screen: a two-page pager (orders and "mine") with a locked side
 * drawer, plus the hub that ties a bound Bluetooth recording pen, a beacon scan and many server
 * calls to the current work order. onCreate asks for permissions, builds the pages, checks for an
 * app update, registers the beacon-search receiver, fetches the staff's devices, the RongIM token
 * and, at most weekly, uploads device info. Most shared state lives in SharedPreferenceManager
 * keys such as KEY_WORKORDER, KEY_WORK_ORDER_SERVICE, KEY_CONNECT_STATUS and KEY_RECORD_FILE_NAME,
 * which these methods read and write in turn. Pen callbacks exist only after getStaffDevice finds
 * an "LY" device and calls initRecording. A FINISH_UPLOAD_FILENAME RecordMsg starts a chain of
 * steps: it fetches the OSS config, uploads the file on a worker thread, posts UPLOAD_FINISH,
 * saves the file URL to the server and then deletes the local and on-pen copies.
 */
package com.solveria.fskstaff.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.open.hule.library.entity.AppUpdate;
import com.open.hule.library.utils.UpdateManager;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKClickUtil;
import com.solveria.fskbaselibrary.Utils.FSKDateUtils;
import com.solveria.fskbaselibrary.Utils.FSKSystemUtils;
import com.solveria.fskbaselibrary.Utils.NetUtil;
import com.solveria.fskbaselibrary.Utils.StatusBarUtil;
import com.solveria.fskbaselibrary.Utils.ToastUtil;
import com.solveria.fskbaselibrary.base.BaseActivity;
import com.solveria.fskbaselibrary.base.FSKBaseApplication;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.event.ReloginEvent;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.http.LoadingDialog;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskbaselibrary.widget.SystemBarTintManager;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.appUpdate.model.AppUpdateParams;
import com.solveria.fskstaff.appUpdate.model.AppUpdateResult;
import com.solveria.fskstaff.databinding.ActivityMainBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.device.BeaconJobService;
import com.solveria.fskstaff.ui.device.model.Beacon;
import com.solveria.fskstaff.ui.device.model.OSSConfig;
import com.solveria.fskstaff.ui.device.model.OSSParams;
import com.solveria.fskstaff.ui.device.model.RecordMsg;
import com.solveria.fskstaff.ui.device.model.StaffDevice;
import com.solveria.fskstaff.ui.login.FSKLoginActivity;
import com.solveria.fskstaff.ui.login.model.DeviceInfoParams;
import com.solveria.fskstaff.ui.login.model.UserParams;
import com.solveria.fskstaff.ui.mine.fragment.MineFragment;
import com.solveria.fskstaff.ui.order.OrderCheckOutActivity;
import com.solveria.fskstaff.ui.order.fragment.OrderFragment;
import com.solveria.fskstaff.ui.order.model.CheckOutParams;
import com.solveria.fskstaff.ui.order.model.TemperatureMsg;
import com.solveria.fskstaff.ui.oss.MyOSSUtils;
import com.solveria.fskstaff.ui.oss.RecordSingleton2;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, RecordSingleton2.IBleConnectCallback, RecordSingleton2.IBleRecordCallback {

    /*==================悬浮窗权限申请========================*/
    private final int OVERLAY_PERMISSION_REQ_CODE = 2500;
    /**
     * Request codes 2500 (overlay, declared above), 3500 and 4500 let onActivityResult and
     * EasyPermissions tell which settings screen or permission prompt is returning;
     * showOpenGpsDialog and showMissingPermissionDialog both use 3500.
     */
    private final int LOCATION_PERMISSION_REQ_CODE = 3500;
    /**
     * Created by initRecording when a pen is bound, or on first use in showLoadingDialog, so it
     * may still be null when hildLoadingDialog runs.
     */
    private LoadingDialog loadingDialog;
    private final int RC_PERMISSION_CODE = 4500;
    /*=========悬浮窗权限申请结束====================*/
    private ActivityMainBinding mBinding;
    /**
     * Time of the last back-key press that showed the exit toast; onKeyDown compares the next
     * press against it.
     */
    private long mExitTime;

    /**
     * Page order matters: index 0 is OrderFragment and index 1 is MineFragment, matching the
     * setCurrentItem calls in initListener.
     */
    private ArrayList<Fragment> list;
    private MyFragmentPagerAdapter adapter;
    /**
     * Set to 1 when the Mine tab is chosen.
     */
    private int clickIndex = 0;
    /**
     * Created in initView, before any network reply can arrive, so the GPS and Bluetooth prompts
     * opened from getStaffDevice's callback find it non-null.
     */
    private FSKDialog dialog;

    /**
     * The drawer opens from the end edge; openDrawer, closeDrawer and onBackPressed all use this
     * same gravity.
     */
    private final int gravity = Gravity.END;


    private static final String TAG = "fsk_log";
    protected SystemBarTintManager tintManager;
    OrderFragment orderFragment;
    MineFragment myFragment;

    /**
     * Set to true only in getStaffDevice when an "LY" device is found; initRecording, onReceiveMsg
     * and onActivityResult check it before touching the pen or asking for Bluetooth.
     */
    private boolean hasBleAuth = false;  //    是否绑定了蓝牙录音笔
    /**
     * Stays null unless a pen is bound, which is why onResume and onDestroy test it before use.
     */
    private RecordSingleton2 recordSingleton = null;

    public static final String BEACON_ACTION = "com.fskstaff.beacon";

    /**
     * Held so onDestroy can unregister the same instance that initBeaconBroadcast registered.
     */
    private BeaconReceiver beaconReceiver;

    /**
     * 60,000 ms; doBeacon multiplies it by OrderCheckOutActivity.BEACON_DURATION to get the gap
     * between beacon scans.
     */
    private final int oneMinuteMillis = 60 * 1000;  //         一分钟

    /**
     * Computed in int arithmetic: 7 × 24 × 60 × 60 × 1000 = 604,800,000, which fits in an int
     * before it widens to long.
     */
    private static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;  // 一周

    /**
     * Zero marks the first beacon check in this activity; doBeacon then uses the current time
     * instead of the stored scan time.
     */
    long lastTimestemp = 0;

    /**
     * Written only by doLYDevice from KEY_TRANSLATE_TYPE ("10" means real-time); the recording
     * callbacks branch on it.
     */
    private boolean isRealTime = false;  //  当前是否是实时模式


    public MainActivity() {
    }

    /**
     * Reacts only when the connected MAC is the stored pen MAC. It then marks the pen connected
     * and asks the pen for its serial number.
     */
    @Override
    public void onConnectSuccess(String mac) {  //   连接成功

        Log.d(TAG, "mainActvity ---onConnectSuccess------------->" + mac);

        if (SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC").equals(mac)) {
            SharedPreferenceManager.getInstance().setBoolean("KEY_CONNECT_STATUS", true);

            recordSingleton.getSnNumber();
        }
    }

    @Override
    public void onConnectFail() {  //  连接失败
    }

    /**
     * Keeps KEY_CONNECT_STATUS in step with the bound pen only. Events for other MACs, or when no
     * pen MAC is stored, are just logged.
     */
    @Override
    public void onConnectStatus(String mac, boolean isConnected) {  //  连接状态

        String beaconMac = SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC");  //   mac地址

        Log.d(TAG, "mac地址------------->" + beaconMac);

        if (!TextUtils.isEmpty(beaconMac)) {
            if (mac.equals(beaconMac)) {
                SharedPreferenceManager.getInstance().setBoolean("KEY_CONNECT_STATUS", isConnected);

                // On connect the pen's recording status is requested, and onRecordStatusName
                // decides whether to start, continue or restart a recording.
                if (isConnected) {
                    Log.d(TAG, "连接成功开启录音------------->" + mac);
                    recordSingleton.getRecordStatus();
                }
            }
        }


        Log.d(TAG, "mainActvity ---onConnectStatus------------->" + mac);
        Log.d(TAG, "mainActvity ---onConnectStatus------------->" + isConnected);
    }

    /**
     * Acts only while KEY_WORK_ORDER_SERVICE is true. The reported name is either "not_record" or
     * the name of the file the pen is recording. Any exception, such as one from a missing
     * preference value, is printed and dropped so the callback does not crash the screen.
     */
    @Override
    public void onRecordStatusName(String name) {


        /***************************** 检测工单服务 *********************************/

        Log.d(TAG, "mainActvity ---onRecordStatusName------------->" + name);

        try {
            boolean isWorkOrderService = SharedPreferenceManager.getInstance().getBoolean("KEY_WORK_ORDER_SERVICE", false);

            if (isWorkOrderService) {

                String workOrderCode = SharedPreferenceManager.getInstance().getString("KEY_WORKORDER");

                Log.d(TAG, "mainActvity ---onRecordStatusName------------->isRealTime==" + isRealTime);

                // In real-time mode an idle pen starts a new recording, while a busy pen is told
                // to finish. onRecordFinish then starts a fresh one, so the recording restarts
                // under the current work order.
                if (isRealTime) {  // 实时模式下

                    if ("not_record".equals(name)) { // 没有录音
                        recordSingleton.startRecord(workOrderCode);
                    } else {// 录音中
                        recordSingleton.finishRecord();
                    }

                } else {  //  本地模式下


                    // In local mode a recording is resumed only if it is the one this app last
                    // stored.
                    String oldFileName = SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_NAME");

                    // Same file as before: startRecord is passed false. Example: stored name "A1"
                    // and reported "A1" lead here; reported "B2" matches neither branch and
                    // nothing happens.
                    if (oldFileName.equals(name)) { // 还是原来那个

                        recordSingleton.startRecord(workOrderCode, false);

                    } else if ("not_record".equals(name)) { // 没有录音

                        // The pen is idle, so a new recording starts for the current work order.
                        recordSingleton.startRecord(workOrderCode);
                    }
                    
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 实时模式下  录音开始
     */
    @Override
    public void onRecordStart(String curFileName, String filePath) {

        // Only real-time recordings are registered with the server as they start.
        // addWorkorderServiceFile is called from nowhere else, so its translate type is always
        // "10" in practice.
        if (isRealTime) {
            addWorkorderServiceFile(curFileName);  //   创建 工单 服务文件
        }

    }

    /**
     * 实时模式下  录音结束
     */
    @Override
    public void onRecordFinish() {

        // Finishing in real-time mode immediately starts the next recording. This completes the
        // restart that onRecordStatusName begins with finishRecord.
        if (isRealTime) {//  实时模式下
            // 关闭录音
            // 开启新的录音
            Log.d(TAG, "mainActvity ---onRecordFinish------------->关闭录音开启新的录音");

            String workOrderCode = SharedPreferenceManager.getInstance().getString("KEY_WORKORDER");
            recordSingleton.startRecord(workOrderCode);
        }

    }

    /*==================================== 录音回调结束 =================================================*/

    @Override
    public boolean addToActivities() {
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
        // Permissions are requested before the content view is set. The system dialog appears over
        // the screen while the rest of onCreate keeps going.
        requestPermissions();
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initView(savedInstanceState);
        initListener();
        // Checking rbIndex after initListener is attached makes the listener fire, which sets the
        // white status bar and page 0.
        mBinding.rbIndex.setChecked(true);
        mBinding.viewPager.setCurrentItem(0);
        getAppVersion();

        // 注册 哔哔 服务
        initBeaconBroadcast();

        // A failure while building the device request is only logged, so the IM token and
        // device-info calls below still run.
        try {
            getStaffDevice();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        getRongIMToken();
        updateDeviceInfo();  //   更新设备信息
    }

    /**
     * Submits device info at most once a week. After a successful send it stores the send time
     * plus ONE_WEEK_MILLIS, so a send at time T blocks further sends until the clock passes T +
     * 604,800,000 ms. Because the stamp is written only in onNext, a failed call is tried again on
     * the next launch.
     */
    private void updateDeviceInfo() {  //   更新设备信息

        long curTimestemp = System.currentTimeMillis();

        long localTimestemp = SharedPreferenceManager.getInstance().getLong("KEY_DEVICE_INFO_LAST_TIMESTEMP");  // 上次执行后七天后的时间


        if (curTimestemp > localTimestemp){  //   如果当前时间大于  本地缓存的时间戳  则 提交数据

            DeviceInfoParams deviceInfoParams = new DeviceInfoParams();
            deviceInfoParams.setSysName("android");
            deviceInfoParams.setAppVersion(FSKSystemUtils.getVersionName(this));
            deviceInfoParams.setBrand(FSKSystemUtils.getDevicename());
            deviceInfoParams.setDeviceId(FSKSystemUtils.getUUID(this));
            deviceInfoParams.setModel(FSKSystemUtils.getDeviceModel());
            deviceInfoParams.setVersion(FSKSystemUtils.getSystemVersion());

            addSubscription(HttpMethods.getInstance()
                    .createService(ApiService.class).updateDeviceInfo(deviceInfoParams)
                    .compose(DefaultTransformer.create())
                    .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(BaseEntity<Object> result) {

                            SharedPreferenceManager.getInstance().setLong("KEY_DEVICE_INFO_LAST_TIMESTEMP", curTimestemp + ONE_WEEK_MILLIS);
                        }


                    }));
        }
    }

    /**
     * Asks the server for a RongIM token for the logged-in staff code and connects only if a
     * non-empty token comes back.
     */
    private void getRongIMToken() {
        UserParams userParams = new UserParams();
        userParams.setStaffCode(UserHelper.getInstance().getUser().getUserCode());

        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).getRongIMToken(userParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<String>>(this) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }

                    @Override
                    public void onNext(BaseEntity<String> result) {

                        if (!TextUtils.isEmpty(result.getResponseData())) {
                            connectRongIM(result.getResponseData());
                        }

                    }


                }));
    }

    /**
     * Connects the IM client with the server token. Only a successful connection calls
     * RongCallKit.onViewCreated; the other outcomes are just logged.
     */
    private void connectRongIM(String token) {

        Log.d(TAG, "token----------");

        RongIM.connect(token, new RongIMClient.ConnectCallbackEx() {
            @Override
            public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {

                Log.d(TAG, "OnDatabaseOpened----------");

            }

            /**
             * 连接 Server 成功
             *
             * @param userId 当前用户 ID
             */
            @Override
            public void onSuccess(String userId) {
                RongCallKit.onViewCreated();
                Log.d(TAG, "getCurrentUserId---------" + RongIM.getInstance().getCurrentUserId());

            }

            /**
             * 连接 Server 失败
             *
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d(TAG, "onError----------");
            }

            /**
             * Token 不正确事件回调
             */
            @Override
            public void onTokenIncorrect() {
                Log.d(TAG, "onTokenIncorrect----------");
            }
        });
    }


    /**
     * Sends an empty UserParams to fetch the staff's devices. The first "LY" device found enables
     * the pen, stores its serial and display name, and starts the background beacon job.
     */
    private void getStaffDevice() {

        UserParams userParams = new UserParams();

        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).findStaffDevice(userParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<List<StaffDevice>>>(this) {
                    @Override
                    public void onNext(BaseEntity<List<StaffDevice>> result) {


                        // The three flags are reset on every reply before the list is checked, so
                        // flags stored on an earlier run cannot survive when no pen is returned.
                        SharedPreferenceManager.getInstance().setBoolean("KEY_HAS_BIND_LY_DEVICE", false);    //   默认没有绑定


                        SharedPreferenceManager.getInstance().setBoolean("KEY_CONNECT_STATUS", false);    //   当前连接状态为断开

                        SharedPreferenceManager.getInstance().setBoolean("KEY_UPLOAD_OPUS", false);   //  默认上传文件状态为 false

                        if (result.getResponseData() != null && result.getResponseData().size() > 0) {

                            List<StaffDevice> staffDeviceList = result.getResponseData();

                            // Default display name, kept when the serial fails the length test in
                            // setLYDevieInfo.
                            SharedPreferenceManager.getInstance().setString("KEY_RECORD_NAME", "智能录音笔");

                            for (int i = 0; i < staffDeviceList.size(); i++) {

                                if ("LY".equals(staffDeviceList.get(i).getDeviceClassCode())) {

                                    // hasBleAuth must be set before initRecording, which returns
                                    // at once while it is false.
                                    hasBleAuth = true;  //  是否有录音笔

                                    initRecording();
                                    SharedPreferenceManager.getInstance().setBoolean("KEY_HAS_BIND_LY_DEVICE", true);    //   是否绑定了录音笔

                                    String rawNo = staffDeviceList.get(i).getDeviceRawNo();

                                    setLYDevieInfo(rawNo, "智能录音笔");

                                    startBeaconJobService();
                                    // Only the first matching device is used; any further "LY"
                                    // entries are ignored.
                                    break;
                                }
                            }

                        }

                    }


                }));
    }


    /*======================================== 获取录音笔设备列表开始 ==================================*/

    private void setLYDevieInfo(String lyDeviceSn, String ohterRecordName) {

        // The serial is stored even when it is empty or has an unexpected length.
        SharedPreferenceManager.getInstance().setString("KEY_RECORD_SN", lyDeviceSn);

        // Only a 15-character serial adds a suffix: its last four characters. Example:
        // "ABCDEFGHIJK1234" gives suffix "1234", so the name becomes "智能录音笔1234".
        if (!TextUtils.isEmpty(lyDeviceSn) && lyDeviceSn.length() == 15) {
            String suffix = lyDeviceSn.substring(lyDeviceSn.length() - 4, lyDeviceSn.length());

            SharedPreferenceManager.getInstance().setString("KEY_RECORD_NAME", ohterRecordName + suffix);

            Log.d(TAG,(ohterRecordName + suffix));
        }


    }

    /**
     * Wires this activity in as the pen's connect and record listener and then starts the pen. If
     * location services are off it prompts for those first; if they are on but Bluetooth is off,
     * it prompts for Bluetooth. Only one prompt shows per call.
     */
    private void initRecording() {

        if (!hasBleAuth) {  //  如果没有录音笔
            return;
        }
        recordSingleton = RecordSingleton2.getInstance();

        recordSingleton.setBleConnectCallback(this);   //  进行了监听
        recordSingleton.setBleRecordCallback(this);
        loadingDialog = new LoadingDialog(this);
        // 有录音笔时 要打开蓝牙和定位服务
        if (!FSKSystemUtils.isOPen(this)) {
            showOpenGpsDialog();
        } else if (!FSKSystemUtils.isOpenBle()) {
            showOpenBleDialog();
        }
        //初始化录音笔
        recordSingleton.initRecord(this);
    }

    /**
     * 提示是否打开Ble
     */
    private void showOpenBleDialog() {
        // Confirming turns Bluetooth on through FSKSystemUtils.openBle.
        dialog.showDialog("", "录音设备需要开启蓝牙服务", new FSKDialog.DialogInterface.PositiveListener() {
            @Override
            public void onPositive() {
                FSKSystemUtils.openBle();
            }
        });
    }

    private void showOpenGpsDialog() {
        // Confirming opens location settings with code 3500. onActivityResult then checks
        // Bluetooth once the user comes back.
        dialog.showDialog("", "录音设备需要开启定位服务", new FSKDialog.DialogInterface.PositiveListener() {
            @Override
            public void onPositive() {
                FSKSystemUtils.openGPS(MainActivity.this, LOCATION_PERMISSION_REQ_CODE);
            }
        });
    }

    /**
     * 提示打开GPS定位
     */
    private void showMissingPermissionDialog() {
        // Builds a non-cancelable dialog: "取消" only closes it, and "设置" opens the system
        // location-source settings with code 3500.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("如果需要精确定位，请打开GPS定位");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivityForResult(intent, LOCATION_PERMISSION_REQ_CODE);
                overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 提示授予悬浮窗权限
     */
    private void showOverLayMissingPermissionDialog() {
        // Offers the system overlay-permission screen for this package; onActivityResult reports
        // the outcome with a toast under code 2500.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("如果需要弹窗提示，请给予悬浮窗的权限");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 显示加载中界面
     */
    private void showLoadingDialog() {
        // Creates the loading dialog on first use, so SHOW_LOADING works even when no pen was set
        // up.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Safe to call when the dialog was never created or is already hidden; both cases do nothing.
     */
    public void hildLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void initListener() {
        mBinding.rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab sets its own status-bar colour and switches page without the scroll
                // animation (false).
                switch (checkedId) {
                    case R.id.rbIndex:
                        StatusBarUtil.setStatusBarColor(MainActivity.this, Color.parseColor("#ffffff"));
                        mBinding.viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.rbMine:
                        StatusBarUtil.setStatusBarColor(MainActivity.this, Color.parseColor("#2ACC60"));
                        clickIndex = 1;
                        mBinding.viewPager.setCurrentItem(1, false);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView(Bundle savedInstanceState) {

        // Clears the transcription type on every creation, so doLYDevice returns early until a
        // non-empty type is stored again.
        SharedPreferenceManager.getInstance().setString("KEY_TRANSLATE_TYPE", "");  //  重新清空 转写类型

        dialog = new FSKDialog(this);
        list = new ArrayList<>();
        orderFragment = new OrderFragment();
        myFragment = new MineFragment();
        list.add(orderFragment);
        list.add(myFragment);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mBinding.viewPager.setAdapter(adapter);
        // Locked closed, so the drawer cannot be opened by swiping; openDrawer is the only way to
        // show it.
        mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    public void requestPermissions() {
        // The same seven permissions are checked in hasPermission.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Only missing permissions trigger a prompt. Results come back through
        // onRequestPermissionsResult and on to the empty onPermissionsGranted and
        // onPermissionsDenied.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "应用需要获取你的拍照、定位权限", RC_PERMISSION_CODE
                    , perms);
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    public void openDrawer() {
        mBinding.drawerLayout.openDrawer(gravity);
    }

    public void closeDrawer() {
        mBinding.drawerLayout.closeDrawer(gravity);
    }


    @Override
    public void onBackPressed() {

        // The first back press closes an open drawer; otherwise the activity finishes.
        if (mBinding.drawerLayout.isDrawerOpen(gravity)) {
            closeDrawer();
        } else {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. A second press within 2000 ms finishes the activity; a later
        // press shows the toast again and restarts the window.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.toast(activityContext, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Has no threadMode, so EventBus runs it in its default posting mode. It ends the app's
     * activities, logs the user out and opens the login screen.
     */
    @Subscribe
    public void onEventMainThread(ReloginEvent reloginEvent) {

        FSKBaseApplication.getInstance().exit();
        UserHelper.getInstance().logOut();
        FSKLoginActivity.open(this);
        finish();
    }


    /**
     * Serves the fragments straight from the activity's list, so page count and order follow that
     * list.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);

        }


    }


    /***
     * 接收到录音消息的事件
     * 我们只关注消息接收时的msgCode的值
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(RecordMsg recordMsg) {

        // Every message first re-checks the services. Location off shows the GPS prompt; otherwise
        // Bluetooth off shows the Bluetooth prompt, but only when a pen is bound.
        if (!FSKSystemUtils.isOPen(this)) {

            showOpenGpsDialog();

        } else if (!FSKSystemUtils.isOpenBle() && hasBleAuth) {

            showOpenBleDialog();
        }
        switch (recordMsg.msgCode) {

            case RecordMsg.START_RECORD:  //   开始录音

                Log.i(TAG, "开始录音----------->" + SharedPreferenceManager.getInstance().getString("KEY_WORKORDER"));

                break;

            case RecordMsg.FINISH_RECORD:  //   结束录音

                Log.i(TAG, "结束录音----------->");

                break;

            case RecordMsg.UPLOAD_FINISH:  //    上传文件

                // Reached after the upload thread in getAliOssInitConfigForMobile posts the
                // uploaded URL; this records it on the server and then cleans up the files.
                uploadWorkorderServiceFile(recordMsg.fileUrl, recordMsg.curFileName);

                break;

            case RecordMsg.BLE_LIST_SEARCH:  //  蓝牙列表搜索
                RecordSingleton2.getInstance().startSearch();
                break;

            case RecordMsg.SHOW_LOADING:  //  开启加载框
                showLoadingDialog();
                break;

            case RecordMsg.HIDE_LOADING:  //  关闭加载框
                hildLoadingDialog();

                break;

            case RecordMsg.FINISH_UPLOAD_FILENAME:  //   签出时  上传录音文件

                Log.i(TAG, "工单id------签出 上传文件-->");

                // Uploads the file named in KEY_RECORD_FILE_NAME, the start of the upload chain
                // that ends back here with UPLOAD_FINISH.
                getAliOssInitConfigForMobile();   //   上传录音文件

                break;

            case RecordMsg.START_SERVICE:

                // Does nothing if the beacon job is already running.
                startBeaconJobService();
                break;

            case RecordMsg.RECORD_DISCONNECT:  //   连接异常 添加断开链接日志

                Log.i(TAG, "录音笔连接状态-->断开");

                // Reports the disconnect against the current work order, but only while a
                // work-order service is active.
                addConnectionAbnormal();

                break;
        }

    }


    /*================================= 上传录音开始 ========================================*/

    private void uploadWorkorderServiceFile(String url, String curFileName) {

        // Sends the uploaded file URL together with the pen serial and the file name to the
        // server.
        String recordSn = SharedPreferenceManager.getInstance().getString("KEY_RECORD_SN");

        OSSParams ossparams = new OSSParams();

        ossparams.setFileName(curFileName);

        ossparams.setDeviceRawNo(recordSn);

        ossparams.setFileUrl(url);

        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).uploadWorkorderServiceFile(ossparams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                    // Cleanup runs in onCompleted, not onNext. It deletes the temp .opus and the
                    // .amr copies under the app's recorder folder, then asks the pen to delete its
                    // own copy of the same file name.
                    @Override
                    public void onCompleted() {

                        super.onCompleted();

                        Log.e(TAG, "uploadWorkorderServiceFile------->上传完成");

                        File tempOpus = new File("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/temp/" + curFileName + ".opus");

                        File opus = new File("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/" + curFileName + ".amr");

                        FileUtils.deleteFile(tempOpus);  //  删除temp下的文件

                        FileUtils.deleteFile(opus);  //  删除录音文件

                        RecordSingleton2.getInstance().delFile(curFileName);  //  删除录音笔上的文件

                    }

                    @Override
                    public void onNext(BaseEntity<Object> result) {
                    }


                }));
    }

    /**
     * 实时模式下  创建工单服务文件
     */
    private void addWorkorderServiceFile(String curFileName) {

        // Registers a new real-time recording under the current work order and pen serial.
        String recordSn = SharedPreferenceManager.getInstance().getString("KEY_RECORD_SN");

        String workOrderCode = SharedPreferenceManager.getInstance().getString("KEY_WORKORDER");

        OSSParams ossParams = new OSSParams();

        ossParams.setFileName(curFileName);

        ossParams.setDeviceRawNo(recordSn);

        ossParams.setWorkorderCode(workOrderCode);

        // Always "10" here, because onRecordStart calls this only while isRealTime is true.
        ossParams.setTranslateType(isRealTime ? "10" : "20");   //  转写类型  10：实时    20：本地

        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).addWorkorderServiceFile(ossParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(BaseEntity<Object> result) {

                    }


                }));
    }

    /*================================= 上传录音结束 ========================================*/

    /*=================================== 阿里OSS,获取文件上传初始化配置=============================*/
    private void getAliOssInitConfigForMobile() {

        // The file name is read when this method runs. The local path and the name posted later
        // with UPLOAD_FINISH both come from this one value, not from the server reply.
        String curFileName = SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_NAME");

        String curRecordFilePath = "/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/" + curFileName + ".amr";

        OSSParams ossParams = new OSSParams();

        ossParams.setFileName(curFileName);

        // Directory code sent to the server for recorded audio; the reply's dir is what the upload
        // actually uses.
        ossParams.setDir("30");   //  录音音频

        ossParams.setFileName(curFileName);

        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).getAliOssInitConfigForMobile(ossParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<OSSConfig>>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(final BaseEntity<OSSConfig> result) {

                        // The object key is dir + "/" + the reply's file name + ".amr"; the local
                        // file read is still curRecordFilePath.
                        final String dir = result.getResponseData().getDir();

                        final String fileName = result.getResponseData().getFileName() + ".amr";

                        // The OSS setup and upload run on a new plain thread. Their callbacks
                        // therefore do not run on the main thread, and the result is handed back
                        // through EventBus.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "success----dir--->" + dir);
                                Log.e(TAG, "success----fileName--->" + fileName);
                                Log.e(TAG, "success----curRecordFilePath--->" + curRecordFilePath);
                                MyOSSUtils ossUtils = MyOSSUtils.getInstance();
                                ossUtils.initConfig(result.getResponseData().getEndpoint(), result.getResponseData().getOssTokenUrl(), result.getResponseData().getBucket(), result.getResponseData().getFileUrlPrefix());
                                ossUtils.upRecord(MainActivity.this, new MyOSSUtils.OssUpCallback() {
                                    @Override
                                    public void inProgress(long currentSize, long totalSize) {
                                        // Integer percent. Example: 512 of 2048 bytes gives 512 ×
                                        // 100 / 2048 = 25.
                                        Log.e(TAG, "进度------->" + currentSize * 100 / totalSize + "%");
                                    }

                                    @Override
                                    public void successImg(String img_url) {
                                        Log.e(TAG, "success------->" + img_url);
                                    }

                                    @Override
                                    public void successVideo(String video_url) {

                                        Log.e(TAG, "success-----video_url-->" + video_url);

                                        // Only a non-empty URL continues the chain; an empty
                                        // result leaves the local files in place.
                                        if (!TextUtils.isEmpty(video_url)) {
                                            EventBusUtil.postEvent(new RecordMsg(RecordMsg.UPLOAD_FINISH, video_url, curFileName));  //   上传文件

                                        }
                                    }

                                }, dir + "/" + fileName, curRecordFilePath);
                            }
                        }).start();
                    }


                }));
    }

    /*=================================== 阿里OSS,获取文件上传初始化配置结束=============================*/

    /*================================= 上传哔哔信号开始 ========================================*/

    /**
     * 后台服务哔哔搜索广播接收
     */

    class BeaconReceiver extends BroadcastReceiver {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onReceive(Context context, Intent intent) {
            // Only the "com.fskstaff.beaconsearch" action is handled, the single action added in
            // initBeaconBroadcast.
            if ("com.fskstaff.beaconsearch".equals(intent.getAction())) {  // 如果是后台服务哔哔搜索

                Log.i(TAG, "收到后台服务");

                boolean hasBindLyDevice = SharedPreferenceManager.getInstance().getBoolean("KEY_HAS_BIND_LY_DEVICE", false); //  是否绑定了录音笔

                boolean hasLyxbDevice = SharedPreferenceManager.getInstance().getBoolean("KEY_HAS_LYXB_DEVICE", false);   //  是否有一个哔哔

                // The pen and beacon checks are independent; when both flags are set, both run on
                // the same broadcast.
                if (hasBindLyDevice) {

                    doLYDevice();
                }

                if (hasLyxbDevice) {
                    doBeacon();
                }

            }

        }
    }

    public void initBeaconBroadcast() {

        // Registered for the activity's whole life, from onCreate to onDestroy.
        IntentFilter filter = new IntentFilter();


        filter.addAction("com.fskstaff.beaconsearch");

        beaconReceiver = new BeaconReceiver();

        // From Android 13 the export flag can be passed; RECEIVER_NOT_EXPORTED stops other apps
        // from delivering this action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(beaconReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(beaconReceiver, filter);
        }
    }

    /**
     * The check-in and check-out screens take over the pen's single listener slots; they are taken
     * back when the main screen shows again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (recordSingleton != null) {
            recordSingleton.setBleConnectCallback(this);
            recordSingleton.setBleRecordCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no beacon broadcast can reach the activity while it is being torn
        // down.
        unregisterReceiver(beaconReceiver);

        // A scan that fails to stop is ignored so teardown continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                stopScan();
            }
        } catch (Exception e) {

        }

        try {
            if (recordSingleton != null) {
                // The beacon job is stopped only inside the pen branch, so with no pen bound it is
                // left running.
                if (BeaconJobService.isJobServiceOn(this)) {
                    BeaconJobService.stopJob();
                }

                Log.i(TAG, "释放资源");
                // The pen is disconnected before its resources are released. Errors are swallowed
                // so super.onDestroy always runs.
                recordSingleton.disConnectBle();
                recordSingleton.releaseResources();
            }
        } catch (Exception e) {

        }

        super.onDestroy();

    }


    /*================================= 上传哔哔信号结束 ========================================*/

    /*================================= 添加连接异常开始 ========================================*/

    private void addConnectionAbnormal() {
        CheckOutParams checkOutParams = new CheckOutParams();

        // Does nothing unless a work-order service is active; the params object built above is
        // simply dropped.
        boolean isWorkOrderService = SharedPreferenceManager.getInstance().getBoolean("KEY_WORK_ORDER_SERVICE", false);

        if (!isWorkOrderService) {
            return;
        }

        checkOutParams.setWorkorderCode(SharedPreferenceManager.getInstance().getString("KEY_WORKORDER"));

        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).addConnectionAbnormal(checkOutParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(BaseEntity<Object> result) {

                    }


                }));
    }

    /*================================= 添加连接异常结束 ========================================*/

    /*================================= 温度签到 ========================================*/
    private void addStaffSign(String temperature) {

        // Posts a temperature sign-in, using sign code "T" and the entered value, for the
        // logged-in staff member.
        UserParams userParams = new UserParams();
        userParams.setStaffCode(UserHelper.getInstance().getUser().getUserCode());
        userParams.setStaffFullName(UserHelper.getInstance().getUser().getStaffFullName());
        userParams.setSignCode("T");
        userParams.setSignValue(temperature);

        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).addStaffSign(userParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(BaseEntity<Object> result) {


                        // On success the local user is marked as no longer needing to report
                        // temperature and saved back through UserHelper.
                        User user = UserHelper.getInstance().getUser();
                        user.setIsMustReportTemperature("0");
                        UserHelper.getInstance().setUser(user);
                    }


                }));
    }

    /*================================= 温度签到结束 ========================================*/


    @Override
    public void setBindingView(View view) {
        // Replaces the binding with one bound to the given view.
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // On return from location settings, Bluetooth is offered if GPS is now on, a pen is bound
        // and Bluetooth is still off. recordSingleton is non-null whenever hasBleAuth is true,
        // because initRecording sets it.
        if (requestCode == LOCATION_PERMISSION_REQ_CODE) {
            // 打开GPS的时候，判断用户给予的权限是否足够
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //根据判断结果

                if (NetUtil.isGpsEnabled(activityContext) && hasBleAuth && !recordSingleton.isOpenBle()) {
                    showOpenBleDialog();

                }

            }
        } else if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Overlay permission can only be checked from Android M, so on older versions no
                // toast is shown.
                if (!Settings.canDrawOverlays(this)) {

                    Toast.makeText(activityContext, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(activityContext, "悬浮窗权限授予成功！", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which routes it to the two callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /*===================================  消息推送处理 =========================*/

    @Subscribe(threadMode = ThreadMode.MAIN)  //    温度
    public void onTemperatureEvent(TemperatureMsg msg) {

        // A dialog is shown only when the message says a temperature must be recorded.
        if (msg.isMustRecordTemperature){  //   弹出温度
            showTemperatureDlg();
        }
    }

    private void showTemperatureDlg() {
        // The dialog normally exists from initView; it is created here if it is still missing.
        if (dialog == null) {
            dialog = new FSKDialog(activityContext);
        }
        dialog.editTemperatureDialog(new FSKDialog.DialogInterface.PositiveListenerWithStr() {
            @Override
            public void onPositive(String temperature) {
                // addStaffSign runs only when FSKClickUtil.isFastClick() returns true for this
                // confirmation.
                if (FSKClickUtil.isFastClick()) {
                    addStaffSign(temperature);
                }
            }

        });
    }

    /*===================================哔哔扫描  =========================*/

    /**
     * 哔哔信号扫描回调
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.i(TAG, "info: sn--- onScanFailed");
            // A failed scan still reports to the server, with empty time and distance, which sends
            // isConnectBeacon "0".
            uploadBeaconData("", "");
            // Both outcomes store the scan time, which doBeacon reads to space out the next scan.
            SharedPreferenceManager.getInstance().setLong("KEY_LAST_TIMESTEMP", System.currentTimeMillis());
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            Log.i(TAG, "info: sn--- " + result.getDevice().getName());

            // The scan stops on the first result, so each scan yields one reading.
            stopScan();

            byte[] scanRecord = result.getScanRecord().getBytes();
            getBeaconInfo(scanRecord, result.getRssi()); // 哔哔信号

            SharedPreferenceManager.getInstance().setLong("KEY_LAST_TIMESTEMP", System.currentTimeMillis());

        }
    };


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void getBeaconInfo(byte[] scanRecord, int rssi) {
        // Beacon.ParseData fills the state object with serial, battery and distance from the raw
        // advertisement and RSSI.
        Beacon.BeaconState state = new Beacon.BeaconState();

        Beacon.ParseData(scanRecord, rssi, state);

        int battery = state.battery;

        double distance = state.distance;
        Log.i(TAG, "info: sn--- " + state.sn);
        Log.i(TAG, "info: rssi--- " + rssi);
        // Reads bytes 12 to 15, so the record must be at least 16 bytes long.
        Log.i(TAG, "info: advData[12]--- " + scanRecord[12]);
        Log.i(TAG, "info: advData[13]--- " + scanRecord[13]);
        Log.i(TAG, "info: advData[14]--- " + scanRecord[14]);
        Log.i(TAG, "info: advData[15]--- " + scanRecord[15]);
        Log.i(TAG, "info: distance ----" + distance);
        Log.i(TAG, "info: battery--- " + battery);

        String curTime = FSKDateUtils.getDateByTimeStamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

        // Appends a readable line with the time, byte 15, RSSI and distance to beaconRead.txt.
        FileUtils.write("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/beaconRead.txt", curTime + "  advData[15]=" + scanRecord[15] + "    rssi=" + rssi + "    距离：" + distance + "\n", true);

        // Appends "time&distance," entries with no line breaks to beaconInfo.txt.
        FileUtils.write("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/beaconInfo.txt", curTime + "&" + distance + ",", true);

        // 哔哔信号的电量
        SharedPreferenceManager.getInstance().setString("KEY_BEACON_BATTERY", "" + battery);

        // The distance is turned into a non-empty string, so a parsed result is always reported as
        // connected.
        uploadBeaconData(curTime, "" + distance);
    }

    private void uploadBeaconData(String curTime, String distance) {

        // Sends a one-entry beacon record list with the stored beacon code, serial, battery and
        // work order.
        List<CheckOutParams.workorderBeaconRecordBean> beaconList = new ArrayList<>();

        CheckOutParams.workorderBeaconRecordBean datebean = new CheckOutParams.workorderBeaconRecordBean();

        datebean.setDeviceDataDate(curTime);
        datebean.setDeviceDistance(distance);

        beaconList.add(datebean);

        CheckOutParams checkOutParams = new CheckOutParams();

        String deviceCode = SharedPreferenceManager.getInstance().getString("KEY_BEACON_DEVICE_CODE");   //   低能耗蓝牙设备编码

        String deviceRawNo = SharedPreferenceManager.getInstance().getString("KEY_BEACON_SN");   //  哔哔地址 sn

        String deviceElectricityQuantity = SharedPreferenceManager.getInstance().getString("KEY_BEACON_BATTERY");   // 哔哔电量

        String workOrderCode = SharedPreferenceManager.getInstance().getString("KEY_WORKORDER");

        checkOutParams.setWorkorderBeaconRecordList(beaconList);  //   数据时间和距离

        checkOutParams.setDeviceCode(deviceCode);  //   低能耗蓝牙设备编码

        checkOutParams.setDeviceRawNo(deviceRawNo);

        checkOutParams.setDeviceElectricityQuantity(deviceElectricityQuantity);

        checkOutParams.setWorkorderCode(workOrderCode);

        // An empty distance, which only the scan-failure path passes, sends "0"; any other value
        // sends "1".
        checkOutParams.setIsConnectBeacon(TextUtils.isEmpty(distance) ? "0" : "1");  //   是否连接到哔哔信号  有哔哔信号数据才是为 1

        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).addWorkorderBeaconRecord(checkOutParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(BaseEntity<Object> result) {

                    }


                }));
    }
    /*===================================哔哔扫描结束 =========================*/

    /*=================================== 开启扫描=============================*/

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startScan() {  //   开始扫描

        String beaconSn = SharedPreferenceManager.getInstance().getString("KEY_BEACON_SN");

        // Without a stored beacon serial there is nothing to filter for, so no scan starts.
        if (TextUtils.isEmpty(beaconSn)) {
            return;
        }

        BluetoothManager btManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Low-power mode fits here, since doBeacon only needs one reading per interval.
        ScanSettings setting = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .build();
        // The filter matches devices whose advertised name equals the beacon serial.
        List<ScanFilter> filters = new ArrayList<>();
        //只接受指定名称的Beacon设备
        ScanFilter scanFilter = new ScanFilter.Builder().setDeviceName(beaconSn).build();
        filters.add(scanFilter);
        BluetoothLeScanner scaner = btManager.getAdapter().getBluetoothLeScanner();
        // The shared mScanCallback instance is what lets stopScan end this same scan.
        scaner.startScan(filters, setting, mScanCallback);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void stopScan() {  //   停止扫描
        BluetoothManager btManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothLeScanner scaner = btManager.getAdapter().getBluetoothLeScanner();
        // Stopping needs the same callback object that was passed to startScan.
        scaner.stopScan(mScanCallback);
    }

    /*===================================版本更新开始=======================*/

    private void getAppVersion() {

        // The server is asked for the latest Android release.
        AppUpdateParams appUpdateParams = new AppUpdateParams();
        appUpdateParams.setAppOs("10");//android=10

        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).getAppVersion(appUpdateParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<AppUpdateResult>>(this) {
                    @Override
                    public void onNext(BaseEntity<AppUpdateResult> result) {
                        // Only a "200" status leads on to the update check.
                        if (result != null && result.getStatusCode().equals("200")) {
                            UpdateApp(result.getResponseData());
                        }
                    }


                }));
    }

    /**
     * Compares the installed version code with the server's force and current versions, each
     * flattened by formatVersion, and shows the update dialog only when the app is behind.
     */
    private void UpdateApp(AppUpdateResult updateResult) {
        //当前应用版本
        int sysVersion = FSKSystemUtils.getVersionCode(MainActivity.this);
        String updataUrl = "";
        String versionCode = "";
        String updateInfo = "";
        // 0 means optional; the forced branch sets 1, and the other branch uses the server's flag.
        int forceUpadte = 0;

        int currentVersion = 0;
        int forceVersion = 0;

        //当前版本
        currentVersion = formatVersion(updateResult.getCurrentVersion().getVersionNum());

        //最低版本
        if (updateResult.getForceVersion() != null) {
            // With no force version it stays 0, and no version code is below 0, so the forced
            // branch cannot be taken.
            forceVersion = formatVersion(updateResult.getForceVersion().getVersionNum());
        }

        // Example: installed 120, force "1.3.0" → 130; since 120 < 130, the update is forced to
        // the current version.
        if (sysVersion < forceVersion) {  //   如果版本小于最低版本不能用
            updataUrl = updateResult.getCurrentVersion().getAppAddress();
            versionCode = updateResult.getCurrentVersion().getVersionNum();
            updateInfo = updateResult.getCurrentVersion().getRemark();
            forceUpadte = 1;
        } else if (sysVersion < currentVersion) {  //     如果当前版本低于最新版本  是否强制升级  由后台决定
            // Example: installed 120, force 110, current "1.2.5" → 125; the update is offered, and
            // the server's isForceUpdate decides whether it is forced.
            updataUrl = updateResult.getCurrentVersion().getAppAddress();
            versionCode = updateResult.getCurrentVersion().getVersionNum();
            updateInfo = updateResult.getCurrentVersion().getRemark();
            forceUpadte = Integer.parseInt(updateResult.getCurrentVersion().getIsForceUpdate());
        } else {
            // Already on the current version or newer, so no dialog is shown.
            return;
        }


        // The shown version gets a "V" prefix; the dialog uses the app's own update layout and
        // strings.
        AppUpdate appUpdate = new AppUpdate.Builder()
                .newVersionUrl(updataUrl)
                .newVersionCode("V" + versionCode)
                .updateResourceId(R.layout.dialog_update)
                .updateTitle(R.string.update_title)
                .updateContentTitle(R.string.update_content_lb)
                .updateInfo(updateInfo)
                .isSilentMode(false)
                .forceUpdate(forceUpadte)
                .build();
        new UpdateManager().startUpdate(this, appUpdate);
    }

    /**
     * Removes the dots and parses what is left. "1.2.3" becomes 123; null or empty gives 0;
     * anything non-numeric prints the error and gives 0.
     */
    private int formatVersion(String strVersion) {

        if (TextUtils.isEmpty(strVersion)) {
            return 0;
        }
        String formatedVersion = strVersion.replace(".", "");
        int version = 0;
        try {
            version = Integer.parseInt(formatedVersion);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /*===================================版本更新结束======================*/


    public boolean hasPermission() {  // 是否有权限

        // Same list as requestPermissions; the result is true only when all seven are granted.
        String perms[] = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        return EasyPermissions.hasPermissions(this, perms);
    }

    /*============================= 开启哔哔扫描 ======================================*/


    private void startBeaconJobService() {
        // Starts the background beacon job only if it is not already on; any error is logged, not
        // thrown.
        try {
            if (!BeaconJobService.isJobServiceOn(this)) {
                BeaconJobService.startJob(this);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /*============================= 哔哔扫描 ======================================*/

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void doLYDevice() {  //   如果是录音笔的话执行


        // Returns while no transcription type is stored. initView clears the type, so isRealTime
        // is not updated until it is set again.
        String translateType = SharedPreferenceManager.getInstance().getString("KEY_TRANSLATE_TYPE");   //   转写类型  10：实时    20：本地
        if (TextUtils.isEmpty(translateType)) {
            return;
        }

        // Keeps isRealTime in step with the stored type on each beacon-search broadcast.
        isRealTime = translateType.equals("10") ? true : false;

        boolean isWorkOrderService = SharedPreferenceManager.getInstance().getBoolean("KEY_WORK_ORDER_SERVICE", false);  //当前是否有工单服务

        boolean isConnect = SharedPreferenceManager.getInstance().getBoolean("KEY_CONNECT_STATUS", false);   //  当前是否连接上

        // Defaults to true here, unlike the false default in BeaconReceiver; the receiver only
        // calls this method when the flag is true anyway.
        boolean hasBindLyDevice = SharedPreferenceManager.getInstance().getBoolean("KEY_HAS_BIND_LY_DEVICE", true);    //   是否绑定了录音笔

        boolean isShowLY = SharedPreferenceManager.getInstance().getBoolean("KEY_IS_USE_LY_DEVICE", false);   //  默认不使用录音笔

        Log.d(TAG, "mainActvity ---isWorkOrderService------------->" + isWorkOrderService);

        // Reconnects only when a work order is active, the pen is disconnected, a pen is bound and
        // using it is enabled. onConnectStatus then records the new state.
        if (isWorkOrderService && !isConnect && hasBindLyDevice && isShowLY) {  //  有工单  并且没有连接上 并且有设备 并使用录音笔
            Log.d(TAG, "mainActvity ---connectDevice------------->重连");
            RecordSingleton2.getInstance().connectDevice();
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void doBeacon() {  //   如果是连接上哔哔信号


        boolean hasLyxbDevice = SharedPreferenceManager.getInstance().getBoolean("KEY_HAS_LYXB_DEVICE", false);   //  是否有一个哔哔

        boolean isWorkOrderService2 = SharedPreferenceManager.getInstance().getBoolean("KEY_WORK_ORDER_SERVICE", false);  //当前是否有工单服务

        // Scanning needs both a beacon and an active work-order service.
        if (hasLyxbDevice && isWorkOrderService2) { // 是否有哔哔 并且是否有工单服务
            // The first check stores the current time, so no scan starts on the first broadcast
            // after launch.
            if (lastTimestemp == 0) {
                lastTimestemp = System.currentTimeMillis();
            } else {
                // Later checks use the time stored by the last scan result or failure.
                lastTimestemp = SharedPreferenceManager.getInstance().getLong("KEY_LAST_TIMESTEMP");
            }

            // A scan starts only after the interval has passed. Example: with a duration of 5, the
            // gap is 5 × 60,000 = 300,000 ms after the last stored scan time.
            if (System.currentTimeMillis() > lastTimestemp + OrderCheckOutActivity.BEACON_DURATION * oneMinuteMillis) {   //   超过扫描间隔时间
                try {
                    Log.i(TAG, "开始扫描信标");
                    // Scan errors, such as Bluetooth being unavailable, are swallowed; the next
                    // broadcast tries again.
                    startScan();  // 开始扫描
                } catch (Exception e) {

                }

            }
        }


    }

    /*============================= 哔哔扫描 ======================================*/

}
