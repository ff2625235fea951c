/*
 * Runs a staff member's check-in for one work order. It loads the order's check-in rules, draws
 * the client's allowed area on a Baidu map and follows the staff position every few seconds,
 * switching the check-in button's look by range. Pressing check-in may first pass through face
 * verification, whose outcome returns as a CheckInMsg event. When recording is required, it also
 * goes through a BLE scan and a connection made by RecordSingleton2, whose callbacks land on this
 * activity. Every path ends in checkIn, which posts position, distance and config and, on a "200"
 * status, hands over to OrderCheckOutActivity.
 */
package com.solveria.fskstaff.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKClickUtil;
import com.solveria.fskbaselibrary.Utils.FSKSystemUtils;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.http.LoadingDialog;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityOrderCheckInBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.faceVerify.FaceVerifyActivity;
import com.solveria.fskstaff.ui.mine.MyRecordDeviceActivity;
import com.solveria.fskstaff.ui.mine.UploadAvatarActivity;
import com.solveria.fskstaff.ui.order.model.CheckInMsg;
import com.solveria.fskstaff.ui.order.model.CheckInParams;
import com.solveria.fskstaff.ui.order.model.OrderInfo;
import com.solveria.fskstaff.ui.order.model.OrderMsg;
import com.solveria.fskstaff.ui.order.model.OrderParams;
import com.solveria.fskstaff.ui.oss.RecordSingleton2;
import com.solveria.fskstaff.ui.utils.BleUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单-签入
 */
