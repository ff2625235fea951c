/*
 * Holds typed references to the views of R.layout.activity_order_check_out so activity code can
 * reach them without lookups by id. The static inflate overloads inflate that layout, and the bind
 * overloads wrap a view tree that already exists. Both paths go through ViewDataBinding, which
 * builds the concrete ActivityOrderCheckOutBindingImpl. That subclass finds each view in the tree
 * and passes it to the protected constructor, which stores it in a final field. After that the
 * fields never change, so a reference stays valid for as long as the binding lives.
 */
package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solveria.fskstaff.R;
import com.solveria.fskstaff.widget.FSKLinearLayout;
import com.solveria.fskstaff.widget.FSKScrollView;

/**
 * Abstract so callers work with one type while ActivityOrderCheckOutBindingImpl does the view
 * lookup; every field below is final and is set once by the constructor.
 */
public abstract class ActivityOrderCheckOutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addDrugLay;

  @NonNull
  public final TextView appetiteTv;

  @NonNull
  public final EditText bloodSugarEt;

  @NonNull
  public final TextView bodyRed;

  @NonNull
  public final EditText bodyTemperature;

  @NonNull
  public final TextView bodyTemperatureRed;

  @NonNull
  public final TextView bodyWeightRed;

  @NonNull
  public final EditText breatheEt;

  @NonNull
  public final LinearLayout checkOutLay;

  @NonNull
  public final TextView checkOutServiceItem;

  @NonNull
  public final FSKLinearLayout chongMingLay;

  @NonNull
  public final TextView chongMingTitle;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final TextView complexionTv;

  @NonNull
  public final TextView consciousRed;

  /**
   * Filled from slot 26 (R.id.consciousTv); consciousTv2 below is a separate view from slot 49
   * (R.id.consciousTv2).
   */
  @NonNull
  public final TextView consciousTv;

  @NonNull
  public final TextView consciousTv2;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView detailTv;

  @NonNull
  public final TextView detectionPeriodTv;

  @NonNull
  public final TextView drinkingWaterTv;

  @NonNull
  public final TextView eatingPatternTv;

  @NonNull
  public final TextView faceColorGroupRed;

  /**
   * Filled from slot 20 (R.id.healthRed), while nurseHealthRed comes from slot 48, so the two
   * refer to different views.
   */
  @NonNull
  public final TextView healthRed;

  @NonNull
  public final EditText heartBeat;

  @NonNull
  public final TextView heartBeatRed;

  /**
   * Comes from slot 42 (R.id.highPressure), whereas highPressureEt below comes from slot 22
   * (R.id.high_pressure_et); keep the pair apart when editing either one.
   */
  @NonNull
  public final EditText highPressure;

  @NonNull
  public final EditText highPressureEt;

  /**
   * Slot 21 (R.id.high_pressure_red); the nearly identical highPressuresRed is slot 41
   * (R.id.highPressuresRed).
   */
  @NonNull
  public final TextView highPressureRed;

  @NonNull
  public final TextView highPressuresRed;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView imageRed;

  @NonNull
  public final LinearLayout insuranceLay;

  @NonNull
  public final TextView insuranceTitle;

  @NonNull
  public final TextView insuranceValue;

  /**
   * Slot 24 (R.id.low_presssure_et); lowPressure below is a different EditText from slot 44, and
   * the matching labels are lowPresssureRed (23) and lowPressuresRed (43).
   */
  @NonNull
  public final EditText lowPresssureEt;

  @NonNull
  public final TextView lowPresssureRed;

  @NonNull
  public final EditText lowPressure;

  @NonNull
  public final TextView lowPressuresRed;

  @NonNull
  public final FSKLinearLayout medicationLay;

  @NonNull
  public final TextView nurseHealthRed;

  @NonNull
  public final LinearLayout nurseLay;

  @NonNull
  public final TextView nutritionalIntakeTv;

  @NonNull
  public final LinearLayout planLay;

  @NonNull
  public final FSKLinearLayout planServiceNames;

  @NonNull
  public final EditText poopEt;

  @NonNull
  public final TextView poopTv;

  @NonNull
  public final TextView recordContent;

  @NonNull
  public final TextView recordDoc;

  @NonNull
  public final ImageView recordImg;

  @NonNull
  public final LinearLayout recordLay;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The layout's top view, taken from slot 0 of the binding array rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView satisfactionTv;

  /**
   * Slot 5 (R.id.scrollView), typed as the app's own FSKScrollView, so the layout must declare
   * that class for the cast in the Impl to succeed.
   */
  @NonNull
  public final FSKScrollView scrollView;

  @NonNull
  public final FSKLinearLayout serviceNames;

  @NonNull
  public final EditText skinEt;

  @NonNull
  public final TextView skinTv;

  @NonNull
  public final TextView sleepGroupRed;

  @NonNull
  public final EditText sleepQualityEt;

  @NonNull
  public final TextView sleepQualityRed;

  @NonNull
  public final TextView sleepTv;

  @NonNull
  public final ImageView speechImg;

  @NonNull
  public final LinearLayout staffLay;

  @NonNull
  public final TextView supervisionContent;

  @NonNull
  public final FSKLinearLayout supervisionLay;

  @NonNull
  public final LinearLayout supervisionTitle;

  @NonNull
  public final TextView totalMinutes;

  @NonNull
  public final EditText urineOutputEt;

  @NonNull
  public final EditText waterIntakeEt;

  @NonNull
  public final TextView waterIntakeValue;

  /**
   * Parameters are in alphabetical order, not in slot order, so the Impl has to pass its casts in
   * exactly this order; swapping two arguments of the same type would still compile but would bind
   * the wrong view.
   */
  protected ActivityOrderCheckOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addDrugLay, TextView appetiteTv, EditText bloodSugarEt, TextView bodyRed,
      EditText bodyTemperature, TextView bodyTemperatureRed, TextView bodyWeightRed,
      EditText breatheEt, LinearLayout checkOutLay, TextView checkOutServiceItem,
      FSKLinearLayout chongMingLay, TextView chongMingTitle, Chronometer chronometer,
      TextView complexionTv, TextView consciousRed, TextView consciousTv, TextView consciousTv2,
      TextView descTv, TextView detailTv, TextView detectionPeriodTv, TextView drinkingWaterTv,
      TextView eatingPatternTv, TextView faceColorGroupRed, TextView healthRed, EditText heartBeat,
      TextView heartBeatRed, EditText highPressure, EditText highPressureEt,
      TextView highPressureRed, TextView highPressuresRed, ImageView icon, TextView imageRed,
      LinearLayout insuranceLay, TextView insuranceTitle, TextView insuranceValue,
      EditText lowPresssureEt, TextView lowPresssureRed, EditText lowPressure,
      TextView lowPressuresRed, FSKLinearLayout medicationLay, TextView nurseHealthRed,
      LinearLayout nurseLay, TextView nutritionalIntakeTv, LinearLayout planLay,
      FSKLinearLayout planServiceNames, EditText poopEt, TextView poopTv, TextView recordContent,
      TextView recordDoc, ImageView recordImg, LinearLayout recordLay, RecyclerView recyclerView,
      ConstraintLayout rootView, TextView satisfactionTv, FSKScrollView scrollView,
      FSKLinearLayout serviceNames, EditText skinEt, TextView skinTv, TextView sleepGroupRed,
      EditText sleepQualityEt, TextView sleepQualityRed, TextView sleepTv, ImageView speechImg,
      LinearLayout staffLay, TextView supervisionContent, FSKLinearLayout supervisionLay,
      LinearLayout supervisionTitle, TextView totalMinutes, EditText urineOutputEt,
      EditText waterIntakeEt, TextView waterIntakeValue) {
    // Registers the root view and the number of observable fields with ViewDataBinding before the
    // view fields are assigned; the Impl passes 0 here.
    super(_bindingComponent, _root, _localFieldCount);
    this.addDrugLay = addDrugLay;
    this.appetiteTv = appetiteTv;
    this.bloodSugarEt = bloodSugarEt;
    this.bodyRed = bodyRed;
    this.bodyTemperature = bodyTemperature;
    this.bodyTemperatureRed = bodyTemperatureRed;
    this.bodyWeightRed = bodyWeightRed;
    this.breatheEt = breatheEt;
    this.checkOutLay = checkOutLay;
    this.checkOutServiceItem = checkOutServiceItem;
    this.chongMingLay = chongMingLay;
    this.chongMingTitle = chongMingTitle;
    this.chronometer = chronometer;
    this.complexionTv = complexionTv;
    this.consciousRed = consciousRed;
    this.consciousTv = consciousTv;
    this.consciousTv2 = consciousTv2;
    this.descTv = descTv;
    this.detailTv = detailTv;
    this.detectionPeriodTv = detectionPeriodTv;
    this.drinkingWaterTv = drinkingWaterTv;
    this.eatingPatternTv = eatingPatternTv;
    this.faceColorGroupRed = faceColorGroupRed;
    this.healthRed = healthRed;
    this.heartBeat = heartBeat;
    this.heartBeatRed = heartBeatRed;
    this.highPressure = highPressure;
    this.highPressureEt = highPressureEt;
    this.highPressureRed = highPressureRed;
    this.highPressuresRed = highPressuresRed;
    this.icon = icon;
    this.imageRed = imageRed;
    this.insuranceLay = insuranceLay;
    this.insuranceTitle = insuranceTitle;
    this.insuranceValue = insuranceValue;
    this.lowPresssureEt = lowPresssureEt;
    this.lowPresssureRed = lowPresssureRed;
    this.lowPressure = lowPressure;
    this.lowPressuresRed = lowPressuresRed;
    this.medicationLay = medicationLay;
    this.nurseHealthRed = nurseHealthRed;
    this.nurseLay = nurseLay;
    this.nutritionalIntakeTv = nutritionalIntakeTv;
    this.planLay = planLay;
    this.planServiceNames = planServiceNames;
    this.poopEt = poopEt;
    this.poopTv = poopTv;
    this.recordContent = recordContent;
    this.recordDoc = recordDoc;
    this.recordImg = recordImg;
    this.recordLay = recordLay;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.satisfactionTv = satisfactionTv;
    this.scrollView = scrollView;
    this.serviceNames = serviceNames;
    this.skinEt = skinEt;
    this.skinTv = skinTv;
    this.sleepGroupRed = sleepGroupRed;
    this.sleepQualityEt = sleepQualityEt;
    this.sleepQualityRed = sleepQualityRed;
    this.sleepTv = sleepTv;
    this.speechImg = speechImg;
    this.staffLay = staffLay;
    this.supervisionContent = supervisionContent;
    this.supervisionLay = supervisionLay;
    this.supervisionTitle = supervisionTitle;
    this.totalMinutes = totalMinutes;
    this.urineOutputEt = urineOutputEt;
    this.waterIntakeEt = waterIntakeEt;
    this.waterIntakeValue = waterIntakeValue;
  }

  /**
   * Uses the default binding component and no parent, so the result is not attached to anything.
   */
  @NonNull
  public static ActivityOrderCheckOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and attachToRoot false, LayoutInflater does not turn the top view's layout_
   * attributes into LayoutParams; the caller has to add the view to a container itself.
   */
  @NonNull
  @Deprecated
  public static ActivityOrderCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityOrderCheckOutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_check_out, null, false, bindingComponent);
  }

  /**
   * Passing the intended parent lets the root's layout_ attributes be resolved against it; with
   * attachToRoot true, the inflated tree is also added to that parent.
   */
  @NonNull
  public static ActivityOrderCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding that data binding created for
    // it, which is then cast to this type.
    return (ActivityOrderCheckOutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_check_out, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from this layout, for example one set up through
   * setContentView, instead of inflating a new one.
   */
  public static ActivityOrderCheckOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderCheckOutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Resolves against R.layout.activity_order_check_out, so view must be the root of that layout
    // for the cast to apply.
    return (ActivityOrderCheckOutBinding)bind(bindingComponent, view, R.layout.activity_order_check_out);
  }
}
