package com.solveria.fskstaff.appUpdate.model;

/**
 * The newest version and the oldest version still allowed (forceVersion, may be null).
 */
public class AppUpdateResult {

    private VersionInfo currentVersion;
    private VersionInfo forceVersion;

    public VersionInfo getCurrentVersion() {
        return currentVersion;
    }

    public VersionInfo getForceVersion() {
        return forceVersion;
    }

    public static class VersionInfo {
        private String versionNum;
        private String appAddress;
        private String remark;
        private String isForceUpdate;

        public String getVersionNum() {
            return versionNum;
        }

        public String getAppAddress() {
            return appAddress;
        }

        public String getRemark() {
            return remark;
        }

        public String getIsForceUpdate() {
            return isForceUpdate;
        }
    }

}
