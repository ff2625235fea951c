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

import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskstaff.R;

/**
 * The mine tab: the user's name, position and grade come from the User variable.
 */
public abstract class FragmentMainMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final LinearLayout clientLay;

  @NonNull
  public final LinearLayout historyOrderLay;

  @NonNull
  public final LinearLayout memberLay;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout salaryLay;

  @NonNull
  public final LinearLayout scheduleLay;

  @NonNull
  public final LinearLayout settingLay;

  @NonNull
  public final LinearLayout signOutLay;

  @Bindable
  protected User mUser;

  protected FragmentMainMineBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarImg, LinearLayout clientLay, LinearLayout historyOrderLay, LinearLayout memberLay, TextView nameTv, LinearLayout salaryLay, LinearLayout scheduleLay, LinearLayout settingLay, LinearLayout signOutLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImg = avatarImg;
    this.clientLay = clientLay;
    this.historyOrderLay = historyOrderLay;
    this.memberLay = memberLay;
    this.nameTv = nameTv;
    this.salaryLay = salaryLay;
    this.scheduleLay = scheduleLay;
    this.settingLay = settingLay;
    this.signOutLay = signOutLay;
  }

  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainMineBinding>inflateInternal(inflater, R.layout.fragment_main_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainMineBinding>inflateInternal(inflater, R.layout.fragment_main_mine, null, false, component);
  }

  public static FragmentMainMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentMainMineBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMainMineBinding)bind(component, view, R.layout.fragment_main_mine);
  }
}
