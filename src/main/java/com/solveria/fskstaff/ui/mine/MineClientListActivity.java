/*
 * Shows a paged list of the care receivers linked to the logged-in staff member, with name search,
 * pull-to-refresh and load-more, and opens a client's detail screen on tap. reqClientList picks
 * one of three endpoints from the add-order flag and the selected tab, then passes a successful
 * page to respClientList, which fills the adapter's list. On a failed load-more, loadMoreFailed
 * rolls the page back. The fields page, totalCount, mList and keyword are shared state between the
 * request callbacks, the list listeners, the search box, the tabs and the ClientListMsg event
 * handler. Every trigger that restarts the list sets page to 1 before calling reqClientList.
 */
package com.solveria.fskstaff.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.SimpleViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.listener.OnItemClickListener;
import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityClientListBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.mine.adapter.ClientListAdapter;
import com.solveria.fskstaff.ui.mine.model.ClientInfo;
import com.solveria.fskstaff.ui.mine.model.ClientListMsg;
import com.solveria.fskstaff.ui.mine.model.ClientParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * Module: 我的客户
 */
public class MineClientListActivity extends BaseTitleActivity {

    /**
     * Assigned in setBindingView; initView, the listeners and every request callback reach the
     * views through it, so it must be set before any of them run.
     */
    private ActivityClientListBinding mBinding;

    private ClientListAdapter mAdapter;
    /**
     * The adapter's data source and also the list the item click listener indexes into; it is
     * replaced by the server's list on page 1 and appended to on later pages.
     */
    private List<ClientInfo> mList;
    private String keyword = "";
    /**
     * 1-based page being shown or requested; onLoadMore increments it before the request, and
     * loadMoreFailed steps it back if that request fails.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Row total reported by the latest successful response; respClientList compares it with page *
     * pageSize to decide when load-more stops.
     */
    int totalCount = 0;
    /**
     * Read from the KEY_ADD_ORDER extra; when true the add-order endpoint is used, the tabs are
     * hidden and tapping a client returns it instead of opening details.
     */
    private boolean isAddOrder = false;
    /**
     * Applied to the tabs by index in initView, so it must not hold more entries than the two tabs
     * added there, or getTabAt returns null.
     */
    private String[] titles = {"服务客户","所有客户"};
    /**
     * Taken from the logged-in user in initData; initView shows the tab bar only when this is true
     * and add-order mode is off.
     */
    private boolean isManagement = false;
    /**
     * True while the second tab is selected; it selects the all-clients endpoint and is forwarded
     * to the detail screen as CLIENT_All.
     */
    private boolean isSelectAll = false;

