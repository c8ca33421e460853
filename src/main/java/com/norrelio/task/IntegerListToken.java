/*
 * Subclassing TypeToken captures ArrayList<Integer> for Gson. The held FavoriteTask does not
 * affect the captured type.
 */
package com.norrelio.task;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type of a list of integer ids
 */
class IntegerListToken extends TypeToken<ArrayList<Integer>> {
    final FavoriteTask task;

    IntegerListToken(FavoriteTask task) {
        this.task = task;
    }
}
