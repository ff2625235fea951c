/*
 * Shows the text of a beacon-read record file from the app's external files folder. The file is
 * read once in initView, after setBindingView has bound the layout. A null or empty string leaves
 * the content view as laid out.
 */
package com.solveria.fskstaff.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityReadBeaconBinding;

import java.io.File;

public class ReadBeaconActivity extends BaseTitleActivity implements View.OnClickListener {
    private ActivityReadBeaconBinding mBinding;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("信标记录页面");

        // The path is absolute on primary external storage and is not resolved through the
        // Context.
        String strings = FileUtils.readFile(new File("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/beaconRead.txt"));
        if (!TextUtils.isEmpty(strings)) {
            mBinding.content.setText(strings);
        }

    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_read_beacon;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void setBindingView(View view){
        super.setBindingView(view);
        mBinding = DataBindingUtil.bind(view);
    }

    /**
     * Click handling is left entirely to the base activity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
