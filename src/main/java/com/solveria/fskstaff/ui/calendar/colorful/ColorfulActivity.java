package com.solveria.fskstaff.ui.calendar.colorful;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.base.MultiItem;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.OrderDeleteWorkOrderPopBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.calendar.model.ScheduleInfo;
import com.solveria.fskstaff.ui.calendar.model.ScheduleParams;
import com.solveria.fskstaff.ui.order.OrderAddActivity;
import com.solveria.fskstaff.ui.order.OrderDeleteActivity;
import com.solveria.fskstaff.ui.order.OrderDetailActivity;
import com.solveria.fskstaff.ui.order.OrderEditActivity;
import com.solveria.fskstaff.ui.order.adapter.WorkOrderDeleteAdapter;
import com.solveria.fskstaff.ui.order.model.OrderDeleteNormal;
import com.solveria.fskstaff.ui.order.model.OrderDeleteOther;
import com.solveria.fskstaff.ui.order.model.OrderMsg;
import com.solveria.fskstaff.ui.order.model.OrderReason;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * My schedule, one day at a time (selectScheduleByPlanStartDate). The right title adds an order
 * when checkAddWorkorderAuthority allows it; each entry opens its detail, and can be moved
 * (OrderEditActivity) or deleted (OrderDeleteActivity), both given the entry as "KEY_ORDER". A long
 * press deletes from the list, with the reasons in a popup (WorkOrderDeleteAdapter).
 */
public class ColorfulActivity extends BaseTitleActivity {

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final Calendar day = Calendar.getInstance();
    private final List<ScheduleInfo> scheduleList = new ArrayList<>();
    private TextView dateTv;
    private TextView emptyTv;
    private RecyclerView recyclerView;

    @Override
    protected int getContentResId() {
        return R.layout.activity_colorful;
    }

