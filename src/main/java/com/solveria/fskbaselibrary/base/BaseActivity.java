/*
 * Base for the library's activities. On creation it registers itself with the default EventBus
 * and, unless addToActivities() returns false, adds itself to FSKBaseApplication's activity list.
 * On destroy it unregisters and unsubscribes any Rx subscriptions gathered through
 * addSubscription. Its EventBus handlers answer ExitAppEvent by finishing and killing the process,
 * and CloseActivityEvent by running onBackPressed. The soft keyboard is hidden on pause and on
 * touches that reach onTouchEvent.
 */
package com.solveria.fskbaselibrary.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solveria.fskbaselibrary.R;
import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.LogUtils;
import com.solveria.fskbaselibrary.event.CloseActivityEvent;
import com.solveria.fskbaselibrary.event.ExitAppEvent;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created on the first addSubscription call and null until then, which is why onUnsubscribe
     * checks for null.
     */
    private CompositeSubscription mCompositeSubscription;
    protected Activity activityContext;


    //添加到activity集合中，默认true
    public boolean addToActivities() {
        return true;
    }

    /**
     * 添加RX订阅
     * @param s
     */
    public void addSubscription(Subscription s)
    {

        if (this.mCompositeSubscription == null)
            this.mCompositeSubscription = new CompositeSubscription();
        this.mCompositeSubscription.add(s);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so this method does not finish the activity itself.
        // It hands the activity to removeActivty and sets the closing animations.
        FSKBaseApplication.getInstance().removeActivty(this);
        overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before registerEventBus, which skips registration while activityContext is
        // null; the subscriber it registers is this same object.
        activityContext = this;
        registerEventBus();
        LogUtils.v("pageName",getClass().getSimpleName());
        if (addToActivities()){
            FSKBaseApplication.getInstance().addActivity(this);
        }

    }

    @Override
    protected void onDestroy() {
        unRegisterEventBus();
        super.onDestroy();
        // Subscriptions are cancelled only after super.onDestroy() has returned.
        onUnsubscribe();
    }

    @Subscribe
    public void onEventMainThread(ExitAppEvent event){
        if(event.isExit()){
            unRegisterEventBus();
            finish();
            // killProcess with myPid() ends the whole app process, not just this activity.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
    @Override
    protected void onPause() {
        ActivityUtil.hindSoftInput(activityContext);
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ActivityUtil.hindSoftInput(activityContext);

        return super.onTouchEvent(event);
    }

    protected void onUnsubscribe()
    {
        if (this.mCompositeSubscription != null &&this. mCompositeSubscription.hasSubscriptions())
            this.mCompositeSubscription.unsubscribe();
    }

    /**
     * 注册eventBus
     */
    protected void registerEventBus() {
        if (activityContext != null){

            try{
                // EventBus throws if the same subscriber is registered twice; the catch only
                // prints the error, so onCreate goes on.
                EventBus.getDefault().register(activityContext);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    public void startActivity(Class<?> clazz, Object object) {
        Intent intent = new Intent(this, clazz);
        if(object != null)
            intent.putExtra("data",(Serializable)object);
        startActivity(intent);
    }

    /**
     * 注销eventBus
     */
    protected void unRegisterEventBus() {
        EventBus.getDefault().unregister(activityContext);
    }

    @Override
    public void onClick(View v) {



    }

    /**
     * Hooks for subclasses that build their screen themselves (BaseTitleActivity calls them).
     */
    protected void initView(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    public void setBindingView(View view) {
    }

    @Subscribe
    public void onEventMainThread(CloseActivityEvent closeActivityEvent){
        // Close events go through onBackPressed, so a subclass that overrides it changes how this
        // event is handled too.
        onBackPressed();
    }
}
