// Stand-in for the Sinocare SDK's DeviceDetectionData (vendor AAR, not served): a reading; the
// lipid meter's values (mmol/L) and test time.
package com.sinocare.multicriteriasdk.bean;

public class DeviceDetectionData {
    private final SnDataCardioCbek snDataCardioCbek;

    public DeviceDetectionData(SnDataCardioCbek snDataCardioCbek) {
        this.snDataCardioCbek = snDataCardioCbek;
    }

    public SnDataCardioCbek getSnDataCardioCbek() {
        return snDataCardioCbek;
    }

    @Override
    public String toString() {
        return "DeviceDetectionData{snDataCardioCbek=" + snDataCardioCbek + "}";
    }

    public static class SnDataCardioCbek {
        private final String valueChol;
        private final String valueHdlChol;
        private final String valueTrig;
        private final String valueCalcLdl;
        private final String testTime;

        public SnDataCardioCbek(String valueChol, String valueHdlChol, String valueTrig, String valueCalcLdl, String testTime) {
            this.valueChol = valueChol;
            this.valueHdlChol = valueHdlChol;
            this.valueTrig = valueTrig;
            this.valueCalcLdl = valueCalcLdl;
            this.testTime = testTime;
        }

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
