/*
 * Acts as a splash screen that, after a two-second delay, sends the user to the login screen or
 * the main screen depending on the stored login state. onCreate makes the status bar translucent,
 * inflates the layout through data binding and then schedules the redirect on a handler. onDestroy
 * clears that handler, so a pending redirect cannot launch a screen after this activity is gone.
 */
package com.solveria.fskstaff.ui.lunch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.solveria.fskbaselibrary.Utils.StatusBarUtil;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityLunchBinding;
import com.solveria.fskstaff.ui.login.FSKLoginActivity;
import com.solveria.fskstaff.ui.main.MainActivity;

public class FSKLunchActivity extends AppCompatActivity {
    ActivityLunchBinding mBinding;
    Dialog dialog;
    private Context context;
    private final Handler mHandler = new Handler();

    /**
     * Posts a single delayed task that chooses the next screen 2000 ms after onCreate.
     */
    private void gotoMain() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the login flag when the delay ends, not when onCreate runs.
                if (!UserHelper.getInstance().getUser().isLoginIn()) {
                    FSKLoginActivity.open(FSKLunchActivity.this);
                    // Finishing in both branches takes the splash screen off the back stack, so
                    // Back does not return to it.
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FSKLunchActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 2000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lunch);
        context = this;
        gotoMain();
    }

    @Override
    protected void onDestroy() {
        // A null token clears every pending message on this handler, including the redirect if the
        // user leaves within the two seconds.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
