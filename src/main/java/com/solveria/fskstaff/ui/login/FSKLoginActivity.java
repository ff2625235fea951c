/*
 * Login screen for signing in with a phone number and SMS verification code. initView hides the
 * title bar, colors the status bar and may show the agreement dialog. Tapping codeTv requests a
 * code and starts a 60-second countdown that blocks resending through isSendCode. Tapping loginBtn
 * validates the inputs and submits LoginParams; on success it stores the returned User and opens
 * MainActivity. Back press posts LoginCancelEvent, and onDestroy cancels the timer.
 */
package com.solveria.fskstaff.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.StatusBarUtil;
import com.solveria.fskbaselibrary.Utils.ToastUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.event.LoginCancelEvent;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityLoginBinding;
import com.solveria.fskstaff.ui.api.login.LoginApiService;
import com.solveria.fskstaff.ui.login.model.LoginParams;
import com.solveria.fskstaff.ui.main.MainActivity;

/**
 * 登录界面
 */
public class FSKLoginActivity extends BaseTitleActivity {

    /**
     * Bound in setBindingView; every listener and timer callback reads its views through it.
     */
    ActivityLoginBinding binding;

    /**
     * Gate for codeTv taps: true lets onClick request a code, it is cleared when a code request
     * completes, and the timer's onFinish sets it back to true.
     */
    private boolean isSendCode = true;
    /**
     * Never reassigned here, so login always sends "20" and takes the verification-code branch.
     */
    private String LOGIN_TYPE = "20"; //登录方式 10密码 20验证码
    private boolean isSelect = false;

    public static void open(Activity activity) {
        ActivityUtil.startActivity(activity, new Intent(activity, FSKLoginActivity.class));
    }

    /**
     * Sixty-second countdown in one-second steps, started by sendCode; onTick shows whole seconds
     * left, e.g. 45500 ms remaining gives 45500 / 1000 = 45.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String second = String.valueOf((int) (millisUntilFinished / 1000));
            binding.codeTv.setText(second);
        }

        @Override
        public void onFinish() {
            // Re-enables sending so the next codeTv tap requests a new code.
            isSendCode = true;
            binding.codeTv.setText("重新发送");
        }
    };

    @Override
    public void setBindingView(View bindingView) {
        binding = DataBindingUtil.bind(bindingView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        hideTitleBar();
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#4CE17D"));
        // Runs on every creation, but the dialog only appears while the stored
        // KEY_IS_SHOW_AGREEMENT flag is false.
        showAgreementDialog();
    }

    @Override
    protected void initListener() {
        binding.loginBtn.setOnClickListener(this);
        binding.codeTv.setOnClickListener(this);
    }

    @Override
    public String getCustomStatusBarColor() {
        return "#30F355";
    }

    /**
     * 显示应用协议弹窗
     */
    private void showAgreementDialog() {
        // Defaults to false when the key is absent, so the dialog shows until something else
        // stores true; this method never writes the flag.
        boolean isShow = SharedPreferenceManager.getInstance().getBoolean("KEY_IS_SHOW_AGREEMENT", false);
        if (isShow) {
            return;
        }
        new FSKDialog(this).userAgreementDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.codeTv) {
            // Taps during the countdown are dropped, not queued.
            if (isSendCode) {
                sendCode();
            }
        } else if (i == R.id.loginBtn) {
            login();
        }
    }

    private void login() {
        String phone = binding.phoneEt.getText().toString();
        String code = binding.verificationCode.getText().toString();
        String password = binding.passwordEt.getText().toString();
        // Phone is checked first; a missing phone stops with a toast before the type-specific
        // field is checked.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toast(this, "请输入手机号码");
            return;
        }

        if (LOGIN_TYPE.equals("10")) {
            if (TextUtils.isEmpty(password)) {
                ToastUtil.toast(this, "请输入密码");
                return;
            }
        } else if (LOGIN_TYPE.equals("20")) {
            if (TextUtils.isEmpty(code)) {
                ToastUtil.toast(this, "请输入验证码");
                return;
            }
        }

        // Only loginType, userTel and verifyCode are set, so phone and type stay null in this
        // request.
        LoginParams params = new LoginParams();
        params.setLoginType(LOGIN_TYPE);
        params.setUserTel(phone);
        params.setVerifyCode(code);
        addSubscription(HttpMethods.getInstance().createService(LoginApiService.class)
                .login(params)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<User>>(this) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(BaseEntity<User> userBaseEntity) {
                        // doLogin calls a setter on the response data directly, so that data must
                        // be non-null.
                        doLogin(userBaseEntity.getResponseData());
                    }
                }));
    }

    private void doLogin(User user) {
        // The flag is set before storing, so the stored User already carries it.
        user.setLoginIn(true);
        UserHelper.getInstance().setUser(user);
        ActivityUtil.startActivity(this, MainActivity.class, true);
    }

    private void sendCode() {
        String phone = binding.phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toast(this, "请输入手机号码");
            return;
        }
        LoginParams params = new LoginParams();
        params.setPhone(phone);
        // Fixed purpose value sent with the phone number; loginType, userTel and verifyCode stay
        // unset for this request.
        params.setType("CareSideLogin");

        addSubscription(HttpMethods.getInstance().createService(LoginApiService.class)
                .getSMCode(params)
                .compose(DefaultTransformer.<BaseEntity<String>>create())
                .subscribe(new ApiSubscriber<BaseEntity<String>>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Done in onCompleted, not onNext, so under the Rx contract a failed
                        // request (onError) neither blocks resending nor starts the countdown.
                        isSendCode = false;
                        timer.start();
                    }

                    @Override
                    public void onNext(BaseEntity<String> stringBaseEntity) {

                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Posted before the default back handling runs, so subscribers learn that login was
        // abandoned.
        EventBusUtil.postEvent(new LoginCancelEvent());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer does not write to codeTv after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
