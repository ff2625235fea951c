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
import com.solveria.fskstaff.ui.mine.model.MemberInfo;

/**
 * A member row: name and work status come from the MemberInfo variable.
 */
public abstract class ActivityMemberListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView positionStatus;

  @NonNull
  public final TextView settingDevice;

  @Bindable
  protected MemberInfo mMemberInfo;

  protected ActivityMemberListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView positionStatus, TextView settingDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positionStatus = positionStatus;
    this.settingDevice = settingDevice;
  }

  public abstract void setMemberInfo(@Nullable MemberInfo memberInfo);

  @Nullable
  public MemberInfo getMemberInfo() {
    return mMemberInfo;
  }

  @NonNull
  public static ActivityMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMemberListItemBinding>inflateInternal(inflater, R.layout.activity_member_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMemberListItemBinding>inflateInternal(inflater, R.layout.activity_member_list_item, null, false, component);
  }

  public static ActivityMemberListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMemberListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMemberListItemBinding)bind(component, view, R.layout.activity_member_list_item);
  }
}
