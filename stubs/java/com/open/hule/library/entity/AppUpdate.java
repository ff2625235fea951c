// Stand-in for AppUpdate's AppUpdate (com.open.hule.library, not served): what an update offers and
// how its dialog looks.
package com.open.hule.library.entity;

public class AppUpdate {
    private String newVersionUrl;
    private String newVersionCode;
    private int updateResourceId;
    private int updateTitle;
    private int updateContentTitle;
    private String updateInfo;
    private int forceUpdate;

    public String getNewVersionUrl() {
        return newVersionUrl;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public int getUpdateResourceId() {
        return updateResourceId;
    }

    public int getUpdateTitle() {
        return updateTitle;
    }

    public int getUpdateContentTitle() {
        return updateContentTitle;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    /** 1: the update must be taken. */
    public int getForceUpdate() {
        return forceUpdate;
    }

    public static class Builder {
        private final AppUpdate update = new AppUpdate();

        public Builder newVersionUrl(String url) {
            update.newVersionUrl = url;
            return this;
        }

        public Builder newVersionCode(String code) {
            update.newVersionCode = code;
            return this;
        }

        public Builder updateResourceId(int layoutId) {
            update.updateResourceId = layoutId;
            return this;
        }

        public Builder updateTitle(int stringId) {
            update.updateTitle = stringId;
            return this;
        }

        public Builder updateContentTitle(int stringId) {
            update.updateContentTitle = stringId;
            return this;
        }

        public Builder updateInfo(String info) {
            update.updateInfo = info;
            return this;
        }

        /** Updates are never silent: the dialog is always shown. */
        public Builder isSilentMode(boolean silent) {
            return this;
        }

        public Builder forceUpdate(int force) {
            update.forceUpdate = force;
            return this;
        }

        public AppUpdate build() {
            return update;
        }
    }
}
