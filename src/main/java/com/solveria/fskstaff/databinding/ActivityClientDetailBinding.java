/*
 * Holds typed references to the views of the activity_client_detail layout together with a
 * bindable ClientInfo, and provides static factories for it. The inflate overloads inflate that
 * layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view tree already
 * inflated from it. The forms without a component argument fall back to
 * DataBindingUtil.getDefaultComponent(). Subclasses implement setClientInfo, and that is the only
 * path shown here by which mClientInfo gets a value.
 */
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
import com.solveria.fskstaff.ui.mine.model.ClientInfo;

public abstract class ActivityClientDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final LinearLayout avatarLay;

  @NonNull
  public final LinearLayout bindDeviceLay;

  @NonNull
  public final TextView contactNameTv;

  @NonNull
  public final TextView contactPhoneTv;

  @NonNull
  public final LinearLayout deviceLay;

  @NonNull
  public final LinearLayout deviceManLay;

  @NonNull
  public final TextView deviceSN;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final LinearLayout physicalSignLay;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout sinoDeviceLay;

  /**
   * The ClientInfo the layout currently displays. It stays null until setClientInfo runs, and
   * getClientInfo returns it exactly as stored.
   */
  @Bindable
  protected ClientInfo mClientInfo;

  /**
   * The subclass passes in each view already located in the inflated tree. _localFieldCount is the
   * number of observed fields and goes to the base class unchanged.
   */
  protected ActivityClientDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImg, LinearLayout avatarLay, LinearLayout bindDeviceLay,
      TextView contactNameTv, TextView contactPhoneTv, LinearLayout deviceLay,
      LinearLayout deviceManLay, TextView deviceSN, TextView deviceTitle,
      LinearLayout physicalSignLay, LinearLayout rootView, LinearLayout sinoDeviceLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImg = avatarImg;
    this.avatarLay = avatarLay;
    this.bindDeviceLay = bindDeviceLay;
    this.contactNameTv = contactNameTv;
    this.contactPhoneTv = contactPhoneTv;
    this.deviceLay = deviceLay;
    this.deviceManLay = deviceManLay;
    this.deviceSN = deviceSN;
    this.deviceTitle = deviceTitle;
    this.physicalSignLay = physicalSignLay;
    this.rootView = rootView;
    this.sinoDeviceLay = sinoDeviceLay;
  }

  /**
   * Implementations store the value, mark it changed and schedule a rebind. Null is accepted.
   */
  public abstract void setClientInfo(@Nullable ClientInfo clientInfo);

  @Nullable
  public ClientInfo getClientInfo() {
    return mClientInfo;
  }

  @NonNull
  public static ActivityClientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root. Otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClientDetailBinding>inflateInternal(inflater, R.layout.activity_client_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClientDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityClientDetailBinding>inflateInternal(inflater, R.layout.activity_client_detail, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_client_detail, because the lookup
   * is keyed on that layout id.
   */
  public static ActivityClientDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityClientDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast narrows it to this layout's binding.
    return (ActivityClientDetailBinding)bind(component, view, R.layout.activity_client_detail);
  }
}
