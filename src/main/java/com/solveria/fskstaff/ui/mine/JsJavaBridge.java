package com.solveria.fskstaff.ui.mine;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The salary page's window.FSKStaff: the page calls hideDialog() once it has shown the month it
 * was given, which closes the loading dialog MineSalaryActivity opened.
 */
public class JsJavaBridge {
    private MineSalaryActivity activity;
    private WebView webView;

    public JsJavaBridge(MineSalaryActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void hideDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hildDialog();
            }
        });
    }
}
