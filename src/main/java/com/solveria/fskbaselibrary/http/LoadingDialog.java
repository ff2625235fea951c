package com.solveria.fskbaselibrary.http;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solveria.fskbaselibrary.R;

/**
 * A small spinner dialog with a message, shown while a request or a device operation runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageTv;

    public LoadingDialog(Context context) {
        super(context, R.style.myDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        messageTv = findViewById(R.id.loadingTv);
    }

    public void setLoadingMassage(String message) {
        messageTv.setText(message);
    }
}
