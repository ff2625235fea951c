package com.solveria.fskbaselibrary.enviroment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solveria.fskbaselibrary.R;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;

/**
 * The environment switch (11 taps on the name in the mine tab): shows the server address the app
 * talks to and stores a new one, used from the next start.
 */
public class DebugActivity extends BaseTitleActivity {
    private EditText baseHostUrlEt;

    @Override
    protected int getContentResId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.base_debug_title);
        baseHostUrlEt = findViewById(R.id.baseHostUrlEt);
        baseHostUrlEt.setText(EnviromentManager.Instance().getEnviroment().baseHostUrl);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.saveBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.saveBtn) {
            String url = baseHostUrlEt.getText().toString().trim();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                EnviromentManager.Instance().setBaseHostUrl(url);
                FSKToastUtils.showShort(getString(R.string.base_debug_saved));
            } else {
                FSKToastUtils.showShort("请输入以 http:// 或 https:// 开头的地址");
            }
        }
        super.onClick(v);
    }
}
