/*
 * Captures a face photo from the live camera preview, saves it as a fixed JPEG file, uploads that
 * file to object storage, and then records the resulting URL on the staff account. A tap on
 * takePhoto sets a flag. The next handled preview frame stops the preview and is converted from
 * NV21 to JPEG, turned 270 degrees, mirrored and written to face_img.jpg. Submit compresses that
 * file, fetches storage settings from the server and uploads on a new thread. Success is posted as
 * a FaceVerifyMsg, and the main-thread subscriber onReceiveMsg passes its URL to
 * uploadStaffAvatar, which updates the cached user and closes the screen. The camera starts in
 * onResume and stops in onPause, and onResume asks for permission when access is missing.
 */
package com.solveria.fskstaff.ui.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.Utils.PictureUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.ImageCompressUtils;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.device.model.OSSConfig;
import com.solveria.fskstaff.ui.device.model.OSSParams;
import com.solveria.fskstaff.ui.faceVerify.camera.CameraView;
import com.solveria.fskstaff.ui.faceVerify.model.FaceVerifyMsg;
import com.solveria.fskstaff.ui.login.model.UserParams;
import com.solveria.fskstaff.ui.oss.MyOSSUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:上传头像界面
 **/
public class UploadAvatarActivity extends BaseTitleActivity {

    /**
     * Shared by the direct permission request, the rationale dialog and
     * onRequestPermissionsResult; the result handler reacts only to this code.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final String TAG = "UploadAvatarActivity";

    /**
     * Source of the callbacks in mCallback; started in onResume once permission is granted and
     * stopped in onPause.
     */
    private CameraView mCameraView;

    private ImageView cancelImg;
    private ImageView takePhotoImg;
    private ImageView submitImg;


    /**
     * Time of the last handled preview frame, in milliseconds; frames within 200 ms of it are
     * dropped.
     */
    long lastModirTime;


    @Override
    protected int getContentResId() {
        return R.layout.activity_upload_avatar;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initListener() {
        takePhotoImg.setOnClickListener(this);
        cancelImg.setOnClickListener(this);
        submitImg.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCameraView = findViewById(R.id.camera);
        cancelImg = findViewById(R.id.cancel);
        takePhotoImg = findViewById(R.id.takePhoto);
        submitImg = findViewById(R.id.submit);
        setTitle("上传头像");


        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }

    }

    /**
     * Set by the take-photo tap and read by onPreviewFrame; while it is true, the next handled
     * frame is saved as the photo.
     */
    private boolean takePhoto;