    /**
     * Builds the request for the current page. The keyword is read from the search box when page 1
     * is requested, so a load-more page keeps the query of the list it extends. Add-order
     * mode takes priority over the all-clients tab; otherwise the staff member's own client list
     * is queried.
     */
    private void reqClientList(final boolean isRefresh) {
        if (page == 1) {
            keyword = mBinding.searchInput.getText().toString().trim();
        }
        // Snapshot of the page this request is for, so each callback can detect that a refresh or
        // another load-more has moved page on meanwhile.
        final int requestPage = page;
        ClientParams params = new ClientParams();
        params.setCareGiverCode(UserHelper.getInstance().getUser().getUserCode());
        params.setCareReceiverName(keyword);
        params.setPageNum(""+page);
        params.setPageSize(""+pageSize);

        if (isAddOrder) {
            Subscription subscription = HttpMethods.getInstance().createService(ApiService.class)
                    .selectMyScheduleCareReceiverListForAdd(params).compose(DefaultTransformer.create()).subscribe(new ApiSubscriber<BaseEntity<List<ClientInfo>>>(activityContext) {
                        // The base onStart runs only for non-refresh requests (the first load and
                        // load-more); a pull-to-refresh request skips it.
                        @Override
                        public void onStart() {
                            if(!isRefresh)
                             super.onStart();
                        }

                        @Override
                        public void onCompleted() {
                            // The refresh header is closed here rather than in onNext, so it also
                            // closes when the response is dropped as stale or carries a non-200
                            // status.
                            super.onCompleted();
                            if (isRefresh) {
                                mBinding.recyclerView.refreshComplete();
                            }
                        }

                        @Override
                        public void onNext(BaseEntity<List<ClientInfo>> data) {
                            // Example: load-more raises page to 2, then a pull-to-refresh resets
                            // it to 1 before the page-2 reply arrives; that reply sees 2 != 1 and
                            // is discarded instead of being appended to the fresh list.
                            if (requestPage != page) {
                                return;
                            }
                            // A non-200 status is treated like a transport error, so a load-more
                            // request gets its page rolled back.
                            if (data != null && data.getStatusCode().equals("200")) {
                                totalCount = data.getTotalCount();
                                respClientList(data.getResponseData());
                            } else {
                                loadMoreFailed(isRefresh);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loadMoreFailed(isRefresh);
                        }
                    });

            addSubscription(subscription);
        } else if (isSelectAll) {
            // Same callback handling as the add-order branch; only the endpoint differs, and it is
            // used when the second tab is active.
            Subscription subscription = HttpMethods.getInstance().createService(ApiService.class)
                    .selectAllScheduleCareReceiverList(params).compose(DefaultTransformer.create()).subscribe(new ApiSubscriber<BaseEntity<List<ClientInfo>>>(activityContext) {
                        @Override
                        public void onStart() {
                            if(!isRefresh)
                                super.onStart();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if (isRefresh) {
                                mBinding.recyclerView.refreshComplete();
                            }
                        }

                        @Override
                        public void onNext(BaseEntity<List<ClientInfo>> data) {
                            if (requestPage != page) {
                                return;
                            }
                            if (data != null && data.getStatusCode().equals("200")) {
                                totalCount = data.getTotalCount();
                                respClientList(data.getResponseData());
                            } else {
                                loadMoreFailed(isRefresh);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loadMoreFailed(isRefresh);
                        }
                    });

            addSubscription(subscription);
        } else {
            // Fallback endpoint for the staff member's own clients, used when neither add-order
            // mode nor the second tab applies.
            Subscription subscription = HttpMethods.getInstance().createService(ApiService.class)
                    .getClientList(params).compose(DefaultTransformer.create()).subscribe(new ApiSubscriber<BaseEntity<List<ClientInfo>>>(activityContext) {
                        @Override
                        public void onStart() {
                            if(!isRefresh)
                                super.onStart();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if (isRefresh) {
                                mBinding.recyclerView.refreshComplete();
                            }
                        }

                        @Override
                        public void onNext(BaseEntity<List<ClientInfo>> data) {
                            if (requestPage != page) {
                                return;
                            }
                            if (data != null && data.getStatusCode().equals("200")) {
                                totalCount = data.getTotalCount();
                                respClientList(data.getResponseData());
                            } else {
                                loadMoreFailed(isRefresh);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loadMoreFailed(isRefresh);
                        }
                    });

            addSubscription(subscription);
        }

    }



    /**
     * Only a failed load-more is undone: for example page 3 fails, page returns to 2 and the
     * footer is released, so the next scroll requests page 3 again. A failed refresh or first load
     * keeps page at 1.
     */
    private void loadMoreFailed(boolean isRefresh) {
        if (!isRefresh && page > 1) {
            page--;
            mBinding.recyclerView.loadMoreComplete();
        }
    }

    /**
     * Page 1 makes the response list itself the new mList; later pages append to the existing
     * list. The whole list is then handed back to the adapter.
     */
    private void respClientList(List<ClientInfo> lists) {
        if(page == 1){
            mList = lists;
        }
        else{
            mList.addAll(lists);
            // Only load-more pages close the footer here; refresh requests close their header in
            // onCompleted instead.
            mBinding.recyclerView.loadMoreComplete();
        }

        mAdapter.setDataSource(mList);
        // Example with pageSize 20 and totalCount 45: after page 2, 40 < 45 so more can load;
        // after page 3, 60 >= 45 and load-more is switched off.
        if(page * pageSize >= totalCount){
            mBinding.recyclerView.setNoMore(true);
        }

    }

    @Override
    protected void initData() {
        // Stored before initView runs its tab visibility check, which reads this flag.
        isManagement = UserHelper.getInstance().getUser().isManagement();
    }

    @Override
    public void setBindingView(View view) {
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, SimpleViewHolder viewHolder) {
                // Position is used directly as an index into mList, which is the same list the
                // adapter was given.
                ClientInfo client = mList.get(position);
                if (isAddOrder) {
                    // In add-order mode the chosen ClientInfo is posted as an EventBus event and
                    // this screen closes, handing the selection back to whichever screen receives
                    // that event.
                    EventBusUtil.postEvent(client);
                    finish();
                } else {
                    Intent intent = new Intent(MineClientListActivity.this, MineClientDetailActivity.class);
                    // The detail screen receives the client code and whether the list was opened
                    // from the all-clients tab.
                    intent.putExtra("CLIENT_CODE", client.getCareReceiverCode());
                    intent.putExtra("CLIENT_All", isSelectAll);
                    ActivityUtil.startActivity(MineClientListActivity.this, intent);
                }

            }
        });
        mBinding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a search; resetting page to 1 makes
                // reqClientList re-read the keyword from the box.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ActivityUtil.hindSoftInput(MineClientListActivity.this);
                    page = 1;
                    reqClientList(true);
                    // Returning true consumes the action; any other action returns false and is
                    // left to the default handling.
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra leaves add-order mode off.
            isAddOrder = intent.getBooleanExtra("KEY_ADD_ORDER",false);
        }

        setTitle("我的客户");

        // An empty list gives the adapter a data source before the first response arrives.
        mList = new ArrayList<>();
        mAdapter = new ClientListAdapter(activityContext);
        mAdapter.setDataSource(mList);

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        mBinding.recyclerView.setAdapter(mAdapter);

        mBinding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                reqClientList(true);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent; loadMoreFailed lowers it again if
                // the request fails.
                page++;
                reqClientList(false);
            }
        });

        // Exactly two tabs are created, matching the two entries in titles.
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab());
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab());

        for (int i = 0;i<titles.length;i++){
            TabLayout.Tab tab = mBinding.tabLayout.getTabAt(i);
            tab.setText(titles[i]);
        }

        // Registered after the tabs are added and titled, so building them does not trigger a
        // request; every later tab switch reloads from page 1.
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isSelectAll = tab.getPosition()==1 ? true : false;
                page = 1;
                reqClientList(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Add-order mode always hides the tabs, so isSelectAll stays false there; otherwise only
        // management users see them.
        if(isAddOrder){
            mBinding.tabLayout.setVisibility(View.GONE);
        }
        else{
            mBinding.tabLayout.setVisibility(isManagement? View.VISIBLE : View.GONE);
        }

        // The first load goes out as a non-refresh request, so the base onStart runs and a failure
        // leaves page at 1.
        reqClientList(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClientListMsg msg) {
        // A ClientListMsg with refresh set reloads from page 1 on the main thread; messages
        // without it are ignored.
        if (msg.refresh) {
            page = 1;
            reqClientList(true);
        }

    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_client_list;
    }
}
