package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout UsbLay;

  @NonNull
  public final LinearLayout aboutLay;

  @NonNull
  public final LinearLayout beaconLay;

  @NonNull
  public final LinearLayout chongMingLay;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final LinearLayout recordLay;

  @NonNull
  public final TextView versionCodeTv;

  @NonNull
  public final LinearLayout versionUpdateLay;

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout UsbLay, LinearLayout aboutLay, LinearLayout beaconLay, LinearLayout chongMingLay, TextView privacyPolicyTv, LinearLayout recordLay, TextView versionCodeTv, LinearLayout versionUpdateLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.UsbLay = UsbLay;
    this.aboutLay = aboutLay;
    this.beaconLay = beaconLay;
    this.chongMingLay = chongMingLay;
    this.privacyPolicyTv = privacyPolicyTv;
    this.recordLay = recordLay;
    this.versionCodeTv = versionCodeTv;
    this.versionUpdateLay = versionUpdateLay;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
