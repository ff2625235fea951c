package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

public abstract class ActivitySalaryWebviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView backImg;

  @NonNull
  public final TextView curMonth;

  @NonNull
  public final TextView lastMonth;

  @NonNull
  public final WebView webView;

  protected ActivitySalaryWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView backImg, TextView curMonth, TextView lastMonth, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImg = backImg;
    this.curMonth = curMonth;
    this.lastMonth = lastMonth;
    this.webView = webView;
  }

  @NonNull
  public static ActivitySalaryWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySalaryWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySalaryWebviewBinding>inflateInternal(inflater, R.layout.activity_salary_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySalaryWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySalaryWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySalaryWebviewBinding>inflateInternal(inflater, R.layout.activity_salary_webview, null, false, component);
  }

  public static ActivitySalaryWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySalaryWebviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySalaryWebviewBinding)bind(component, view, R.layout.activity_salary_webview);
  }
}
