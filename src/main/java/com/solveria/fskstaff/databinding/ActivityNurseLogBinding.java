package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solveria.fskstaff.R;

/**
 * The service record of one order.
 */
public abstract class ActivityNurseLogBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityNurseLogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyTv, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyTv = emptyTv;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityNurseLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNurseLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNurseLogBinding>inflateInternal(inflater, R.layout.activity_nurse_log, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNurseLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNurseLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNurseLogBinding>inflateInternal(inflater, R.layout.activity_nurse_log, null, false, component);
  }

  public static ActivityNurseLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNurseLogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNurseLogBinding)bind(component, view, R.layout.activity_nurse_log);
  }
}
