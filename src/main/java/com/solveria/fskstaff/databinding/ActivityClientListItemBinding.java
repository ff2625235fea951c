/*
 * Holds the avatar image, gender and phone views of the activity_client_list_item layout plus a
 * bindable ClientInfo, and provides inflate and bind factories. Inflation goes through
 * ViewDataBinding.inflateInternal with this layout id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass implements setClientInfo, which feeds the
 * row's text views.
 */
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
import com.solveria.fskstaff.ui.mine.model.ClientInfo;

public abstract class ActivityClientListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final TextView genderTv;

  @NonNull
  public final TextView phoneTv;

  /**
   * Null until setClientInfo runs; getClientInfo returns it unchanged.
   */
  @Bindable
  protected ClientInfo mClientInfo;

  /**
   * The views come already located in the inflated row; the observed field count passes to the
   * base class as given.
   */
  protected ActivityClientListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarImg, TextView genderTv, TextView phoneTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImg = avatarImg;
    this.genderTv = genderTv;
    this.phoneTv = phoneTv;
  }

  /**
   * Null is accepted; implementations store the value and schedule a rebind.
   */
  public abstract void setClientInfo(@Nullable ClientInfo clientInfo);

  @Nullable
  public ClientInfo getClientInfo() {
    return mClientInfo;
  }

  @NonNull
  public static ActivityClientListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClientListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClientListItemBinding>inflateInternal(inflater, R.layout.activity_client_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClientListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClientListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityClientListItemBinding>inflateInternal(inflater, R.layout.activity_client_list_item, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_client_list_item.
   */
  public static ActivityClientListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityClientListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base binding type returned by ViewDataBinding.bind.
    return (ActivityClientListItemBinding)bind(component, view, R.layout.activity_client_list_item);
  }
}
