/*
 * Holds typed references to the four views of R.layout.activity_order_delete. The static inflate
 * and bind overloads create these through ViewDataBinding, which supplies a concrete subclass that
 * finds the views and passes them to the protected constructor. The constructor stores each view
 * in a final field, so it is set once and never changes.
 */
package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.R;

public abstract class ActivityOrderDeleteBinding extends ViewDataBinding {
  @NonNull
  public final EditText otherReason;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView saveTv;

  /**
   * The subclass must pass the views in this order, and every argument has to be the view for that
   * name, since each one is stored as it is given.
   */
  protected ActivityOrderDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText otherReason, RadioGroup radioGroup, LinearLayout rootView, TextView saveTv) {
    // Registers the root view and the observable field count with ViewDataBinding before the view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.otherReason = otherReason;
    this.radioGroup = radioGroup;
    this.rootView = rootView;
    this.saveTv = saveTv;
  }

  @NonNull
  public static ActivityOrderDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return (ActivityOrderDeleteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_delete, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityOrderDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Gives a parent so the root's layout_ attributes can be resolved against it; with
    // attachToRoot true, the inflated tree is also added to that parent.
    return (ActivityOrderDeleteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_delete, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from R.layout.activity_order_delete, using the default
   * binding component.
   */
  public static ActivityOrderDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDeleteBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityOrderDeleteBinding)bind(bindingComponent, view, R.layout.activity_order_delete);
  }
}
