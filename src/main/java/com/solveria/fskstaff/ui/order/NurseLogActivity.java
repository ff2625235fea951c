package com.solveria.fskstaff.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solveria.fskbaselibrary.Utils.FSKDateUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityNurseLogBinding;
import com.solveria.fskstaff.databinding.ActivityNurseLogItemBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.device.model.OSSParams;
import com.solveria.fskstaff.ui.order.model.OrderServiceRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The service record of one history order ("KEY_WORK_ORDER_CODE"): the speech notes taken during the
 * service, each with its time and service item.
 */
public class NurseLogActivity extends BaseTitleActivity {

    private ActivityNurseLogBinding mBinding;
    private String workOrderCode;
    /** Rows of {time, service item, text}. */
    private final List<String[]> rows = new ArrayList<>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_nurse_log;
    }

    @Override
    public void setBindingView(View view) {
        super.setBindingView(view);
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            workOrderCode = intent.getStringExtra("KEY_WORK_ORDER_CODE");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("护理日志");
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ActivityNurseLogItemBinding binding = ActivityNurseLogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new RecyclerView.ViewHolder(binding.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ActivityNurseLogItemBinding binding = DataBindingUtil.getBinding(holder.itemView);
                String[] row = rows.get(position);
                binding.timeTv.setText(row[0]);
                binding.serviceItemTv.setText(row[1]);
                binding.contentTv.setText(row[2]);
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
        getServiceRecord();
    }

    @Override
    protected void initListener() {

    }

    private void getServiceRecord() {
        OSSParams params = new OSSParams();
        params.setWorkorderCode(workOrderCode);
        addSubscription(HttpMethods.getInstance()
                .createService(ApiService.class).findServiceRecord(params)
                .compose(DefaultTransformer.<BaseEntity<OrderServiceRecord>>create())
                .subscribe(new ApiSubscriber<BaseEntity<OrderServiceRecord>>(this) {
                    @Override
                    public void onNext(BaseEntity<OrderServiceRecord> entity) {
                        setRecord(entity.getResponseData());
                    }
                }));
    }

    private void setRecord(OrderServiceRecord record) {
        rows.clear();
        if (record != null && record.getSoundRecordList() != null) {
            for (OrderServiceRecord.SoundRecord item : record.getSoundRecordList()) {
                rows.add(new String[]{FSKDateUtils.getDateByTimeStamp(item.getSrBeginDate(), "HH:mm"), item.getServiceItem(), item.getSrResult()});
            }
        }
        mBinding.emptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        mBinding.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
