/*
 * Shows a paged, searchable list of members fetched from the server, and opens a device settings
 * screen for the member that is tapped. The page, pageSize and totalCount fields are shared by
 * every request. Pull-to-refresh and a search submit reset page to 1, load-more increments it
 * before calling getMemberList, and the response handlers compare against it to drop stale
 * results. getMemberList sends the request, respMemberList merges a good page into mList and
 * decides when to stop offering more, and loadMoreFailed undoes the page increment when a
 * load-more fails.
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

import com.jcodecraeer.xrecyclerview.SimpleViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.listener.OnItemClickListener;
import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityMemberListBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.device.SettingLYDeviceActivity;
import com.solveria.fskstaff.ui.mine.adapter.MemberListAdapter;
import com.solveria.fskstaff.ui.mine.model.MemberInfo;
import com.solveria.fskstaff.ui.mine.model.MemberParams;

import java.util.ArrayList;
import java.util.List;

public class MineMemberListActivity extends BaseTitleActivity {

    private ActivityMemberListBinding mBinding;
    private String keyword = "";

    /**
     * Page currently shown or being requested, counted from 1. The loading listener and search
     * change it before each request, and loadMoreFailed steps it back.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Total record count reported by the last good response; it is compared with page*pageSize to
     * detect the last page.
     */
    int totalCount = 0;

    /**
     * Rows on screen: replaced on page 1, appended to on later pages, and read by position in the
     * item click handler.
     */
    private List<MemberInfo> mList;
    private MemberListAdapter mAdapter;


    /**
     * Builds the request for the current page and subscribes to it. refresh is true for
     * pull-to-refresh and search, which skip the base onStart and need refreshComplete at the end;
     * false is used for the first load and for load-more.
     */
    private void getMemberList(boolean refresh){
        // The keyword is read when page 1 is requested, so a load-more page keeps the query of
        // the list it extends.
        if(page == 1){
            keyword = mBinding.searchInput.getText().toString().trim();
        }
        // Snapshot of the page this request is for, so the callbacks can tell whether a newer
        // request has changed page since. For example, if load-more asks for page 2 and the user
        // then searches, page becomes 1 and the late page-2 reply fails the check in onNext.
        final int requestPage = page;
        MemberParams params = new MemberParams();
        params.setStaffFullName(keyword);
        // Page number and size are sent as strings.
        params.setPageNum(""+page);
        params.setPageSize(""+pageSize);

        addSubscription(HttpMethods.getInstance().createService(ApiService.class)
                .getMemberList(params)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<List<MemberInfo>>>(activityContext){
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only a refresh has a pull-to-refresh header to close; load-more is
                        // closed in respMemberList or loadMoreFailed.
                        if(refresh){
                            mBinding.recyclerView.refreshComplete();
                        }
                       
                    }

                    @Override
                    public void onStart() {
                        // Refreshes skip whatever the base subscriber does on start, so the list's
                        // own refresh header is their only feedback.
                        if(!refresh){
                            super.onStart();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error on a load-more page rolls page back; a failed page-1 request
                        // changes nothing here.
                        loadMoreFailed(requestPage);
                    }

                    @Override
                    public void onNext(BaseEntity<List<MemberInfo>> baseEntity) {
                        // A response for a page other than the current one is ignored.
                        if(requestPage != page){
                            return;
                        }
                        // Any other status leaves the list and totalCount unchanged. For a
                        // load-more this also steps page back and ends the loading state.
                        if(baseEntity != null && baseEntity.getStatusCode().equals("200")){
                            totalCount = baseEntity.getTotalCount();
                            respMemberList(baseEntity.getResponseData());
                        }else {
                            loadMoreFailed(requestPage);
                        }
                       
                    }
                }));
    }

    /**
     * Undoes a load-more increment only when the failed request was a later page and is still the
     * current one, so the next load-more asks for the same page again. Page-1 failures and stale
     * replies are left alone.
     */
    private void loadMoreFailed(int requestPage){
        if(requestPage > 1 && requestPage == page){
            page--;
            mBinding.recyclerView.loadMoreComplete();
        }
    }

    private void respMemberList(List<MemberInfo> newList){

        // Page 1 replaces the list with the response's own list object instead of filling the old
        // one.
        if(page == 1){
            mList = newList;
        }else {
            mList.addAll(newList);
            // Ends the load-more spinner that onLoadMore started.
            mBinding.recyclerView.loadMoreComplete();
        }
        mAdapter.setDataSource(mList);

        // Stops load-more once the pages fetched cover the total. For example, page 3 with
        // pageSize 20 gives 60, which is at least a totalCount of 55, so no more pages are
        // offered.
        if(page*pageSize >= totalCount){
            mBinding.recyclerView.setNoMore(true);
        }
    }



    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
      mAdapter.setOnItemClickListener(new OnItemClickListener() {
          @Override
          public void onItemClick(int position, SimpleViewHolder holder) {
              // Looks up the tapped member in mList and passes its name and code to the device
              // settings screen under fixed extra keys.
              MemberInfo info = mList.get(position);

              Intent intent = new Intent(MineMemberListActivity.this, SettingLYDeviceActivity.class);
              intent.putExtra("KEY_STAFF_NAME", info.getStaffFullName());
              intent.putExtra("KEY_STAFF_CODE", info.getStaffCode());
              startActivity(intent);
          }
      });
      mBinding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
              // Only the keyboard's search action runs a query; other actions return false so
              // their default handling still runs.
              if(actionId == EditorInfo.IME_ACTION_SEARCH){
                  //搜索事件
                  ActivityUtil.hindSoftInput(MineMemberListActivity.this);
                  // Resetting page to 1 makes getMemberList read the search box again.
                  page = 1;
                  getMemberList(true);
                  return true;
              }
              return false;
          }
      });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        setTitle("我的组员");
        // Starts with an empty list so the adapter and the click handler have a non-null source
        // before the first response.
        mList = new ArrayList<>();
        mAdapter = new MemberListAdapter(activityContext);
        mAdapter.setDataSource(mList);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        mBinding.recyclerView.setAdapter(mAdapter);

        mBinding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getMemberList(true);
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request, and loadMoreFailed steps it back if the
                // request fails.
                page++;
                getMemberList(false);
            }
        });


        // First load of page 1 runs as a non-refresh, so the base subscriber's onStart runs.
        getMemberList(false);



    }

    @Override
    public void setBindingView(View rootView) {
        mBinding = DataBindingUtil.bind(rootView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_member_list;
    }
}