    @Override
    public void setBindingView(View view) {
        super.setBindingView(view);
        dateTv = view.findViewById(R.id.dateTv);
        emptyTv = view.findViewById(R.id.emptyTv);
        recyclerView = view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.prevTv).setOnClickListener(this);
        view.findViewById(R.id.nextTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("我的排班");
        setRightTitle("新增");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ScheduleAdapter());
        getSchedule();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.prevTv) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            getSchedule();
        } else if (v.getId() == R.id.nextTv) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            getSchedule();
        }
    }

    @Override
    protected void baseGoEnsure() {
        ScheduleParams params = new ScheduleParams();
        params.setCareGiverCode(UserHelper.getInstance().getUser().getUserCode());
        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).checkAddWorkorderAuthority(params)
                .compose(DefaultTransformer.<BaseEntity<Boolean>>create())
                .subscribe(new ApiSubscriber<BaseEntity<Boolean>>(this) {
                    @Override
                    public void onNext(BaseEntity<Boolean> entity) {
                        if (Boolean.TRUE.equals(entity.getResponseData())) {
                            ActivityUtil.startActivity(ColorfulActivity.this, OrderAddActivity.class);
                        } else {
                            FSKToastUtils.showShort("您没有新增工单的权限");
                        }
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderMsg msg) {
        if (msg.refresh) {
            getSchedule();
        }
    }

    private void getSchedule() {
        String date = dayFormat.format(day.getTime());
        dateTv.setText(date);
        ScheduleParams params = new ScheduleParams();
        params.setCareGiverCode(UserHelper.getInstance().getUser().getUserCode());
        params.setPlanStartDate(date);
        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).getScheduleByPlanStartDate(params)
                .compose(DefaultTransformer.<BaseEntity<List<ScheduleInfo>>>create())
                .subscribe(new ApiSubscriber<BaseEntity<List<ScheduleInfo>>>(this) {
                    @Override
                    public void onNext(BaseEntity<List<ScheduleInfo>> entity) {
                        scheduleList.clear();
                        if (entity.getResponseData() != null) {
                            scheduleList.addAll(entity.getResponseData());
                        }
                        emptyTv.setVisibility(scheduleList.isEmpty() ? View.VISIBLE : View.GONE);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }));
    }

    private void openOrder(Class<?> cls, ScheduleInfo info) {
        Intent intent = new Intent(this, cls);
        if (cls == OrderDetailActivity.class) {
            intent.putExtra("KEY_WORK_ORDER_CODE", info.getWorkorderCode());
        } else {
            intent.putExtra("KEY_ORDER", info);
        }
        ActivityUtil.startActivity(this, intent);
    }

    private void showDeletePop(final ScheduleInfo info) {
        final OrderDeleteWorkOrderPopBinding pop = OrderDeleteWorkOrderPopBinding.inflate(getLayoutInflater());
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(pop.getRoot());
        final WorkOrderDeleteAdapter adapter = new WorkOrderDeleteAdapter(this);
        adapter.setOnItemClickListener((position, holder) -> adapter.setCheck(position));
        pop.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pop.recyclerView.setAdapter(adapter);
        ScheduleParams params = new ScheduleParams();
        params.setValueSetCode("WORKORDER_DEL_REASON");
        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).getReason(params)
                .compose(DefaultTransformer.<BaseEntity<List<OrderReason>>>create())
                .subscribe(new ApiSubscriber<BaseEntity<List<OrderReason>>>(this) {
                    @Override
                    public void onNext(BaseEntity<List<OrderReason>> entity) {
                        List<MultiItem> items = new ArrayList<>();
                        if (entity.getResponseData() != null) {
                            for (OrderReason reason : entity.getResponseData()) {
                                items.add(new OrderDeleteNormal(reason.getValue()));
                            }
                        }
                        items.add(new OrderDeleteOther(""));
                        adapter.setDataSource(items);
                    }
                }));
        pop.tvCancel.setOnClickListener(v -> dialog.dismiss());
        pop.tvSure.setOnClickListener(v -> {
            if (TextUtils.isEmpty(adapter.getReason())) {
                FSKToastUtils.showShort("请选择原因");
                return;
            }
            ScheduleParams delete = new ScheduleParams();
            delete.setWorkorderCodeList(Collections.singletonList(info.getWorkorderCode()));
            delete.setDelReason(adapter.getReason());
            delete.setDistinguishStatus(info.getDistinguishStatus());
            addSubscription(HttpMethods.getInstance()
                    .createService(ApiService.class).deleteWorkorderByCodeForApp(delete)
                    .compose(DefaultTransformer.<BaseEntity<Object>>create())
                    .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                        @Override
                        public void onNext(BaseEntity<Object> entity) {
                            FSKToastUtils.showShort("删除成功");
                            dialog.dismiss();
                            EventBusUtil.postEvent(new OrderMsg(true));
                        }
                    }));
        });
        dialog.show();
    }

    /** "yyyy-MM-dd HH:mm:ss" → "HH:mm". */
    private static String time(String date) {
        return date != null && date.length() >= 16 ? date.substring(11, 16) : "";
    }

    private class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.colorful_schedule_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ScheduleInfo info = scheduleList.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.nameTv)).setText(info.getCareReceiverName());
            ((TextView) item.findViewById(R.id.timeTv)).setText(time(info.getPlanStartDate()) + "-" + time(info.getPlanEndDate())
                    + "  " + (info.getServicePositionName() == null ? "" : info.getServicePositionName()));
            ((TextView) item.findViewById(R.id.statusTv)).setText(info.getWorkorderStatusValue());
            item.setOnClickListener(v -> openOrder(OrderDetailActivity.class, info));
            item.setOnLongClickListener(v -> {
                showDeletePop(info);
                return true;
            });
            item.findViewById(R.id.editTv).setOnClickListener(v -> openOrder(OrderEditActivity.class, info));
            item.findViewById(R.id.deleteTv).setOnClickListener(v -> openOrder(OrderDeleteActivity.class, info));
        }

        @Override
        public int getItemCount() {
            return scheduleList.size();
        }
    }
}
