// Stand-in for the Sinocare SDK's DeviceDetectionData (vendor AAR, not served): a reading; the
// lipid meter's values (mmol/L) and test time, the thermometer's temperature, the oximeter's SpO2 and
// pulse or the blood pressure meter's systolic, diastolic and pulse. The SDK stand-in fills the one of
// the meter's type.
package com.sinocare.multicriteriasdk.bean;

public class DeviceDetectionData {
    private SnDataCardioCbek snDataCardioCbek;
    private SnDataTemperature snDataTemperature;
    private SnDataSpo2 snDataSpo2;
    private SnDataBloodPressure snDataBloodPressure;

    public SnDataCardioCbek getSnDataCardioCbek() {
        return snDataCardioCbek;
    }

    public SnDataTemperature getSnDataTemperature() {
        return snDataTemperature;
    }

    public SnDataSpo2 getSnDataSpo2() {
        return snDataSpo2;
    }

    public SnDataBloodPressure getSnDataBloodPressure() {
        return snDataBloodPressure;
    }

    @Override
    public String toString() {
        return "DeviceDetectionData{snDataCardioCbek=" + snDataCardioCbek + ", snDataTemperature=" + snDataTemperature
                + ", snDataSpo2=" + snDataSpo2 + ", snDataBloodPressure=" + snDataBloodPressure + "}";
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

    public static class SnDataTemperature {
        private String temperature;

        public String getTemperature() {
            return temperature;
        }

        @Override
        public String toString() {
            return "temperature=" + temperature;
        }
    }

    public static class SnDataSpo2 {
        private String spo2;
        private String pulse;

        public String getSpo2() {
            return spo2;
        }

        public String getPulse() {
            return pulse;
        }

        @Override
        public String toString() {
            return "spo2=" + spo2 + ", pulse=" + pulse;
        }
    }

    public static class SnDataBloodPressure {
        private String systolic;
        private String diastolic;
        private String pulse;

        public String getSystolic() {
            return systolic;
        }

        public String getDiastolic() {
            return diastolic;
        }

        public String getPulse() {
            return pulse;
        }

        @Override
        public String toString() {
            return "systolic=" + systolic + ", diastolic=" + diastolic + ", pulse=" + pulse;
        }
    }
}
