package com.solveria.fskbaselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskbaselibrary.R;

/**
 * The error row BaseRecyclerAdapter shows when loading failed, with its retry button.
 */
public abstract class ItemErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button btnReloading;

  protected ItemErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnReloading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReloading = btnReloading;
  }

  @NonNull
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemErrorBinding>inflateInternal(inflater, R.layout.item_error, root, attachToRoot, component);
  }

  @NonNull
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemErrorBinding>inflateInternal(inflater, R.layout.item_error, null, false, component);
  }

  public static ItemErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemErrorBinding)bind(component, view, R.layout.item_error);
  }
}
