/*
 * Concrete binding for the check-out layout: it locates the 71 views once by id and hands them to
 * the parent constructor, which stores them as typed fields. A static table maps each view id to a
 * slot in an array. mapBindings fills that array from the view tree, and the private constructor
 * casts each slot into the matching parent parameter. The layout binds no variables or
 * expressions, so the rebind cycle only sets and clears a dirty flag. invalidateAll starts that
 * cycle, hasPendingBindings reports it, and executeBindings ends it.
 */
package com.solveria.fskstaff.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solveria.fskstaff.R;

/**
 * Every view reference lives in the parent's fields; this class only adds the lookup table and the
 * dirty-flag bookkeeping.
 */
public class ActivityOrderCheckOutBindingImpl extends ActivityOrderCheckOutBinding  {

    /**
     * Null because the layout maps no <include> sections, so mapBindings needs no included-layout
     * table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Built once per class and shared by all instances; mapBindings reads it to decide which array
     * slot each view with a listed id goes into.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 70 with none skipped, and slot 0 is left for the root view
        // that mapBindings places itself.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view whose id is R.id.recordLay lands in bindings[1], which the constructor
        // casts to LinearLayout and passes as the recordLay argument.
        sViewsWithIds.put(R.id.recordLay, 1);
        sViewsWithIds.put(R.id.recordImg, 2);
        sViewsWithIds.put(R.id.recordContent, 3);
        sViewsWithIds.put(R.id.recordDoc, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.insuranceLay, 6);
        sViewsWithIds.put(R.id.insuranceTitle, 7);
        sViewsWithIds.put(R.id.insuranceValue, 8);
        sViewsWithIds.put(R.id.planLay, 9);
        sViewsWithIds.put(R.id.planServiceNames, 10);
        sViewsWithIds.put(R.id.supervisionTitle, 11);
        sViewsWithIds.put(R.id.supervisionContent, 12);
        sViewsWithIds.put(R.id.supervisionLay, 13);
        sViewsWithIds.put(R.id.totalMinutes, 14);
        sViewsWithIds.put(R.id.chongMingTitle, 15);
        sViewsWithIds.put(R.id.chongMingLay, 16);
        sViewsWithIds.put(R.id.checkOutServiceItem, 17);
        sViewsWithIds.put(R.id.serviceNames, 18);
        sViewsWithIds.put(R.id.staffLay, 19);
        sViewsWithIds.put(R.id.healthRed, 20);
        sViewsWithIds.put(R.id.high_pressure_red, 21);
        sViewsWithIds.put(R.id.high_pressure_et, 22);
        sViewsWithIds.put(R.id.low_presssure_red, 23);
        sViewsWithIds.put(R.id.low_presssure_et, 24);
        sViewsWithIds.put(R.id.conscious_red, 25);
        sViewsWithIds.put(R.id.consciousTv, 26);
        sViewsWithIds.put(R.id.face_color_group_red, 27);
        sViewsWithIds.put(R.id.complexionTv, 28);
        sViewsWithIds.put(R.id.sleep_group_red, 29);
        sViewsWithIds.put(R.id.sleepTv, 30);
        sViewsWithIds.put(R.id.appetiteTv, 31);
        sViewsWithIds.put(R.id.poopTv, 32);
        sViewsWithIds.put(R.id.drinkingWaterTv, 33);
        sViewsWithIds.put(R.id.nurseLay, 34);
        sViewsWithIds.put(R.id.bodyRed, 35);
        sViewsWithIds.put(R.id.heartBeatRed, 36);
        sViewsWithIds.put(R.id.heartBeat, 37);
        sViewsWithIds.put(R.id.breatheEt, 38);
        sViewsWithIds.put(R.id.bodyTemperatureRed, 39);
        sViewsWithIds.put(R.id.bodyTemperature, 40);
        sViewsWithIds.put(R.id.highPressuresRed, 41);
        sViewsWithIds.put(R.id.highPressure, 42);
        sViewsWithIds.put(R.id.lowPressuresRed, 43);
        sViewsWithIds.put(R.id.lowPressure, 44);
        sViewsWithIds.put(R.id.bodyWeightRed, 45);
        sViewsWithIds.put(R.id.bloodSugarEt, 46);
        sViewsWithIds.put(R.id.detectionPeriodTv, 47);
        sViewsWithIds.put(R.id.nurseHealthRed, 48);
        sViewsWithIds.put(R.id.consciousTv2, 49);
        sViewsWithIds.put(R.id.sleepQualityRed, 50);
        sViewsWithIds.put(R.id.sleepQualityEt, 51);
        sViewsWithIds.put(R.id.waterIntakeEt, 52);
        sViewsWithIds.put(R.id.waterIntakeValue, 53);
        sViewsWithIds.put(R.id.nutritionalIntakeTv, 54);
        sViewsWithIds.put(R.id.eatingPatternTv, 55);
        sViewsWithIds.put(R.id.skinTv, 56);
        sViewsWithIds.put(R.id.skinEt, 57);
        sViewsWithIds.put(R.id.urineOutputEt, 58);
        sViewsWithIds.put(R.id.poopEt, 59);
        sViewsWithIds.put(R.id.addDrugLay, 60);
        sViewsWithIds.put(R.id.medicationLay, 61);
        sViewsWithIds.put(R.id.satisfactionTv, 62);
        sViewsWithIds.put(R.id.imageRed, 63);
        sViewsWithIds.put(R.id.recyclerView, 64);
        sViewsWithIds.put(R.id.checkOutLay, 65);
        sViewsWithIds.put(R.id.chronometer, 66);
        sViewsWithIds.put(R.id.icon, 67);
        sViewsWithIds.put(R.id.descTv, 68);
        sViewsWithIds.put(R.id.detailTv, 69);
        // The highest slot is 70, which is why the public constructor asks for an array of 71; a
        // new entry here needs that size raised and a matching cast added below.
        sViewsWithIds.put(R.id.speechImg, 70);
    }

    /**
     * Entry point used by data binding when this layout is inflated or bound; the array is built
     * before the private constructor runs, so every cast sees views that have already been found.
     */
    public ActivityOrderCheckOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and puts each view whose id appears in
        // sViewsWithIds at its listed index, so a slot whose id is missing from the layout stays
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }
    /**
     * Kept private so the views can only come from an array built by mapBindings.
     */
    private ActivityOrderCheckOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says there are no observable fields to watch; each cast must match the view's real
        // class in the layout, or building the binding throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.TextView) bindings[31]
            , (android.widget.EditText) bindings[46]
            , (android.widget.TextView) bindings[35]
            , (android.widget.EditText) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[45]
            , (android.widget.EditText) bindings[38]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.TextView) bindings[17]
            , (com.solveria.fskstaff.widget.FSKLinearLayout) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Chronometer) bindings[66]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.EditText) bindings[42]
            , (android.widget.EditText) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.TextView) bindings[63]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.EditText) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (com.solveria.fskstaff.widget.FSKLinearLayout) bindings[61]
            , (android.widget.TextView) bindings[48]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[54]
            , (android.widget.LinearLayout) bindings[9]
            , (com.solveria.fskstaff.widget.FSKLinearLayout) bindings[10]
            , (android.widget.EditText) bindings[59]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[62]
            , (com.solveria.fskstaff.widget.FSKScrollView) bindings[5]
            , (com.solveria.fskstaff.widget.FSKLinearLayout) bindings[18]
            , (android.widget.EditText) bindings[57]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[29]
            , (android.widget.EditText) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (com.solveria.fskstaff.widget.FSKLinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[58]
            , (android.widget.EditText) bindings[52]
            , (android.widget.TextView) bindings[53]
            );
        // Clears the tag that marked the root view for binding lookup, so the view's tag is free
        // once the views are mapped.
        this.rootView.setTag(null);
        // Stores this binding on the root so it can be found again from the view later.
        setRootTag(root);
        // Called last so the first rebind is scheduled only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The dirty flag is read and written under this object's lock because rebinds run later on
        // the UI thread while invalidation can come from other callers; it starts with all bits
        // set and is narrowed here to the single bit this layout uses.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later instead of running it straight away, so several
        // invalidations in a row lead to a single pass.
        requestRebind();
    }

    /**
     * Reports true from an invalidation until the next executeBindings clears the flag.
     */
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

    /**
     * With no observable fields registered, no change notification can matter, so this always
     * reports that nothing needs rebinding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag is the whole rebind, because no expressions are bound to any of the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
