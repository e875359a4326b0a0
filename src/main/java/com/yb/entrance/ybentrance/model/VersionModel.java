/*
 * Gson target for the newest app version: its code, name, download url and release notes.
 */
package com.yb.entrance.ybentrance.model;

/**
 * Answer of version:check: the newest version of the app.
 */
public class VersionModel {
    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public static class VersionData {
        /**
         * Compared with the installed package's versionCode; only a strictly larger value prompts
         * an update.
         */
        private int versionCode;
        private String versionName;
        private String url;
        private String content;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
