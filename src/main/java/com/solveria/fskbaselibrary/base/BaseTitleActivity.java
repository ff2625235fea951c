/*
 * Activity base that frames a subclass content layout inside a shared title-bar layout. onCreate
 * sets base_titlebar_activity as the content view and binds it into mTitleBinding. It then
 * inflates getContentResId() into llContent, wires the back and ensure views to onClick, and
 * applies the StatusBarUtil settings. Finally it calls initData, initView and initListener, in
 * that order (data before views). All title-bar accessors read mTitleBinding, so they need
 * onCreate to have bound it.
 */
package com.solveria.fskbaselibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.solveria.fskbaselibrary.R;
import com.solveria.fskbaselibrary.Utils.StatusBarUtil;
import com.solveria.fskbaselibrary.databinding.BaseTitlebarActivityBinding;

public abstract class BaseTitleActivity extends BaseActivity {

    /**
     * Null until onCreate binds it, and still null if inflating or binding throws.
     */
    protected BaseTitlebarActivityBinding mTitleBinding;

    private void baseInitView() {
        // This activity is the click listener; onClick routes the two ids.
        mTitleBinding.titleBar.tvEnsure.setOnClickListener(this);
        mTitleBinding.titleBar.tvBack.setOnClickListener(this);
    }

    /**
     * 具体业务处理，请重写本方法
     */
    protected void baseGoEnsure() {

    }

    protected abstract int getContentResId();

    /**
     * 返回状态栏颜色，默认不做修改
     *
     * @return
     */
    public String getCustomStatusBarColor(){
        return null;
    }

    public TextView getLeftTextView() {
        return mTitleBinding.titleBar.tvBack;
    }

    public TextView getRightTextView() {
        return mTitleBinding.titleBar.tvEnsure;
    }

    protected RelativeLayout getTitleBarLayout() {
        return mTitleBinding.titleBar.baseTitlebarLayout;
    }

    public TextView getTitleTextView() {
        return mTitleBinding.titleBar.tvTitle;
    }

    private void initStatusBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
    }

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 初始化视图内容
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    protected void hideTitleBar() {
        // GONE removes the whole bar from layout, so the content takes its space; showTitleBar
        // restores it.
        mTitleBinding.titleBar.baseTitlebarLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvBack) {
            // Focus moves to the ensure view before the back-press path runs.
            mTitleBinding.titleBar.tvEnsure.requestFocus();
            onBackPressed();
        } else if (id == R.id.tvEnsure) {
            baseGoEnsure();
        }
        // BaseActivity.onClick is empty; it is called for every click, including back and ensure.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup shares one try, so an exception in any step is printed and the later steps are
        // skipped, leaving the screen partly built.
        try {
            View view = View.inflate(this, R.layout.base_titlebar_activity, null);
            setContentView(view);
            mTitleBinding = DataBindingUtil.bind(view);

            // Must follow the binding line, because it adds the content into
            // mTitleBinding.llContent and wires the title-bar views.
            setContentActivity();
            initStatusBar();
            initData();
            initView(savedInstanceState);
            initListener();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void open(Activity activityContext, Object... objects) {

    }

    public void setBindingView(View view) {
    }

    protected void setBackImg() {
        mTitleBinding.titleBar.tvBack.setVisibility(View.VISIBLE);
    }

    /**
     * 设置自定义View作为content
     */
    protected void setContentActivity() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the content root's own params are dropped and replaced
        // by MATCH_PARENT below.
        View inflate = layoutInflater.inflate(getContentResId(), null);
        // Subclasses get the content view here, before initData and initView run; the default does
        // nothing.
        setBindingView(inflate);
        mTitleBinding.llContent.addView(inflate, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT));
        baseInitView();
    }

    public void setRightTitle(CharSequence cs) {
        if (mTitleBinding.titleBar.tvEnsure != null) {
            // Setting any right title also makes the ensure view visible.
            mTitleBinding.titleBar.tvEnsure.setVisibility(View.VISIBLE);
            mTitleBinding.titleBar.tvEnsure.setText(cs);
        }

    }

    @Override
    public void setTitle(CharSequence title) {

        if (mTitleBinding.titleBar.tvTitle != null)
            mTitleBinding.titleBar.tvTitle.setText(title);

    }

    protected void showTitleBar() {
        mTitleBinding.titleBar.baseTitlebarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        if (mTitleBinding.titleBar.tvTitle != null)
            mTitleBinding.titleBar.tvTitle.setText(titleId);
    }

    public void setRightTitle(int ensureTitleId) {
        if (mTitleBinding.titleBar.tvEnsure != null) {
            mTitleBinding.titleBar.tvEnsure.setVisibility(View.VISIBLE);
            mTitleBinding.titleBar.tvEnsure.setText(ensureTitleId);
        }
    }
}
