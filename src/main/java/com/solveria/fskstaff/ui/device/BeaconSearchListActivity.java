/*
 * Lists recording devices found by a Bluetooth scan that runs elsewhere. initView binds the
 * adapter to mList and posts a RecordMsg with BLE_LIST_SEARCH on the event bus to ask for a
 * search. The results come back as a BleListMsg on the main thread. Only devices whose name
 * contains "智能录音笔" are kept, and tapping one shows a toast and closes the page.
 */
package com.solveria.fskstaff.ui.device;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenrorex.sdk.ble.bean.DeviceBean;
import com.jcodecraeer.xrecyclerview.SimpleViewHolder;
import com.jcodecraeer.xrecyclerview.listener.OnItemClickListener;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.http.LoadingDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityBleListBinding;
import com.solveria.fskstaff.ui.device.adapter.BleListAdapter;
import com.solveria.fskstaff.ui.device.model.BleListMsg;
import com.solveria.fskstaff.ui.device.model.BlueTooth;
import com.solveria.fskstaff.ui.device.model.RecordMsg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeaconSearchListActivity extends BaseTitleActivity {
    private BleListAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so the click handler and the list rows
     * index the same items.
     */
    private List<BlueTooth> mList;
    int page = 1;
    private ActivityBleListBinding mBinding;

    private LoadingDialog mDialog;

    private void showLoadingDialog() {
        mDialog.show();
    }

    /**
     * Guards against a null or hidden dialog, so it can be called even if the loading dialog was
     * never shown.
     */
    public void hildLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    @Override
    protected void initData() {
        mDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {

        // Uses mAdapter, which initView creates, so this must run after initView.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, SimpleViewHolder viewHolder) {
                FSKToastUtils.showShort(mList.get(position).getName() + "设备已连接");
                finish();
            }
        });

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("信标列表");

        mList = new ArrayList<>();
        mAdapter = new BleListAdapter(activityContext);
        mAdapter.setDataSource(mList);
        mAdapter.setEmptyContent("没有搜索到智能录音设备", 0); // 设置数据为空时显示的内容
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.setPullRefreshEnabled(false);
        // Posted after the adapter is attached so that a quick reply has a list ready to fill.
        EventBusUtil.postEvent(new RecordMsg(RecordMsg.BLE_LIST_SEARCH));
    }


    @Override
    protected int getContentResId() {
        return R.layout.activity_ble_list;
    }

    @Override
    public void setBindingView(View contentView) {
        mBinding = DataBindingUtil.bind(contentView);
    }


    /**
     * Runs on the main thread because it changes mList and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BleListMsg msg) {
        hildLoadingDialog();
        // Each BlueTooth copies only the name and MAC; devices whose names fail the filter are
        // built and then dropped.
        List<DeviceBean> list = msg.list;
        for (int i = 0; i < list.size(); i++) {
            BlueTooth info = new BlueTooth();

            info.setName(list.get(i).getName());
            info.setMac(list.get(i).getMac());
            if (list.get(i).getName().contains("智能录音笔")) {
                // mList is not cleared here, so matches from each new message are added after
                // earlier ones.
                mList.add(info);
            }
        }
        page = 1;
        // Setting the same list again makes the adapter show the rows added above.
        mAdapter.setDataSource(mList);
    }


}
