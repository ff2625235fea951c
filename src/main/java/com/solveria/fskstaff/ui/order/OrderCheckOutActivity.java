/*
 * Runs the check-out screen for one care work order. On start it loads the order details, the care
 * receiver's medication list and the server time. It then tracks the staff location so it can show
 * the distance from the client's home. The user fills in either a staff set or a nurse set of
 * vital signs, toggles service-item tags, and attaches watermarked photos uploaded to OSS. One
 * checkOut request then sends all of this with the location and the selected services. Alongside,
 * it drives a Bluetooth recorder through RecordSingleton2 callbacks and phone recordings through
 * RecordManager and PhoneRecordHelper, keeping recording state in SharedPreferences keys.
 */
package com.solveria.fskstaff.ui.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.lxj.xpopup.XPopup;
import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKClickUtil;
import com.solveria.fskbaselibrary.Utils.FSKDateUtils;
import com.solveria.fskbaselibrary.Utils.FSKMetricsUtil;
import com.solveria.fskbaselibrary.Utils.FSKStringUtils;
import com.solveria.fskbaselibrary.Utils.FSKSystemUtils;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.Utils.JsonUtil;
import com.solveria.fskbaselibrary.Utils.PictureUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.http.LoadingDialog;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.ImageCompressUtils;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityOrderCheckOutBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.device.model.OSSConfig;
import com.solveria.fskstaff.ui.device.model.OSSParams;
import com.solveria.fskstaff.ui.device.model.RecordMsg;
import com.solveria.fskstaff.ui.device.model.SoundRecordParams;
import com.solveria.fskstaff.ui.device.model.UploadOpus;
import com.solveria.fskstaff.ui.mine.model.ClientParams;
import com.solveria.fskstaff.ui.mine.model.LYFile;
import com.solveria.fskstaff.ui.order.adapter.UploadImgAdapter;
import com.solveria.fskstaff.ui.order.model.CheckInParams;
import com.solveria.fskstaff.ui.order.model.CheckOutMsg;
import com.solveria.fskstaff.ui.order.model.CheckOutParams;
import com.solveria.fskstaff.ui.order.model.OrderInfo;
import com.solveria.fskstaff.ui.order.model.OrderMsg;
import com.solveria.fskstaff.ui.order.model.OrderParams;
import com.solveria.fskstaff.ui.order.model.OrderServices;
import com.solveria.fskstaff.ui.oss.FSKRecordUtils;
import com.solveria.fskstaff.ui.oss.MyOSSUtils;
import com.solveria.fskstaff.ui.oss.RecordSingleton2;
import com.solveria.fskstaff.ui.utils.BleUtils;
import com.solveria.fskstaff.ui.utils.ChongMUpload;
import com.solveria.fskstaff.ui.utils.PhoneRecordHelper;
import com.solveria.fskstaff.ui.utils.WatermarkSettings;
import com.solveria.fskstaff.widget.FSKLinearLayout;
import com.solveria.fskstaff.widget.SpeechRecognitionPopupView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own click listener for the form pickers and title actions, its own
 * EasyPermissions callback for the camera permission, and the target of both RecordSingleton2
 * callback interfaces, so connect and record events from the shared recorder arrive in the On*
 * methods below.
 */
public class OrderCheckOutActivity extends BaseTitleActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener, RecordSingleton2.IBleConnectCallback, RecordSingleton2.IBleRecordCallback {

    /**
     * Coordinate system requested from the Baidu location client in initMap. The staff fixes come
     * back in this system and are measured against clientPosition by DistanceUtil in
     * calculationDistance.
     */
    private static final String COOR_TYPE = "bd09ll";
    /**
     * Request code passed to EasyPermissions for the camera permission. onPermissionsGranted and
     * onPermissionsDenied do not check it, because the camera is the only permission requested
     * here.
     */
    private final int RC_PERMISSION_CODE = 4500;
    private LocationClient mLocationClient = null;
    private String mServerCodes = "";
    private String workOrderCode = "";
    private String careReceiverCode = "";

    private ActivityOrderCheckOutBinding mBinding;
    private CheckOutParams params;
    private String sleep;
    private String faceColour;
    private boolean isStaff = false;
    private FSKDialog dialog;
    /**
     * Allowed check distance from the order config, compared in setDistance against the
     * DistanceUtil result. It stays 0 until order info arrives, so before that any nonzero
     * distance counts as out of range.
     */
    private int RADIUS = 0;
    /**
     * The client's home coordinates, parsed from the order info strings and wrapped into
     * clientPosition. They stay 0.0 until getOrderInfo succeeds.
     */
    private double LONGITUDE = 0.0;
    private double LATITUDE = 0.0;
    private LatLng clientPosition;
    private LatLng staffPosition;
    /**
     * Copy of the server's work-order config, built in setStaffOrNurseData and sent back with the
     * check-out request. It is null until order info loads, which is why canNext and setDistance
     * test it before use.
     */
    private CheckOutParams.WoWorkorderConfigBean configBean;
    /**
     * Latest staff fix, overwritten on every location callback. It is 0 until the first fix
     * arrives, so a distance computed earlier is measured from coordinate 0,0.
     */
    private double STAFF_LONGITUDE = 0;
    private double STAFF_LATITUDE = 0;
    private String staffName;
    private String clientName;
    private String clientAddress;
    private String address = "";
    /**
     * Last out-of-range distance, truncated to a whole number, that is shown in the offset text by
     * setDistance.
     */
    private int distance = 0;
    private long timeStamp = 0;
    private PopupWindow popupWindow;
    /**
     * URLs of uploaded photos, in upload order. The same list object backs mAdapter and is passed
     * to PhotoViewActivity. getImgs joins it for the request, and canNext checks that it is not
     * empty.
     */
    private List<String> mImgPaths;
    private UploadImgAdapter mAdapter;
    private String imgUrl;
    private boolean canCheckOut = true;

    /**
     * Medication rows from the server, index-aligned with the child views of medicationLay.
     * curIndex addresses both, so every insert or removal must be applied to the list and the
     * layout at the same position.
     */
    private List<CheckOutParams.WoCareReceiverSignsBean> myMedicationList;
    private List<CheckOutParams.workorderBeaconRecordBean> mBeaconRecordLists;
    /**
     * -1 means the next medication bean received from DrugAddActivity is appended. A value of 0 or
     * more means that row is replaced, or deleted when the bean's value is empty. The add button
     * sets it to -1 and a row click sets it to that row's index.
     */
    private int curIndex = -1;
    /**
     * Sign list rebuilt from the form on every checkOut call. It is cleared first so that a retry
     * after a validation failure does not duplicate entries.
     */
    private List<CheckOutParams.WoCareReceiverSignsBean> myCareReceiverSigns;
    /**
     * When "1", every sign except blood sugar and detection period must be filled before checking
     * out, and setRedDot shows the required markers.
     */
    private String isSign;
    private RecordSingleton2 recordSingleton2;
    /**
     * Both of these flags are read from preferences in checkDeviceStatus. Both must be true for
     * the recorder section to show and for finishRecord to run when the screen closes after
     * check-out or revoke.
     */
    private boolean hasBindLYDevice = false;
    private boolean isUseLYDevice = false;
    /**
     * Counts taps on the service item header. Taps 1 to 10 only raise it to 10, and the eleventh
     * and every later tap opens ReadBeaconActivity.
     */
    private int checkNum = 0;
    private LoadingDialog loadingDialog;
    /**
     * Set to true once the check-out or revoke request completes. onRecordFinish uses it to choose
     * between restarting the real-time recording and stopping, and uploadWorkorderServiceFile uses
     * it to decide whether to delete the local file and close.
     */
    private boolean cleckCheckOut = false;
    private SpeechRecognitionPopupView speechRecognitionPopupView = null;
    private Animation outToRightAnimation = null;
    private Animation inFromRightAnimation = null;
    /**
     * True when the order's translate type is "10". In that mode the speech button stays hidden,
     * recognition is not opened on record start, and each finished recording is restarted until
     * check-out.
     */
    private boolean isRealTime = false;
    /**
     * When "1", service tags show the service code directly before the item name.
     */
    private String isDisplayServiceCode;
    /**
     * Check-in time in milliseconds. getServiceItemStartAndEndTime advances it by each plan item's
     * duration, so consecutive plan tags show back-to-back time windows.
     */
    long checkInDateTimeStamp;
    /**
     * Sum of the whole-minute durations added by addSupervisionTag. setRecordSelectItem resets it
     * to 0 before each rebuild.
     */
    private int totalMinutes = 0;
    /**
     * Services sent with the check-out. When mDefaultItems is non-empty, getSelectList rebuilds
     * this list from the selected flags. Otherwise it is sent as it is.
     */
    private List<OrderServices> mSelectItems;
    /**
     * Beacon duration taken from the order's beacon rule in isOpenBeacon. Because the field is
     * static, the value persists across instances of this activity, and it keeps its previous
     * value when the rule is missing or not an integer.
     */
    public static int BEACON_DURATION = 5;
    /**
     * Service item that the speech popup was last opened for, or empty when the popup is opened
     * from the speech button. It becomes the display name of new phone recordings and the service
     * item of uploaded recognition text.
     */
    private String serviceItemName = "";
    /**
     * True only when the order's sound rule equals "chongM". It shows the phone recording section
     * and is passed to the speech popup when the popup is created.
     */
    private boolean isChongMing = false;
    /**
     * One player is reused for all phone-recording playback. It is reset before each new data
     * source, so starting another recording stops the one that is playing.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Every service item of the order, kept as the response objects. Their selected flag drives
     * tag colours and getSelectList, and each redraw of serviceNames is rebuilt from this list.
     */
    private List<OrderServices> mDefaultItems;

    @Override
    protected int getContentResId() {
        return R.layout.activity_order_check_out;
    }

