/*
 * Binds one client list row. The care receiver's name and the product name go to two unnamed
 * views, and the phone goes to phoneTv. setClientInfo stores the object and sets bit 0x1, while
 * invalidateAll sets bit 0x2; both request a rebind. executeBindings snapshots and clears the
 * flags under the lock, and writes the three texts when either bit is set. Six slots cover the
 * row: slots 4 and 5 come from view ids, and slots 0 to 3 from the other bound views.
 */
package com.solveria.fskstaff.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.mine.model.ClientInfo;

public class ActivityClientListItemBindingImpl extends ActivityClientListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // gender_tv is only located here. No expression writes it, so its text is left to the code
    // holding the binding.
    sViewsWithIds.put(R.id.avatarImg, 4);
    sViewsWithIds.put(R.id.gender_tv, 5);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;

  public ActivityClientListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityClientListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // phoneTv comes from slot 3, outside the id table, yet it is still exposed as a public field.
    // Its tag is cleared below like the unnamed views.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.phoneTv.setTag(null);
    setRootTag(root);
    // This runs after the field initializer, so the flags end at 0x2. The first rebind then writes
    // the three texts, as null until a ClientInfo is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Id 1 is ClientInfo, and a value of another type makes the cast throw ClassCastException.
    // Other ids return false.
    if (1 == variableId) {
      setClientInfo((ClientInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClientInfo(@Nullable ClientInfo ClientInfo) {
    this.mClientInfo = ClientInfo;
    synchronized(this) {
      // The OR keeps a pending 0x2 so one pass handles both.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing under one lock keeps a concurrent setClientInfo bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String clientInfoCareReceiverTel = null;
    java.lang.String clientInfoCareReceiverName = null;
    java.lang.String clientInfoProductName = null;
    com.solveria.fskstaff.ui.mine.model.ClientInfo clientInfo = mClientInfo;

    if ((dirtyFlags & 0x3L) != 0) {

            // A null ClientInfo leaves the three strings null and clears the texts. Example:
            // setClientInfo gives 0x1 & 0x3 = 1, which is non-zero, so the getters run.
            if (clientInfo != null) {
                // read clientInfo.careReceiverTel
                clientInfoCareReceiverTel = clientInfo.getCareReceiverTel();
                // read clientInfo.careReceiverName
                clientInfoCareReceiverName = clientInfo.getCareReceiverName();
                // read clientInfo.productName
                clientInfoProductName = clientInfo.getProductName();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // View 1 shows the name, view 2 the product name, and phoneTv the phone number.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, clientInfoCareReceiverName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, clientInfoProductName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneTv, clientInfoCareReceiverTel);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clientInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
