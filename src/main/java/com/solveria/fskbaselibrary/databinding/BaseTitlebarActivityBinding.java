package com.solveria.fskbaselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskbaselibrary.R;

/**
 * The frame of every BaseTitleActivity: the included title bar and llContent, which receives the
 * screen's own layout.
 */
public abstract class BaseTitlebarActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final BaseTitlebarBinding titleBar;

  protected BaseTitlebarActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent,
      BaseTitlebarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.titleBar = titleBar;
  }

  @NonNull
  public static BaseTitlebarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseTitlebarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseTitlebarActivityBinding>inflateInternal(inflater, R.layout.base_titlebar_activity, root, attachToRoot, component);
  }

  @NonNull
  public static BaseTitlebarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseTitlebarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseTitlebarActivityBinding>inflateInternal(inflater, R.layout.base_titlebar_activity, null, false, component);
  }

  public static BaseTitlebarActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static BaseTitlebarActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseTitlebarActivityBinding)bind(component, view, R.layout.base_titlebar_activity);
  }
}
