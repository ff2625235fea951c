package com.solveria.fskbaselibrary.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.event.ReloginEvent;

import rx.Subscriber;

/**
 * Subscriber of every request: shows a loading dialog on start (subclasses override onStart to
 * suppress it), closes it on completion or error, shows the error and posts ReloginEvent when the
 * server rejects the token. Use with DefaultTransformer, which hands errors over as ApiException.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    private final Context mContext;
    private LoadingDialog mDialog;

    public ApiSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onStart() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new LoadingDialog(mContext);
            mDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        ApiException exception = DefaultTransformer.wrap(e);
        if (exception.getCode() == ApiException.TOKEN_INVALID) {
            EventBusUtil.postEvent(new ReloginEvent());
        }
        if (!TextUtils.isEmpty(exception.getMessage())) {
            FSKToastUtils.showShort(exception.getMessage());
        }
        onError();
    }

    /**
     * Called after every error, once the dialog is closed.
     */
    public void onError() {
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
