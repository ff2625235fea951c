/*
 * Holds typed references to the eight views of the activity_drug_add layout: three text inputs,
 * two text views and three linear layouts, one of them named rootView. No bindable variable is
 * declared, so filling and reading the inputs is left to whoever holds the references. Instances
 * come from the inflate overloads, which inflate this layout through
 * ViewDataBinding.inflateInternal, or from bind on an already inflated tree. The forms without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

public abstract class ActivityDrugAddBinding extends ViewDataBinding {
  @NonNull
  public final EditText drugDoseEt;

  @NonNull
  public final EditText drugNameEt;

  @NonNull
  public final TextView isOnTimeTv;

  @NonNull
  public final LinearLayout nameLay;

  @NonNull
  public final LinearLayout positionLay;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final EditText timesEt;

  /**
   * The fields are final and set once from views the subclass has already located; component, root
   * and observed field count go to the base class unchanged.
   */
  protected ActivityDrugAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText drugDoseEt, EditText drugNameEt, TextView isOnTimeTv, LinearLayout nameLay,
      LinearLayout positionLay, LinearLayout rootView, TextView saveTv, EditText timesEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drugDoseEt = drugDoseEt;
    this.drugNameEt = drugNameEt;
    this.isOnTimeTv = isOnTimeTv;
    this.nameLay = nameLay;
    this.positionLay = positionLay;
    this.rootView = rootView;
    this.saveTv = saveTv;
    this.timesEt = timesEt;
  }

  @NonNull
  public static ActivityDrugAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the layout to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDrugAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDrugAddBinding>inflateInternal(inflater, R.layout.activity_drug_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDrugAddBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDrugAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDrugAddBinding>inflateInternal(inflater, R.layout.activity_drug_add, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_drug_add.
   */
  public static ActivityDrugAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityDrugAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base binding type returned by ViewDataBinding.bind.
    return (ActivityDrugAddBinding)bind(component, view, R.layout.activity_drug_add);
  }
}
