/*
 * Read-only holder for one navigation drawer row: a title, an icon drawable and a highlighted
 * flag, with no setters. The two-argument constructor sets highlighted to false.
 */
package com.norrelio.navigationdrawer;

import android.graphics.drawable.Drawable;

public class DrawerItem {

    private String title;
    private Drawable icon;
    /**
     * Boxed Boolean, so the three-argument constructor can store null, and getHighlighted then
     * returns null.
     */
    private Boolean highlighted;

    public DrawerItem(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
        this.highlighted = false;
    }

    public DrawerItem(String title, Drawable icon, Boolean highlighted) {
        this.title = title;
        this.icon = icon;
        this.highlighted = highlighted;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getHighlighted() {
        return highlighted;
    }

}
