/*
 * Holds a mutable list of favourite merchant ids.
 */
package com.norrelio.data;

import java.util.ArrayList;

/**
 * The ids of the user's favourite merchants.
 */
public class Favourites {
    private ArrayList<Integer> favourites = new ArrayList<>();

    public Favourites() {
    }

    /**
     * Returns the live list, so changes made by the caller alter this object.
     */
    public ArrayList<Integer> getFavourites() {
        return favourites;
    }

    /**
     * Replaces the list reference; null is accepted.
     */
    public void setFavourites(ArrayList<Integer> favourites) {
        this.favourites = favourites;
    }
}
