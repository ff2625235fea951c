package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

/**
 * The result text and the command buttons of activity_record_test.
 */
public abstract class ActivityRecordTestBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelDecode;

  @NonNull
  public final Button close;

  @NonNull
  public final Button connectDevice;

  @NonNull
  public final Button disConnectDevice;

  @NonNull
  public final Button download;

  @NonNull
  public final Button open;

  @NonNull
  public final Button pauseRecord;

  @NonNull
  public final Button recognize;

  @NonNull
  public final Button recordStatus;

  @NonNull
  public final Button restartRecord;

  @NonNull
  public final Button startDecode;

  @NonNull
  public final Button startRecord;

  @NonNull
  public final Button startSearch;

  @NonNull
  public final Button stopRecord;

  @NonNull
  public final Button stopSearch;

  @NonNull
  public final Button stopUploadFile;

  @NonNull
  public final TextView tv;

  @NonNull
  public final Button uploadFile;

  @NonNull
  public final Button version;

  protected ActivityRecordTestBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelDecode, Button close, Button connectDevice, Button disConnectDevice, Button download, Button open, Button pauseRecord, Button recognize, Button recordStatus, Button restartRecord, Button startDecode, Button startRecord, Button startSearch, Button stopRecord, Button stopSearch, Button stopUploadFile, TextView tv, Button uploadFile, Button version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelDecode = cancelDecode;
    this.close = close;
    this.connectDevice = connectDevice;
    this.disConnectDevice = disConnectDevice;
    this.download = download;
    this.open = open;
    this.pauseRecord = pauseRecord;
    this.recognize = recognize;
    this.recordStatus = recordStatus;
    this.restartRecord = restartRecord;
    this.startDecode = startDecode;
    this.startRecord = startRecord;
    this.startSearch = startSearch;
    this.stopRecord = stopRecord;
    this.stopSearch = stopSearch;
    this.stopUploadFile = stopUploadFile;
    this.tv = tv;
    this.uploadFile = uploadFile;
    this.version = version;
  }

  @NonNull
  public static ActivityRecordTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordTestBinding>inflateInternal(inflater, R.layout.activity_record_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordTestBinding>inflateInternal(inflater, R.layout.activity_record_test, null, false, component);
  }

  public static ActivityRecordTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRecordTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRecordTestBinding)bind(component, view, R.layout.activity_record_test);
  }
}
