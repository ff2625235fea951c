package com.solveria.fskstaff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solveria.fskstaff.R;

/**
 * Today's work orders list.
 */
public abstract class FragmentMainOrderBinding extends ViewDataBinding {
  @NonNull
  public final XRecyclerView recyclerView;

  protected FragmentMainOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, XRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentMainOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainOrderBinding>inflateInternal(inflater, R.layout.fragment_main_order, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainOrderBinding>inflateInternal(inflater, R.layout.fragment_main_order, null, false, component);
  }

  public static FragmentMainOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainOrderBinding)bind(component, view, R.layout.fragment_main_order);
  }
}
