package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.order.model.Order;

/**
 * A history order row; client name, product and address come from the Order variable.
 */
public abstract class ActivityHistoryOrderListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView auditTitleTv;

  @NonNull
  public final TextView auditValueTv;

  @NonNull
  public final LinearLayout nurseLogLay;

  @NonNull
  public final ImageView optionImg;

  @NonNull
  public final LinearLayout optionLay;

  @NonNull
  public final TextView optionName;

  @NonNull
  public final LinearLayout otherLay;

  @NonNull
  public final LinearLayout phoneLay;

  @NonNull
  public final TextView planTimeTv;

  @NonNull
  public final TextView serviceItemName;

  @NonNull
  public final TextView timeTv;

  @Bindable
  protected Order mOrder;

  protected ActivityHistoryOrderListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView auditTitleTv, TextView auditValueTv, LinearLayout nurseLogLay, ImageView optionImg, LinearLayout optionLay, TextView optionName, LinearLayout otherLay, LinearLayout phoneLay, TextView planTimeTv, TextView serviceItemName, TextView timeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auditTitleTv = auditTitleTv;
    this.auditValueTv = auditValueTv;
    this.nurseLogLay = nurseLogLay;
    this.optionImg = optionImg;
    this.optionLay = optionLay;
    this.optionName = optionName;
    this.otherLay = otherLay;
    this.phoneLay = phoneLay;
    this.planTimeTv = planTimeTv;
    this.serviceItemName = serviceItemName;
    this.timeTv = timeTv;
  }

  public abstract void setOrder(@Nullable Order order);

  @Nullable
  public Order getOrder() {
    return mOrder;
  }

  @NonNull
  public static ActivityHistoryOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHistoryOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHistoryOrderListItemBinding>inflateInternal(inflater, R.layout.activity_history_order_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHistoryOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHistoryOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHistoryOrderListItemBinding>inflateInternal(inflater, R.layout.activity_history_order_list_item, null, false, component);
  }

  public static ActivityHistoryOrderListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityHistoryOrderListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityHistoryOrderListItemBinding)bind(component, view, R.layout.activity_history_order_list_item);
  }
}
