/*
 * Shows the logged-in staff member's history work orders in a paged list, split by two tabs that
 * each set a different audit-status filter. A search panel in the layout holds a client-name field
 * and start/end date fields. A single date picker fills whichever date field was tapped, and
 * doSearch copies the panel's values into the filter fields before reloading. Tab switches,
 * searches, pull-to-refresh and load-more all go through reqOrderList, which reads the shared
 * filter fields and page. A successful page reaches respOrderList, while a failed load-more is
 * rolled back by undoLoadMore.
 */
package com.solveria.fskstaff.ui.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solveria.fskbaselibrary.Utils.FSKDateUtils;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseActivity;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityMineHistoryOrderBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.mine.adapter.HistoryOrderListAdapter;
import com.solveria.fskstaff.ui.order.model.Order;
import com.solveria.fskstaff.ui.order.model.OrderParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscription;

/**
 * Module: 我的历史工单
 */
public class MineHistoryOrderListActivity extends BaseTitleActivity implements View.OnClickListener {

    private ActivityMineHistoryOrderBinding mBinding;

    private HistoryOrderListAdapter mAdapter;
    private List<Order> mList;
    /**
     * The name and date filters sent with every request change only in doSearch and resetSearch;
     * the dates are yyyy-MM-dd text from the picker, or empty when unset.
     */
    private String keyword = "";
    private String startDate = "";
    private String endDate = "";
    int page = 1;
    int pageSize = 20;
    int totalCount = 0;
    /**
     * Applied to the two tabs by index in initView, so it must not outnumber them.
     */
    private String[] titles = {"待审核","已完成"};
    /**
     * Audit-status codes sent with each request; the tab listener clears and refills this same
     * list in place before reloading.
     */
    private List<String> auditStatuss;

    //开始时间
    private long newWorkorderStartTime;
    //结束时间
    private long newWorkorderEndTime;
    /**
     * Built once in initData and shared by both date fields; isStartTime tells its callback which
     * field to fill.
     */
    private TimePickerView pvDate;
    /**
     * Set by onClick just before the picker is shown, so the selection callback knows which date
     * it is receiving.
     */
    private boolean isStartTime;

    /**
     * Copies the search panel's current values into the filter fields and reloads from page 1. The
     * request goes out as non-refresh, so a failure on page 1 is not rolled back.
     */
    private void doSearch() {
        keyword = mBinding.clientNameEt.getText().toString().trim();
        startDate = mBinding.startDateTv.getText().toString().trim();
        endDate = mBinding.endDateTv.getText().toString().trim();
        page = 1;
        // A previous respOrderList may have switched load-more off; it must be re-enabled for the
        // new result set.
        mBinding.recyclerView.setNoMore(false);
        reqOrderList(false);
        hideSearchDlg();
    }

    /**
     * Formats the same moment one month earlier as yyyy-MM-dd; Calendar clamps the day, so the
     * 31st of a month whose previous month has 30 days gives the 30th.
     */
    public static String getLastMonth(Date date) {
        String lastMonth = null; //上月
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  //设置时间格式
        Calendar c = Calendar.getInstance();  //创建日历
        c.setTime(date);  //设置当前日期
        c.add(Calendar.MONTH, -1); // 月份减一
        lastMonth = sdf.format(c.getTime());
        return lastMonth;
    }

    /**
     * Restores the normal title and the right-hand search button; it does not reload or clear the
     * entered filters.
     */
    private void hideSearchDlg() {
        mBinding.searchLay.setVisibility(View.GONE);
        mBinding.tvTitle.setText("历史工单");
        mBinding.tvCancle.setVisibility(View.GONE);
        mBinding.rightLay.setVisibility(View.VISIBLE);
    }

