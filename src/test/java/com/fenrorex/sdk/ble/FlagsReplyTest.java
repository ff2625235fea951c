package com.fenrorex.sdk.ble;

import com.fenrorex.sdk.Fenrorex;
import com.fenrorex.sdk.ble.bean.FileListBean;
import com.fenrorex.sdk.ble.inter.IBleConnectCallback;
import com.solveria.fskstaff.ui.oss.RecordUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import fenrorex.BleRecordManager;

import static org.junit.Assert.assertEquals;

/** Each pen reply, as the pen sends it, reaches the app's connect callback parsed under its Flags. */
@RunWith(RobolectricTestRunner.class)
public class FlagsReplyTest {
    private final List<String> got = new ArrayList<>();

    @After
    public void clean() throws Exception {
        Fenrorex.INSTANCE.setBleSerial(null);
        Field f = BleRecordManager.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        BleFactory.Companion.setMBleConnectImpl(null);
    }

    @Test
    public void eachReplyIsParsedUnderItsFlag() {
        BleFactory.Companion.setMBleConnectImpl(null); // a list another test asked for is not this one's
        new RecordUtils(RuntimeEnvironment.getApplication()).setConnectCallback(new IBleConnectCallback() {
            public void onConnectSuccess(String deviceMac) { }
            public void onConnectFail() { }
            public void onConnectTimeout() { }
            public void onConnectStatus(String deviceMac, boolean isConnect) { }
            public void onServiceConnectStatus(boolean connectStatus) { }
            public void onCmdReceive(String returnValue, Flags flags) { got.add(flags + " " + returnValue); }
            public void onFileList(List<FileListBean> value) {
                for (FileListBean b : value) got.add("file " + b.getFileName() + " " + b.getDuration());
            }
        });
        String name = "3230323631323137313030303030";
        String[] replies = {"AA55020E56", "AA550612322E302E30", "AA551001534E31", "AA55010A", "AA5501FC",
                "AA55020F02", "AA55020F01", "AA550119", "AA5501F6", "AA55021A00", "AA55021A01",
                "AA551304" + name + "00007D00", "AA551305" + name + "00017700", "AA550106",
                "AA55030C1B5C", "AA55030D1D20", "AA550111", "AA5501FA", "AA550102", "AA550108",
                "AA551307" + name + "80000000" /* a 2 GiB file */, "AA550109"};
        for (String reply : replies) BleRecordManager.Companion.getInstance().onTextReceived(reply);
        assertEquals(List.of("ELECTRICITY 86", "VERSION 2.0.0", "SN_NUMBER SN1", "DELETE_FILE delete_success",
                "DELETE_FILE delete_fail", "RECORD_STATUS not_record", "RECORD_STATUS stop_record",
                "BTN_SETTING setting_success", "BTN_SETTING setting_fail", "BTN_STATUS btn_disable",
                "BTN_STATUS btn_enable", "FINISH_RECORD " + name + "-32000", "file " + name + " 3",
                "MEMORY 6.84G/7.28G", "ACTIVE active_success", "ACTIVE active_fail", "SYNC_TIME sync_time_success",
                "STOP_TRANSFER stop_transfer_file", "START_TRANSFER_FILE start_transfer_file",
                "START_TRANSFER_FILE_COMPLETE transfer_file_complete"), got);
        assertEquals("SN1", Fenrorex.INSTANCE.getBleSerial());
    }
}
