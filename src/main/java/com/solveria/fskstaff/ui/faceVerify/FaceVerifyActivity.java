package com.solveria.fskstaff.ui.faceVerify;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.faceVerify.camera.CameraView;
import com.solveria.fskstaff.ui.login.model.UserParams;
import com.solveria.fskstaff.ui.mine.UploadAvatarActivity;
import com.solveria.fskstaff.ui.order.model.CheckInMsg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Face check before check-in: a photo from the front camera's preview is uploaded and compared
 * with the staff member's face photo on file (compareFace); a pass is posted as CheckInMsg for
 * the check-in screen.
 */
public class FaceVerifyActivity extends BaseTitleActivity {
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    private CameraView mCameraView;
    private View takePhotoBtn;
    private boolean takePhoto;
    private Camera mCamera;

    @Override
    protected int getContentResId() {
        return R.layout.activity_face_verify;
    }

    @Override
    public void setBindingView(View rootView) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("人脸识别");
        mCameraView = findViewById(R.id.camera);
        takePhotoBtn = findViewById(R.id.takePhoto);
        mCameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (!takePhoto || data == null || data.length == 0) return;
                takePhoto = false;
                mCamera = camera;
                camera.stopPreview();
                File file = saveFrame(data, camera);
                if (file != null) upload(file);
            }
        });
    }

    @Override
    protected void initListener() {
        takePhotoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.takePhoto) {
            takePhotoBtn.setEnabled(false);
            takePhoto = true;
        }
    }

    /**
     * NV21 frame → JPEG, turned upright and mirrored like the avatar photo.
     */
    private File saveFrame(byte[] data, Camera camera) {
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, stream);
            byte[] jpeg = stream.toByteArray();
            Bitmap bmp = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            bmp = UploadAvatarActivity.mirror(UploadAvatarActivity.rotateBitmapByDegree(bmp, 270));
            File file = new File(getCacheDir(), "face_verify.jpg");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            retry();
            return null;
        }
    }

    private void upload(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        List<MultipartBody.Part> parts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body).build().parts();
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).uploadImgs(parts)
                .compose(DefaultTransformer.<BaseEntity<String>>create())
                .subscribe(new ApiSubscriber<BaseEntity<String>>(this) {
                    @Override
                    public void onNext(BaseEntity<String> entity) {
                        compareFace(entity.getResponseData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        retry();
                    }
                }));
    }

    private void compareFace(final String imgUrl) {
        UserParams params = new UserParams();
        params.setStaffCode(UserHelper.getInstance().getUser().getUserCode());
        params.setFaceImgUrl(UserHelper.getInstance().getUser().getFaceImgUrl());
        params.setImageURLA(imgUrl);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).faceCompare(params)
                .compose(DefaultTransformer.<BaseEntity<Object>>create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                    @Override
                    public void onNext(BaseEntity<Object> entity) {
                        CheckInMsg msg = new CheckInMsg();
                        msg.setFaceCompare(true);
                        msg.setFaceVerifyPass(true);
                        msg.setFaceImgUrl(imgUrl);
                        EventBusUtil.postEvent(msg);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        retry();
                    }
                }));
    }

    private void retry() {
        takePhotoBtn.setEnabled(true);
        if (mCamera != null) mCamera.startPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mCameraView.start();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mCameraView.start();
        }
    }

    @Override
    protected void onPause() {
        mCameraView.stop();
        super.onPause();
    }
}
