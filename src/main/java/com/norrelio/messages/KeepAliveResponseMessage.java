/*
 * Holds the keep-alive answer with getters only. No code here assigns its fields, so they keep
 * Java's defaults (null and 0) unless filled from outside, and check stays null when the answer
 * has none.
 */
package com.norrelio.messages;

/**
 * The keep-alive answer. A non-null check asks the app to follow check.url hidden and report the
 * result with check.hash; timeout is in milliseconds.
 */
public class KeepAliveResponseMessage {

    private String status;
    private Check check;

    public String getStatus() {
        return status;
    }

    public Check getCheck() {
        return check;
    }

    public static class Check {
        private String url;
        private String hash;
        /**
         * Zero when the answer gives no timeout.
         */
        private int timeout;

        public String getUrl() {
            return url;
        }

        public String getHash() {
            return hash;
        }

        public int getTimeout() {
            return timeout;
        }
    }
}
