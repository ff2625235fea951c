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
import com.solveria.fskstaff.ui.mine.model.LYFile;

/**
 * A recording row; the adapter sets the file name itself.
 */
public abstract class ActivityLyFileListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView fileName;

  @Bindable
  protected LYFile mLYFile;

  protected ActivityLyFileListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView fileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileName = fileName;
  }

  public abstract void setLYFile(@Nullable LYFile LYFile);

  @Nullable
  public LYFile getLYFile() {
    return mLYFile;
  }

  @NonNull
  public static ActivityLyFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLyFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLyFileListItemBinding>inflateInternal(inflater, R.layout.activity_ly_file_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLyFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLyFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLyFileListItemBinding>inflateInternal(inflater, R.layout.activity_ly_file_list_item, null, false, component);
  }

  public static ActivityLyFileListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLyFileListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityLyFileListItemBinding)bind(component, view, R.layout.activity_ly_file_list_item);
  }
}
