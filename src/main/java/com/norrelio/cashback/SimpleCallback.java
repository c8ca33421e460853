/*
 * Declares the single method through which ApiClient reports each request's outcome.
 */
package com.norrelio.cashback;

/**
 * The answer of an asynchronous ApiClient request, on the main thread: whether the status was
 * "success", and the answer's data (null when the request failed).
 */
public interface SimpleCallback {
    void onResult(boolean success, String data);
}
