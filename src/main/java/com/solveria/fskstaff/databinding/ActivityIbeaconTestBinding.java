package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

/**
 * activity_ibeacon_test has no views that the screen uses.
 */
public abstract class ActivityIbeaconTestBinding extends ViewDataBinding {
  protected ActivityIbeaconTestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityIbeaconTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIbeaconTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIbeaconTestBinding>inflateInternal(inflater, R.layout.activity_ibeacon_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIbeaconTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIbeaconTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIbeaconTestBinding>inflateInternal(inflater, R.layout.activity_ibeacon_test, null, false, component);
  }

  public static ActivityIbeaconTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityIbeaconTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityIbeaconTestBinding)bind(component, view, R.layout.activity_ibeacon_test);
  }
}
