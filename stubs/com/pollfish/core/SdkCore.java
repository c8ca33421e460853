package com.pollfish.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.pollfish.constants.Position;
import com.pollfish.constants.UserProperties;
import com.pollfish.interfaces.PollfishCallbacks;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;
import com.pollfish.panel.SurveyPanel;

/**
 * Stand-in for the survey SDK's engine, which is not in this tree. There is no survey server: the
 * key, url, uuid, modes and listeners are taken and not used. start() puts a SurveyPanel over the
 * activity (or into the given user layout) and hands it to the panel-ready listener on the main
 * thread.
 */
public class SdkCore {

    /**
     * Whether the panel is to be hidden; PollFish sets it on setup, show() and hide().
     */
    public static boolean hidden;

    private final Activity activity;
    private final ViewGroup userLayout;
    private final PollfishCallbacks.PanelReadyListener panelReadyListener;

    public SdkCore(Activity activity, String apiKey, boolean debugMode, Position indicatorPosition,
                   int indicatorPadding, boolean customMode,
                   PollfishCallbacks.PanelReadyListener panelReadyListener,
                   PollfishReceivedSurveyListener receivedSurveyListener,
                   PollfishSurveyNotAvailableListener surveyNotAvailableListener,
                   PollfishCompletedSurveyListener completedSurveyListener,
                   PollfishOpenedListener openedListener, PollfishClosedListener closedListener,
                   PollfishUserNotEligibleListener userNotEligibleListener,
                   PollfishUserRejectedSurveyListener userRejectedSurveyListener,
                   String serverUrl, int devModeLevel, ViewGroup userLayout, String uuid,
                   int surveyFormat, boolean sandboxMode, boolean testMode,
                   UserProperties userProperties, boolean offerWallMode) {
        this.activity = activity;
        this.userLayout = userLayout;
        this.panelReadyListener = panelReadyListener;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = userLayout != null ? userLayout
                        : (ViewGroup) activity.findViewById(android.R.id.content);
                SurveyPanel panel = new SurveyPanel(activity);
                parent.addView(panel, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                panelReadyListener.onPanelReady(panel);
            }
        });
    }
}
