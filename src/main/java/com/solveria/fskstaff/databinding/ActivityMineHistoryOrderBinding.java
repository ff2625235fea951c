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

import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solveria.fskstaff.R;

/**
 * History orders: own header, tabs, the search panel and the list.
 */
public abstract class ActivityMineHistoryOrderBinding extends ViewDataBinding {
  @NonNull
  public final EditText clientNameEt;

  @NonNull
  public final View emptyLay;

  @NonNull
  public final TextView endDateTv;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final TextView resetTv;

  @NonNull
  public final LinearLayout rightLay;

  @NonNull
  public final LinearLayout searchLay;

  @NonNull
  public final TextView searchTv;

  @NonNull
  public final TextView startDateTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvTitle;

  protected ActivityMineHistoryOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText clientNameEt, View emptyLay, TextView endDateTv, XRecyclerView recyclerView, TextView resetTv, LinearLayout rightLay, LinearLayout searchLay, TextView searchTv, TextView startDateTv, TabLayout tabLayout, TextView tvBack, TextView tvCancle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clientNameEt = clientNameEt;
    this.emptyLay = emptyLay;
    this.endDateTv = endDateTv;
    this.recyclerView = recyclerView;
    this.resetTv = resetTv;
    this.rightLay = rightLay;
    this.searchLay = searchLay;
    this.searchTv = searchTv;
    this.startDateTv = startDateTv;
    this.tabLayout = tabLayout;
    this.tvBack = tvBack;
    this.tvCancle = tvCancle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityMineHistoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMineHistoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMineHistoryOrderBinding>inflateInternal(inflater, R.layout.activity_mine_history_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMineHistoryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMineHistoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMineHistoryOrderBinding>inflateInternal(inflater, R.layout.activity_mine_history_order, null, false, component);
  }

  public static ActivityMineHistoryOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMineHistoryOrderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMineHistoryOrderBinding)bind(component, view, R.layout.activity_mine_history_order);
  }
}
