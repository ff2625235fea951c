package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.device.model.BlueTooth;

/**
 * A list row for one found device: its name and MAC are bound from the item variable.
 */
public abstract class ActivityBleListItemBinding extends ViewDataBinding {

  @Bindable
  protected BlueTooth mItem;

  protected ActivityBleListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable BlueTooth item);

  @Nullable
  public BlueTooth getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityBleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBleListItemBinding>inflateInternal(inflater, R.layout.activity_ble_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBleListItemBinding>inflateInternal(inflater, R.layout.activity_ble_list_item, null, false, component);
  }

  public static ActivityBleListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBleListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBleListItemBinding)bind(component, view, R.layout.activity_ble_list_item);
  }
}
