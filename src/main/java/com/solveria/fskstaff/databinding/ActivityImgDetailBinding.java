package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

public abstract class ActivityImgDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView hotImg;

  protected ActivityImgDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView hotImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotImg = hotImg;
  }

  @NonNull
  public static ActivityImgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImgDetailBinding>inflateInternal(inflater, R.layout.activity_img_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityImgDetailBinding>inflateInternal(inflater, R.layout.activity_img_detail, null, false, component);
  }

  public static ActivityImgDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityImgDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityImgDetailBinding)bind(component, view, R.layout.activity_img_detail);
  }
}
