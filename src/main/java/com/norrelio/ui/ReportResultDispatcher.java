/*
 * Adapter from the network layer's SimpleCallback to ReportResultListener; the response data
 * string becomes the listener's message.
 */
package com.norrelio.ui;

import com.norrelio.cashback.SimpleCallback;

/**
 * Network callback of a play-for-cash report: hands the result to the report's listener.
 */
class ReportResultDispatcher implements SimpleCallback {

    final ReportResultListener listener;

    ReportResultDispatcher(ReportResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, String data) {
        // A report sent without a listener has its result dropped here.
        if (listener != null) {
            listener.onReportResult(success, data);
        }
    }
}
