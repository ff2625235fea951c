/*
 * Shows salary information in a WebView page from a fixed portal address, and passes it the user's
 * identity and the chosen month through injected JavaScript. When a portal page finishes loading,
 * changeMonth calls the page's getUserInfo function with a JSON of token, staff code, month type
 * and source, defaulting to the current month; the two month buttons call it again with their own
 * code. isPortalUrl decides which URLs stay in the WebView and which are handed to other apps. It
 * also guards the injection, so the token is only sent while the WebView shows a page on the
 * portal's origin.
 */
package com.solveria.fskstaff.ui.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.solveria.fskbaselibrary.Utils.JsonUtil;
import com.solveria.fskbaselibrary.Utils.StatusBarUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.base.FSKBaseApplication;
import com.solveria.fskbaselibrary.http.LoadingDialog;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivitySalaryWebviewBinding;
import com.solveria.fskstaff.ui.mine.model.H5Params;

public class MineSalaryActivity extends BaseTitleActivity {


    private ActivitySalaryWebviewBinding mBinding;
    private LoadingDialog mDialog;

    /**
     * Logged-in user read in initData; its token and code go into every injected call.
     */
    User user;

    /**
     * Base address that isPortalUrl compares against. It is swapped for the test address in debug
     * builds before the first load.
     */
    private String fskUrl = "https://www.staff-portal.example/fskstaff/#/AppSalary";




    /**
     *  指定月份 10当月  20上月
     * @param month
     */
    private void changeMonth(String month){
        // Refuses to inject while the WebView shows a page from another origin, so the token is
        // only passed to portal pages.
        if(!isPortalUrl(mBinding.webView.getUrl())){
            return;
        }
        H5Params params = new H5Params();
        params.setToken(user.getToken());
        params.setStaffCode(user.getUserCode());

        params.setMonthType(month);
        // Fixed source code sent with every call.
        params.setSource("2010");

        String json = JsonUtil.parseBeanToJson(params);
        // The JSON is placed inside single quotes as the argument to the page's getUserInfo
        // function.
        mBinding.webView.loadUrl("javascript:getUserInfo('"+json+"')");

     // Shows the loading dialog after injecting; hildDialog is the matching dismiss.
     showDialog();

    }

   private void showDialog(){
       mDialog.show();

   }

    private boolean isPortalUrl(String url){
        if(url == null){
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(fskUrl);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    public void hildDialog(){
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }



    @Override
    protected void initData() {
        mDialog = new LoadingDialog(this);

       user = UserHelper.getInstance().getUser();

    }



    @Override
    protected void initListener() {
        // Consuming the long click stops the WebView's default long-press handling from running.
        mBinding.webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mBinding.backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBinding.curMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the two button backgrounds to mark the selected month before requesting
                // its data.
                mBinding.curMonth.setBackground(getResources().getDrawable(R.drawable.fsk_salary_curmonth_selected_bg));
                mBinding.lastMonth.setBackground(getResources().getDrawable(R.drawable.fsk_salary_lastmonth_normal_bg));
                changeMonth("10");
            }
        });
        mBinding.lastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.curMonth.setBackground(getResources().getDrawable(R.drawable.fsk_salary_curmonth_normal_bg));
                mBinding.lastMonth.setBackground(getResources().getDrawable(R.drawable.fsk_salary_lastmonth_selected_bg));
                changeMonth("20");
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#34dd6e"));
        hideTitleBar();

        // Debug builds point at the test server. This must happen before loadUrl and before any
        // isPortalUrl check reads fskUrl.
        if(FSKBaseApplication.getInstance().isDebug()){
            fskUrl = "http://test.staff-portal.example/fskstaff/#/AppSalary";

        }

        WebSettings webSettings = mBinding.webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        // Exposes a bridge object to page scripts under the name FSKStaff.
        mBinding.webView.addJavascriptInterface(new JsJavaBridge(this, mBinding.webView), "FSKStaff");
        mBinding.webView.loadUrl(fskUrl);
        mBinding.webView.setWebChromeClient(new WebChromeClient(){

        });
        mBinding.webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished portal load, including navigation inside the portal, requests the
                // current month again.
                if(isPortalUrl(url)){
                    changeMonth("10");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that leave the portal open in another app through ACTION_VIEW; if no app
                // can handle them, the exception is logged and the link is dropped. In both cases
                // the WebView itself does not navigate.
                if(!isPortalUrl(url)){
                    try{
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }catch (ActivityNotFoundException e){
                        e.printStackTrace();
                    }
                    return true;
                }
                // Portal links load in this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the load instead of proceeding.
                handler.cancel();
            }
        });

    }

    @Override
    public void setBindingView(View rootView) {
        mBinding = DataBindingUtil.bind(rootView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_salary_webview;
    }
}
