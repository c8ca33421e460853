/*
 * Two calls with no arguments, so the implementing screen decides how its spinner looks.
 */
package com.selnetia.publishersdk.interfaces;

/**
 * A screen hosting SDK web content: shows and hides its loading spinner.
 */
public interface OfferwallCallback {
    void showProgress();

    void dismissProgress();
}
