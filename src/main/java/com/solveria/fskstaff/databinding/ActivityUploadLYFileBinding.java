package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solveria.fskstaff.R;

/**
 * The title text, the file list and the upload button of activity_upload_l_y_file.
 */
public abstract class ActivityUploadLYFileBinding extends ViewDataBinding {
  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final TextView uploadFileTv;

  protected ActivityUploadLYFileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView fileNameTv, XRecyclerView recyclerView, TextView uploadFileTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileNameTv = fileNameTv;
    this.recyclerView = recyclerView;
    this.uploadFileTv = uploadFileTv;
  }

  @NonNull
  public static ActivityUploadLYFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUploadLYFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUploadLYFileBinding>inflateInternal(inflater, R.layout.activity_upload_l_y_file, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUploadLYFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUploadLYFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUploadLYFileBinding>inflateInternal(inflater, R.layout.activity_upload_l_y_file, null, false, component);
  }

  public static ActivityUploadLYFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityUploadLYFileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUploadLYFileBinding)bind(component, view, R.layout.activity_upload_l_y_file);
  }
}
