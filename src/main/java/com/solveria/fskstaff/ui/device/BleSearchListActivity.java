/*
 * Shows the recording devices found by a Bluetooth search that runs elsewhere. initView posts a
 * RecordMsg asking for the search. The results come back on the main thread as a BleListMsg, and
 * the devices whose names pass a filter are appended to the adapter's list. Tapping an entry shows
 * a toast and closes the screen.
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

public class BleSearchListActivity extends BaseTitleActivity {


    private BleListAdapter mAdapter;
    private ActivityBleListBinding mBinding;

    private List<BlueTooth> mList;

    int page = 1;

    private LoadingDialog mDialog;

    @Override
    protected void initData() {
        mDialog = new LoadingDialog(this);

    }

    @Override
    protected void initListener() {
        // Relies on initView having created mAdapter before this runs.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, SimpleViewHolder vh) {
                FSKToastUtils.showShort(mList.get(position).getName() + "设备已连接");
                BleSearchListActivity.this.finish();
            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("蓝牙列表");
        mList = new ArrayList<>();
        mAdapter = new BleListAdapter(activityContext);
        mAdapter.setDataSource(mList);
        mAdapter.setEmptyContent("没有搜索到智能录音设备", 0);

        // mBinding must already be set by setBindingView, or recyclerView cannot be reached.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.setPullRefreshEnabled(false);
        EventBusUtil.postEvent(new RecordMsg(RecordMsg.BLE_LIST_SEARCH));
    }


    /**
     * Runs on the main thread, so the list and the adapter are updated directly. Only devices
     * whose name contains the given text are kept. mList is not cleared here, so each event adds
     * to the entries left by earlier events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BleListMsg bleListMsg) {
        hildLoadingDialog();
        List<DeviceBean> list = bleListMsg.list;
        for (int i = 0; i < list.size(); i++) {
            BlueTooth tooth = new BlueTooth();
            tooth.setName(list.get(i).getName());
            tooth.setMac(list.get(i).getMac());
            if (list.get(i).getName().contains("智能录音笔"))
                mList.add(tooth);
        }
        page = 1;
        mAdapter.setDataSource(mList);
    }


    @Override
    protected int getContentResId() {
        return R.layout.activity_ble_list;
    }

    @Override
    public void setBindingView(View contentView) {
        mBinding = DataBindingUtil.bind(contentView);
    }

    private void showLoadingDialog() {
        mDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already dismissed.
     */
    public void hildLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
