package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

/**
 * The scan button, the record button and the result text of activity_beacon_test.
 */
public abstract class ActivityBeaconTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final Button show;

  @NonNull
  public final Button startRecord;

  protected ActivityBeaconTestBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView content, Button show, Button startRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.show = show;
    this.startRecord = startRecord;
  }

  @NonNull
  public static ActivityBeaconTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBeaconTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBeaconTestBinding>inflateInternal(inflater, R.layout.activity_beacon_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBeaconTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBeaconTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBeaconTestBinding>inflateInternal(inflater, R.layout.activity_beacon_test, null, false, component);
  }

  public static ActivityBeaconTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBeaconTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBeaconTestBinding)bind(component, view, R.layout.activity_beacon_test);
  }
}
