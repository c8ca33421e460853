/*
 * Drives the survey SDK through PollFish's static calls on a plain Robolectric activity. The
 * @Before step initializes it in custom mode, hides it, and idles the main looper so the posted
 * work attaches the SurveyPanel to the activity's content view. panel() finds that panel among the
 * content view's children. The tests check the hidden start, that show() opens the panel and its
 * button closes it, and that a show() called from another thread still acts on the panel it found
 * even after a new start.
 */
package com.pollfish.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pollfish.panel.SurveyPanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The survey wall as the app drives it: started hidden the way OverviewTask does, opened by show(). */
@RunWith(RobolectricTestRunner.class)
public class PollFishTest {

    private Activity activity;

    @Before
    public void startAsOverviewTaskDoes() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PollFish.ParamsBuilder builder = new PollFish.ParamsBuilder("POLLFISH_API_KEY")
                .requestUUID("" + 1001)
                .customMode(true)
                .build();
        PollFish.initWith(activity, builder);
        PollFish.hide();
        // initWith and hide post work to the main looper, so it is idled here to run them before
        // any test reads the panel.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SurveyPanel panel() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SurveyPanel) {
                return (SurveyPanel) content.getChildAt(i);
            }
        }
        // Fails with a clear message instead of returning null, so a missing panel is reported
        // directly.
        throw new AssertionError("no survey panel on the activity");
    }

    @Test
    public void startPutsTheSurveyPanelOnTheActivityHidden() {
        assertEquals(View.GONE, panel().getVisibility());
        assertFalse(PollFish.isPollfishPanelOpen());
    }

    @Test
    public void showOpensThePanelAndItsCloseControlClosesIt() {
        PollFish.show();
        // show() also posts its work, so the looper is idled before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel().getVisibility());
        assertTrue(PollFish.isPollfishPanelOpen());

        // The panel's first child is treated as the box that holds the close control, and every
        // Button in it is clicked.
        ViewGroup box = (ViewGroup) panel().getChildAt(0);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof Button) {
                box.getChildAt(i).performClick();
            }
        }
        assertEquals(View.GONE, panel().getVisibility());
        assertFalse(PollFish.isPollfishPanelOpen());
    }

    @Test
    public void showFromAnotherThreadThenANewStartOpensThePanelItFound() throws InterruptedException {
        SurveyPanel old = panel();
        Thread caller = new Thread(PollFish::show);
        caller.start();
        // join only ensures that show() has returned on the other thread. The work it posted has
        // not run yet, because the main looper has not been idled.
        caller.join();
        // the posted show runs after a new start has dropped that panel
        PollFish.initWith(activity, new PollFish.ParamsBuilder("POLLFISH_API_KEY").customMode(true).build());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper idles, the old panel becomes visible. The posted show acts on the panel
        // that existed when show() was called, not on the new start's panel.
        assertEquals(View.VISIBLE, old.getVisibility());
    }
}
