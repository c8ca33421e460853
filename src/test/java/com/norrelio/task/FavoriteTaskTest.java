/*
 * Checks that marking a favourite reaches the server and is reflected locally.
 * CashbackHelper.setFavourite should send an addFavorite request carrying the id and the login
 * type, put the id into MyApplication.favouriteIds, and show the success toast. A FavoriteTask run
 * directly must hand its callback false when the request does not succeed. Both tests log in as
 * the tester first, because the request depends on that session.
 */
package com.norrelio.task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.norrelio.FavoriteAction;
import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.StandInBackendRule;
import com.norrelio.cashback.CashbackHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTaskTest {

    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    @Test
    public void addedFavouriteComesBackInSelectedIds() {
        server.loginAsTester();
        // favouriteIds is static, so it is reset here; otherwise an id left by an earlier test
        // could satisfy the contains check below before this request finishes.
        MyApplication.favouriteIds = new ArrayList<>();
        Activity activity = Robolectric.setupActivity(Activity.class);

        CashbackHelper.setFavourite(activity, 2, true);
        // The task completes off the calling thread, so the test waits until the id appears in the
        // shared list before it reads the recorded request.
        StandInBackendRule.await(() -> MyApplication.favouriteIds.contains(2));

        // lastRequest returns the parameters of the most recent call to that endpoint, so the
        // assertions see what this click sent.
        Map<String, String> request = server.backend.lastRequest("PlayForCash/addFavorite");
        assertEquals("2", request.get("favID"));
        assertEquals("login_email", request.get("login_type"));
        assertEquals(activity.getString(R.string.favorite_added_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFavouriteReachesTheCallback() {
        server.loginAsTester();
        List<Boolean> results = new ArrayList<>();
        new FavoriteTask(Robolectric.setupActivity(Activity.class), 99, FavoriteAction.ADD_FAVORITE,
                (success, data) -> results.add(success)).execute();

        // The callback runs asynchronously. The test waits for one result and then requires it to
        // be exactly false for id 99.
        StandInBackendRule.await(() -> !results.isEmpty());
        assertEquals(Arrays.asList(false), results);
    }
}
