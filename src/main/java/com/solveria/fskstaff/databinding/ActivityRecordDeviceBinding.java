package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

public abstract class ActivityRecordDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView batteryValue;

  @NonNull
  public final TextView clearTitle;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final TextView snValue;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView storageRemainingSpaceValue;

  @NonNull
  public final TextView storageTotalValue;

  @NonNull
  public final TextView storageUseValue;

  @NonNull
  public final TextView uploadFile;

  protected ActivityRecordDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView batteryValue, TextView clearTitle, ImageView imgBg, TextView snValue, TextView statusTv, TextView storageRemainingSpaceValue, TextView storageTotalValue, TextView storageUseValue, TextView uploadFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryValue = batteryValue;
    this.clearTitle = clearTitle;
    this.imgBg = imgBg;
    this.snValue = snValue;
    this.statusTv = statusTv;
    this.storageRemainingSpaceValue = storageRemainingSpaceValue;
    this.storageTotalValue = storageTotalValue;
    this.storageUseValue = storageUseValue;
    this.uploadFile = uploadFile;
  }

  @NonNull
  public static ActivityRecordDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordDeviceBinding>inflateInternal(inflater, R.layout.activity_record_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordDeviceBinding>inflateInternal(inflater, R.layout.activity_record_device, null, false, component);
  }

  public static ActivityRecordDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRecordDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityRecordDeviceBinding)bind(component, view, R.layout.activity_record_device);
  }
}
