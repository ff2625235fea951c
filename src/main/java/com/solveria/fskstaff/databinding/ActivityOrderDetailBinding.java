package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.order.model.OrderInfo;
import com.solveria.fskstaff.widget.FSKLinearLayout;

/**
 * Read-only order detail bound to an OrderInfo.
 */
public abstract class ActivityOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateTv;

  @NonNull
  public final FSKLinearLayout planServiceNames;

  @NonNull
  public final FSKLinearLayout serviceConsiderationsLay;

  @NonNull
  public final TextView serviceConsiderationsTitle;

  @NonNull
  public final TextView serviceItemTitle;

  @Bindable
  protected OrderInfo mOrderInfo;

  protected ActivityOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateTv, FSKLinearLayout planServiceNames, FSKLinearLayout serviceConsiderationsLay, TextView serviceConsiderationsTitle, TextView serviceItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTv = dateTv;
    this.planServiceNames = planServiceNames;
    this.serviceConsiderationsLay = serviceConsiderationsLay;
    this.serviceConsiderationsTitle = serviceConsiderationsTitle;
    this.serviceItemTitle = serviceItemTitle;
  }

  public abstract void setOrderInfo(@Nullable OrderInfo orderInfo);

  @Nullable
  public OrderInfo getOrderInfo() {
    return mOrderInfo;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, R.layout.activity_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, R.layout.activity_order_detail, null, false, component);
  }

  public static ActivityOrderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOrderDetailBinding)bind(component, view, R.layout.activity_order_detail);
  }
}
