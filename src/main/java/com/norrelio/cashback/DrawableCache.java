/*
 * Process-wide singleton SoftValueCache from string keys to Drawables, so cached images can be
 * released when memory runs low.
 */
package com.norrelio.cashback;

import android.graphics.drawable.Drawable;

public final class DrawableCache extends SoftValueCache<String, Drawable> {

    private static DrawableCache instance = new DrawableCache();

    private DrawableCache(){
        super();
    }

    public static DrawableCache getInstance(){
        return instance;
    }
}
