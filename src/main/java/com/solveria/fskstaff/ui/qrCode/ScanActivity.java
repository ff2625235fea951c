package com.solveria.fskstaff.ui.qrCode;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityScanTestBinding;

/**
 * Reads a QR code and returns the text to the caller as "KEY_SCAN_RESULT" with RESULT_OK,
 * finishing on the first read.
 */
public class ScanActivity extends BaseTitleActivity implements QRCodeReaderView.OnQRCodeReadListener {

    public ActivityScanTestBinding mBinding;

    @Override
    protected int getContentResId() {
        return R.layout.activity_scan_test;
    }

    @Override
    public void setBindingView(View view) {
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("扫描二维码");
        initQRCode();
    }

    @Override
    protected void initListener() {

    }

    /**
     * The camera calls run in order, so setBackCamera after setFrontCamera leaves the back camera
     * selected.
     */
    private void initQRCode() {
        mBinding.qrdecoderview.setOnQRCodeReadListener(this);
        mBinding.qrdecoderview.setQRDecodingEnabled(true);
        // Use this function to enable/disable decoding
        mBinding.qrdecoderview.setAutofocusInterval(2000L);
        // Use this function to set the autofocus interval (in milliseconds)
        mBinding.qrdecoderview.setTorchEnabled(true);
        // Use this function to enable/disable Torch
        mBinding.qrdecoderview.setFrontCamera();
        // Use this function to use the Front Camera
        mBinding.qrdecoderview.setBackCamera();
        // Use this function to use the Back Camera
    }

    @Override
    protected void onPause() {
        // The preview stops here and restarts in onResume, so the camera is released while the
        // screen is not in front.
        super.onPause();
        // Stop Camera preview
        mBinding.qrdecoderview.stopCamera();
    }

    //设置扫面返回结果
    @Override
    public void onQRCodeRead(String s, PointF[] pointFS) {
        Intent intent = new Intent();
        intent.putExtra("KEY_SCAN_RESULT", s);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start Camera preview
        mBinding.qrdecoderview.startCamera();
    }

}
