package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;
import com.solveria.fskstaff.widget.FSKLinearLayout;

/**
 * New work order form.
 */
public abstract class ActivityOrderAddBinding extends ViewDataBinding {
  @NonNull
  public final TextView endDateTv;

  @NonNull
  public final LinearLayout nameLay;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout positionLay;

  @NonNull
  public final TextView positionTv;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final EditText serviceDurationTv;

  @NonNull
  public final FSKLinearLayout serviceNames;

  @NonNull
  public final LinearLayout startDateLay;

  @NonNull
  public final TextView startDateTv;

  protected ActivityOrderAddBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView endDateTv, LinearLayout nameLay, TextView nameTv, LinearLayout positionLay, TextView positionTv, TextView saveTv, EditText serviceDurationTv, FSKLinearLayout serviceNames, LinearLayout startDateLay, TextView startDateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endDateTv = endDateTv;
    this.nameLay = nameLay;
    this.nameTv = nameTv;
    this.positionLay = positionLay;
    this.positionTv = positionTv;
    this.saveTv = saveTv;
    this.serviceDurationTv = serviceDurationTv;
    this.serviceNames = serviceNames;
    this.startDateLay = startDateLay;
    this.startDateTv = startDateTv;
  }

  @NonNull
  public static ActivityOrderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderAddBinding>inflateInternal(inflater, R.layout.activity_order_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderAddBinding>inflateInternal(inflater, R.layout.activity_order_add, null, false, component);
  }

  public static ActivityOrderAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOrderAddBinding)bind(component, view, R.layout.activity_order_add);
  }
}
