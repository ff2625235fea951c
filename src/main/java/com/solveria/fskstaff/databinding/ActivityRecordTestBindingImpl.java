package com.solveria.fskstaff.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

public class ActivityRecordTestBindingImpl extends ActivityRecordTestBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv, 1);
    sViewsWithIds.put(R.id.recognize, 2);
    sViewsWithIds.put(R.id.version, 3);
    sViewsWithIds.put(R.id.download, 4);
    sViewsWithIds.put(R.id.open, 5);
    sViewsWithIds.put(R.id.close, 6);
    sViewsWithIds.put(R.id.uploadFile, 7);
    sViewsWithIds.put(R.id.stopUploadFile, 8);
    sViewsWithIds.put(R.id.startDecode, 9);
    sViewsWithIds.put(R.id.cancelDecode, 10);
    sViewsWithIds.put(R.id.startSearch, 11);
    sViewsWithIds.put(R.id.stopSearch, 12);
    sViewsWithIds.put(R.id.recordStatus, 13);
    sViewsWithIds.put(R.id.connectDevice, 14);
    sViewsWithIds.put(R.id.disConnectDevice, 15);
    sViewsWithIds.put(R.id.startRecord, 16);
    sViewsWithIds.put(R.id.restartRecord, 17);
    sViewsWithIds.put(R.id.pauseRecord, 18);
    sViewsWithIds.put(R.id.stopRecord, 19);
  }
  @NonNull
  private final ScrollView mboundView0;

  public ActivityRecordTestBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ActivityRecordTestBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[14]
        , (android.widget.Button) bindings[15]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[18]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[13]
        , (android.widget.Button) bindings[17]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[16]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[19]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[3]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
