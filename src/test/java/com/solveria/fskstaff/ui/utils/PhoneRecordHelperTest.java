package com.solveria.fskstaff.ui.utils;

import com.google.gson.Gson;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskstaff.ui.mine.model.LYFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneRecordHelperTest {

    private static LYFile record(String order, String item, String file) {
        LYFile f = new LYFile();
        f.setWorkerOrderCode(order);
        f.setDisplayFileName(item);
        f.setFileName(file);
        f.setUploadServiceFileName(file);
        return f;
    }

    @Test
    public void theUsersRecordingsAreKeptPerOrderOnePerServiceItem() {
        UserHelper.getInstance().setUser(new Gson().fromJson("{\"userCode\":\"S900\"}", User.class));
        PhoneRecordHelper helper = PhoneRecordHelper.getInstance();

        helper.addRecordFile(record("WO1", "翻身", "a.mp3"));
        helper.addRecordFile(record("WO1", "喂饭", "b.mp3"));
        helper.addRecordFile(record("WO2", "翻身", "c.mp3"));
        helper.addRecordFile(record("WO1", "翻身", "a2.mp3")); // a new take replaces the old one

        List<LYFile> wo1 = helper.getPhoneRecordListByWorkerOrder("WO1");
        assertEquals(2, wo1.size());
        assertEquals("b.mp3", wo1.get(0).getFileName());
        assertEquals("a2.mp3", wo1.get(1).getFileName());

        assertTrue(helper.hasUnUploadFile("WO1"));
        helper.updateFileStatus("a2.mp3");
        helper.updateFileStatus("b.mp3");
        assertFalse(helper.hasUnUploadFile("WO1"));
        assertTrue(helper.hasUnUploadFile("WO2"));

        // the next user signed in within the same process sees none of them
        UserHelper.getInstance().setUser(new Gson().fromJson("{\"userCode\":\"S901\"}", User.class));
        assertTrue(PhoneRecordHelper.getInstance().getPhoneRecordListByWorkerOrder("WO2").isEmpty());
    }
}
