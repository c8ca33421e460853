/*
 * Holds a status and a list of app entries, each entry carrying one Android package name string.
 */
package com.norrelio.messages;

import java.util.ArrayList;

public class RetentionChecksResponseMessage {
    private String status;

    /**
     * Not initialized, so getApps returns null until setApps runs; check it before iterating.
     */
    ArrayList<AppData> apps;

    public ArrayList<AppData> getApps() {
        return apps;
    }

    public String getStatus() {
        return status;
    }

    public void setApps(ArrayList<AppData> apps) {
        this.apps = apps;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class AppData {
        private String android_package;

        public String getAndroid_package() {
            return android_package;
        }

        public void setAndroid_package(String android_package) {
            this.android_package = android_package;
        }
    }
}
