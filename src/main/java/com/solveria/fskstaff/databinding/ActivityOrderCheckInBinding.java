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

import com.baidu.mapapi.map.MapView;
import com.solveria.fskstaff.R;

/**
 * Check-in: the map, the in-range text and the check-in button.
 */
public abstract class ActivityOrderCheckInBinding extends ViewDataBinding {
  @NonNull
  public final MapView bmapView;

  @NonNull
  public final TextView checkInTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView icon;

  protected ActivityOrderCheckInBinding(Object _bindingComponent, View _root, int _localFieldCount, MapView bmapView, TextView checkInTv, TextView descTv, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bmapView = bmapView;
    this.checkInTv = checkInTv;
    this.descTv = descTv;
    this.icon = icon;
  }

  @NonNull
  public static ActivityOrderCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderCheckInBinding>inflateInternal(inflater, R.layout.activity_order_check_in, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderCheckInBinding>inflateInternal(inflater, R.layout.activity_order_check_in, null, false, component);
  }

  public static ActivityOrderCheckInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderCheckInBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOrderCheckInBinding)bind(component, view, R.layout.activity_order_check_in);
  }
}
