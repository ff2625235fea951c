package com.solveria.fskstaff.ui.order.model;

import java.util.List;

/**
 * The service record of one work order (findServiceRecordForApp): the speech notes taken during the
 * service, shown by NurseLogActivity.
 */
public class OrderServiceRecord {
    private List<SoundRecord> soundRecordList;

    public List<SoundRecord> getSoundRecordList() {
        return soundRecordList;
    }

    public void setSoundRecordList(List<SoundRecord> soundRecordList) {
        this.soundRecordList = soundRecordList;
    }

    /**
     * One speech note: srBeginDate in milliseconds, srResult the recognised text.
     */
    public static class SoundRecord {
        private String serviceItem;
        private long srBeginDate;
        private String srResult;

        public String getServiceItem() {
            return serviceItem;
        }

        public void setServiceItem(String serviceItem) {
            this.serviceItem = serviceItem;
        }

        public long getSrBeginDate() {
            return srBeginDate;
        }

        public void setSrBeginDate(long srBeginDate) {
            this.srBeginDate = srBeginDate;
        }

        public String getSrResult() {
            return srResult;
        }

        public void setSrResult(String srResult) {
            this.srResult = srResult;
        }
    }
}
