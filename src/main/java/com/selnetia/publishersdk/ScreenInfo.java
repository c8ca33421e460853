/*
 * Value holder whose fields are fixed at construction. getScreenSize returns the stored Point
 * itself rather than a copy, so a change to it is seen by every reader.
 */
package com.selnetia.publishersdk;

import android.graphics.Point;

/**
 * The screen facts the video page is sized by.
 */
class ScreenInfo {
    private final Point screenSize;
    private final boolean landscape;
    private final boolean permanentMenuKey;

    ScreenInfo(Point screenSize, boolean landscape, boolean permanentMenuKey) {
        this.screenSize = screenSize;
        this.landscape = landscape;
        this.permanentMenuKey = permanentMenuKey;
    }

    Point getScreenSize() {
        return screenSize;
    }

    boolean isLandscape() {
        return landscape;
    }

    boolean hasPermanentMenuKey() {
        return permanentMenuKey;
    }
}