    /**
     * Two button states: take-photo shows cancel and submit, hides itself and sets takePhoto.
     * Submit and cancel both clear it and restore the take-photo button; submit uploads the saved
     * file, and cancel restarts the preview.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.takePhoto:
                cancelImg.setVisibility(View.VISIBLE);
                submitImg.setVisibility(View.VISIBLE);
                takePhotoImg.setVisibility(View.GONE);
                takePhoto = true;
                break;
            case R.id.submit:
                takePhoto = false;
                cancelImg.setVisibility(View.GONE);
                submitImg.setVisibility(View.GONE);
                takePhotoImg.setVisibility(View.VISIBLE);
                uploadFaceImg();
                break;
            case R.id.cancel:
                takePhoto = false;
                // Restarts the preview that onPreviewFrame stopped on capture, using the Camera
                // object kept from the last handled frame.
                mCamera.startPreview();
                cancelImg.setVisibility(View.GONE);
                submitImg.setVisibility(View.GONE);
                takePhotoImg.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Reads the file saveImage wrote and passes the decoded bitmap and the same file to
     * ImageCompressUtils.sizeCompress before any network call. It then asks the server for storage
     * settings for the directory code set below. The upload runs on a new thread, and its object
     * key is the returned dir and fileName joined by "/" with ".jpg" appended; for example, dir
     * "a" and name "b" give "a/b.jpg".
     */
    private void uploadFaceImg() {
        // Same path saveImage writes: the head directory plus face_img.jpg.
        String imgFilePath = PictureUtil.getMyHeadRootDirectory() + "/" + "face_img" + ".jpg";
        File file = new File(imgFilePath);
        Bitmap bitmap = BitmapFactory.decodeFile(imgFilePath);
        ImageCompressUtils.sizeCompress(bitmap, file);

        OSSParams ossParams = new OSSParams();
        ossParams.setDir("50");

        addSubscription(HttpMethods.getInstance().createService(ApiService.class)
                .getAliOssInitConfigForMobile(ossParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<OSSConfig>>(this) {
                    @Override
                    public void onNext(final BaseEntity<OSSConfig> entity) {
                        final String dir = entity.getResponseData().getDir();
                        final String fileName = entity.getResponseData().getFileName() + ".jpg";

                        // initConfig and upRecord run on this plain thread. Success is posted to
                        // the event bus, and its MAIN-mode subscriber delivers it on the main
                        // thread, so uploadStaffAvatar's request and UI work start there.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MyOSSUtils myOSSUtils = MyOSSUtils.getInstance();
                                myOSSUtils.initConfig(entity.getResponseData().getEndpoint(),
                                        entity.getResponseData().getOssTokenUrl(),
                                        entity.getResponseData().getBucket(),
                                        entity.getResponseData().getFileUrlPrefix());

                                // Only successVideo moves the flow on: a non-empty path becomes a
                                // FaceVerifyMsg with uploadSuccess set and the path as the face
                                // image URL.
                                myOSSUtils.upRecord(UploadAvatarActivity.this, new MyOSSUtils.OssUpCallback() {
                                    @Override
                                    public void successImg(String path) {
                                    }

                                    @Override
                                    public void successVideo(String path) {
                                        Log.e("fsk_log", "success-----video_url-->" + path);
                                        if (!TextUtils.isEmpty(path)) {
                                            FaceVerifyMsg msg = new FaceVerifyMsg();
                                            msg.setUploadSuccess(true);
                                            msg.setFaceImgUrl(path);
                                            EventBusUtil.postEvent(msg);
                                        }
                                    }

                                    @Override
                                    public void inProgress(long progress, final long total) {
                                        // Whole-number percent used only for logging; for example,
                                        // 512 of 2048 bytes gives 25.
                                        long percent = progress * 100 / total;
                                        Log.e("fsk_log", "进度------->" + percent + "%");
                                    }
                                }, dir + "/" + fileName, imgFilePath);

                            }
                        }).start();
                    }

                    @Override
                    public void onStart() {
                    }
                }));
    }

    /**
     * Stores the uploaded URL on the staff record keyed by the current user's code. On success it
     * also writes the URL into the cached User through UserHelper, shows a toast and finishes, so
     * later reads of the user see the new face image.
     */
    private void uploadStaffAvatar(final String imgUrl) {
        UserParams userParams = new UserParams();
        userParams.setFaceImgUrl(imgUrl);
        userParams.setStaffCode(UserHelper.getInstance().getUser().getUserCode());
        addSubscription(HttpMethods.getInstance().createService(ApiService.class)
                .updateStaffFaceImgUrl(userParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                    @Override
                    public void onNext(BaseEntity<Object> entity) {
                        Log.e("fsk_log", "头像上传------>" + entity.getResponseData());
                        User user = UserHelper.getInstance().getUser();
                        user.setFaceImgUrl(imgUrl);
                        UserHelper.getInstance().setUser(user);
                        FSKToastUtils.showShort("上传成功");
                        finish();
                    }

                    @Override
                    public void onStart() {
                    }
                }));
    }

    @Override
    protected void onPause() {
        // Stops the camera before the base pause, pairing with the start in onResume.
        mCameraView.stop();
        super.onPause();
    }


    /**
     * Only successful uploads continue; a message with uploadSuccess false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(FaceVerifyMsg msg) {
        if (msg.isUploadSuccess())
            uploadStaffAvatar(msg.getFaceImgUrl());
    }

    /**
     * Receives events from mCameraView; only onPreviewFrame does work, and capture happens there.
     */
    private CameraView.Callback mCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d(TAG, "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d(TAG, "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            Log.d(TAG, "onPictureTaken");

        }

        // A frame is handled only if more than 200 ms have passed since the last handled one; at
        // 30 frames per second (about 33 ms apart) that is roughly every seventh frame. Empty
        // frames return before lastModirTime is updated, so the next frame is checked again.
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {

            //减少回调次数提高效率
            if (System.currentTimeMillis() - lastModirTime > 200) {
                //判空
                if (data == null || data.length == 0) return;
                Log.i(TAG, "onPreviewFrame " + (data == null ? null : data.length));
                // Kept so the cancel button can restart this camera's preview.
                mCamera = camera;
                if (takePhoto == true) {
                    //保存的照片
                    mCamera.stopPreview();
                    decodeToBitMap(data, camera);
                }

                lastModirTime = System.currentTimeMillis();

            }

        }
    };
    private Camera mCamera;


    /**
     * Converts one NV21 preview frame at the preview size into a JPEG at quality 100, decodes it,
     * turns it 270 degrees, flips it horizontally and writes it through saveImage. Any exception
     * is printed and swallowed, and the method returns null in every case. The saved file is what
     * uploadFaceImg later reads.
     */
    public Bitmap decodeToBitMap(byte[] data, Camera camera) {
        try {
            YuvImage image = new YuvImage(data, ImageFormat.NV21, camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height), 100, stream);
            Bitmap bmp = bytes2Bimap(stream.toByteArray());
            //将其保存在本地
            bmp = rotateBitmapByDegree(bmp, 270);
            bmp = mirror(bmp);
            saveImage(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * 镜像翻转
     *
     * @param bitmap 需要转换的图片
     * @return 转换后的图片
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static Bitmap mirror(Bitmap bitmap) {
        // Scaling x by -1 flips horizontally, and createBitmap with that matrix builds a new
        // bitmap of the same size.
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1); // 镜像水平翻转
        Bitmap convertBmp = null;
        try {
            convertBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        // If createBitmap ran out of memory, the input comes back unchanged. Otherwise the input
        // is recycled, so callers must not use the bitmap they passed in afterward.
        if (convertBmp == null) {
            return bitmap;
        }

        // Recycle only when a new bitmap was made; recycling the returned object itself would hand
        // back an unusable bitmap.
        if (bitmap != convertBmp) {
            bitmap.recycle();
        }
        return convertBmp;
    }

    /**
     * 旋转图片指定角度
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // Same pattern as mirror: the rotated copy replaces the input, which is recycled, and on
        // OutOfMemoryError the original is returned untouched.
        Bitmap returnBm = null;

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {

            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

        } catch (OutOfMemoryError e) {

        }

        if (returnBm == null) {

            returnBm = bm;

        }

        if (bm != returnBm) {

            bm.recycle();

        }

        return returnBm;
    }


    public Bitmap bytes2Bimap(byte[] b) {
        // An empty array gives null without calling the decoder; BitmapFactory also returns null
        // for bytes it cannot decode.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Check the camera permission.
        int cameraPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            mCameraView.start();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ConfirmationDialogFragment.newInstance("获取相机权限失败", new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION, "没有相机权限，app不能为您进行拍照")
                    .show(getSupportFragmentManager(), "");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Exactly one permission is requested under this code, so any other array length throws. A
        // denial only shows a toast; after a grant, the camera starts on the following onResume.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (permissions.length != 1 || grantResults.length != 1) {
                throw new RuntimeException("Error on requesting camera permission.");
            }
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "未获取到拍照权限", Toast.LENGTH_SHORT)
                        .show();
            }
            // No need to start camera here; it is handled by onResume
        }
    }


    /**
     * Rationale dialog whose message, permissions, request code and denial text are kept in the
     * fragment arguments, so they are still there if the system recreates the fragment.
     */
    public static class ConfirmationDialogFragment extends DialogFragment {

        private static final String ARG_MESSAGE = "message";
        private static final String ARG_PERMISSIONS = "permissions";
        private static final String ARG_REQUEST_CODE = "request_code";
        private static final String ARG_NOT_GRANTED_MESSAGE = "not_granted_message";

        public static ConfirmationDialogFragment newInstance(String message, String[] permissions,
                                                             int requestCode, String notGrantedMessage) {
            ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MESSAGE, message);
            args.putStringArray(ARG_PERMISSIONS, permissions);
            args.putInt(ARG_REQUEST_CODE, requestCode);
            args.putString(ARG_NOT_GRANTED_MESSAGE, notGrantedMessage);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public @NonNull
        Dialog onCreateDialog(Bundle savedInstanceState) {
            // OK asks again for the stored permissions with the stored code, so the activity's
            // handler receives the result under REQUEST_CAMERA_PERMISSION; Cancel only shows the
            // denial text.
            final Bundle args = getArguments();
            return new AlertDialog.Builder(getActivity())
                    .setMessage(args.getString(ARG_MESSAGE))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] permissions = args.getStringArray(ARG_PERMISSIONS);
                            if (permissions == null) {
                                throw new IllegalArgumentException();
                            }
                            ActivityCompat.requestPermissions(getActivity(),
                                    permissions, args.getInt(ARG_REQUEST_CODE));
                        }
                    })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(getActivity(),
                                            args.getString(ARG_NOT_GRANTED_MESSAGE),
                                            Toast.LENGTH_SHORT).show();
                                }
                            })
                    .create();
        }

    }

    // 将拍摄的照片保存到本地
    public void saveImage(Bitmap bmp) {
        // Writes the bitmap at JPEG quality 100, creating the directory if it is missing; mkdir
        // creates only the last level, so its parent must already exist. Write errors are printed
        // and not rethrown.
        File appDir = new File(PictureUtil.getMyHeadRootDirectory());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The fixed name means each capture replaces the previous one, and it must match the path
        // uploadFaceImg reads.
        String fileName = "face_img.jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
