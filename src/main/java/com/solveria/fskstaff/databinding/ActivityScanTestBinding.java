package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.solveria.fskstaff.R;

/**
 * The camera QR reader of activity_scan_test.
 */
public abstract class ActivityScanTestBinding extends ViewDataBinding {
  @NonNull
  public final QRCodeReaderView qrdecoderview;

  protected ActivityScanTestBinding(Object _bindingComponent, View _root, int _localFieldCount, QRCodeReaderView qrdecoderview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrdecoderview = qrdecoderview;
  }

  @NonNull
  public static ActivityScanTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanTestBinding>inflateInternal(inflater, R.layout.activity_scan_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScanTestBinding>inflateInternal(inflater, R.layout.activity_scan_test, null, false, component);
  }

  public static ActivityScanTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityScanTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityScanTestBinding)bind(component, view, R.layout.activity_scan_test);
  }
}
