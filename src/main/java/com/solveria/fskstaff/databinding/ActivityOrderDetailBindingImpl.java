package com.solveria.fskstaff.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solveria.fskstaff.R;

public class ActivityOrderDetailBindingImpl extends ActivityOrderDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dateTv, 7);
        sViewsWithIds.put(R.id.serviceItemTitle, 8);
        sViewsWithIds.put(R.id.planServiceNames, 9);
        sViewsWithIds.put(R.id.serviceConsiderationsTitle, 10);
        sViewsWithIds.put(R.id.serviceConsiderationsLay, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (com.solveria.fskstaff.widget.FSKLinearLayout) bindings[9]
            , (com.solveria.fskstaff.widget.FSKLinearLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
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
        if (7 == variableId) {
            setOrderInfo((com.solveria.fskstaff.ui.order.model.OrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrderInfo(@Nullable com.solveria.fskstaff.ui.order.model.OrderInfo orderInfo) {
        this.mOrderInfo = orderInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderInfoCareReceiverName = null;
        java.lang.String orderInfoCareReceiverTel = null;
        java.lang.String orderInfoLiveDetailAddress = null;
        java.lang.String orderInfoProductName = null;
        java.lang.String orderInfoServicePositionName = null;
        java.lang.String orderInfoWorkOrderStatusValue = null;
        com.solveria.fskstaff.ui.order.model.OrderInfo orderInfo = mOrderInfo;

        if ((dirtyFlags & 0x3L) != 0) {



                if (orderInfo != null) {
                    // read orderInfo.careReceiverName
                    orderInfoCareReceiverName = orderInfo.getCareReceiverName();
                    // read orderInfo.careReceiverTel
                    orderInfoCareReceiverTel = orderInfo.getCareReceiverTel();
                    // read orderInfo.liveDetailAddress
                    orderInfoLiveDetailAddress = orderInfo.getLiveDetailAddress();
                    // read orderInfo.productName
                    orderInfoProductName = orderInfo.getProductName();
                    // read orderInfo.servicePositionName
                    orderInfoServicePositionName = orderInfo.getServicePositionName();
                    // read orderInfo.workOrderStatusValue
                    orderInfoWorkOrderStatusValue = orderInfo.getWorkOrderStatusValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, orderInfoCareReceiverName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, orderInfoCareReceiverTel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, orderInfoLiveDetailAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, orderInfoProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, orderInfoServicePositionName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, orderInfoWorkOrderStatusValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
