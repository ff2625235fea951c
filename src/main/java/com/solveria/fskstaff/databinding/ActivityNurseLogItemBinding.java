package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

/**
 * One service record entry: time, service item and text.
 */
public abstract class ActivityNurseLogItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView serviceItemTv;

  @NonNull
  public final TextView timeTv;

  protected ActivityNurseLogItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView contentTv, TextView serviceItemTv, TextView timeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTv = contentTv;
    this.serviceItemTv = serviceItemTv;
    this.timeTv = timeTv;
  }

  @NonNull
  public static ActivityNurseLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNurseLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNurseLogItemBinding>inflateInternal(inflater, R.layout.activity_nurse_log_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNurseLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNurseLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNurseLogItemBinding>inflateInternal(inflater, R.layout.activity_nurse_log_item, null, false, component);
  }

  public static ActivityNurseLogItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNurseLogItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNurseLogItemBinding)bind(component, view, R.layout.activity_nurse_log_item);
  }
}
