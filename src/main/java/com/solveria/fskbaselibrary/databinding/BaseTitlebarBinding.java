package com.solveria.fskbaselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskbaselibrary.R;

/**
 * The shared title bar (included as titleBar in base_titlebar_activity): back, title and the
 * right-hand action.
 */
public abstract class BaseTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout baseTitlebarLayout;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvEnsure;

  @NonNull
  public final TextView tvTitle;

  protected BaseTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout baseTitlebarLayout,
      TextView tvBack,
      TextView tvEnsure,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseTitlebarLayout = baseTitlebarLayout;
    this.tvBack = tvBack;
    this.tvEnsure = tvEnsure;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static BaseTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseTitlebarBinding>inflateInternal(inflater, R.layout.base_titlebar, root, attachToRoot, component);
  }

  @NonNull
  public static BaseTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseTitlebarBinding>inflateInternal(inflater, R.layout.base_titlebar, null, false, component);
  }

  public static BaseTitlebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static BaseTitlebarBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseTitlebarBinding)bind(component, view, R.layout.base_titlebar);
  }
}