    @Override
    protected void initData() {
        dialog = new FSKDialog(this);
        params = new CheckOutParams();
        mSelectItems = new ArrayList<>();
        mBeaconRecordLists = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // Both codes may be null if the extras are absent. workOrderCode feeds every request
            // on this screen.
            workOrderCode = intent.getStringExtra("KEY_WORK_ORDER_CODE");
            careReceiverCode = intent.getStringExtra("KEY_CARE_RECEIVER_CODE");
            // The current work order code is written to shared preferences each time this screen
            // opens.
            SharedPreferenceManager.getInstance().setString("KEY_WORKORDER", workOrderCode);
        }
        mImgPaths = new ArrayList<>();
        myCareReceiverSigns = new ArrayList<>();
        // The adapter holds the same mImgPaths list, so a photo appears by adding its URL to the
        // list and calling notifyDataSetChanged.
        mAdapter = new UploadImgAdapter(this, mImgPaths);
        mAdapter.setListener(new UploadImgAdapter.TakePhotoListener() {
            @Override
            public void showBigImg(int position) {
                Intent intent = new Intent(OrderCheckOutActivity.this, PhotoViewActivity.class);
                intent.putExtra("currentPosition", position);
                // The list is passed as Serializable because putExtra needs a concrete extra type.
                // The ArrayList built in initData is serializable.
                intent.putExtra("imageUrl", (Serializable) mImgPaths);
                startActivity(intent);
            }

            @Override
            public void showPopupwindow() {
                showPopupWindow();
            }
        });
        // RecordSingleton2 is shared. Registering this activity here routes its connect and record
        // events to the callback methods further down.
        recordSingleton2 = RecordSingleton2.getInstance();
        recordSingleton2.setBleConnectCallback(this);
        recordSingleton2.setBleRecordCallback(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        // Upload completions for phone recordings arrive through this listener. Each completed
        // file is marked as uploaded in PhoneRecordHelper, and the list is redrawn so that row's
        // upload button is hidden.
        ChongMUpload.getInstance(this).setUploadOne(true);
        ChongMUpload.getInstance(this).setChongMUploadListener(new ChongMUpload.ChongMUploadListener() {
            @Override
            public void onUploadCompleted(String uploadServiceFileName) {

            }

            @Override
            public void onOneCompleted(String uploadServiceFileName) {
                PhoneRecordHelper.getInstance().updateFileStatus(uploadServiceFileName);
                refreshChongmData();
            }

            @Override
            public void onFailure() {

            }
        });
        mBinding.waterIntakeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field clears the label. parseInt then throws and the catch swallows it,
                // so non-numeric text leaves the last label unchanged.
                if (charSequence.length() == 0) {
                    mBinding.waterIntakeValue.setText("");
                }
                try {
                    // Thresholds are in the same unit as the entry: below 800 gives the first
                    // label, 800 to 1399 the second, and 1400 or more the third. For example, 1200
                    // fails the first test and passes the second.
                    if (Integer.parseInt(charSequence.toString()) < 800) {
                        mBinding.waterIntakeValue.setText("极少");
                    } else if (Integer.parseInt(charSequence.toString()) < 1400) {
                        mBinding.waterIntakeValue.setText("不充分");
                    } else {
                        mBinding.waterIntakeValue.setText("充分");
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Asks the button's parent not to intercept touch events. The call is made once, at setup.
        mBinding.checkOutLay.getParent().requestDisallowInterceptTouchEvent(true);
        mBinding.checkOutServiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden entry: only the eleventh and later taps open the beacon reader screen.
                if (checkNum >= 10) {
                    ActivityUtil.startActivity(OrderCheckOutActivity.this, ReadBeaconActivity.class);
                } else {
                    checkNum++;
                }
            }
        });
        mBinding.checkOutLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check-out needs the photo rule met and the click debounce passed. If phone
                // recordings for this order have not been uploaded yet, the user confirms in a
                // dialog before checkOut runs.
                if (canNext() && FSKClickUtil.isClickWaitTime()) {
                    if (PhoneRecordHelper.getInstance().hasUnUploadFile(workOrderCode)) {
                        showCheckOutDlg();
                    } else {
                        checkOut();
                    }
                }
            }
        });

        mBinding.detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderCheckOutActivity.this, MapDetailActivity.class);
                intent.putExtra("KEY_WORK_ORDER_CODE", workOrderCode);
                ActivityUtil.startActivity(OrderCheckOutActivity.this, intent);
            }
        });

        mBinding.consciousTv.setOnClickListener(this);
        mBinding.complexionTv.setOnClickListener(this);
        mBinding.sleepTv.setOnClickListener(this);
        mBinding.appetiteTv.setOnClickListener(this);
        mBinding.poopTv.setOnClickListener(this);
        mBinding.drinkingWaterTv.setOnClickListener(this);
        mBinding.detectionPeriodTv.setOnClickListener(this);
        mBinding.consciousTv2.setOnClickListener(this);
        mBinding.nutritionalIntakeTv.setOnClickListener(this);
        mBinding.eatingPatternTv.setOnClickListener(this);
        mBinding.skinTv.setOnClickListener(this);
        mBinding.satisfactionTv.setOnClickListener(this);
        mBinding.addDrugLay.setOnClickListener(this);
        mBinding.recordLay.setOnClickListener(this);
        mBinding.speechImg.setOnClickListener(this);
        // Each finished phone recording becomes an LYFile labelled with the current
        // serviceItemName. If a recording for the same order and item name already exists, its
        // server-side file record is deleted first. The list is then redrawn and tags matching
        // recording names are selected.
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                LYFile lyFile = new LYFile();
                lyFile.setFileName(result.getName());
                lyFile.setDisplayFileName(serviceItemName);
                lyFile.setWorkerOrderCode(workOrderCode);
                // Upload name is the order code followed by the current epoch millis. For example,
                // order "A1" at 1234 ms gives "A11234", which keeps names distinct per recording.
                lyFile.setUploadServiceFileName(workOrderCode + System.currentTimeMillis());
                String uploadServiceFileName = PhoneRecordHelper.getInstance().getServiceItemRepeatName(workOrderCode, serviceItemName);
                if (!TextUtils.isEmpty(uploadServiceFileName)) {
                    removeRecordData(uploadServiceFileName);
                }
                PhoneRecordHelper.getInstance().addRecordFile(lyFile);
                refreshChongmData();
                setChongMingRecordSelectItem();
            }
        });

    }

    @Override
    protected void initView(Bundle bundleExtra) {
        // Order info, medication and the phone recording list load in parallel. Only order info
        // later fills the config, position and service tags that other steps depend on.
        setTitle("签出工单");
        setRightTitle("撤回签入");
        // Only prompts the user. Location still starts in initMap whatever the answer.
        isGPSOpen();
        initMap();
        getOrderInfo(workOrderCode);
        getMedicationList();
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.recyclerView.setAdapter(mAdapter);
        refreshChongmData();
    }

    private void isGPSOpen() {
        if (!FSKSystemUtils.isOPen(this)) {
            dialog.showDialog("提示", "定位未开启，去开启定位", new FSKDialog.DialogInterface.PositiveListener() {
                @Override
                public void onPositive() {
                    FSKSystemUtils.openGPS(OrderCheckOutActivity.this);
                }
            });
        }
    }

    private void showPopupWindow() {
        // Creates the capture directory before the camera can write into it, then goes through the
        // permission gate.
        PictureUtil.mkdirMyHeadRootDirectory();
        requestPermissions();
    }

    private void requestPermissions() {
        String[] perms = {"android.permission.CAMERA"};
        // With the permission already granted the camera opens at once. Otherwise EasyPermissions
        // asks, and onPermissionsGranted opens the camera.
        if (EasyPermissions.hasPermissions(this, perms)) {
            PictureUtil.takePicture(this);
        } else {
            EasyPermissions.requestPermissions(this, "应用需要获取你的拍照权限", RC_PERMISSION_CODE, perms);
        }
    }

    /**
     * Reads the fixed capture file user_head_icon.jpg and undoes its EXIF rotation. It then stamps
     * the time, staff name, client name and address on it, and overwrites the same file at quality
     * 50. That compressed file is what gets uploaded.
     */
    private void uploadImg() {
        String path = PictureUtil.getMyHeadRootDirectory() + "/user_head_icon.jpg";
        File file = new File(path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int degree = ImageCompressUtils.readPictureDegree(path);
        Bitmap newBitmap = ImageCompressUtils.rotateBitmapByDegree(bitmap, degree);
        //给图片添加水印
        String markTime = FSKDateUtils.getTransferData(System.currentTimeMillis());

        // Called before the static createWatermark, with its return value not used.
        WatermarkSettings.getmInstance(this);
        Bitmap watermark = WatermarkSettings.createWatermark(newBitmap, markTime, staffName, clientName, clientAddress);
        ImageCompressUtils.qualityCompress(watermark, file, 50);
        OSSParams ossParams = new OSSParams();
        // Directory code "20" is sent for photos, while recorder audio uses "30". The server
        // answers with the directory, file name and OSS settings used for the upload key.
        ossParams.setDir("20");
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).getAliOssInitConfigForMobile(ossParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<OSSConfig>>(this) {

                    @Override
                    public void onStart() {

                    }


                    @Override
                    public void onNext(BaseEntity<OSSConfig> entity) {
                        String dir = entity.getResponseData().getDir();
                        String img_name = entity.getResponseData().getFileName() + ".jpg";
                        final MyOSSUtils myOSSUtils = MyOSSUtils.getInstance();
                        myOSSUtils.initConfig(entity.getResponseData().getEndpoint(), entity.getResponseData().getOssTokenUrl(), entity.getResponseData().getBucket(), entity.getResponseData().getFileUrlPrefix());
                        // The upload reports its finished URL through successVideo, and successImg
                        // is left empty. runOnUiThread makes the list and adapter change happen on
                        // the main thread whichever thread the callback fires on.
                        myOSSUtils.upRecord(OrderCheckOutActivity.this, new MyOSSUtils.OssUpCallback() {
                            @Override
                            public void inProgress(long currentSize, long totalSize) {
                                // Progress as a whole percent: 512 of 2048 bytes gives
                                // 512*100/2048 = 25.
                                Log.e("fsk_log", "进度------->" + (currentSize * 100 / totalSize) + "%");
                            }

                            @Override
                            public void successVideo(String inUrl) {
                                Log.e("fsk_log", "success-----video_url-->" + inUrl);
                                OrderCheckOutActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (entity != null) {
                                            imgUrl = inUrl;
                                            mImgPaths.add(imgUrl);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void successImg(String inUrl) {
                            }
                        }, dir + "/" + img_name, path);
                    }
                }));
    }

    /**
     * Posts the file at the path in imgUrl as a multipart form part named "file". The URL the
     * server returns is appended to the photo list the same way as an OSS upload, and a failure
     * shows a toast.
     */
    private void upLoadFile() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(imgUrl);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).uploadImgs(parts)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<String>>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        FSKToastUtils.showShort("图片上传失败");
                    }

                    @Override
                    public void onNext(BaseEntity<String> entity) {
                        if (entity != null) {
                            imgUrl = entity.getResponseData();
                            mImgPaths.add(imgUrl);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    //获取全部药
    private void getMedicationList() {
        // Medication entries are fetched for the care receiver code from the intent.
        ClientParams clientParams = new ClientParams();
        clientParams.setCareReceiverCode(careReceiverCode);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).medication(clientParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<List<CheckOutParams.WoCareReceiverSignsBean>>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<List<CheckOutParams.WoCareReceiverSignsBean>> listBaseEntity) {
                        setMedicationList(listBaseEntity.getResponseData());

                    }
                }));

    }

    private void setMedicationList(List<CheckOutParams.WoCareReceiverSignsBean> responseData) {
        // Rows are added in list order, which keeps row i of medicationLay matched to element i of
        // myMedicationList.
        myMedicationList = responseData;
        for (int i = 0; i < myMedicationList.size(); i++) {
            addItemView(myMedicationList.get(i));
        }
    }

    private void showConnectDeviceDialog() {
        // Returns early while any dialog is open, so repeated failure callbacks do not stack
        // dialogs. The positive button starts a new scan.
        if (dialog.isShowing()) return;
        dialog.showDialogWithCancel("监管设备连接失败", "请检查设备是否开启", new FSKDialog.DialogInterface.PositiveListener() {
            @Override
            public void onPositive() {
                startScan();
            }
        }, new FSKDialog.DialogInterface.NegativeListener() {
            @Override
            public void onNegative() {

            }
        }, "重新连接", "取消");
    }

    private void setInsuranceCompany(String propertyName, String propertyValue) {
        // An empty value hides the whole insurance row. Otherwise the server-supplied label and
        // value are shown.
        if (TextUtils.isEmpty(propertyValue)) {
            mBinding.insuranceLay.setVisibility(View.GONE);
        } else {
            mBinding.insuranceLay.setVisibility(View.VISIBLE);
            mBinding.insuranceTitle.setText(propertyName);
            mBinding.insuranceValue.setText(propertyValue);
        }
    }

    private boolean canNext() {
        // The only rule checked is a required photo when the config says "1". Before the config
        // loads, this always passes.
        if (configBean != null) {
            if ("1".equals(configBean.getIsMustUploadPhoto())) {
                if (mImgPaths.size() == 0) {
                    FSKToastUtils.showShort("请上传图片");
                    return false;
                }
            }
        }
        return true;
    }

    private void getOrderInfo(String workOrderCode) {
        OrderParams orderParams = new OrderParams();
        orderParams.setWorkorderCode(workOrderCode);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).getOrderInfo(orderParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<OrderInfo>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<OrderInfo> orderInfoBaseEntity) {
                        if (orderInfoBaseEntity != null) {
                            // isDisplayServiceCode is assigned before initServiceName because
                            // addTag reads it while building each tag. The phone-recording
                            // selection is applied last, after mDefaultItems exists.
                            if (orderInfoBaseEntity.getStatusCode().equals("200")) {
                                isDisplayServiceCode = orderInfoBaseEntity.getResponseData().getIsDisplayServiceCode();
                                setStaffOrNurseData(orderInfoBaseEntity.getResponseData());
                                initServiceName(orderInfoBaseEntity.getResponseData().getServiceOutDtos(), orderInfoBaseEntity.getResponseData().getReportWorkorderServiceList(), orderInfoBaseEntity.getResponseData().getIsDefaultSelectServiceItem(), orderInfoBaseEntity.getResponseData().getIsDisplayPlanServiceItem());
                                setChongMingRecordSelectItem();
                            }
                        }
                    }

                }));
    }


    private void setStaffOrNurseData(OrderInfo responseData) {
        staffName = responseData.getCareGiverName();
        clientName = responseData.getCareReceiverName();
        clientAddress = responseData.getLiveDetailAddress();
        String translateType=responseData.getTranslateType();
        SharedPreferenceManager.getInstance().setString("KEY_TRANSLATE_TYPE",translateType);
        // Translate type "10" selects real-time mode. The raw type is also saved for other readers
        // of KEY_TRANSLATE_TYPE.
        isRealTime = "10".equals(translateType);
        checkInDateTimeStamp = FSKDateUtils.getTimeStampByDate(responseData.getCheckinDate());
        isSign = responseData.getIsSign();
        params.setActServiceDuration(responseData.getActServiceDuration());
        // The config is copied field by field into a CheckOutParams bean because checkOut sends it
        // back with the request.
        configBean = new CheckOutParams.WoWorkorderConfigBean();
        configBean.setCheckDistance(responseData.getWoWorkorderConfig().getCheckDistance());
        configBean.setIsAllowCheckDistance(responseData.getWoWorkorderConfig().getIsAllowCheckDistance());
        configBean.setCheckTimeInterval(responseData.getWoWorkorderConfig().getCheckTimeInterval());
        configBean.setIsAllowCheckTimeInterval(responseData.getWoWorkorderConfig().getIsAllowCheckTimeInterval());
        configBean.setMinScheduleTimeInterval(responseData.getWoWorkorderConfig().getMinScheduleTimeInterval());
        configBean.setIsMustUploadPhoto(responseData.getWoWorkorderConfig().getIsMustUploadPhoto());
        configBean.setIsAuditCheckDistance(responseData.getWoWorkorderConfig().getIsAuditCheckDistance());
        configBean.setIsAuditCheckTimeInterval(responseData.getWoWorkorderConfig().getIsAuditCheckTimeInterval());
        configBean.setIsAllowCheckoutServiceDuration(responseData.getWoWorkorderConfig().getIsAllowCheckoutServiceDuration());
        // setRedDot reads configBean, so it must come after the bean is built above.
        setRedDot(isSign);
        RADIUS = responseData.getWoWorkorderConfig().getCheckDistance();
        // parseDouble throws on a null or non-numeric coordinate, which ends this method before
        // the layouts, timer and device checks below run.
        LATITUDE = Double.parseDouble(responseData.getLiveLatitude());
        LONGITUDE = Double.parseDouble(responseData.getLiveLongitude());
        clientPosition = new LatLng(LATITUDE, LONGITUDE);

        // The nurse layout is shown only for the nurse position name. Every other position counts
        // as staff, and isStaff later decides which set of signs checkOut collects.
        if ("护士".equals(responseData.getServicePositionName())) {
            mBinding.nurseLay.setVisibility(View.VISIBLE);
        } else {
            isStaff = true;
            mBinding.staffLay.setVisibility(View.VISIBLE);
        }
        // The check-in time is parsed here and the server's current time fetched next. Elapsed
        // time is therefore measured against the server clock rather than the phone's.
        getCurrTimeStemp(getStringToDate(responseData.getCheckinDate(), "yyyy-MM-dd HH:mm:ss"));
        setInsuranceCompany(responseData.getPropertyName(), responseData.getPropertyValue());
        //判断设备状态
        String isOpenRecord = responseData.getWoWorkorderConfig().getIsOpenRecord();
        // Saved before checkDeviceStatus, which reads this key back a few lines later.
        SharedPreferenceManager.getInstance().setBoolean("KEY_IS_USE_LY_DEVICE", "1".equals(isOpenRecord));
        isOpenBeacon(responseData);
        checkDeviceStatus();
        initChongM(responseData.getSoundRule());
    }

    private void initChongM(String soundRule) {
        // An empty rule leaves isChongMing at its current value, which is false on a fresh screen.
        if (!TextUtils.isEmpty(soundRule)){
            isChongMing=soundRule.equals("chongM");
        }
        mBinding.chongMingTitle.setVisibility(isChongMing?View.VISIBLE:View.GONE);
        mBinding.chongMingLay.setVisibility(isChongMing?View.VISIBLE:View.GONE);
    }

    private void isOpenBeacon(OrderInfo responseData) {
        // The flag is cleared first so that an order without a beacon does not inherit a previous
        // order's true value.
        SharedPreferenceManager.getInstance().setBoolean("KEY_HAS_LYXB_DEVICE", false);
        if ("0".equals(responseData.getWoWorkorderConfig().getIsOpenBeacon())) {
            return;
        }
        try {
            // On a missing rule or non-integer duration, the exception is swallowed and the static
            // keeps its earlier value.
            BEACON_DURATION = Integer.parseInt(responseData.getWoWorkorderConfig().getIsOpenBeaconRule().getDuration());
        } catch (Exception e) {
        }


        List<OrderInfo.careReceiverDeviceBean> deviceList = responseData.getCareReceiverDeviceList();
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                // The first device of class LYXB is saved and a START_SERVICE event is posted,
                // then the loop stops. If the list has devices but none are LYXB, the saved code
                // and SN keep their earlier values. Only a null or empty list clears them.
                if ("LYXB".equals(deviceList.get(i).getDeviceClassCode())) {
                    SharedPreferenceManager.getInstance().setBoolean("KEY_HAS_LYXB_DEVICE", true);
                    SharedPreferenceManager.getInstance().setString("KEY_BEACON_DEVICE_CODE", deviceList.get(i).getDeviceCode());
                    SharedPreferenceManager.getInstance().setString("KEY_BEACON_SN", deviceList.get(i).getDeviceRawNo());
                    EventBusUtil.postEvent(new RecordMsg(RecordMsg.START_SERVICE));
                    return;
                }
            }
        } else {
            SharedPreferenceManager.getInstance().setString("KEY_BEACON_DEVICE_CODE", "");
            SharedPreferenceManager.getInstance().setString("KEY_BEACON_SN", "");
        }
    }

    private void checkDeviceStatus() {
        hasBindLYDevice = SharedPreferenceManager.getInstance().getBoolean("KEY_HAS_BIND_LY_DEVICE", false);
        isUseLYDevice = SharedPreferenceManager.getInstance().getBoolean("KEY_IS_USE_LY_DEVICE", false);
        // Recorder UI needs both the per-order flag and a bound device. The speech button is
        // additionally hidden in real-time mode, and without a device the supervision section is
        // hidden too.
        if (isUseLYDevice && hasBindLYDevice) {
            mBinding.recordLay.setVisibility(View.VISIBLE);
            mBinding.speechImg.setVisibility(isRealTime?View.GONE:View.VISIBLE);
            Log.d("fsk_log","获取录音笔权限状态---------------------->需要使用录音笔");
            initBle();

            setConnectStatus();
        } else {
            mBinding.recordLay.setVisibility(View.GONE);
            mBinding.speechImg.setVisibility(View.GONE);
            mBinding.supervisionTitle.setVisibility(View.GONE);
            mBinding.supervisionLay.setVisibility(View.GONE);
            mBinding.totalMinutes.setVisibility(View.GONE);
        }
    }

    private void initBle() {
        // FastBle setup: one reconnect attempt 2000 ms apart, writes split into 20-byte pieces, a
        // 5000 ms connect timeout and a 2000 ms operation timeout. The scan rule below stops each
        // scan after 2000 ms.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 2000)
                .setSplitWriteNum(20)
                .setConnectOverTime(5000)
                .setOperateTimeout(2000);

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(2000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    private void setConnectStatus() {
        // Status codes, as labelled in the logs: 2 connected and not recording starts recording; 1
        // connected and recording shows the supervising state; 4 not connected shows the
        // interrupted state; 3 not connected but recording reconnects. Any other value does
        // nothing.
        switch (FSKRecordUtils.getInstance().getCurDeviceStatus()) {
            case 2:
                Log.d("fsk_log","已连接未录音---------------------->");
                recordSingleton2.startRecord(workOrderCode);
                break;
            case 1:
                Log.d("fsk_log","已连接已录音---------------------->");
                setDeviceStatus(true);
                break;
            case 4:
                Log.d("fsk_log","未连接未录音---------------------->");
                setDeviceStatus(false);
                break;
            case 3:
                Log.d("fsk_log","未连接录音中---------------------->");
                recordSingleton2.connectDevice();
                break;
        }
    }


    private void getCurrTimeStemp(long timeStemp) {
        ClientParams clientParams = new ClientParams();
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).getCurrTimeStemp(clientParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Long>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<Long> timeStempBaseEntity) {
                        if (timeStempBaseEntity != null) {
                            if (timeStempBaseEntity.getStatusCode().equals("200")) {
                                // Elapsed service time is server now minus check-in. For example,
                                // a check-in 90 minutes ago gives 5,400,000 ms, so the chronometer
                                // starts at 1:30:00.
                                long time = timeStempBaseEntity.getResponseData() - timeStemp;
                                initTime(time);
                            }
                        }
                    }
                }));
    }

    private void initTime(long time) {

        // Setting the base that far in the past makes the chronometer display the elapsed time
        // instead of starting from zero.
        mBinding.chronometer.setBase(SystemClock.elapsedRealtime() - time);
        mBinding.chronometer.start();

        mBinding.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The chronometer stops once it shows two hours (7,200,000 ms). If more time than
                // that has already passed, it stops on its first tick.
                if (SystemClock.elapsedRealtime() - chronometer.getBase() >= 2 * 3600 * 1000) {
                    chronometer.stop();
                }
            }
        });
    }


    private void initMap() {
        // Fixes are requested every 1000 ms with GPS and address lookup. Each one goes to
        // MyLocationListener and then setDistance. onDestroy stops the client.
        mLocationClient = new LocationClient(this);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType(COOR_TYPE);
        option.setIsNeedAddress(true);
        option.setScanSpan(1000);

        mLocationClient.setLocOption(option);

        MyLocationListener myLocationListener = new MyLocationListener();

        mLocationClient.registerLocationListener(myLocationListener);

        mLocationClient.start();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first. tvEnsure opens the revoke-check-in
        // confirmation.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvEnsure:
                showRevokeDlg();
                break;
            case R.id.consciousTv:
                bottomOptionPicker(mBinding.consciousTv, FSKStringUtils.arrayToList(getResources().getStringArray(R.array.conscious)));
                break;
            case R.id.complexionTv:
                bottomOptionPicker(mBinding.complexionTv, FSKStringUtils.arrayToList(getResources().getStringArray(R.array.complexion)));
                break;
            case R.id.sleepTv:
                bottomOptionPicker(mBinding.sleepTv, FSKStringUtils.arrayToList(getResources().getStringArray(R.array.sleep)));
                break;
            case R.id.appetiteTv:
                bottomOptionPicker(mBinding.appetiteTv, FSKStringUtils.arrayToList(getResources().getStringArray(R.array.appetite)));
                break;
            case R.id.poopTv:
                bottomOptionPicker(mBinding.poopTv, FSKStringUtils.arrayToList(getResources().getStringArray(R.array.poop)));
                break;
            case R.id.drinkingWaterTv:
                bottomOptionPicker(mBinding.drinkingWaterTv, FSKStringUtils.arrayToList(getResources().getStringArray(R.array.drinkingWater)));
                break;
            case R.id.detectionPeriodTv:
                bottomOptionPicker(mBinding.detectionPeriodTv, FSKStringUtils.arrayToList(getResources().getStringArray(R.array.detectionPeriod)));
                break;
            case R.id.consciousTv2:
                bottomOptionPicker(mBinding.consciousTv2, FSKStringUtils.arrayToList(getResources().getStringArray(R.array.conscious)));
                break;
            case R.id.nutritionalIntakeTv:
                bottomOptionPicker(mBinding.nutritionalIntakeTv, FSKStringUtils.arrayToList(getResources().getStringArray(R.array.nutritionalIntake)));
                break;
            case R.id.eatingPatternTv:
                bottomOptionPicker(mBinding.eatingPatternTv, FSKStringUtils.arrayToList(getResources().getStringArray(R.array.eatingPattern)));
                break;
            case R.id.skinTv:
                bottomOptionPicker(mBinding.skinTv, FSKStringUtils.arrayToList(getResources().getStringArray(R.array.skin)));
                break;
            case R.id.satisfactionTv:
                bottomOptionPicker(mBinding.satisfactionTv, FSKStringUtils.arrayToList(getResources().getStringArray(R.array.satisfaction)));
                break;
            case R.id.addDrugLay:
                // Reset so the bean returned by DrugAddActivity is appended, not written over a
                // previously clicked row.
                curIndex = -1;
                ActivityUtil.startActivity(this, DrugAddActivity.class);
                break;
            case R.id.speechImg:
                initSpeechRecognitionPopwindow();
                break;
            case R.id.recordLay:
                reconnectDevice();
                break;
            default:
                break;
        }
    }

    private void bottomOptionPicker(TextView textView, List<String> list) {
        // The soft keyboard is hidden so it does not cover the picker.
        ActivityUtil.hindSoftInput(this);
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = list.get(options1);
                textView.setText(tx);

                // Only the skin picker has a follow-up: two of its choices need a free-text
                // explanation.
                if (textView.getId() == R.id.skinTv) {
                    setSkinDoc(tx);
                }
            }
        }).setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#E51919")).build();

        pickerView.setPicker(list);
        pickerView.show();
    }

    private void setSkinDoc(String tx) {
        // For those two choices the text box is shown, and checkOut sends it as an extra sign. Any
        // other choice hides the box and empties it.
        if (tx.equals("其他") || tx.equals("破损")) {
            mBinding.skinEt.setVisibility(View.VISIBLE);
        } else {
            mBinding.skinEt.setVisibility(View.GONE);
            mBinding.skinEt.setText("");
        }
    }

    @Override
    public void setBindingView(View mView) {
        super.setBindingView(mView);
        // mBinding is assigned only here, and every other method reaches the views through it.
        mBinding = DataBindingUtil.bind(mView);
    }

    private double calculationDistance() {
        // Uses the last stored fix, so before the first location callback the staff position is
        // 0,0.
        staffPosition = new LatLng(STAFF_LATITUDE, STAFF_LONGITUDE);
        return DistanceUtil.getDistance(clientPosition, staffPosition);
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are ignored. The address is replaced only by a non-empty one, so the last
            // readable address is kept for the check-out request.
            if (location == null) {
                return;
            }

            Log.e("fsk", location.getLatitude() + "out");
            Log.e("fsk", location.getLongitude() + "out");
            Log.e("fsk", location.getLocType() + "out定位类型");

            STAFF_LONGITUDE = location.getLongitude();
            STAFF_LATITUDE = location.getLatitude();
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                address = location.getAddrStr();
            }
            setDistance();
        }
    }

    private void setDistance() {
        // The first branch runs when the config allows checking out at a distance, or when the
        // staff is inside RADIUS. Otherwise the button turns disabled. For example, with RADIUS
        // 300 and a distance of 450: an allow flag of "1" keeps the normal button with a 450
        // offset notice, and any other flag shows the disabled background.
        if ((configBean != null && "1".equals(configBean.getIsAllowCheckDistance())) || !(calculationDistance() > RADIUS)) {//判断相距距离
            if (calculationDistance() > RADIUS) {
                distance = (int) calculationDistance();
                mBinding.icon.setVisibility(View.GONE);
                mBinding.checkOutLay.setBackgroundResource(R.mipmap.order_check_in_btn_normal);
                mBinding.descTv.setText(getString(R.string.offset, String.valueOf(distance)));
                mBinding.detailTv.setVisibility(View.VISIBLE);
            } else {
                mBinding.icon.setVisibility(View.VISIBLE);
                mBinding.checkOutLay.setBackgroundResource(R.mipmap.order_check_in_btn_normal);
                mBinding.detailTv.setVisibility(View.GONE);
                mBinding.descTv.setText("您已进入打卡范围");
            }
        } else {
            distance = (int) calculationDistance();
            mBinding.icon.setVisibility(View.GONE);
            mBinding.checkOutLay.setBackgroundResource(R.mipmap.order_check_in_btn_disable);
            mBinding.descTv.setText(getString(R.string.offset, String.valueOf(distance)));
            mBinding.detailTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-second location updates started in initMap.
        mLocationClient.stop();
    }

    private void checkOut() {
        // Location is checked again at submit time because it can be switched off after the screen
        // opens. The request is not sent until it is on.
        if (!FSKSystemUtils.isOPen(this)) {
            dialog.showDialog("提示", "定位未开启，去开启定位", new FSKDialog.DialogInterface.PositiveListener() {
                @Override
                public void onPositive() {
                    FSKSystemUtils.openGPS(OrderCheckOutActivity.this);
                }
            });
            return;
        }
        myCareReceiverSigns.clear();
        params.setWorkorderCode(workOrderCode);
        params.setCheckoutAddress(address);
        // The distance is sent as a whole number. Math.abs of a truncated value leaves a
        // non-negative distance unchanged.
        params.setCheckoutDistance(String.valueOf(Math.abs((int) calculationDistance())));
        params.setCheckoutLatitude(STAFF_LATITUDE + "");
        params.setCheckoutLongitude(STAFF_LONGITUDE + "");
        params.setWoWorkorderConfig(configBean);
        // getSelectList reads the selected flags on the tags at this moment, so manual toggles,
        // recordings and server records all count.
        params.setWoWorkorderServices(getSelectList());
        //签出照片
        params.setCheckoutPhotos(getImgs());
        // Staff and nurse forms produce different sign sets. Empty fields are still added with
        // empty values, and the mandatory check below rejects them.
        if (isStaff) {
            String highSign = mBinding.highPressureEt.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("收缩压", highSign, "", "mmHg"));
            String lowSign = mBinding.lowPresssureEt.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("舒张压", lowSign, "", "mmHg"));
            String conscious = mBinding.consciousTv.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("意识", conscious, "", ""));
            String complexion = mBinding.complexionTv.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("面色", complexion, "", ""));

            // The hours suffix from the picker label is removed so the value is a bare number,
            // while the unit moves to the sign's unit field.
            String sleep = mBinding.sleepTv.getText().toString().trim().replace("小时", "");
            myCareReceiverSigns.add(getSingsBean("睡眠", sleep, "", "h/天"));
            String appetite = mBinding.appetiteTv.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("食欲", appetite, "", ""));
            String poop = mBinding.poopTv.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("大便", poop, "", ""));
            String drinkingWater = mBinding.drinkingWaterTv.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("饮水量", drinkingWater, "", ""));
        } else {
            String heartBeat = mBinding.heartBeat.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("脉搏", heartBeat, "", "次/分"));
            String breatheEt = mBinding.breatheEt.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("呼吸", breatheEt, "", "次/分"));
            String bodyTemperature = mBinding.bodyTemperature.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("体温", bodyTemperature, "", "℃"));
            String highPressure = mBinding.highPressure.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("收缩压", highPressure, "", "mmHg"));
            String lowPressure = mBinding.lowPressure.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("舒张压", lowPressure, "", "mmHg"));
            String bloodSugarEt = mBinding.bloodSugarEt.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("血糖", bloodSugarEt, "", "mol/L"));
            String detectionPeriodTv = mBinding.detectionPeriodTv.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("检测时间段", detectionPeriodTv, "", ""));
            String consciousTv2 = mBinding.consciousTv2.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("意识", consciousTv2, "", ""));
            String sleepQualityEt = mBinding.sleepQualityEt.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("睡眠", sleepQualityEt, "", "h/天"));
            String waterIntakeEt = mBinding.waterIntakeEt.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("水分摄入量", waterIntakeEt, "", "ml/天"));
            String waterIntakeValue = mBinding.waterIntakeValue.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("水分摄入", waterIntakeValue, "", ""));
            String nutritionalIntakeTv = mBinding.nutritionalIntakeTv.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("营养摄入", nutritionalIntakeTv, "", ""));
            String eatingPatternTv = mBinding.eatingPatternTv.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("进食形态", eatingPatternTv, "", ""));
            String skinTv = mBinding.skinTv.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("皮肤", skinTv, "", ""));
            String skinEt = mBinding.skinEt.getText().toString().trim();
            if (skinTv.equals("其他") || skinTv.equals("破损")) {
                myCareReceiverSigns.add(getSingsBean("皮肤情况说明", skinEt, "", ""));
            }
            String urineOutputEt = mBinding.urineOutputEt.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("尿量", urineOutputEt, "", ""));
            String poopEt = mBinding.poopEt.getText().toString().trim();
            myCareReceiverSigns.add(getSingsBean("大便", poopEt, "", ""));
            // Medication rows are added as signs with their server sign code and without a unit.
            if (myMedicationList != null && myMedicationList.size() > 0) {
                for (int i = 0; i < myMedicationList.size(); i++) {
                    myCareReceiverSigns.add(getSingsBean(myMedicationList.get(i).getSignName(), myMedicationList.get(i).getSignValue(), myMedicationList.get(i).getSignCode(), ""));

                }
            }
        }
        // In mandatory mode the first empty sign, other than blood sugar and detection period,
        // shows a toast naming it and stops before any request is sent.
        if ("1".equals(isSign)) {
            for (CheckOutParams.WoCareReceiverSignsBean sign : myCareReceiverSigns) {
                //去除血糖和检测时间段为空的情况
                if (TextUtils.isEmpty(sign.getSignValue()) && !"血糖".equals(sign.getSignName())  && !"检测时间段".equals(sign.getSignName())) {
                    FSKToastUtils.showShort("请填写" + sign.getSignName());
                    return;
                }
            }
        }
        params.setWoCareReceiverSigns(myCareReceiverSigns);
        String suisfaction = mBinding.satisfactionTv.getText().toString().trim();
        // The satisfaction label is turned into a code. An unset or unknown label is sent as "10".
        params.setSatisfaction(getSatisfactionCode(suisfaction));
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).checkOut(params)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<Object> entity) {
                        if (entity != null) {
                            if (entity.getStatusCode().equals("200")) {
                                // On status "200" the order list is told to refresh through
                                // OrderMsg, the in-service flag is cleared, and the phone
                                // recordings for this order are removed.
                                EventBusUtil.postEvent(new OrderMsg(true));
                                FSKToastUtils.showShort("签出成功");
                                SharedPreferenceManager.getInstance().setBoolean("KEY_WORK_ORDER_SERVICE", false);
                                //删除手机录音文件
                                PhoneRecordHelper.getInstance().removeFileByWorkerOrderCode(workOrderCode);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs when the request stream completes: stops the recorder when one is
                        // in use, marks cleckCheckOut so recorder callbacks stop restarting, and
                        // closes the screen.
                        if (isUseLYDevice && hasBindLYDevice) {
                            recordSingleton2.finishRecord();
                        }
                        cleckCheckOut = true;
                        finish();
                    }

                    @Override
                    public void onError() {
                        Log.e("fsk_log", "---------------------------------------error");
                        super.onError();
                    }
                }));
    }

    private String getSatisfactionCode(String satisfaction) {
        // "10" is both the first mapping and the default, so an unrecognised label and the first
        // label give the same code.
        String satisfactionCode = "10";

        if ("很好".equals(satisfaction)) {
            satisfactionCode = "10";
        } else if ("好".equals(satisfaction)) {
            satisfactionCode = "20";
        } else if ("中".equals(satisfaction)) {
            satisfactionCode = "30";
        } else if ("一般".equals(satisfaction)) {
            satisfactionCode = "40";
        } else if ("差".equals(satisfaction)) {
            satisfactionCode = "50";
        }

        return satisfactionCode;

    }

    /**
     * Builds one sign entry. An empty sign code marks a form field, while medication rows carry
     * their server code.
     */
    private CheckOutParams.WoCareReceiverSignsBean getSingsBean(String signName, String signValue, String signCode, String signValueUnit) {
        CheckOutParams.WoCareReceiverSignsBean signsBean = new CheckOutParams.WoCareReceiverSignsBean();
        signsBean.setSignName(signName);
        signsBean.setSignValue(signValue);
        signsBean.setSignCode(signCode);
        signsBean.setSignValueUnit(signValueUnit);
        return signsBean;
    }

    private String getImgs() {
        // Joins the URLs with commas and no trailing comma. For example, [a,b,c] gives "a,b,c",
        // and an empty list gives "".
        String imgs="";
        for (int i = 0; i < mImgPaths.size(); i++) {
            //最后一个拼接
            if(mImgPaths.size()-1 == i){
                imgs+= mImgPaths.get(i);
                return imgs;
            }
            imgs+=mImgPaths.get(i)+",";
        }
        return imgs;
    }

    private void showCheckOutDlg() {
        // Shown only when no other dialog is open. The positive button checks out despite the
        // pending phone uploads.
        if (dialog.isShowing()) return;
        dialog.showDialogWithCancel("", "还有未上传的文件,是否直接签出", new FSKDialog.DialogInterface.PositiveListener() {
            @Override
            public void onPositive() {
                checkOut();
            }
        }, new FSKDialog.DialogInterface.NegativeListener() {
            @Override
            public void onNegative() {
            }
        }, "直接签出", "取消");
    }

    private void showRevokeDlg() {
        // Defensive re-creation in case the dialog is null. The negative listener is null, so "No"
        // only closes the dialog.
        if (dialog == null) {
            dialog = new FSKDialog(this);
        }

        dialog.showDialogWithCancel("", "确定要撤回该次签入吗？", new FSKDialog.DialogInterface.PositiveListener() {
            @Override
            public void onPositive() {
                orderRevoke();
            }
        }, null, "是", "否");
    }

    private void orderRevoke() {
        // Revoking reuses the check-in request shape with just the order code.
        CheckInParams params = new CheckInParams();
        params.setWorkorderCode(workOrderCode);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).orderRevoke(params)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<Object> entity) {
                        if (entity != null) {
                            if (entity.getStatusCode().equals("200")) {
                                // On success this removes every phone recording entry for the
                                // order through removeAllByWorkerOrderCode, where a check-out
                                // calls removeFileByWorkerOrderCode.
                                EventBusUtil.postEvent(new OrderMsg(true));
                                FSKToastUtils.showShort("撤回成功");
                                SharedPreferenceManager.getInstance().setBoolean("KEY_WORK_ORDER_SERVICE", false);
                                //删除手机录音文件
                                PhoneRecordHelper.getInstance().removeAllByWorkerOrderCode(workOrderCode);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Like check-out, it stops the recorder when one is in use, marks the
                        // screen as finished for the record callbacks, and closes.
                        super.onCompleted();
                        if (isUseLYDevice && hasBindLYDevice) {
                            recordSingleton2.finishRecord();
                        }
                        cleckCheckOut = true;
                        finish();
                    }
                }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the camera permission is requested here, so any grant opens the camera.
        PictureUtil.takePicture(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. A camera result uploads the fixed capture file,
        // and an album result passes the returned URI to PictureUtil.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PictureUtil.REQUEST_CAMERA:
                try {
                    // Decode, watermark or upload setup failures are only printed, and no photo is
                    // added.
                    uploadImg();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case PictureUtil.REQUEST_ALBUM:
                Uri originalUri = PictureUtil.getImageUri(this, data);
                PictureUtil.OnAlbumResult(this, originalUri);
                break;
        }

    }


    private void addItemView(CheckOutParams.WoCareReceiverSignsBean item) {
        // Index -1 means append at the end of medicationLay.
        addItemView(item, -1);
    }

    private int getCurIndex(String signValue) {
        // Matches by the full value string and returns the first hit, so two identical rows both
        // resolve to the upper one.
        for (int i = 0; i < myMedicationList.size(); i++) {
            if (signValue.equals(myMedicationList.get(i).getSignValue())) {
                return i;
            }
        }
        return -1;
    }

    private void addItemView(CheckOutParams.WoCareReceiverSignsBean item, int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.medication_item, null);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each medication row is a fixed 50 dp high.
        linearParams.height = FSKMetricsUtil.dpToPx(this, 50);
        if (index > -1) {
            mBinding.medicationLay.addView(view, index, linearParams);
        } else {
            mBinding.medicationLay.addView(view, linearParams);
        }
        // The value is split on a literal pipe, escaped because split takes a regex. For example,
        // "A|B" shows name A and value B. A value with no pipe gives one element, and reading
        // strs[1] then throws.
        String[] strs = item.getSignValue().split("\\|");
        TextView nameTv = view.findViewById(R.id.nameTv);
        nameTv.setText(strs[0]);
        TextView valueTv = view.findViewById(R.id.valueTv);
        valueTv.setText(strs[1]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, not captured when the row is built, so it
                // stays correct after rows above have been removed.
                curIndex = getCurIndex(item.getSignValue());
                Intent intent = new Intent(OrderCheckOutActivity.this, DrugAddActivity.class);
                intent.putExtra("KEY_IS_EDIT", true);
                intent.putExtra("KEY_VALUE", item.getSignValue());
                ActivityUtil.startActivity(OrderCheckOutActivity.this, intent);
            }
        });
    }

    /**
     * Receives the bean that DrugAddActivity posts through EventBus, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckOutParams.WoCareReceiverSignsBean bean) {
        // With a row selected, the old entry is removed from both list and layout. A non-empty
        // value is reinserted at the same position, and an empty value leaves the row deleted.
        if (curIndex >= 0) {
            myMedicationList.remove(curIndex);
            mBinding.medicationLay.removeViewAt(curIndex);
            if (TextUtils.isEmpty(bean.getSignValue())) {
                //只是为了删除
            } else {
                myMedicationList.add(curIndex, bean);
                addItemView(bean, curIndex);
            }
        } else {
            myMedicationList.add(bean);
            addItemView(bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(CheckOutMsg msg) {
        // A message may do both things: register the uploaded recorder file and close the screen.
        if (msg.uploadFile) {
            uploadWorkorderServiceFile();
        }
        if (msg.checkOutSuccess) {
            finish();
        }
    }

    private void uploadWorkorderServiceFile() {
        // Sends the recorder SN, file name and the OSS URL that getAliOssInitConfigForMobile
        // stored, so the server links the uploaded file to its record.
        String deviceSN = SharedPreferenceManager.getInstance().getString("KEY_RECORD_SN");
        String fileName = SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_NAME");
        String fileUrl = SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_URL");
        OSSParams ossParams = new OSSParams();
        ossParams.setFileName(fileName);
        ossParams.setDeviceRawNo(deviceSN);
        ossParams.setFileUrl(fileUrl);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).uploadWorkorderServiceFile(ossParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {


                    @Override
                    public void onNext(BaseEntity<Object> objectBaseEntity) {

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // After a check-out, the local recorder file and its saved keys are
                        // removed and the screen closes. Before a check-out, nothing more happens.
                        if (cleckCheckOut) {
                            delFile();
                            finish();
                        }

                    }
                }));
    }

    private void delFile() {
        // Clears the file path, name and URL keys. The device SN key is kept.
        FileUtils.deleteFile(SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_PATH"));
        SharedPreferenceManager.getInstance().setString("KEY_RECORD_FILE_PATH", "");
        SharedPreferenceManager.getInstance().setString("KEY_RECORD_FILE_NAME", "");
        SharedPreferenceManager.getInstance().setString("KEY_RECORD_FILE_URL", "");
    }

    @Override
    public void onConnectStatus(String mac, boolean connectStatus) {
        String mRecordMac = SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC");
        Log.d("fsk_log","mac地址------------->"+mRecordMac);
        // Events are acted on only for the saved recorder MAC. Other devices, or an empty saved
        // MAC, are only logged.
        if (!TextUtils.isEmpty(mRecordMac)) {
            if (mac.equals(mRecordMac)) {
                SharedPreferenceManager.getInstance().setBoolean("KEY_CONNECT_STATUS", connectStatus);
                if (connectStatus){
                    // After a connect, the recorder is asked for its status, and the answer
                    // arrives in onRecordStatusName.
                    Log.d("fsk_log","连接成功开启录音------------->"+mac);
                    recordSingleton2.getRecordStatus();
                }else {
                    SharedPreferenceManager.getInstance().setBoolean("KEY_IS_RECORDING", false);
                }

                setDeviceStatus(connectStatus);
            }
        }
        Log.d("fsk_log","checkout ---onConnectStatus------------->"+mac);
        Log.d("fsk_log","checkout ---onConnectStatus------------->"+connectStatus);
    }

    @Override
    public void onConnectFail() {
        Log.d("fsk_log","onConnectFail------------->");
        // The scan spinner is dismissed before the retry dialog, because showConnectDeviceDialog
        // returns early while another dialog is showing.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        showConnectDeviceDialog();
    }

    @Override
    public void onConnectSuccess(String mac) {
        Log.d("fsk_log","checkout ---onConnectSuccess------------->"+mac);
        // Only the saved recorder MAC moves on to reading the device serial number.
        if (SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC").equals(mac)) {
            recordSingleton2.getSnNumber();
        }
    }

    @Override
    public void onRecordStart(final String fileName, final String filePath) {
        Log.d("fsk_log","checkout ---onRecordStart------------->");
        // Recording name and path are saved so onRecordStatusName can match them after a
        // reconnect. The opus list, the server file record and the status view are then updated.
        SharedPreferenceManager.getInstance().setBoolean("KEY_IS_RECORDING", true);
        SharedPreferenceManager.getInstance().setString("KEY_RECORD_FILE_NAME", fileName);
        SharedPreferenceManager.getInstance().setString("KEY_RECORD_FILE_PATH", filePath);
        //存储录音参数
        saveRecordParams(fileName,workOrderCode);
        addWorkorderServiceFile(fileName);
        setDeviceStatus(true);
        // Speech recognition on the recorder is opened only outside real-time mode.
        if (!isRealTime){
            recordSingleton2.openRecognize(false);
        }
    }

    @Override
    public void onRecordFinish() {
        // In real-time mode recording runs in segments: every finish before a check-out
        // immediately starts the next one. After a check-out it only clears the recording flag.
        // FINISH_UPLOAD_FILENAME is posted in both cases.
        if (isRealTime) {
            //判断是否操作签出
            if (cleckCheckOut) {
                SharedPreferenceManager.getInstance().setBoolean("KEY_IS_RECORDING", false);
            } else {
                recordSingleton2.startRecord(workOrderCode);
            }
            EventBusUtil.postEvent(new RecordMsg(RecordMsg.FINISH_UPLOAD_FILENAME));
        } else {
            Log.d("fsk_log","checkout ---onRecordFinish------------->");
            SharedPreferenceManager.getInstance().setBoolean("KEY_IS_RECORDING", false);
        }
    }

    @Override
    public void onRecordStatusName(String recordName) {
        // Real-time mode starts when idle and otherwise finishes the current recording.
        if (isRealTime) {
            if ("not_record".equals(recordName)) {
                recordSingleton2.startRecord(workOrderCode);
            } else {
                recordSingleton2.finishRecord();
            }
        } else {
            Log.d("fsk_log","checkout ---onRecordStatusName------------->" + recordName);
            // Non-real-time: idle starts a new recording. A name equal to the saved one is resumed
            // with startRecord(code, false). Any other name is finished and a new recording is
            // started for this order.
            if ("not_record".equals(recordName)) {
                recordSingleton2.startRecord(workOrderCode);
            } else if (SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_NAME").equals(recordName)) {
                recordSingleton2.startRecord(workOrderCode, false);
            } else {
                recordSingleton2.finishRecord();
                recordSingleton2.startRecord(workOrderCode);
            }
        }

    }

    private void startScan() {
        // If preferences already mark the recorder connected, recording starts without a scan.
        if (SharedPreferenceManager.getInstance().getBoolean("KEY_CONNECT_STATUS", false)) {
            Log.d("fsk_log","startScan---------------------->设备已连接开始录音");
            recordSingleton2.startRecord(workOrderCode);
            return;
        }
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Log.d("fsk_log","onScanStarted---------------------->"+success);
                if (success) {
                    loadingDialog.setLoadingMassage("设备连接中...");
                    loadingDialog.show();
                }

            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Log.d("fsk_log","onScanning---------------------->"+bleDevice.getName());
                //判断设备是否需要连接
                if (BleUtils.checkDeviceName(bleDevice.getName())) {
                    SharedPreferenceManager.getInstance().setString("KEY_BLE_RECORD_MAC", bleDevice.getMac());
                    BleManager.getInstance().cancelScan();
                    recordSingleton2.connectDevice();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                //结束后未扫描到设备断开连接
                if (scanResultList != null && scanResultList.size() > 0) {
                    for (BleDevice device : scanResultList) {
                        if (BleUtils.checkDeviceName(device.getName())) {
                            return;
                        }
                    }
                }

                if (SharedPreferenceManager.getInstance().getBoolean("KEY_CONNECT_STATUS",false)){
                    SharedPreferenceManager.getInstance().setBoolean("KEY_CONNECT_STATUS", false);
                    recordSingleton2.disConnectBle();
                }
                //设置设备未连接状态
                setDeviceStatus(false);
                //提示数据信息
                showConnectDeviceDialog();

            }
        });
    }

    private void setDeviceStatus(boolean status) {
        // Connected shows the green supervising state and the recordDoc line. Disconnected shows
        // the red interrupted state and hides that line.
        if (status) {
            mBinding.recordImg.setBackground(getResources().getDrawable(R.mipmap.fsk_connect_ic));
            mBinding.recordLay.setBackgroundColor(Color.parseColor("#E3F8EA"));
            mBinding.recordContent.setTextColor(Color.parseColor("#2ACC60"));
            mBinding.recordContent.setText("监管中...");
        } else {
            mBinding.recordImg.setBackground(getResources().getDrawable(R.mipmap.fsk_disconnect_ic));
            mBinding.recordLay.setBackgroundColor(Color.parseColor("#FFE1E4"));
            mBinding.recordContent.setTextColor(Color.parseColor("#F72F2F"));
            mBinding.recordContent.setText("监管中断");
        }

        mBinding.recordDoc.setVisibility(status?View.VISIBLE:View.GONE);
    }

    private void reconnectDevice() {
        // Debounced. Status 4 scans, 3 connects and 2 starts recording. Status 1, already
        // recording, and other values do nothing.
        if (FSKClickUtil.isClickWaitTime()) {
            int status = FSKRecordUtils.getInstance().getCurDeviceStatus();
            Log.i("fsk_log", "deviceStatus--------->" + status);
            switch (status) {
                case 4:
                    //开始扫描
                    startScan();
                    break;
                case 3:
                    //连接设备
                    recordSingleton2.connectDevice();
                    break;
                case 2:
                    //开始录音
                    recordSingleton2.startRecord(workOrderCode);
                    break;
                default:
                    break;
            }
        }

    }

    private void initSpeechRecognitionPopwindow() {
        // Opened from the speech button, with no service item attached.
        initSpeechRecognitionPopwindow("");
    }

    private void initSpeechRecognitionPopwindow(String serviceItemName) {
        // Stored in the field rather than passed into the popup. The popup is created once, and
        // its getContent callback reads this.serviceItemName, so every result goes to the item the
        // popup was opened for most recently.
        this.serviceItemName=serviceItemName;
        if (outToRightAnimation == null) {
            outToRightAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
        }

        mBinding.speechImg.startAnimation(outToRightAnimation);

        if (speechRecognitionPopupView == null) {
            speechRecognitionPopupView = new SpeechRecognitionPopupView(this);
            // setChongMing is applied only when the popup is first created, using the isChongMing
            // value at that moment.
            speechRecognitionPopupView.setChongMing(isChongMing);
            speechRecognitionPopupView.setSpeechRecognitionInterface(new SpeechRecognitionPopupView.ISpeechRecognition() {
                @Override
                public void dismiss() {
                    OrderCheckOutActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (inFromRightAnimation == null) {
                                inFromRightAnimation = AnimationUtils.loadAnimation(OrderCheckOutActivity.this, R.anim.in_from_right);
                            }
                            mBinding.speechImg.startAnimation(inFromRightAnimation);
                        }
                    });

                }

                @Override
                public void getContent(String content, long start, long end) {
                    OrderCheckOutActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addWorkorderSoundRecord(content,start,end,OrderCheckOutActivity.this.serviceItemName);
                            mBinding.supervisionContent.setText(content);
                        }
                    });

                }
            });
        }

        new XPopup.Builder(this)
                .asCustom(speechRecognitionPopupView)
                .show();
    }

    private void initMediaPlayer(String path) {
        try {
            // reset returns the shared player to its idle state, which MediaPlayer needs before
            // setDataSource.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    FSKToastUtils.showShort("播放完成");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses with the given pattern in the default locale and time zone. On a ParseException it
     * returns the current time, so a malformed check-in date makes the elapsed time near zero.
     */
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    @NotNull
    public static List removeDuplicate(@NotNull List list) {
        // Keeps the first occurrence of each element in its original order, using equals and
        // hashCode. For example, [a,b,a,c] gives [a,b,c].
        Set set = new HashSet<>();
        List newList = new ArrayList<>();
        for (Object item : list) {
            if (set.add(item)) {
                newList.add(item);
            }
        }
        return newList;
    }

    private void addSelectedCode(OrderServices mItem) {
        mSelectItems.add(mItem);
    }

    private void removeSelectedCode(String mCode) {
        if (mSelectItems == null || mSelectItems.size() == 0) {
            return;
        }
        for (int i = 0; i < mSelectItems.size(); i++) {
            // Only the first item with the given service code is removed. A null or empty list
            // returns without change.
            if (mSelectItems.get(i).getServiceCode().equals(mCode)) {
                mSelectItems.remove(i);
                break;
            }
        }
    }

    private List<OrderServices> getSelectList() {
        // Without default items, the list is returned as built elsewhere. Otherwise it is rebuilt
        // from the selected flags, so it always mirrors the tags on screen.
        if (mDefaultItems == null || mDefaultItems.size() == 0) {
            return mSelectItems;
        }
        mSelectItems.clear();
        for (int i = 0; i < mDefaultItems.size(); i++) {
            if (mDefaultItems.get(i).isSelected()) {
                mSelectItems.add(mDefaultItems.get(i));
            }
        }
        return mSelectItems;
    }

    private void initPlanServiceName(List<OrderServices> responseData, List<OrderServices> orderServiceHasRUCodes) {

        if (responseData == null || responseData.size() == 0) return;
        mDefaultItems = responseData;

        // Planned items are marked selected and also added to mSelectItems. Because the loops are
        // nested, a code listed twice in the plan adds the item twice.
        if (orderServiceHasRUCodes != null && orderServiceHasRUCodes.size() > 0) {
            for (int i = 0; i < responseData.size(); i++) {
                for (int j = 0; j < orderServiceHasRUCodes.size(); j++) {
                    if (responseData.get(i).getServiceCode().equals(orderServiceHasRUCodes.get(j).getServiceCode())){
                        responseData.get(i).setSelected(true);
                        mSelectItems.add(responseData.get(i));
                    }
                }
            }

        }
        for (int i = 0; i < responseData.size(); i++) {
            addTag(responseData.get(i));
        }
    }

    private void initServiceName(List<OrderServices> responseData, List<OrderServices> orderServiceHasRUCodes, String isDefaultSelectServiceItem, String isShowPlanServiceItem) {

        if (responseData == null || responseData.size() == 0) return;
        mDefaultItems = responseData;

        // Items are pre-selected only when the order asks for default selection and a report list
        // exists. Matching is by service code.
        if (orderServiceHasRUCodes != null && orderServiceHasRUCodes.size() > 0 && "1".equals(isDefaultSelectServiceItem)) {
            for (int i = 0; i < mDefaultItems.size(); i++) {
                for (int j = 0; j < orderServiceHasRUCodes.size(); j++) {
                    if (mDefaultItems.get(i).getServiceCode().equals(orderServiceHasRUCodes.get(j).getServiceCode())){
                        mDefaultItems.get(i).setSelected(true);
                    }
                }
            }
        }
        for (int i = 0; i < responseData.size(); i++) {
            addTag(responseData.get(i));
        }
        // The plan section appears only when the report list is non-empty and display is switched
        // on. Each plan tag takes the next time window from the check-in time.
        if (orderServiceHasRUCodes != null && orderServiceHasRUCodes.size() > 0 && "1".equals(isShowPlanServiceItem)) {
            mBinding.planServiceNames.setVisibility(View.VISIBLE);
            mBinding.planLay.setVisibility(View.VISIBLE);
            for (int i = 0; i < orderServiceHasRUCodes.size(); i++) {
                addPlanTag(orderServiceHasRUCodes.get(i));
            }
        }else {
            mBinding.planServiceNames.setVisibility(View.GONE);
            mBinding.planLay.setVisibility(View.GONE);
        }
        // Asks the server for recorded service items, which fills the supervision list and marks
        // finished items selected.
        findServiceItem();
    }

    /**
     * 显示服务项名称及服务项
     *
     * @param responseData
     */
    private void addTag(OrderServices responseData) {
        TextView serviceNamesTv = (TextView) LayoutInflater.from(this).inflate(R.layout.fsk_green_tag_item, null);
        // With code display on, the code is put directly before the item name with no separator.
        String itemName =
                "1".equals(isDisplayServiceCode) ?
                        responseData.getServiceCode() + responseData.getServiceItem() :
                        responseData.getServiceItem();
        serviceNamesTv.setText(itemName);

        int space = FSKMetricsUtil.dpToPx(this, 15);
        FSKLinearLayout.LayoutParams layoutParams = new FSKLinearLayout.LayoutParams(FSKLinearLayout.LayoutParams.WRAP_CONTENT,
                FSKLinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setHorizontalSpacing(space);
        layoutParams.setVerticalSpacing(space);
        serviceNamesTv.setTextColor(responseData.isSelected() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.c_666));
        serviceNamesTv.setBackgroundResource(responseData.isSelected() ? R.drawable.fsk_green_tag_bg : R.drawable.fsk_green_depict_tag_bg);
        // The tag holds the OrderServices object itself, which is shared with mDefaultItems. A tap
        // flips that object's selected flag, so getSelectList picks up the change at check-out.
        serviceNamesTv.setTag(responseData);
        serviceNamesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderServices tag = (OrderServices) v.getTag();
                if (tag.isSelected()) {
                    tag.setSelected(false);
                    serviceNamesTv.setTextColor(getResources().getColor(R.color.c_666));
                    serviceNamesTv.setBackgroundResource(R.drawable.fsk_green_depict_tag_bg);
                } else {
                    tag.setSelected(true);
                    serviceNamesTv.setTextColor(getResources().getColor(R.color.white));
                    serviceNamesTv.setBackgroundResource(R.drawable.fsk_green_tag_bg);
                }
            }
        });
        serviceNamesTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                OrderServices tag = (OrderServices) view.getTag();
                // A long press opens the speech popup for that item, so its recognised text and
                // any phone recording are filed under the item's name.
                initSpeechRecognitionPopwindow(tag.getServiceItem());
                return true;
            }
        });
        mBinding.serviceNames.addView(serviceNamesTv, layoutParams);
    }
    /**
     * Read-only tag for a planned item: the name, then the time window on a new line. It has no
     * click handling.
     */
    private void addPlanTag(OrderServices responseData) {
        TextView serviceNamesTv = (TextView) LayoutInflater.from(this).inflate(R.layout.fsk_green_tag_item, null);
        String itemName =
                "1".equals(isDisplayServiceCode) ?
                        responseData.getServiceCode() + responseData.getServiceItem() :
                        responseData.getServiceItem();
        serviceNamesTv.setText(itemName+getServiceItemStartAndEndTime(responseData.getActServiceDuration()));

        int space = FSKMetricsUtil.dpToPx(this, 15);
        FSKLinearLayout.LayoutParams layoutParams = new FSKLinearLayout.LayoutParams(FSKLinearLayout.LayoutParams.WRAP_CONTENT,
                FSKLinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setHorizontalSpacing(space);
        layoutParams.setVerticalSpacing(space);
        serviceNamesTv.setTextColor(getResources().getColor(R.color.plan_service_item_text));
        serviceNamesTv.setBackgroundResource(R.drawable.fsk_plan_service_item_green_tag_bg);
        mBinding.planServiceNames.addView(serviceNamesTv, layoutParams);
    }

    private String getServiceItemStartAndEndTime(String actServiceDuration) {
        try {
            // A duration of zero or less, or one that is not an integer, returns "" and leaves the
            // check-in stamp unchanged.
            if (Integer.parseInt(actServiceDuration)<=0){
                return "";
            }
            String startTime = FSKDateUtils.transferDataByDataFormat(checkInDateTimeStamp,"HH:mm");
            Log.d("fsk_log",startTime);

            // Advances the shared stamp, so each call starts where the previous one ended. For
            // example, a check-in at 08:00 with durations 30 and 45 gives 08:00-08:30, then
            // 08:30-09:15.
            checkInDateTimeStamp = checkInDateTimeStamp + Integer.parseInt(actServiceDuration) * 60 * 1000;
            String endTime = FSKDateUtils.transferDataByDataFormat(checkInDateTimeStamp,"HH:mm");
            Log.d("fsk_log",endTime);
            return "\n"+startTime+"-"+endTime;
        }catch (Exception e){
            return "";
        }
    }



    /**
     * 显示服务项及服务项其实时间
     *
     * @param responseData
     */
    private void addSupervisionTag(OrderServices responseData) {
        View supervisionView = LayoutInflater.from(this).inflate(R.layout.activity_supervision_item, null);
        View rootView = supervisionView.findViewById(R.id.rootView);
        TextView startTv = supervisionView.findViewById(R.id.startTv);
        TextView endTv = supervisionView.findViewById(R.id.endTv);
        // Items with no start date are skipped entirely and add nothing to totalMinutes.
        if (TextUtils.isEmpty(responseData.getServiceStartDate()))return;
        startTv.setText(FSKDateUtils.getDateByTimeStamp(FSKDateUtils.getTimeStampByDate(responseData.getServiceStartDate()),"HH:mm")+ " 开始"+responseData.getServiceItem()+"（"+responseData.getMinServiceDuration()+"-"+responseData.getMaxServiceDuration()+"分钟）");
        // The actual duration is truncated to whole minutes, so "12.7" counts as 12. It is added
        // to the total even when the item has no end date yet.
        int duration = TextUtils.isEmpty(responseData.getActServiceDuration())?0:((int) Float.parseFloat(responseData.getActServiceDuration()));
        totalMinutes+=duration;
        if (TextUtils.isEmpty(responseData.getServiceEndDate())) {
            endTv.setVisibility(View.GONE);
        }else {
            long timeStampByDate = FSKDateUtils.getTimeStampByDate(responseData.getServiceEndDate());
            int minServiceDuration = TextUtils.isEmpty(responseData.getMinServiceDuration())?0:(Integer.parseInt(responseData.getMinServiceDuration()));
            int maxServiceDuration = TextUtils.isEmpty(responseData.getMaxServiceDuration())?0:(Integer.parseInt(responseData.getMaxServiceDuration()));
            endTv.setVisibility(View.VISIBLE);
            endTv.setText(FSKDateUtils.getDateByTimeStamp(timeStampByDate,"HH:mm")+" "+responseData.getServiceItem()+"结束，有效时长约"+duration+"分钟");
            // The card turns green only when the duration is inside the allowed range. For
            // example, min 10, max 30 and duration 12 gives green. An empty bound counts as 0, so
            // an empty max allows only a duration of 0.
            if (duration<=maxServiceDuration&&duration>=minServiceDuration){
                rootView.setBackgroundResource(R.drawable.fsk_light_green_4radius_round_bg);
            }
        }
        int space = FSKMetricsUtil.dpToPx(this, 15);
        FSKLinearLayout.LayoutParams layoutParams = new FSKLinearLayout.LayoutParams(FSKLinearLayout.LayoutParams.MATCH_PARENT,
                FSKLinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setHorizontalSpacing(space);
        layoutParams.setVerticalSpacing(space);
        mBinding.supervisionLay.addView(supervisionView, layoutParams);
    }

    private void addWorkorderServiceFile(String recordFileName) {
        String deviceSN = SharedPreferenceManager.getInstance().getString("KEY_RECORD_SN");
        OSSParams ossParams = new OSSParams();
        ossParams.setFileName(recordFileName);
        ossParams.setDeviceRawNo(deviceSN);
        ossParams.setWorkorderCode(workOrderCode);
        // The translate type is sent as "10" in real-time mode and "20" otherwise, matching how
        // isRealTime was derived.
        ossParams.setTranslateType(isRealTime?"10":"20");
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).addWorkorderServiceFile(ossParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(BaseEntity<Object> objectBaseEntity) {

                    }
                }));

    }

    private void addWorkorderSoundRecord(String content,long start,long end,String serviceItem) {
        String deviceSN = SharedPreferenceManager.getInstance().getString("KEY_RECORD_SN");
        SoundRecordParams param = new SoundRecordParams();
        param.setDeviceRawNo(deviceSN);
        // Accuracy is always sent as "0.0". The service item is set only when the popup was opened
        // for an item.
        param.setSrAccuracy("0.0");
        param.setSrBeginDate(start);
        param.setSrEndDate(end);
        param.setSrResult(content);
        param.setWorkorderCode(workOrderCode);
        if (!TextUtils.isEmpty(serviceItem)){
            param.setServiceItem(serviceItem);
        }
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).addWorkorderSoundRecord(param)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(activityContext) {

                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onNext(BaseEntity<Object> objectBaseEntity) {
                        // Success refetches the recorded service items so the supervision list and
                        // selections update.
                        findServiceItem();
                    }
                }));

    }

    /**
     * 获取录音服务项List
     */
    private void findServiceItem() {
        OSSParams ossParams = new OSSParams();
        ossParams.setWorkorderCode(workOrderCode);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).findServiceItem(ossParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<List<OrderServices>>>(this) {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(BaseEntity<List<OrderServices>> listBaseEntity) {
                        setRecordSelectItem(listBaseEntity.getResponseData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    private void getAliOssInitConfigForMobile() {
        // The path is read when the method is called, so a later recording does not change what
        // gets uploaded.
        String curRecordFilePath = SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_PATH");
        OSSParams ossParams = new OSSParams();
        ossParams.setDir("30");
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).getAliOssInitConfigForMobile(ossParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<OSSConfig>>(this) {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(BaseEntity<OSSConfig> entity) {
                        String dir = entity.getResponseData().getDir();
                        // Directory code "30" with an .amr name. The upload runs on a new thread.
                        // A non-empty URL is stored and a CheckOutMsg is posted, which leads
                        // through onReceiveMsg to uploadWorkorderServiceFile.
                        String fileName = entity.getResponseData().getFileName() + ".amr";
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("fsk_log", "success----dir--->" + dir);
                                Log.e("fsk_log", "success----fileName--->" + fileName);
                                Log.e("fsk_log", "success----curRecordFilePath--->" + curRecordFilePath);
                                MyOSSUtils myOSSUtils = MyOSSUtils.getInstance();
                                myOSSUtils.initConfig(entity.getResponseData().getEndpoint(), entity.getResponseData().getOssTokenUrl(), entity.getResponseData().getBucket(), entity.getResponseData().getFileUrlPrefix());
                                myOSSUtils.upRecord(OrderCheckOutActivity.this, new MyOSSUtils.OssUpCallback() {
                                    @Override
                                    public void inProgress(long currentSize, long totalSize) {
                                        Log.e("fsk_log", "进度------->" + (currentSize * 100 / totalSize) + "%");
                                    }

                                    @Override
                                    public void successImg(String inUrl) {
                                        Log.e("fsk_log", "success------->" + inUrl);
                                    }

                                    @Override
                                    public void successVideo(String inUrl) {
                                        Log.e("fsk_log", "success-----video_url-->" + inUrl);
                                        if (!TextUtils.isEmpty(inUrl)) {
                                            SharedPreferenceManager.getInstance().setString("KEY_RECORD_FILE_URL", inUrl);
                                            CheckOutMsg msg = new CheckOutMsg();
                                            msg.uploadFile = true;
                                            EventBusUtil.postEvent(msg);
                                        }
                                    }
                                }, dir + "/" + fileName, curRecordFilePath);
                            }
                        }).start();
                    }
                }));
    }

    private void removeRecordData(String uploadServiceFileName) {
        OSSParams ossParams = new OSSParams();
        ossParams.setWorkorderCode(workOrderCode);
        ossParams.setFileName(uploadServiceFileName);
        // Deletes the server-side file record with this name for the order. The response is
        // ignored.
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).deleteWorkorderServiceFile(ossParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(BaseEntity<Object> objectBaseEntity) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }


    private void saveRecordParams(String fileName, String workOrder) {
        String deviceSN = SharedPreferenceManager.getInstance().getString("KEY_RECORD_SN");
        String upLoadOpusStr = SharedPreferenceManager.getInstance().getString("KEY_OPUS_LIST");
        List<UploadOpus> list;
        // The queue is kept as a JSON list in preferences. An entry with the same order and file
        // name already present returns with no change, so a resumed recording is not queued twice.
        // A new entry starts with size 0.
        if (TextUtils.isEmpty(upLoadOpusStr)) {
            list = new ArrayList<>();
        } else {
            list = JsonUtil.json2ListObj(upLoadOpusStr, UploadOpus.class);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getWorkOrder().equals(workOrder) && list.get(i).getFileName().equals(fileName))
                return;
        }
        UploadOpus opus = new UploadOpus();
        opus.setFileName(fileName);
        opus.setSize(0);
        opus.setSN(deviceSN);
        opus.setWorkOrder(workOrder);
        list.add(opus);

        String opusStr = JsonUtil.parseBeanToJson(list);
        SharedPreferenceManager.getInstance().setString("KEY_OPUS_LIST", opusStr);
        Log.d("fsk_log","缓存opus文件------------>"+opusStr);
    }

    private void refreshChongmData() {
        // The section is rebuilt from PhoneRecordHelper each time, so rows always match the stored
        // list for this order.
        mBinding.chongMingLay.removeAllViews();
        List<LYFile> phoneRecordList = PhoneRecordHelper.getInstance().getPhoneRecordListByWorkerOrder(workOrderCode);
        Log.d("fsk_log","长度----------"+phoneRecordList.size());
        if (phoneRecordList != null && phoneRecordList.size() > 0) {
            for (int i = 0; i < phoneRecordList.size(); i++) {
                Log.d("fsk_log","显示名称----------"+phoneRecordList.get(i).getDisplayFileName());
                addChongMingRecord(phoneRecordList.get(i));
            }
        }
    }

    /**
     * 显示一条手机录音，可播放、上传、删除
     */
    private void addChongMingRecord(LYFile lyFile) {
        View recordView = LayoutInflater.from(this).inflate(R.layout.activity_chong_ming_record_item, null);
        recordView.findViewById(R.id.rootView);
        ImageView playImg = recordView.findViewById(R.id.playImg);
        TextView nameTv = recordView.findViewById(R.id.nameTv);
        View uploadLay = recordView.findViewById(R.id.uploadLay);
        View delLay = recordView.findViewById(R.id.delLay);
        View playLay = recordView.findViewById(R.id.playLay);
        nameTv.setText(lyFile.getDisplayFileName());
        // The upload button shows only for recordings not yet uploaded. onOneCompleted redraws the
        // list once an upload finishes.
        uploadLay.setVisibility(lyFile.isHasUploadFile() ? View.GONE : View.VISIBLE);
        int space = FSKMetricsUtil.dpToPx(this, 15);
        FSKLinearLayout.LayoutParams layoutParams = new FSKLinearLayout.LayoutParams(FSKLinearLayout.LayoutParams.MATCH_PARENT,
                FSKLinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setHorizontalSpacing(space);
        layoutParams.setVerticalSpacing(space);
        playLay.setTag(lyFile);
        uploadLay.setTag(lyFile);
        delLay.setTag(lyFile);
        playLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYFile tag = (LYFile) v.getTag();
                try {
                    //先把所有录音恢复为未播放状态
                    int childCount = mBinding.chongMingLay.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = mBinding.chongMingLay.getChildAt(i);
                        TextView childNameTv = child.findViewById(R.id.nameTv);
                        ImageView childPlayImg = child.findViewById(R.id.playImg);
                        childNameTv.setTextColor(Color.parseColor("#666666"));
                        childPlayImg.setBackgroundResource(R.mipmap.fsk_chongm_record_stop);
                    }
                    mediaPlayer.reset();
                    playImg.setBackgroundResource(R.mipmap.fsk_chongm_record_play);
                    nameTv.setTextColor(Color.parseColor("#2ACC60"));
                    mediaPlayer.setDataSource("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/" + tag.getFileName());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            nameTv.setTextColor(Color.parseColor("#666666"));
                            playImg.setBackgroundResource(R.mipmap.fsk_chongm_record_stop);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        uploadLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LYFile tag = (LYFile) v.getTag();
                // The upload result comes back through the ChongMUpload listener set in
                // initListener.
                ChongMUpload.getInstance(OrderCheckOutActivity.this).addWorkorderServiceFileForChongM(tag);
            }
        });
        delLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the local file and its helper entry, then redraws the list. If the
                // recording had been uploaded, its server record is also removed. Finally, any tag
                // with the recording's display name is deselected.
                LYFile tag = (LYFile) v.getTag();
                FileUtils.deleteFile("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/" + tag.getFileName());
                PhoneRecordHelper.getInstance().removeRecordFile(tag);
                refreshChongmData();
                if (lyFile.isHasUploadFile()) {
                    removeRecordData(tag.getUploadServiceFileName());
                }
                delChongMingSelectItem(tag.getDisplayFileName());
            }
        });
        mBinding.chongMingLay.addView(recordView, layoutParams);
    }

    private void delChongMingSelectItem(String displayFileName) {
        if (mDefaultItems == null || mDefaultItems.size() == 0) return;
        for (int i = 0; i < mDefaultItems.size(); i++) {
            // Matching is by exact service item name. Tags are rebuilt from the flags, so manual
            // toggles on other items are kept.
            if (displayFileName.equals(mDefaultItems.get(i).getServiceItem())) {
                mDefaultItems.get(i).setSelected(false);
            }
        }
        mBinding.serviceNames.removeAllViews();
        for (int i = 0; i < mDefaultItems.size(); i++) {
            addTag(mDefaultItems.get(i));
        }
    }

    private void setChongMingRecordSelectItem() {
        Log.d("fsk_log","默认服务项--->"+(mDefaultItems == null ? 0 : mDefaultItems.size()));
        if (mDefaultItems==null||mDefaultItems.size()==0)return;
        // Recordings from all orders are read and filtered by this order's code. Matching items
        // are only ever selected here, never deselected.
        List<LYFile> phoneRecordList = PhoneRecordHelper.getInstance().getPhoneRecordList();
        for (int i = 0; i < phoneRecordList.size(); i++) {
            for (int j = 0; j < mDefaultItems.size(); j++) {
                if (phoneRecordList.get(i).getWorkerOrderCode().equals(workOrderCode)&&phoneRecordList.get(i).getDisplayFileName().equals(mDefaultItems.get(j).getServiceItem())){
                    Log.d("fsk_log","崇明录音选中--->"+phoneRecordList.get(i).getDisplayFileName());
                    mDefaultItems.get(j).setSelected(true);
                }
            }
        }

        mBinding.serviceNames.removeAllViews();
        for (int i = 0; i < mDefaultItems.size(); i++) {
            addTag(mDefaultItems.get(i));
        }

    }

    private void setRecordSelectItem(List<OrderServices> orderServiceList) {
        // The supervision list and total are cleared before the early returns. If either list is
        // empty, the section stays empty and the total text is not rewritten.
        mBinding.supervisionLay.removeAllViews();
        totalMinutes=0;
        if (mDefaultItems==null||mDefaultItems.size()==0)return;
        if (orderServiceList==null||orderServiceList.size()==0)return;

        //对orderServiceList进行排序
        Collections.sort(orderServiceList, new Comparator<OrderServices>() {
            @Override
            public int compare(OrderServices o1, OrderServices o2) {
                long f1 = FSKDateUtils.getTimeStampByDate(o1.getServiceStartDate());
                long f2 = FSKDateUtils.getTimeStampByDate(o2.getServiceStartDate());
                return (int) (f1-f2);
            }
        });

        for (OrderServices serviceItem:orderServiceList){
            Log.d("fsk_log","遍历排序------------------>"+serviceItem.getServiceStartDate());
        }

        for (int i = 0; i < orderServiceList.size(); i++) {
            addSupervisionTag(orderServiceList.get(i));
        }

        mBinding.totalMinutes.setText("当前累计监管时长:" + totalMinutes + "分钟");

        for (int i = 0; i < mDefaultItems.size(); i++) {
            for (int j = 0; j < orderServiceList.size(); j++) {
                // Only items with an end date, meaning finished on the server, are marked selected
                // on the matching default item, and their timing and sort values are copied onto
                // it.
                if (mDefaultItems.get(i).getServiceItem().equals(orderServiceList.get(j).getServiceItem())&&!TextUtils.isEmpty(orderServiceList.get(j).getServiceEndDate())){
                    Log.d("fsk_log","选中的服务项来了------------------>"+mDefaultItems.get(i).getServiceItem());
                    String sort = orderServiceList.get(j).getWorkorderServiceSort();
                    String actServiceDuration = orderServiceList.get(j).getActServiceDuration();
                    String serviceStartDate = orderServiceList.get(j).getServiceStartDate();
                    String serviceEndDate = orderServiceList.get(j).getServiceEndDate();
                    mDefaultItems.get(i).setSelected(true);
                    mDefaultItems.get(i).setActServiceDuration(actServiceDuration);
                    mDefaultItems.get(i).setWorkorderServiceSort(sort);
                    mDefaultItems.get(i).setServiceStartDate(serviceStartDate);
                    mDefaultItems.get(i).setServiceEndDate(serviceEndDate);
                }
            }
        }

        mBinding.serviceNames.removeAllViews();
        for (int i = 0; i < mDefaultItems.size(); i++) {
            addTag(mDefaultItems.get(i));
        }
        // Returns the scroll position to the top after the tags and supervision rows are rebuilt.
        mBinding.scrollView.scrollTo(0,0);

    }

    private void setRedDot(String isSign) {
        // The three sign markers appear only in mandatory mode. The photo marker depends on the
        // config, which must already be built when this is called.
        if ("1".equals(isSign)) {
            mBinding.healthRed.setVisibility(View.VISIBLE);
            mBinding.bodyRed.setVisibility(View.VISIBLE);
            mBinding.nurseHealthRed.setVisibility(View.VISIBLE);
        }
        if ("1".equals(configBean.getIsMustUploadPhoto())) {
            mBinding.imageRed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches recorded service items each time the activity comes back after being stopped,
        // so server-side changes made meanwhile show up.
        findServiceItem();
    }
}
