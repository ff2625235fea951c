/*
 * Shows a titled screen with one static image, built on BaseTitleActivity. The base class gets the
 * layout from getContentResId and passes the inflated view to setBindingView. initView then draws
 * the mipmap image into the bound hotImg view.
 */
package com.solveria.fskstaff.ui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.glide.ImageLoaderV4;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityImgDetailBinding;

public class ImageDetailActivity extends BaseTitleActivity {
    private ActivityImgDetailBinding mBinding;


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Uses mBinding, so it relies on setBindingView having run first; otherwise mBinding is null.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("使用说明书");
        ImageLoaderV4.setDetailImg(this,R.mipmap.record_device_use,mBinding.hotImg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setBindingView(View view) {
        super.setBindingView(view);
        // Attaches data binding to the already inflated view instead of inflating a second copy.
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_img_detail;
    }
}
