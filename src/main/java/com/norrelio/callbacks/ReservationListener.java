/*
 * One callback carries every reservation field; on a failed request, success is false, the strings
 * are null and the numbers are zero.
 */
package com.norrelio.callbacks;

/**
 * The answer to an offer reservation (see ApiClient.requestWithOffer).
 */
public interface ReservationListener {
    void onReservationAnswer(boolean success, String message, boolean checkEnabled, String packageName, int timeout, int surveyId);
}