    /**
     * Configures the date picker so it offers dates from the first day of the previous month up to
     * the present, initially selects today, shows only year, month and day, and slides up from the
     * bottom as a dialog.
     */
    private void initDatePicker() {
        //选中当前
        Calendar selectedDate = Calendar.getInstance();
        //结束时间
        Calendar endDate = Calendar.getInstance();
        //起始时间
        String lastMonth = getLastMonth(new Date());
        String[] dates = lastMonth.split("-");
        Calendar startDate = Calendar.getInstance();
        // Only year and month come from getLastMonth; the month is lowered by 1 because Calendar
        // months are zero-based, and the day is fixed to 1.
        startDate.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1])-1, 1);
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (isStartTime) {
                    newWorkorderStartTime = date.getTime();
                    String dateByTimeStamp = FSKDateUtils.getDateByTimeStamp(newWorkorderStartTime, "yyyy-MM-dd");
                    mBinding.startDateTv.setText(dateByTimeStamp);
                } else {
                    newWorkorderEndTime = date.getTime();
                    // newWorkorderStartTime is 0 until a start date is picked, or after
                    // resetSearch, so any end date passes then. On failure the end text keeps its
                    // old value, although newWorkorderEndTime has already been overwritten.
                    if (newWorkorderEndTime < newWorkorderStartTime) {
                        FSKToastUtils.showShort("结束日期不能小于开始日期");
                    } else {
                        String dateByTimeStamp = FSKDateUtils.getDateByTimeStamp(newWorkorderEndTime, "yyyy-MM-dd");
                        mBinding.endDateTv.setText(dateByTimeStamp);
                    }
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setDate(selectedDate).setTitleText("选择日期") //默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#E51919"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvDate", "onCancelClickListener");
                    }
                });

        pvDate = builder.build();
        // The dialog exists because isDialog(true) was set; its content is stretched to full width
        // and pinned to the bottom, with a light dim behind it.
        Dialog mDialog = pvDate.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvDate.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    /**
     * Sends the current filters and page to the history endpoint. Only a failed load-more is
     * undone; the refresh header is closed in onCompleted.
     */
    private void reqOrderList( final boolean isRefresh) {
        OrderParams params = new OrderParams();
        params.setCareGiverCode(UserHelper.getInstance().getUser().getUserCode());
        params.setCareReceiverName(keyword);
        params.setAuditStatuss(auditStatuss);
        params.setPlanStartDateB(startDate);
        params.setPlanStartDateE(endDate);
        params.setPageNum(""+page);
        params.setPageSize(""+pageSize);
        // Snapshot of the page this request is for, used to drop replies that arrive after page
        // has been changed by another trigger.
        final int requestPage = page;

        Subscription subscription = HttpMethods.getInstance().createService(ApiService.class)
                .getHistoryOrderList(params).compose(DefaultTransformer.create()).subscribe(new ApiSubscriber<BaseEntity<List<Order>>>(activityContext) {
                    // Left empty, so the base onStart never runs for these requests, unlike the
                    // non-refresh requests in the client list.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if(isRefresh){
                            mBinding.recyclerView.refreshComplete();
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<List<Order>> data) {
                        // Example: load-more asks for page 3, then a tab switch sets page to 1;
                        // when the page-3 reply arrives, 3 != 1 and it is ignored.
                        if (requestPage != page) {
                            return;
                        }
                        if (data != null && data.getStatusCode().equals("200")) {
                            totalCount = data.getTotalCount();
                            respOrderList(data.getResponseData());
                        } else if (!isRefresh) {
                            undoLoadMore();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isRefresh) {
                            undoLoadMore();
                        }
                    }
                });
        ((BaseActivity) activityContext).addSubscription(subscription);
    }

    /**
     * Steps page back and releases the load-more footer so the same page can be requested again;
     * page 1 is never lowered.
     */
    private void undoLoadMore() {
        if (page > 1) {
            page--;
            mBinding.recyclerView.loadMoreComplete();
        }
    }

    /**
     * Clears the inputs and the stored filters without reloading; the list keeps its results until
     * the next search, tab switch or refresh.
     */
    private void resetSearch() {
        keyword = "";
        startDate = "";
        endDate = "";
        newWorkorderStartTime = 0;
        mBinding.clientNameEt.setText("");
        mBinding.startDateTv.setText("");
        mBinding.endDateTv.setText("");
    }

    /**
     * Page 1 replaces mList with the response list; later pages append to it and close the
     * load-more footer, then the full list goes back to the adapter.
     */
    private void respOrderList(List<Order> orderList) {
        if(page == 1){
            mList =orderList;
        }
        else{
            mList.addAll(orderList);
            mBinding.recyclerView.loadMoreComplete();
        }

        mAdapter.setDataSource(mList);

        // Example with pageSize 20 and totalCount 30: page 1 gives 20 < 30, so more can load; page
        // 2 gives 40 >= 30, so load-more is switched off until doSearch re-enables it.
        if(page * pageSize >= totalCount){
            mBinding.recyclerView.setNoMore(true);
        }

    }

    /**
     * Opens the search panel in place of the list header, hiding the right-hand button and showing
     * the cancel action.
     */
    private void showSearchDlg() {
        mBinding.searchLay.setVisibility(View.VISIBLE);
        mBinding.tvCancle.setVisibility(View.VISIBLE);
        mBinding.rightLay.setVisibility(View.GONE);
        mBinding.tvTitle.setText("搜索工单");

    }

    @Override
    protected void initData() {
        // The picker must exist before either date field can be tapped, because onClick calls
        // pvDate.show() directly.
        initDatePicker();
    }

    @Override
    public void setBindingView(View view) {
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initListener() {
        mBinding.emptyLay.setOnClickListener(this);
        mBinding.rightLay.setOnClickListener(this);
        mBinding.tvCancle.setOnClickListener(this);
        mBinding.searchTv.setOnClickListener(this);
        mBinding.resetTv.setOnClickListener(this);
        mBinding.startDateTv.setOnClickListener(this);
        mBinding.endDateTv.setOnClickListener(this);
        mBinding.tvBack.setOnClickListener(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout supplies its own title and back views (tvTitle, tvBack), which
        // show/hideSearchDlg and onClick drive.
        hideTitleBar();

        mList = new ArrayList<>();
        auditStatuss = new ArrayList<>();
        // The initial filter equals the one the tab listener sets for the first tab, so the first
        // load matches the tab that starts out selected.
        auditStatuss.add("20");

        mAdapter = new HistoryOrderListAdapter(activityContext);
        mAdapter.setDataSource(mList);

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        mBinding.recyclerView.setAdapter(mAdapter);

        mBinding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                reqOrderList(true);
            }

            @Override
            public void onLoadMore() {
                page++;
                reqOrderList(false);
            }
        });

        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab());
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab());

        for (int i = 0;i<titles.length;i++){
            TabLayout.Tab tab = mBinding.tabLayout.getTabAt(i);
            tab.setText(titles[i]);
        }

        // Registered after the tabs exist, so only later tab switches trigger it; each switch
        // rebuilds the status filter and reloads from page 1.
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                auditStatuss.clear();
                if(tab.getPosition() == 0){
                    auditStatuss.add("20");
                }
                else{
                    auditStatuss.add("30");
                    auditStatuss.add("40");
                }
                page = 1;
                reqOrderList(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first load is sent as non-refresh, so the refresh header is not closed for it and a
        // page-1 failure is not rolled back.
        reqOrderList(false);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_mine_history_order;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch then covers this screen's views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rightLay:
                showSearchDlg();
                break;

            // Tapping the empty area beside the panel and tapping cancel both close the search
            // panel.
            case R.id.emptyLay:
            case R.id.tvCancle:
                hideSearchDlg();
                break;
            case R.id.searchTv:
                doSearch();
                break;
            case R.id.resetTv:
                resetSearch();
                break;
            // The flag must be set before show() so the picker callback writes into the correct
            // field.
            case R.id.startDateTv:
                isStartTime = true;
                pvDate.show();
                break;
            case R.id.endDateTv:
                isStartTime = false;
                pvDate.show();
                break;
            case R.id.tvBack:
                onBackPressed();
                break;
        }
    }

}
