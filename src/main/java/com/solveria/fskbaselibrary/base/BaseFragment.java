/*
 * Base for the library's fragments. It registers with the default EventBus in onCreate and
 * unregisters in onDestroy, then cancels Rx subscriptions added through addSubscription. It wraps
 * the subclass layout in a shared base_fragment container. The inflated subclass view is kept in
 * rootView and reused when the view is rebuilt. Each time the view is created it runs initView,
 * initData and initListener in that order, then sets isPrepared, which gates visibleToUser.
 */
package com.solveria.fskbaselibrary.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solveria.fskbaselibrary.R;
import com.solveria.fskbaselibrary.Utils.LogUtils;
import com.solveria.fskbaselibrary.event.CloseActivityEvent;
import com.solveria.fskbaselibrary.widget.SystemBarTintManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public Activity activityContext;
    public View rootView;
    protected SystemBarTintManager tintManager;//系统状态栏工具类
    /**
     * Set true after the first onViewCreated; nothing in this class sets it back to false.
     */
    protected boolean isPrepared = false;
    /**
     * Created on the first addSubscription call; onUnsubscribe skips it while it is null or empty.
     */
    private CompositeSubscription mCompositeSubscription;

    public void addSubscription(Subscription s)
    {

        if (this.mCompositeSubscription == null)
            this.mCompositeSubscription = new CompositeSubscription();
        this.mCompositeSubscription.add(s);
    }

    public int getCustomStatusBarColor(){
        return -1;
    }

    /**
     * 监听封闭
     */
    protected abstract void initListener();

    /**
     * 初始化数据加载
     */
    protected abstract void initData();

    /**
     * 初始化视图
     *
     * @param view
     */
    protected abstract void initView(View view);

    protected abstract void setDataBindingView(View view);

    /**
     * 设置该fragment是否需要高度沉浸的状态栏，默认值为false
     *
     * @return
     */
    public boolean needSetStatusBarHeight(){
        return false;
    }

    @Override
    public void onClick(View v) {



    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Unlike BaseActivity, this register call is not wrapped in try/catch, so an EventBus
        // exception, such as one for registering twice, escapes onCreate.
        registerEventBus();
        super.onCreate(savedInstanceState);
        LogUtils.v("pageName", getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activityContext = getActivity();
        // The outer base_fragment view is inflated again on every call, while the subclass layout
        // is inflated only once.
        View view = inflater.inflate(R.layout.base_fragment,container,false);
        LinearLayout llBase = view.findViewById(R.id.base_fragment_content);
        if (rootView == null) {
            // Inflated with a null parent, so the layout root's own params are dropped and the
            // MATCH_PARENT params added below apply. setDataBindingView runs only on this first
            // inflate.
            rootView = inflater.inflate(getLayoutResId(), null);
            if (rootView!=null){
                setDataBindingView(rootView);
            }
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView is still attached to the previous container, and addView throws
        // IllegalStateException for a view that already has a parent, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        llBase.addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        return view;
    }

    /**
     * 获取布局文件id
     *
     * @return
     */
    protected abstract int getLayoutResId();


    @Override
    public void onDestroy() {
        unRegisterEventBus();
        super.onDestroy();
        onUnsubscribe();
    }

    protected void onUnsubscribe()
    {
        if (this.mCompositeSubscription != null &&this. mCompositeSubscription.hasSubscriptions())
            this.mCompositeSubscription.unsubscribe();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when rootView is reused, so the init hooks must
        // cope with being called again on views they already set up.
        initView(view);
        initData();
        initListener();
        isPrepared = true;
    }

    /**
     * 注册eventBus
     */
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * 设置状态栏样式->同导航栏渐变
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setStatusBarColor() {

        // Adds the translucent status flag and tints the status bar with mainGreen; it does
        // nothing unless a subclass calls it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Create manager
            tintManager = new SystemBarTintManager(getActivity());
            // Enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            //Set a tint color.
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.mainGreen));
        }
    }

    /**
     * 相当于Fragment的onResume
     */
    public void visibleToUser() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires only when the fragment becomes visible after its view is prepared. A hint that
        // arrives before onViewCreated, or a change to hidden, does nothing here.
        if(getUserVisibleHint() && isPrepared){
            visibleToUser();
        }
    }


    /**
     * 注销eventBus
     */
    protected void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CloseActivityEvent closeActivityEvent){

    }

}
