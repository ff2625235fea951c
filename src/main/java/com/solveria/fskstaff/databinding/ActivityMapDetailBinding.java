package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.solveria.fskstaff.R;

/**
 * The client's check-in circle and my position on the map, with the distance text.
 */
public abstract class ActivityMapDetailBinding extends ViewDataBinding {
  @NonNull
  public final MapView bmapView;

  @NonNull
  public final TextView descTv;

  protected ActivityMapDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, MapView bmapView, TextView descTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bmapView = bmapView;
    this.descTv = descTv;
  }

  @NonNull
  public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMapDetailBinding>inflateInternal(inflater, R.layout.activity_map_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMapDetailBinding>inflateInternal(inflater, R.layout.activity_map_detail, null, false, component);
  }

  public static ActivityMapDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMapDetailBinding)bind(component, view, R.layout.activity_map_detail);
  }
}
