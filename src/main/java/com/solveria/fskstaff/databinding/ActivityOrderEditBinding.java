package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

/**
 * Change-time form: new start, derived end and the reason.
 */
public abstract class ActivityOrderEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView endDateTv;

  @NonNull
  public final EditText otherReason;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView serviceDurationTv;

  @NonNull
  public final LinearLayout startDateLay;

  @NonNull
  public final TextView startDateTv;

  protected ActivityOrderEditBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView endDateTv, EditText otherReason, RadioGroup radioGroup, TextView saveTv, TextView serviceDurationTv, LinearLayout startDateLay, TextView startDateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endDateTv = endDateTv;
    this.otherReason = otherReason;
    this.radioGroup = radioGroup;
    this.saveTv = saveTv;
    this.serviceDurationTv = serviceDurationTv;
    this.startDateLay = startDateLay;
    this.startDateTv = startDateTv;
  }

  @NonNull
  public static ActivityOrderEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderEditBinding>inflateInternal(inflater, R.layout.activity_order_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderEditBinding>inflateInternal(inflater, R.layout.activity_order_edit, null, false, component);
  }

  public static ActivityOrderEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOrderEditBinding)bind(component, view, R.layout.activity_order_edit);
  }
}
