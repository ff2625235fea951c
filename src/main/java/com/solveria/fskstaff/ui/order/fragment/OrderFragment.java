/*
 * Shows the caregiver's work orders in a pull-to-refresh list and opens check-in or check-out for
 * a tapped order. onResume, pull refresh, load more and an OrderMsg with refresh set each request
 * the list for the current user's code. A response with status "200" replaces mList and the
 * adapter's data source. respOrderList also writes shared preference flags based on the first
 * order. A tap first checks the temperature-report flag, then the list contents, then
 * MainActivity's permissions, and only then starts an activity.
 */
package com.solveria.fskstaff.ui.order.fragment;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.SimpleViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.listener.OnItemClickListener;
import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.base.BaseActivity;
import com.solveria.fskbaselibrary.base.BaseFragment;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.FragmentMainOrderBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.main.MainActivity;
import com.solveria.fskstaff.ui.order.OrderCheckInActivity;
import com.solveria.fskstaff.ui.order.OrderCheckOutActivity;
import com.solveria.fskstaff.ui.order.adapter.OrderListAdapter;
import com.solveria.fskstaff.ui.order.model.Order;
import com.solveria.fskstaff.ui.order.model.OrderMsg;
import com.solveria.fskstaff.ui.order.model.OrderParams;
import com.solveria.fskstaff.ui.order.model.TemperatureMsg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class OrderFragment extends BaseFragment {
    private FragmentMainOrderBinding mBinding;
    private OrderListAdapter mAdapter;
    private List<Order> mList;
    int page = 1;
    FSKDialog dialog = null;

    /**
     * Intent extra keys that carry the tapped order's work order code and care receiver code to
     * the check-in and check-out screens.
     */
    public final static String KEY_WORK_ORDER_CODE = "KEY_WORK_ORDER_CODE";
    public final static String KEY_CARE_RECEIVER_CODE = "KEY_CARE_RECEIVER_CODE";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_order;
    }

    @Override
    protected void setDataBindingView(View rootView) {
        mBinding = DataBindingUtil.bind(rootView);
    }

    @Override
    protected void initView(View rootView) {
        // Starts empty; respOrderList replaces it with each response instead of appending to it.
        mList = new ArrayList<>();
        mAdapter = new OrderListAdapter(activityContext);
        mAdapter.setDataSource(mList);
        LinearLayoutManager manager = new LinearLayoutManager(activityContext);
        mBinding.recyclerView.setLayoutManager(manager);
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
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, SimpleViewHolder holder) {
                // A user flag of "1" stops any order from opening and instead posts
                // TemperatureMsg(true) through the event bus.
                if ("1".equals(UserHelper.getInstance().getUser().getIsMustReportTemperature())) {
                    EventBusUtil.postEvent(new TemperatureMsg(true));
                    return;
                }
                // respOrderList can set mList to null or to an empty response, so a tap must not
                // index into it then.
                if (mList == null || mList.size() == 0) return;
                // The host must be a MainActivity or the cast fails. Without permission the tap
                // only requests it and returns, so the user has to tap again after granting.
                if (!((MainActivity) getActivity()).hasPermission()) {
                    ((MainActivity) getActivity()).requestPermissions();
                    return;
                }
                String workOrderCode = mList.get(position).getWorkorderCode();
                String careCode = mList.get(position).getCareReceiverCode();
                Intent intent;
                // Status "20" opens OrderCheckOutActivity and any other status opens
                // OrderCheckInActivity; both receive the same two extras.
                if ("20".equals(mList.get(position).getWorkorderStatus())) {
                    //签退
                    intent = new Intent(activityContext, OrderCheckOutActivity.class);
                } else {
                    //签到
                    intent = new Intent(activityContext, OrderCheckInActivity.class);
                }

                intent.putExtra(KEY_WORK_ORDER_CODE, workOrderCode);
                intent.putExtra(KEY_CARE_RECEIVER_CODE, careCode);

                ActivityUtil.startActivity(activityContext, intent);
            }
        });
    }

    private void reqOrderList(final boolean refresh) {
        OrderParams params = new OrderParams();

        params.setCareGiverCode(UserHelper.getInstance().getUser().getUserCode());

        // The request body carries only the caregiver code. The subscription is handed to the
        // hosting BaseActivity, which keeps it with its other subscriptions.
        Subscription subscription = HttpMethods.getInstance().createService(ApiService.class).getOrderList(params).compose(DefaultTransformer.<BaseEntity<List<Order>>>create()).subscribe(new ApiSubscriber<BaseEntity<List<Order>>>(activityContext) {
            @Override
            public void onStart() {
            }

            // The refresh indicator is ended only for refresh requests; setNoMore(true) runs after
            // every completed request.
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (refresh) {
                    mBinding.recyclerView.refreshComplete();
                }
                mBinding.recyclerView.setNoMore(true);
            }

            @Override
            public void onNext(BaseEntity<List<Order>> entity) {
                // Any other status code is ignored, so the rows already shown stay in place.
                if (entity != null && entity.getStatusCode().equals("200")) {
                    respOrderList(entity.getResponseData());
                }
            }
        });
        ((BaseActivity) activityContext).addSubscription(subscription);
    }

    /**
     * Null or empty data clears KEY_WORK_ORDER_SERVICE and still installs the data as the source.
     * Otherwise only index 0 is checked: status "20" sets the service flag to true and stores that
     * order's translate type, and any other status clears the recording flag, the service flag and
     * the translate type. For [status "20" with type T, status "10"], the result is service true
     * and translate type T.
     */
    private void respOrderList(List<Order> data) {
        if (data == null || data.size() == 0) {
            SharedPreferenceManager.getInstance().setBoolean("KEY_WORK_ORDER_SERVICE", false);
            mList = data;
            mAdapter.setDataSource(mList);
            return;
        }
        mList = data;
        mAdapter.setDataSource(mList);
        if (("20").equals(mList.get(0).getWorkorderStatus())) {
            SharedPreferenceManager.getInstance().setBoolean("KEY_WORK_ORDER_SERVICE", true);
            String translateType = mList.get(0).getTranslateType();
            SharedPreferenceManager.getInstance().setString("KEY_TRANSLATE_TYPE", translateType);
        } else {
            SharedPreferenceManager.getInstance().setBoolean("KEY_IS_RECORDING", false);
            SharedPreferenceManager.getInstance().setBoolean("KEY_WORK_ORDER_SERVICE", false);
            SharedPreferenceManager.getInstance().setString("KEY_TRANSLATE_TYPE", "");
        }
    }

    /**
     * Delivered on the main thread, so it can touch the list views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderMsg msg) {
        if (msg.refresh) {
            reqOrderList(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the fragment resumes, for example after returning from
        // check-in or check-out, so order statuses are current.
        page = 1;
        reqOrderList(true);
    }
}
