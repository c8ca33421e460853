/*
 * Names whether a favorite is added or removed.
 */
package com.norrelio;

public enum FavoriteAction {

    ADD_FAVORITE,
    REMOVE_FAVORITE
}
