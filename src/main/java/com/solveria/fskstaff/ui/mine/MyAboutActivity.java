/*
 * Displays a static about page that sets its title and has no listeners, data or binding.
 */
package com.solveria.fskstaff.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskstaff.R;

public class MyAboutActivity extends BaseTitleActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("关于我们");
    }

    /**
     * No binding is stored, since nothing on the page is updated at runtime.
     */
    @Override
    public void setBindingView(View rootView) {

    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_about;
    }
}
