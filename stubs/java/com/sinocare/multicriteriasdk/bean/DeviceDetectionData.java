// Stand-in for the Sinocare SDK's DeviceDetectionData (vendor AAR, not served): a reading; the
// lipid meter's values (mmol/L) and test time. The SDK stand-in takes no readings, so none is made.
package com.sinocare.multicriteriasdk.bean;

public class DeviceDetectionData {
    private SnDataCardioCbek snDataCardioCbek;

    public SnDataCardioCbek getSnDataCardioCbek() {
        return snDataCardioCbek;
    }

    @Override
    public String toString() {
        return "DeviceDetectionData{snDataCardioCbek=" + snDataCardioCbek + "}";
    }

    public static class SnDataCardioCbek {
        private String valueChol;
        private String valueHdlChol;
        private String valueTrig;
        private String valueCalcLdl;
        private String testTime;

        public String getValueChol() {
            return valueChol;
        }

        public String getValueHdlChol() {
            return valueHdlChol;
        }

        public String getValueTrig() {
            return valueTrig;
        }

        public String getValueCalcLdl() {
            return valueCalcLdl;
        }

        public String getTestTime() {
            return testTime;
        }

        @Override
        public String toString() {
            return "chol=" + valueChol + ", hdl=" + valueHdlChol + ", trig=" + valueTrig + ", ldl=" + valueCalcLdl + ", time=" + testTime;
        }
    }
}
