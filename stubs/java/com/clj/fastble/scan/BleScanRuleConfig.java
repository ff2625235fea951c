// Stand-in for FastBle's BleScanRuleConfig (com.clj.fastble, not served): the device names a scan
// accepts (exact or, when fuzzy, contained) and its timeout.
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private String[] names;
    private boolean fuzzy;
    private long scanTimeOut = 10000;

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public boolean accepts(String name) {
        if (names == null || names.length == 0) return true;
        if (name == null) return false;
        for (String n : names) {
            if (fuzzy ? name.contains(n) : name.equals(n)) return true;
        }
        return false;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.names = names;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
