/*
 * Holds typed references to the tab layout, search input and XRecyclerView of the
 * activity_client_list layout, and builds them through inflate or bind. The layout declares no
 * variables, so this class has no setter. The views are filled only by code holding these
 * references. Calls without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solveria.fskstaff.R;

public abstract class ActivityClientListBinding extends ViewDataBinding {
  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Each view arrives already located by the subclass, and the fields are final, so they are set
   * once here.
   */
  protected ActivityClientListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XRecyclerView recyclerView, EditText searchInput, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ActivityClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the layout to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClientListBinding>inflateInternal(inflater, R.layout.activity_client_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClientListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityClientListBinding>inflateInternal(inflater, R.layout.activity_client_list, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_client_list.
   */
  public static ActivityClientListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityClientListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base binding type returned by ViewDataBinding.bind.
    return (ActivityClientListBinding)bind(component, view, R.layout.activity_client_list);
  }
}
