/*
 * Fills the client detail binding's four unnamed text views from a ClientInfo. setClientInfo
 * stores the object, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings later takes and clears the flags under the lock. If either bit was set, it
 * copies the care receiver's name, birthday, phone and address into the four views. Sixteen
 * binding slots cover the tree: slots 5 to 15 come from the view id table, and slots 0 to 4 from
 * the other bound views.
 */
package com.solveria.fskstaff.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.mine.model.ClientInfo;

public class ActivityClientDetailBindingImpl extends ActivityClientDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. These numbers must match the indexes
    // the private constructor reads, or views are cast to the wrong fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatarLay, 5);
    sViewsWithIds.put(R.id.avatarImg, 6);
    sViewsWithIds.put(R.id.contactNameTv, 7);
    sViewsWithIds.put(R.id.contactPhoneTv, 8);
    sViewsWithIds.put(R.id.deviceManLay, 9);
    sViewsWithIds.put(R.id.deviceTitle, 10);
    sViewsWithIds.put(R.id.deviceLay, 11);
    sViewsWithIds.put(R.id.deviceSN, 12);
    sViewsWithIds.put(R.id.bindDeviceLay, 13);
    sViewsWithIds.put(R.id.sinoDeviceLay, 14);
    sViewsWithIds.put(R.id.physicalSignLay, 15);
  }
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView4;

  public ActivityClientDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 16 is the slot count, indexes 0 to 15. That is the eleven id entries plus root slot 0 and
    // the four unnamed text views in slots 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityClientDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of zero means no observable fields are tracked, which is why
    // onFieldChange can always return false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[14]
        );
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.rootView.setTag(null);
    setRootTag(root);
    // This runs after the mDirtyFlags field initializer, so the flags end at 0x2 rather than all
    // ones. The first rebind therefore writes all four texts, as null while no ClientInfo is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flags are assigned rather than OR-ed: bit 0x2 alone is enough for executeBindings to
        // refresh every view.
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
    // Id 1 is the ClientInfo variable; a value of another type makes the cast throw
    // ClassCastException. Any other id returns false, so the caller knows nothing was set.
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
      // The OR keeps bit 0x2 if a full refresh is still pending, so one pass covers both.
      mDirtyFlags |= 0x1L;
    }
    // Property id 1 is the same id setVariable accepts, so observers of the bindable field are
    // told it changed.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered for observation here, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing under the same lock means a setClientInfo that runs during this pass
    // leaves its bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String clientInfoCareReceiverBirthday = null;
    java.lang.String clientInfoLiveDetailAddress = null;
    com.solveria.fskstaff.ui.mine.model.ClientInfo clientInfo = mClientInfo;
    java.lang.String clientInfoCareReceiverName = null;
    java.lang.String clientInfoCareReceiverTel = null;

    if ((dirtyFlags & 0x3L) != 0) {

            // A null ClientInfo leaves all four strings null, so the views are cleared. Example:
            // flags 0x2 from invalidateAll give 0x2 & 0x3 = 2, which is non-zero, so the texts are
            // written even before any ClientInfo exists.
            if (clientInfo != null) {
                // read clientInfo.careReceiverBirthday
                clientInfoCareReceiverBirthday = clientInfo.getCareReceiverBirthday();
                // read clientInfo.liveDetailAddress
                clientInfoLiveDetailAddress = clientInfo.getLiveDetailAddress();
                // read clientInfo.careReceiverName
                clientInfoCareReceiverName = clientInfo.getCareReceiverName();
                // read clientInfo.careReceiverTel
                clientInfoCareReceiverTel = clientInfo.getCareReceiverTel();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // View 1 shows the name, view 2 the birthday, view 3 the phone and view 4 the address.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, clientInfoCareReceiverName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, clientInfoCareReceiverBirthday);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, clientInfoCareReceiverTel);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, clientInfoLiveDetailAddress);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clientInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
