package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.order.model.Order;

/**
 * One work order row; the client name, status, product and address come from the Order variable.
 */
public abstract class FragmentMainOrderListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView contactTv;

  @NonNull
  public final ImageView ivDeleteFail;

  @NonNull
  public final TextView orderStatulsTv;

  @NonNull
  public final TextView timeTv;

  @Bindable
  protected Order mOrder;

  protected FragmentMainOrderListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView contactTv, ImageView ivDeleteFail, TextView orderStatulsTv, TextView timeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactTv = contactTv;
    this.ivDeleteFail = ivDeleteFail;
    this.orderStatulsTv = orderStatulsTv;
    this.timeTv = timeTv;
  }

  public abstract void setOrder(@Nullable Order Order);

  @Nullable
  public Order getOrder() {
    return mOrder;
  }

  @NonNull
  public static FragmentMainOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainOrderListItemBinding>inflateInternal(inflater, R.layout.fragment_main_order_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainOrderListItemBinding>inflateInternal(inflater, R.layout.fragment_main_order_list_item, null, false, component);
  }

  public static FragmentMainOrderListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainOrderListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainOrderListItemBinding)bind(component, view, R.layout.fragment_main_order_list_item);
  }
}
