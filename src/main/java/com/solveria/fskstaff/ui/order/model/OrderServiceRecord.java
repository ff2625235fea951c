package com.solveria.fskstaff.ui.order.model;

import java.util.List;

/**
 * The service record of one work order (findServiceRecordForApp): the service items done and the
 * speech notes taken during the service, shown by NurseLogActivity.
 */
public class OrderServiceRecord {
    private List<OrderServices> serviceItemList;
    private List<SoundRecord> soundRecordList;

    public List<OrderServices> getServiceItemList() {
        return serviceItemList;
    }

    public void setServiceItemList(List<OrderServices> serviceItemList) {
        this.serviceItemList = serviceItemList;
    }

    public List<SoundRecord> getSoundRecordList() {
        return soundRecordList;
    }

    public void setSoundRecordList(List<SoundRecord> soundRecordList) {
        this.soundRecordList = soundRecordList;
    }

    /**
     * One speech note: srBeginDate/srEndDate as "yyyy-MM-dd HH:mm:ss", srResult the recognised text.
     */
    public static class SoundRecord {
        private String serviceItem;
        private String srBeginDate;
        private String srEndDate;
        private String srResult;

        public String getServiceItem() {
            return serviceItem;
        }

        public void setServiceItem(String serviceItem) {
            this.serviceItem = serviceItem;
        }

        public String getSrBeginDate() {
            return srBeginDate;
        }

        public void setSrBeginDate(String srBeginDate) {
            this.srBeginDate = srBeginDate;
        }

        public String getSrEndDate() {
            return srEndDate;
        }

        public void setSrEndDate(String srEndDate) {
            this.srEndDate = srEndDate;
        }

        public String getSrResult() {
            return srResult;
        }

        public void setSrResult(String srResult) {
            this.srResult = srResult;
        }
    }
}
