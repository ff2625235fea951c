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

import com.solveria.fskstaff.R;

/**
 * A fixed delete reason with its selection mark.
 */
public abstract class OrderDeleteWorkItemNormalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final TextView tvReason;

  protected OrderDeleteWorkItemNormalBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSelection, TextView tvReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelection = ivSelection;
    this.tvReason = tvReason;
  }

  @NonNull
  public static OrderDeleteWorkItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDeleteWorkItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderDeleteWorkItemNormalBinding>inflateInternal(inflater, R.layout.order_delete_work_item_normal, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDeleteWorkItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDeleteWorkItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderDeleteWorkItemNormalBinding>inflateInternal(inflater, R.layout.order_delete_work_item_normal, null, false, component);
  }

  public static OrderDeleteWorkItemNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDeleteWorkItemNormalBinding bind(@NonNull View view, @Nullable Object component) {
    return (OrderDeleteWorkItemNormalBinding)bind(component, view, R.layout.order_delete_work_item_normal);
  }
}