public class OrderCheckInActivity extends BaseTitleActivity implements
    RecordSingleton2.IBleConnectCallback {

  /**
   * Extra key under which the scanner returns its text to onActivityResult.
   */
  public static final String KEY_SCAN_RESULT = "KEY_SCAN_RESULT";

  /**
   * Request code whose result onActivityResult compares against one fixed expected string.
   */
  public static final int SCAN_REQ_CODE = 0x2;
  private final int RC_PERMISSION_CODE = 4500;
  private final int LOCATION_PERMISSION_REQ_CODE = 3500;
  /**
   * Set to null in onDestroy; the location listener checks it so fixes arriving after teardown are
   * dropped.
   */
  private MapView mMapView = null;
  private BaiduMap mBaiduMap = null;
  private LocationClient mLocationClient = null;
  /**
   * Overwritten in initData by the intent extra, which is null when the extra is absent.
   */
  private String workOrderCode = "";
  private String careReceiverCode = "";
  private String beaconName;
  private ActivityOrderCheckInBinding mBinding;
  /**
   * Coordinate type requested from the location SDK, so staff fixes come back as Baidu lat/lng
   * values that can be placed on this map.
   */
  private final static String COOR_TYPE = "bd09ll";
  /**
   * Client home position; stays null until order info arrives and drawClientCircle builds it.
   */
  private LatLng clientPosition;
  private LatLng staffPosition;
  /**
   * Allowed check-in radius in meters from the order's checkDistance; 0 until order info arrives,
   * so any nonzero distance counts as outside until then.
   */
  private int RADIUS = 0;
  private double LONGITUDE = 0;
  private double LATITUDE = 0;
  /**
   * Latest staff fix from the listener; both stay 0 until the first fix and are sent as-is by
   * checkIn.
   */
  private double STAFF_LONGITUDE = 0;
  private double STAFF_LATITUDE = 0;
  /**
   * Truncated distance, stored by setDistance only when the staff is outside the radius; inside
   * it, the previous value is kept.
   */
  private int distance = 0;
  /**
   * One dialog shared by every prompt here; showConnectDeviceDialog relies on its isShowing state
   * so prompts do not stack.
   */
  private FSKDialog dialog;
  /**
   * Static, so it outlives this activity and a later check-in starts with the last address seen;
   * only non-empty addresses replace it.
   */
  private static String address = "";
  /**
   * Set from the order info; false until then, so a press before the reply arrives skips face
   * verification.
   */
  private boolean isOpenFaceRecognition = false;
  private List<OrderInfo.careReceiverDeviceBean> careReceiverDeviceLists;
  private LoadingDialog mDialog;
  /**
   * This activity registers itself as the singleton's connect callback in initData.
   */
  private RecordSingleton2 recordSingleton2;
  /**
   * Copy of the order's distance and interval rules, sent back with the check-in; null until order
   * info arrives, which setDistance treats as not allowing over-range check-in.
   */
  private CheckInParams.WoWorkorderConfigBean configBean;
  /**
   * Shown while scanning for the recorder and dismissed when the scan finishes or the connection
   * fails.
   */
  private LoadingDialog loadingDialog;

  @Override
  protected int getContentResId() {
    return R.layout.activity_order_check_in;
  }

  @Override
  public void setBindingView(View view) {
    super.setBindingView(view);
    mBinding = DataBindingUtil.bind(view);
  }

  @Override
  protected void initData() {
    // initView uses dialog and workOrderCode, so these are expected to be set first; registering
    // the callback makes onConnectStatus, onConnectSuccess and onConnectFail fire on this
    // activity.
    Intent intent = getIntent();
    if (intent != null) {
      workOrderCode = intent.getStringExtra("KEY_WORK_ORDER_CODE");
      careReceiverCode = intent.getStringExtra("KEY_CARE_RECEIVER_CODE");
    }
    dialog = new FSKDialog(this);
    mDialog = new LoadingDialog(this);
    recordSingleton2 = RecordSingleton2.getInstance();
    recordSingleton2.setBleConnectCallback(this);
    loadingDialog = new LoadingDialog(this);
  }

  @Override
  protected void initListener() {
    mBinding.checkInTv.setOnClickListener(this);
  }

  /**
   * The GPS prompt, map start and right title run synchronously, but getOrderInfo replies later,
   * so the circle, radius and face setting only appear after that reply.
   */
  @Override
  protected void initView(Bundle savedInstanceState) {
    setTitle("签入");
    isGPSOpen();
    initMap();
    getOrderInfo(workOrderCode);
    initRight();
  }

  /**
   * Runs before this order's info returns, so KEY_IS_USE_LY_DEVICE here is the value isOpenRecord
   * stored for an earlier order.
   */
  private void initRight() {
    boolean hasBindLyDevice = SharedPreferenceManager.getInstance()
        .getBoolean("KEY_HAS_BIND_LY_DEVICE", false);
    boolean isUseLyDevice = SharedPreferenceManager.getInstance()
        .getBoolean("KEY_IS_USE_LY_DEVICE", false);
    if (hasBindLyDevice && isUseLyDevice) {
      setRightTitle("监管设备");
    }
  }

  /**
   * Only prompts; if the prompt is dismissed, checkIn checks again and does not send the request.
   */
  private void isGPSOpen() {
    boolean isOpen = FSKSystemUtils.isOPen(this);
    if (!isOpen) {
      dialog.showDialog("提示", "定位未开启，去开启定位",
          new FSKDialog.DialogInterface.PositiveListener() {
            @Override
            public void onPositive() {
              FSKSystemUtils.openGPS(OrderCheckInActivity.this);
            }
          });
    }
  }

  /**
   * Any result other than RESULT_OK returns before data is read. For SCAN_REQ_CODE the text must
   * equal one fixed string; anything else, including a missing extra, shows the failure dialog.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case SCAN_REQ_CODE: {
        String result = data.getStringExtra(KEY_SCAN_RESULT);
        if ("www.vendor.example".equals(result)) {
          FSKToastUtils.showShort("扫描成功");
        } else {
          dialog.showDialog("扫描失败，请重试");
        }
        break;
      }
      default:
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.tvEnsure:
        ActivityUtil.startActivity(this, MyRecordDeviceActivity.class);
        break;
      case R.id.checkInTv:
        // The click proceeds only when isFastClick returns true, so that util's answer decides
        // whether repeated taps reach startFaceVerify.
        if (FSKClickUtil.isFastClick()) {
          startFaceVerify(); //人脸识别验证
        }
        break;
      default:
        break;
    }
  }

  /**
   * With face recognition on, a user with no stored face image is sent to upload one and nothing
   * else happens; otherwise FaceVerifyActivity runs and a pass comes back through onReceiveMsg
   * into doCheckIn. With it off, doCheckIn runs directly.
   */
  public void startFaceVerify() {
    if (isOpenFaceRecognition) {
      if (TextUtils.isEmpty(UserHelper.getInstance().getUser().getFaceImgUrl())) {
        showUploadFaceDialog();
        return;
      }
      ActivityUtil.startActivity(this, FaceVerifyActivity.class);
    } else {
      doCheckIn();
    }
  }

  /**
   * Decides how the recorder takes part. When a recorder is bound and the order requires
   * recording, Bluetooth must be on and initBle connects before checking in. Otherwise a device
   * flagged by KEY_HAS_LYXB_DEVICE only needs Bluetooth on, and every other case sends
   * checkIn("1") at once.
   */
  private void doCheckIn() {
    boolean hasBindLyDevice = SharedPreferenceManager.getInstance()
        .getBoolean("KEY_HAS_BIND_LY_DEVICE", false);
    boolean isUseLyDevice = SharedPreferenceManager.getInstance()
        .getBoolean("KEY_IS_USE_LY_DEVICE", false);
    boolean hasLyxbDevice = SharedPreferenceManager.getInstance().getBoolean("KEY_HAS_LYXB_DEVICE",
        false);
    if (hasBindLyDevice && isUseLyDevice) {
      if (!FSKSystemUtils.isOpenBle()) {
        showOpenBleDialog();
      } else {
        initBle();
      }
    } else {
      if (hasLyxbDevice && !FSKSystemUtils.isOpenBle()) {
        showOpenBleDialog();
      } else {
        checkIn("1");
      }
    }
  }

  private void showUploadFaceDialog() {
    dialog.showDialog("", "您还没有录入头像",
        new FSKDialog.DialogInterface.PositiveListener() {
          @Override
          public void onPositive() {
            ActivityUtil.startActivity(activityContext, UploadAvatarActivity.class);
          }
        }, "去录入");
  }

  /**
   * Only asks to turn Bluetooth on; the user has to press check-in again afterwards.
   */
  private void showOpenBleDialog() {
    dialog.showDialog("", "请开启蓝牙服务",
        new FSKDialog.DialogInterface.PositiveListener() {
          @Override
          public void onPositive() {
            FSKSystemUtils.openBle();
          }
        });
  }

  /**
   * Reached from both onScanFinished and onConnectFail, so the isShowing guard keeps a second
   * failure from reopening the shared dialog; any other open prompt also suppresses it. Reconnect
   * reruns doCheckIn from the start, Bluetooth check included; the other choice checks in with
   * isConnectSoundRecord set to "0".
   */
  private void showConnectDeviceDialog() {

    if (dialog.isShowing()) {
      return;
    }
    dialog.showDialogWithCancel("监管设备连接失败", "请检查设备是否开启",
        new FSKDialog.DialogInterface.PositiveListener() {
          @Override
          public void onPositive() {
            doCheckIn();
          }
        }, new FSKDialog.DialogInterface.NegativeListener() {
          @Override
          public void onNegative() {
            checkIn("0"); //直接签入

          }
        }, "重新连接", "直接签入");
  }

  /**
   * Only a statusCode of "200" applies the settings; any other reply leaves RADIUS at 0, no client
   * circle and face recognition off.
   */
  private void getOrderInfo(String workorderCode) {
    OrderParams params = new OrderParams();
    params.setWorkorderCode(workorderCode);
    addSubscription(HttpMethods.getInstance().createService(ApiService.class)
        .getOrderInfo(params)
        .compose(DefaultTransformer.create())
        .subscribe(new ApiSubscriber<BaseEntity<OrderInfo>>(activityContext) {
          @Override
          public void onNext(BaseEntity<OrderInfo> orderInfoBaseEntity) {
            if (orderInfoBaseEntity != null && orderInfoBaseEntity.getStatusCode()
                .equals("200")) {
              setSettingInfo(orderInfoBaseEntity.getResponseData());
            }
          }
        }));
  }

  /**
   * Copies the four check rules into configBean for later upload and parses the client
   * coordinates; Double.parseDouble throws on a null or non-numeric value, which stops the rest of
   * this method. drawClientCircle must run before setDistance because calculationDistance needs
   * clientPosition.
   */
  private void setSettingInfo(OrderInfo orderInfo) {
    configBean = new CheckInParams.WoWorkorderConfigBean();
    configBean.setCheckDistance(orderInfo.getWoWorkorderConfig().getCheckDistance());
    configBean.setIsAllowCheckDistance(orderInfo.getWoWorkorderConfig().getIsAllowCheckDistance());
    configBean.setCheckTimeInterval(orderInfo.getWoWorkorderConfig().getCheckTimeInterval());
    configBean.setIsAllowCheckTimeInterval(
        orderInfo.getWoWorkorderConfig().getIsAllowCheckTimeInterval());
    RADIUS = orderInfo.getWoWorkorderConfig().getCheckDistance();
    LATITUDE = Double.parseDouble(orderInfo.getLiveLatitude());
    LONGITUDE = Double.parseDouble(orderInfo.getLiveLongitude());
    drawClientCircle();
    setDistance();
    isOpenRecord(orderInfo);
    isOpenFaceRecognition = ("1".equals(orderInfo.getIsOpenFaceRecognition()));
  }

  /**
   * Stores the order's recording requirement for doCheckIn and initRight to read later; any value
   * other than "1" turns it off.
   */
  private void isOpenRecord(OrderInfo orderInfo) {
    String isOpenRecord = orderInfo.getWoWorkorderConfig().getIsOpenRecord();
    boolean isUseLyDevice = "1".equals(isOpenRecord);
    SharedPreferenceManager.getInstance().setBoolean("KEY_IS_USE_LY_DEVICE", isUseLyDevice);
  }

  private void initMap() {
    mMapView = findViewById(R.id.bmapView);
    mBaiduMap = mMapView.getMap();
    mBaiduMap.setTrafficEnabled(true);
    mBaiduMap.setMyLocationEnabled(true);
    //定位初始化
    mLocationClient = new LocationClient(this);

    //通过LocationClientOption设置LocationClient相关参数
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);  // 打开gps
    option.setCoorType(COOR_TYPE);
    option.setIsNeedAddress(true);
    // Requests a fix every 3000 ms, so the listener and setDistance rerun about every three
    // seconds while the client runs.
    option.setScanSpan(3000);

    mLocationClient.setLocOption(option);
    MyLocationListener myLocationListener = new MyLocationListener();
    mLocationClient.registerLocationListener(myLocationListener);
    // Started here and stopped in onDestroy before the map view is released.
    mLocationClient.start();
  }

  /**
   * Adds a circle of RADIUS meters and a marker at the client position, then centers and zooms the
   * map; each call adds new overlays without removing earlier ones, and it runs once per
   * successful order reply.
   */
  private void drawClientCircle() {
    clientPosition = new LatLng(LATITUDE, LONGITUDE);
    //圆形覆盖物参数设定
    CircleOptions circleOptions = new CircleOptions().center(clientPosition)
        .radius(RADIUS).fillColor(0x254EA0FA)
        .stroke(new Stroke(2, 0xAA4EA0FA));
    mBaiduMap.addOverlay(circleOptions);
    //Marker参数设定
    BitmapDescriptor icon_red = BitmapDescriptorFactory.fromResource(R.drawable.icon_red);
    MarkerOptions markerOptions = new MarkerOptions().position(clientPosition)
        .icon(icon_red).draggable(true);
    mBaiduMap.addOverlay(markerOptions);
    //刷新地图中心点
    MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(clientPosition);
    mBaiduMap.animateMapStatus(status);

    MapStatus.Builder builder = new MapStatus.Builder();
    builder.zoom(16);
    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
  }

  // 位置监听
  public class MyLocationListener extends BDAbstractLocationListener {

    /**
     * Each fix updates the staff coordinates, moves the my-location indicator and reevaluates the
     * range through setDistance.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
      //mapView 销毁后不在处理新接收的位置
      if (location == null || mMapView == null) {
        return;
      }
      Log.e("fsk", String.valueOf(location.getLatitude()));
      Log.e("fsk", String.valueOf(location.getLongitude()));
      Log.e("fsk", location.getLocType() + "定位类型");
      STAFF_LONGITUDE = location.getLongitude();
      STAFF_LATITUDE = location.getLatitude();
      // Fixes without an address keep the last known one, so check-in can still send an address.
      if (!TextUtils.isEmpty(location.getAddrStr())) {
        address = location.getAddrStr();
      }
      MyLocationData locData = new MyLocationData.Builder()
          .accuracy(location.getRadius())
          // 此处设置开发者获取到的方向信息，顺时针0-360
          .direction(location.getDirection())
          .latitude(location.getLatitude())
          .longitude(location.getLongitude())
          .build();
      mBaiduMap.setMyLocationData(locData);
      setDistance();
    }
  }

  /**
   * Example with RADIUS 200 and staff 250 m away: if isAllowCheckDistance is "1", the button keeps
   * its normal look and the text shows offset 250; with any other value, or no config yet, it gets
   * the disabled look. At 150 m it shows the in-range text and icon. Only appearance changes here.
   */
  private void setDistance() {
    // 允许超距签入或已在打卡范围内时，签入按钮可用
    boolean canCheckIn =
        (configBean != null && "1".equals(configBean.getIsAllowCheckDistance()))
            || !(calculationDistance() > RADIUS);
    if (canCheckIn) {
      if (calculationDistance() > RADIUS) {
        distance = (int) calculationDistance();
        mBinding.icon.setVisibility(View.GONE);
        mBinding.checkInTv.setBackgroundResource(R.mipmap.order_check_in_btn_normal);
        mBinding.descTv.setText(getString(R.string.offset, String.valueOf(distance)));
      } else {
        mBinding.icon.setVisibility(View.VISIBLE);
        mBinding.checkInTv.setBackgroundResource(R.mipmap.order_check_in_btn_normal);
        mBinding.descTv.setText("您已进入打卡范围");
      }
    } else {
      distance = (int) calculationDistance();
      mBinding.icon.setVisibility(View.GONE);
      mBinding.checkInTv.setBackgroundResource(R.mipmap.order_check_in_btn_disable);
      mBinding.descTv.setText(getString(R.string.offset, String.valueOf(distance)));
    }
  }

  private boolean canNext() {
    boolean canNext = true;
    if (distance > RADIUS) {
      canNext = false;
      FSKToastUtils.showShort("超出打卡范围");
    }
    return canNext;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveMsg(CheckInMsg msg) {
    // This carries the FaceVerifyActivity outcome. A pass continues through the device checks in
    // doCheckIn; a connected pen (the old RecordSingleton) checks in with "1"; nothing else does.
    if (msg.isFaceVerifyPass()) {
      doCheckIn();
    } else if (msg.isConnectDevice()) {
      checkIn("1");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The map view follows the activity lifecycle through these forwarded calls.
    mMapView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops location updates before mMapView is nulled; any fix delivered afterwards is dropped by
    // the listener's null check.
    mLocationClient.stop();
    mBaiduMap.setMyLocationEnabled(false);
    mMapView.onDestroy();
    mMapView = null;
  }

  /**
   * 签入
   */
  private void checkIn(String isConnectSoundRecord) {
    // Checked again here because the prompt from isGPSOpen can be dismissed; without location the
    // request is not sent.
    if (!FSKSystemUtils.isOPen(this)) {
      dialog.showDialog("提示", "定位未开启，去开启定位",
          new FSKDialog.DialogInterface.PositiveListener() {
            @Override
            public void onPositive() {
              FSKSystemUtils.openGPS(OrderCheckInActivity.this);
            }
          });
      return;
    }
    CheckInParams params = new CheckInParams();
    String isOpenFace;
    if (isOpenFaceRecognition) {
      isOpenFace = "1";
    } else {
      isOpenFace = "0";
    }
    params.setIsOpenFaceRecognition(isOpenFace);
    params.setWorkorderCode(workOrderCode);
    params.setCheckinAddress(address);
    // Sends 0 coordinates if no fix has arrived yet.
    params.setCheckinLatitude(STAFF_LATITUDE + "");
    params.setCheckinLongitude(STAFF_LONGITUDE + "");
    // Sent as whole meters; the cast truncates, so 123.9 becomes 123.
    params.setCheckinDistance(Math.abs(((int) calculationDistance())) + "");
    params.setWoWorkorderConfig(configBean);
    // "1" from the recorder and plain paths, "0" only from the direct check-in choice in
    // showConnectDeviceDialog.
    params.setIsConnectSoundRecord(isConnectSoundRecord);
    addSubscription(HttpMethods.getInstance().createService(ApiService.class)
        .checkIn(params)
        .compose(DefaultTransformer.create())
        .subscribe(new ApiSubscriber<BaseEntity<Object>>(activityContext) {
          @Override
          public void onNext(BaseEntity<Object> stringBaseEntity) {
            if (stringBaseEntity != null && stringBaseEntity.getStatusCode()
                .equals("200")) {
              // On success the same order and receiver codes move to the check-out screen,
              // OrderMsg listeners are notified, the beacon files are removed and the service
              // flags record this order before this screen closes.
              Intent intent = new Intent(OrderCheckInActivity.this, OrderCheckOutActivity.class);
              intent.putExtra("KEY_WORK_ORDER_CODE", workOrderCode);
              intent.putExtra("KEY_CARE_RECEIVER_CODE", careReceiverCode);
              ActivityUtil.startActivity(OrderCheckInActivity.this, intent);

              EventBusUtil.postEvent(new OrderMsg(true));
              rmSdCardBeaconInfo();
              //重置签入服务状态
              SharedPreferenceManager.getInstance().setBoolean("KEY_WORK_ORDER_SERVICE",
                  true);
              SharedPreferenceManager.getInstance()
                  .setString("KEY_WORKORDER", workOrderCode);
              finish();
            }
          }
        }));
  }

  /**
   * Deletes the two beacon text files kept under the app's external files directory.
   */
  private void rmSdCardBeaconInfo() {
    FileUtils.deleteFile(
        "/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/beaconRead.txt");
    FileUtils.deleteFile(
        "/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/beaconInfo.txt");
  }

  /**
   * Straight-line distance in meters between the client position and the latest staff fix;
   * rebuilds staffPosition on every call and depends on clientPosition set by drawClientCircle.
   */
  private double calculationDistance() {
    staffPosition = new LatLng(STAFF_LATITUDE, STAFF_LONGITUDE);
    return DistanceUtil.getDistance(clientPosition, staffPosition);
  }

  /**
   * 初始化蓝牙数据监听
   */
  private void initBle() {
    // A connection already saved by onConnectStatus for the stored recorder lets check-in go out
    // without a new scan.
    boolean connectStatus = SharedPreferenceManager.getInstance()
        .getBoolean("KEY_CONNECT_STATUS", false);
    if (connectStatus) {
      checkIn("1");
      return;
    }
    // Connection attempts time out after 5000 ms with one retry after 2000 ms; the scan rule below
    // stops scanning after 2000 ms.
    BleManager.getInstance().enableLog(true).setReConnectCount(1, 2000).setSplitWriteNum(20)
        .setConnectOverTime(5000).setOperateTimeout(2000);
    BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setScanTimeOut(2000).build();
    BleManager.getInstance().initScanRule(scanRuleConfig);
    startScan();
  }

  private void startScan() {
    // The first device whose name passes BleUtils.checkDeviceName ends the scan; its MAC is stored
    // for the connect callbacks to match before RecordSingleton2.connectDevice is called, and the
    // outcome arrives through onConnectSuccess or onConnectFail.
    BleManager.getInstance().scan(new BleScanCallback() {
      @Override
      public void onScanStarted(boolean success) {
        Log.d("fsk_log", "onScanStarted---------------------->" + success);
        if (success) {
          loadingDialog.setLoadingMassage("设备连接中...");
          loadingDialog.show();
        }
      }

      @Override
      public void onScanning(BleDevice bleDevice) {
        Log.d("fsk_log", "onScanning---------------------->" + bleDevice.getName());

        if (BleUtils.checkDeviceName(bleDevice.getName())) {
          Log.d("fsk_log", "checkDeviceName---------------------->" + bleDevice.getName());
          SharedPreferenceManager.getInstance()
              .setString("KEY_BLE_RECORD_MAC", bleDevice.getMac());
          BleManager.getInstance().cancelScan();
          recordSingleton2.connectDevice();
        }
      }

      @Override
      public void onScanFinished(List<BleDevice> scanResultList) {
        Log.d("fsk_log", "onScanFinished---------------------->");
        if (loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
        // If a matching device was seen, onScanning has already started connecting, so nothing
        // more happens here. With none seen, a stale connected flag is cleared and the recorder
        // disconnected before the retry dialog appears.
        boolean haveBleDevice = false; //是否在扫描到
        if (scanResultList != null && scanResultList.size() > 0) {
          for (BleDevice bleDevice : scanResultList) {
            if (BleUtils.checkDeviceName(bleDevice.getName())) {
              haveBleDevice = true;
              break;
            }
          }
        }
        if (haveBleDevice) {
          return;
        }
        boolean connectStatus = SharedPreferenceManager.getInstance()
            .getBoolean("KEY_CONNECT_STATUS", false);

        Log.d("fsk_log", "onScanFinished---------------------connectStatus->" + connectStatus);
        if (connectStatus) {
          SharedPreferenceManager.getInstance()
              .setBoolean("KEY_CONNECT_STATUS", false);
          recordSingleton2.disConnectBle();
          Log.d("fsk_log", "onScanFinished---------------------disConnectBle->" + connectStatus);

        }
        showConnectDeviceDialog();
      }
    });
  }

  /**
   * Only state changes for the stored recorder MAC are saved, so other devices cannot change the
   * flag initBle uses to skip scanning.
   */
  @Override
  public void onConnectStatus(String mac, boolean isConnected) {
    String recordMac = SharedPreferenceManager.getInstance()
        .getString("KEY_BLE_RECORD_MAC");
    if (!TextUtils.isEmpty(recordMac) && recordMac.equals(mac)) {
      SharedPreferenceManager.getInstance()
          .setBoolean("KEY_CONNECT_STATUS", isConnected);
    }

    Log.d("fsk_log", "checkin ---onConnectStatus------------->" + mac);
    Log.d("fsk_log", "checkin ---onConnectStatus------------->" + isConnected);

  }

  /**
   * Checks in only when the connected MAC matches the one saved during the scan, then calls
   * getSnNumber on the recorder.
   */
  @Override
  public void onConnectSuccess(String mac) {
    Log.d("fsk_log", "checkin ---onConnectSuccess------------->" + mac);
    if (SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC").equals(mac)) {
      checkIn("1");
      recordSingleton2.getSnNumber();
    }
  }

  /**
   * Clears the scan spinner and offers reconnect or direct check-in through
   * showConnectDeviceDialog.
   */
  @Override
  public void onConnectFail() {
    Log.d("fsk_log", "onConnectFail------------->");
    if (loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    showConnectDeviceDialog();
  }
}
