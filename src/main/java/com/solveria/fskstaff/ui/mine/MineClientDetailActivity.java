/*
 * Shows one care receiver's details and lets staff change the avatar and manage that client's
 * devices. initData reads the client code from the intent. initView loads the details once, and
 * onResume reloads the device list each time the screen returns. Changing the avatar goes through
 * a bottom popup to the camera (after an EasyPermissions check) or the album, then comes back
 * through onActivityResult, where the cropped file is uploaded and the returned URL is saved to
 * the client with editClient. The fields name, deviceSn and deviceCode are filled by network
 * callbacks and read later by click handlers, so they stay null if a tap comes before loading
 * finishes.
 */
package com.solveria.fskstaff.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.Utils.PictureUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.glide.ImageLoaderV4;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.widget.popupWindow.CommonPopupWindow;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityClientDetailBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.mine.model.ClientDevice;
import com.solveria.fskstaff.ui.mine.model.ClientInfo;
import com.solveria.fskstaff.ui.mine.model.ClientListMsg;
import com.solveria.fskstaff.ui.mine.model.ClientParams;
import com.solveria.fskstaff.ui.qrCode.ScanActivity;
import com.solveria.fskstaff.ui.sinoDevice.ChooseSinoDeviceActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

public class MineClientDetailActivity extends BaseTitleActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra keys used by other screens. CLIENT_CODE carries the client's code and
     * CLIENT_All a flag read into isSelectAll; both are passed on to the beacon detail screen.
     */
    public static final String CLIENT_CODE = "CLIENT_CODE";
    public static final String CLIENT_NAME = "CLIENT_NAME";
    public static final String CLIENT_All = "CLIENT_All";
    /**
     * The scan screen's result string is read under KEY_SCAN_RESULT. SCAN_REQ_CODE shares one
     * switch in onActivityResult with the PictureUtil request codes, so it must not equal any of
     * them.
     */
    public static final String KEY_SCAN_RESULT = "KEY_SCAN_RESULT";
    public static final int SCAN_REQ_CODE = 2;
    /**
     * Request code given to EasyPermissions for the camera request; the permission callbacks below
     * do not check it.
     */
    private final int RC_PERMISSION_CODE = 4500;
    private ActivityClientDetailBinding mBinding;
    private String code;
    private CommonPopupWindow popupWindow;
    private String name;
    private boolean isSelectAll;
    /**
     * Cropped image paths waiting to be uploaded. Paths are added and never removed, so upLoadFile
     * sends every path collected since the screen opened.
     */
    private List<String> mImgPaths;
    private String avatar;
    /**
     * Set by setClientDeviceList from the first "LYXB" device. A scanned QR code also overwrites
     * deviceSn.
     */
    private boolean hasBeaconDevice = false;
    private String deviceSn;
    private String deviceCode;

    @Override
    protected int getContentResId() {
        return R.layout.activity_client_detail;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent, code stays null and isSelectAll stays false, and every request below
        // is then built with a null care receiver code.
        if(intent != null){
            code = intent.getStringExtra(CLIENT_CODE);
            isSelectAll = intent.getBooleanExtra(CLIENT_All, false);
        }
        // Created here, before any activity result can add a crop path to it.
        mImgPaths = new ArrayList<>();
    }

    @Override
    public void setBindingView(View contentView) {
        // Every view access in this class goes through mBinding, which is bound to the inflated
        // content view.
        mBinding = DataBindingUtil.bind(contentView);
    }

    @Override
    protected void initListener() {
        // setDetail turns this row non-clickable once the client already has an icon, so the
        // chooser only opens for clients without one.
        mBinding.avatarLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        mBinding.deviceLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看beacon设备详情
                Intent intent = new Intent(MineClientDetailActivity.this, MineClientBeaconDetailActivity.class);
                // Passes the bound beacon's raw number and code from setClientDeviceList, plus the
                // client code and flag, so the next screen acts on the same client.
                intent.putExtra("KEY_BEACON_NAME", deviceSn);
                intent.putExtra("KEY_BEACON_CODE", deviceCode);
                intent.putExtra(MineClientDetailActivity.CLIENT_CODE, code);
                intent.putExtra(MineClientDetailActivity.CLIENT_All, isSelectAll);
                ActivityUtil.startActivity(MineClientDetailActivity.this, intent);
            }
        });
        mBinding.bindDeviceLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 绑定Beacon设备
                Intent intent = new Intent(MineClientDetailActivity.this, ScanActivity.class);
                // The scanned text comes back through onActivityResult under SCAN_REQ_CODE.
                startActivityForResult(intent, SCAN_REQ_CODE);
            }
        });
        mBinding.physicalSignLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 体征设备添加
                Intent intent = new Intent(MineClientDetailActivity.this, ChooseSinoDeviceActivity.class);
                // The chooser gets the client through these shared preference keys, not through
                // intent extras. name is still null until getClientInfo has returned.
                SharedPreferenceManager.getInstance().setString("KEY_CARE_RECEIVER_NAME", name);
                SharedPreferenceManager.getInstance().setString("KEY_CARE_RECEIVER_CODE", code);
                ActivityUtil.startActivity(MineClientDetailActivity.this, intent);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("客户详情");
        // 获取详情信息
        getClientInfo();
        // The sign-device row is always hidden, whatever the details contain.
        mBinding.sinoDeviceLay.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped here, so the cases below only read data from
        // RESULT_OK results.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SCAN_REQ_CODE:
                String result = data.getStringExtra(KEY_SCAN_RESULT);
                // Accepts only text that contains both "weixin.qq.com" and "#BC", and takes the
                // second "#"-separated piece. For example, "a.weixin.qq.com/x#BC12" splits into
                // "a.weixin.qq.com/x" and "BC12", so deviceSn becomes "BC12".
                if(result.contains("weixin.qq.com") && result.contains("#BC")){
                    deviceSn = result.split("#")[1];
                    // Unlike the deviceLay handler, this launch sends no KEY_BEACON_CODE, because
                    // a newly scanned beacon has no device code yet.
                    Intent intent = new Intent(this, MineClientBeaconDetailActivity.class);
                    intent.putExtra("KEY_BEACON_NAME", deviceSn);
                    intent.putExtra(MineClientDetailActivity.CLIENT_CODE, code);
                    intent.putExtra(MineClientDetailActivity.CLIENT_All, isSelectAll);
                    ActivityUtil.startActivity(MineClientDetailActivity.this, intent);
                }else{
                    FSKToastUtils.showShort("无效二维码");
                }
                break;
            // Camera and album results are handed to PictureUtil. The crop result below is not
            // read from data but from the fixed file name "crop.jpg".
            case PictureUtil.REQUEST_CAMERA:// 拍照完成
                PictureUtil.OnTakePictureResult(this);
                break;
            case PictureUtil.REQUEST_ALBUM:// 从相册获取图片
                Uri uri = PictureUtil.getImageUri(this, data);
                PictureUtil.OnAlbumResult(this, uri);
                break;
            case PictureUtil.REQUEST_CROP: {// 裁剪完成的uri
                try{
                    // Any exception in building the path or uploading is only printed, and no
                    // message is shown to the user.
                    File file = new File(PictureUtil.getMyHeadRootDirectory(), "crop.jpg");
                    // 路径
                    String headCorpPath = file.getAbsolutePath();
                    mImgPaths.add(headCorpPath);
                    // 上传服务器
                    upLoadFile();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Any grant starts the camera. That works because requestPermissions() is the only place
        // this screen asks for a permission, and it asks only for CAMERA.
        PictureUtil.takePicture(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 给页面分发响应
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so binding or unbinding a beacon on another
        // screen is reflected here when the user comes back.
        getClientDeviceInfo();
    }

    /**客户详情**/
    private void getClientInfo() {
        ClientParams clientParams = new ClientParams();
        clientParams.setCareReceiverCode(code);
        // On status "200" the details are bound through setDetail. With any other status, or on
        // error, the views keep their layout defaults.
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).getClientInfo(clientParams)
                .compose(DefaultTransformer.<BaseEntity<ClientInfo>>create())
                .subscribe(new ApiSubscriber<BaseEntity<ClientInfo>>(activityContext) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(BaseEntity<ClientInfo> baseEntity) {
                        if(baseEntity != null && baseEntity.getStatusCode().equals("200")){
                            // 接口调用成功
                            setDetail(baseEntity.getResponseData());
                        }
                    }
                }));
    }

    /**客户详情所有beacon**/
    private void getClientDeviceInfo() {
        ClientParams clientParams = new ClientParams();
        clientParams.setCareReceiverCode(code);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).getClientDeviceList(clientParams)
                .compose(DefaultTransformer.<BaseEntity<List<ClientDevice>>>create())
                .subscribe(new ApiSubscriber<BaseEntity<List<ClientDevice>>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<List<ClientDevice>> baseEntity) {
                        // No status check is made. The list goes straight to setClientDeviceList,
                        // which treats a null or empty list as "no beacon".
                        List<ClientDevice> data = baseEntity.getResponseData();
                        setClientDeviceList(data);
                    }
                }));
    }

    /**
     * 显示弹窗
     */
    private void showPopupWindow() {
        // The directory is prepared before the popup is shown; the crop file is later looked up in
        // getMyHeadRootDirectory.
        PictureUtil.mkdirMyHeadRootDirectory();
        initTakePicPopupWindow();
    }

    private void initTakePicPopupWindow() {
        // A new popup is built on every tap and stored in popupWindow, and the button handlers
        // dismiss that instance.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.take_pic_popupwindow)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                //设置背景透明度
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView take_camera = view.findViewById(R.id.camera);
                        TextView take_album = view.findViewById(R.id.phone_album);
                        Button cancel = view.findViewById(R.id.cancel);
                        take_camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // If requestPermissions throws, dismiss is skipped and the
                                    // popup stays open.
                                    requestPermissions();
                                    popupWindow.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        take_album.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PictureUtil.takeAlbum(MineClientDetailActivity.this);
                                popupWindow.dismiss();
                            }
                        });

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // Shown across the full width, anchored to the bottom of rootView.
        popupWindow.showAtLocation(mBinding.rootView, Gravity.BOTTOM, 0, 0);
    }

    private void requestPermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        // With the permission already granted, the camera opens at once. Otherwise the system
        // prompt appears with this rationale; a grant continues in onPermissionsGranted, and a
        // denial does nothing.
        if (EasyPermissions.hasPermissions(this, perms)) {
            PictureUtil.takePicture(this);
        } else {
            EasyPermissions.requestPermissions(this, "应用需要获取你的拍照权限", RC_PERMISSION_CODE, perms);
        }
    }

    /**
     * 上传文件
     */
    private void upLoadFile() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Each path becomes a form part named "file", so several crops produce several "file"
        // parts in one request.
        for (int i = 0; i < mImgPaths.size(); i++) {
            File file = new File(mImgPaths.get(i));
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), imageBody);
        }
        // Only the parts are sent, because uploadImgs takes a list of parts rather than the whole
        // multipart body.
        List<MultipartBody.Part> parts = builder.build().parts();
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).uploadImgs(parts)
                .compose(DefaultTransformer.<BaseEntity<String>>create())
                .subscribe(new ApiSubscriber<BaseEntity<String>>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        FSKToastUtils.showShort("error");
                    }

                    @Override
                    public void onNext(BaseEntity<String> baseEntity) {
                        if(baseEntity != null){
                            // The returned string is used as the image URL. It is shown right away
                            // and then saved to the client. A failed upload only shows the toast
                            // "error" and leaves the client unchanged.
                            avatar = baseEntity.getResponseData();
                            ImageLoaderV4.setCircleImg(MineClientDetailActivity.this, baseEntity.getResponseData(), mBinding.avatarImg);
                            editClientInfo(avatar);
                        }
                    }
                }));
    }

    /**修改客户信息**/
    private void editClientInfo(String icon) {
        // Sends only the code and the new icon. On status "200" it shows a toast and posts
        // ClientListMsg(true) on the event bus for any subscribed screens.
        ClientParams clientParams = new ClientParams();
        clientParams.setCareReceiverCode(code);
        clientParams.setCareReceiverIcon(icon);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).editClient(clientParams)
                .compose(DefaultTransformer.<BaseEntity<Object>>create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<Object> baseEntity) {
                        if(baseEntity != null && baseEntity.getStatusCode().equals("200")){
                            FSKToastUtils.showShort("头像修改成功");
                            EventBusUtil.postEvent(new ClientListMsg(true));
                        }
                    }
                }));
    }

    /**填充详情信息**/
    private void setDetail(ClientInfo clientInfo) {
        // The whole ClientInfo goes to the layout binding. name is kept for the sign-device entry.
        mBinding.setClientInfo(clientInfo);
        name = clientInfo.getCareReceiverName();
        // Only the first family member is shown as the contact. With no family members, both
        // contact views keep their layout text.
        if(clientInfo.getCareReceiverFamilys() != null && clientInfo.getCareReceiverFamilys().size() > 0){
            String familyMemBerName = clientInfo.getCareReceiverFamilys().get(0).getFamilyMemberName();
            String familyMemberTel = clientInfo.getCareReceiverFamilys().get(0).getContactsTel();
            mBinding.contactNameTv.setText(familyMemBerName);
            mBinding.contactPhoneTv.setText(familyMemberTel);
        }
        // This local variable hides the avatar field, which is set only after an upload.
        String avatar = clientInfo.getCareReceiverIcon();
        if(!TextUtils.isEmpty(avatar)){
            ImageLoaderV4.setCircleImg(MineClientDetailActivity.this, avatar, mBinding.avatarImg);
            // Once an icon exists, the avatar row stops taking taps.
            mBinding.avatarLay.setClickable(false);
        }
    }

    /**填充客户的beacon设备**/
    private void setClientDeviceList(List<ClientDevice> data) {
        // Reset on each call because this runs on every resume, so a removed beacon hides its row.
        // deviceSn and deviceCode are not reset and keep earlier values when no "LYXB" device is
        // found.
        hasBeaconDevice = false;
        if(data != null && data.size() > 0){
            for (ClientDevice info : data){
                // The first device with class code "LYXB" wins, and devices of other classes are
                // skipped.
                if("LYXB".equals(info.getDeviceClassCode())){
                    hasBeaconDevice = true;
                    deviceSn = info.getDeviceRawNo();
                    deviceCode = info.getDeviceCode();
                    break;
                }
            }
        }
        // deviceLay and bindDeviceLay are always opposite: one shows the bound beacon, the other
        // offers binding.
        mBinding.deviceLay.setVisibility(hasBeaconDevice ? View.VISIBLE : View.GONE);
        mBinding.deviceSN.setText(deviceSn);

        mBinding.bindDeviceLay.setVisibility(hasBeaconDevice ? View.GONE : View.VISIBLE);

        // 没有beacon设备，且不是管理员或不是全部客户时，隐藏设备管理
        if((!hasBeaconDevice && !UserHelper.getInstance().getUser().isManagement()) || (!hasBeaconDevice && !isSelectAll)){
            mBinding.deviceManLay.setVisibility(View.GONE);
        }

    }

}
