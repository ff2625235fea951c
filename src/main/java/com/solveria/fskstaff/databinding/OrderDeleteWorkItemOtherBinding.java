package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

/**
 * The "other reason" row with its free-text field.
 */
public abstract class OrderDeleteWorkItemOtherBinding extends ViewDataBinding {
  @NonNull
  public final EditText etReason;

  @NonNull
  public final ImageView ivSelection;

  protected OrderDeleteWorkItemOtherBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etReason, ImageView ivSelection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etReason = etReason;
    this.ivSelection = ivSelection;
  }

  @NonNull
  public static OrderDeleteWorkItemOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDeleteWorkItemOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderDeleteWorkItemOtherBinding>inflateInternal(inflater, R.layout.order_delete_work_item_other, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDeleteWorkItemOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDeleteWorkItemOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderDeleteWorkItemOtherBinding>inflateInternal(inflater, R.layout.order_delete_work_item_other, null, false, component);
  }

  public static OrderDeleteWorkItemOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDeleteWorkItemOtherBinding bind(@NonNull View view, @Nullable Object component) {
    return (OrderDeleteWorkItemOtherBinding)bind(component, view, R.layout.order_delete_work_item_other);
  }
}
