/*
 * Callback for a play-for-cash report: a success flag plus the server's message or data.
 */
package com.norrelio.ui;

/**
 * Receives the backend's answer to a play-for-cash report sent by PlayForCashUtil.sendReport.
 */
public interface ReportResultListener {
    void onReportResult(boolean success, String message);
}
