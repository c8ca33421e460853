package com.pollfish.main;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.pollfish.panel.SurveyPanel;
import com.pollfish.constants.Position;
import com.pollfish.constants.SurveyFormat;
import com.pollfish.constants.UserProperties;
import com.pollfish.core.PermissionChecker;
import com.pollfish.core.SdkCore;
import com.pollfish.interfaces.PollfishCallbacks;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;

import java.lang.ref.WeakReference;

/**
 *
 * The PollFish class is used for conveniently instantiation of Pollfish widget.
 * Users can create a {@link ParamsBuilder} and then call it along with the activity the SDK uses.
 */
public class PollFish {
    /**
     * Debugging Tag
     *
     * @hide
     */
    protected static String TAG = PollFish.class.getSimpleName();


    /**
     * Activity reference
     */
    protected static WeakReference<Activity> activityRef;

    /**
     * Panel's reference
     */
    protected static WeakReference<SurveyPanel> panelRef;


    /**
     * Builder Class that should be instantiated in order to specify which {@link Position},
     * developer flag, UserProperties or UUID would be needed.
     */
    public static class ParamsBuilder {

        /**
         * API key
         */
        private final String apiKey;
        /**
         * Indicator padding
         */
        private int indicatorPadding = 5;

        /**
         * Custom API server url
         */
        private String serverUrl;

        /**
         * Indicator position
         */
        private Position indicatorPosition = Position.BOTTOM_RIGHT;

        /**
         * User properties
         */
        private UserProperties userProperties;

        /**
         * Pollfish OfferWall
         */
        private boolean offerWallMode = false;

        /**
         * Application's release mode
         */
        private boolean releaseMode = false;

        /**
         * Custom mode Flag
         */
        private boolean customMode = false;

        /**
         * Reward mode Flag
         */
        private boolean rewardMode = false;

        /**
         * Sandbox mode flag
         */
        private boolean sandboxMode = false;

        /**
         * Test mode flag
         */
        private boolean testMode = false;

        /**
         * Dev mode level
         */
        private int devModeLevel = -1;

        /**
         * Survey format
         */
        private int surveyFormat = -1;

        /**
         * User views
         */
        private ViewGroup userLayout;

        /**
         * Developer's unique identifier
         */
        private String uuid;

        /**
         * Whether the release mode was set explicitly
         */
        private boolean developerFlag = false;

        /**
         * Received Survey listener
         */
        private PollfishReceivedSurveyListener receivedSurveyListener;

        /**
         * Survey not available listener
         */
        private PollfishSurveyNotAvailableListener surveyNotAvailableListener;

        /**
         * Completed Survey listener
         */
        private PollfishCompletedSurveyListener completedSurveyListener;

        /**
         * User not eligible listener
         */
        private PollfishUserNotEligibleListener userNotEligibleListener;

        /**
         * User rejected survey listener
         */
        private PollfishUserRejectedSurveyListener userRejectedSurveyListener;

        /**
         * Opened Survey listener
         */
        private PollfishOpenedListener openedListener;

        /**
         * Closed Survey listener
         */
        private PollfishClosedListener closedListener;


        /**
         * Constructor to create ParamsBuilder
         *
         * @param apiKey        the developers api key
         */
        @Keep
        public ParamsBuilder(String apiKey) {
            // Null is rejected up front because setup() calls trim() on the key. Empty or
            // whitespace-only keys are not rejected.
            if (apiKey == null) {
                throw new IllegalArgumentException("App's Pollfish API key must not be null");
            }
            this.apiKey = apiKey;
        }

        /**
         * Indicator's padding
         *
         * @param indicatorPadding the padding from the border of the screen to the indicator button (5 is default)
         * @return this the builder
         */
        public ParamsBuilder indicatorPadding(int indicatorPadding) {
            // No range check is made; the value goes to SdkCore as given.
            this.indicatorPadding = indicatorPadding;
            return this;
        }

        /**
         * Developer unique identifier
         *
         * @param uuid a String representing developer app user unique identifier
         * @return this the builder
         */
        public ParamsBuilder requestUUID(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * User properties
         *
         * @param userProperties a UserProperties object
         * @return this the builder
         */
        public ParamsBuilder userProperties(UserProperties userProperties) {
            this.userProperties = userProperties;
            return this;
        }

        /**
         * Indicator's position on screen
         *
         * @param position a Position that specifies where Pollfish button will be placed on screen
         * @return this the builder
         */
        public ParamsBuilder indicatorPosition(Position position) {
            this.indicatorPosition = position;
            return this;
        }

        /**
         * Set Release mode
         *
         * @param releaseMode true to run in release mode, false to run in Developer mode
         * @return this the builder
         */
        public ParamsBuilder releaseMode(boolean releaseMode) {
            // Setting developerFlag makes this explicit choice override the debuggable-APK check
            // in setup(), even when called with false. Debug mode is the inverse of the argument.
            this.releaseMode = releaseMode;
            this.developerFlag = true;
            return this;
        }

        /**
         * Set Custom mode
         *
         * @param customMode the default can be used to set when button will not be displayed.
         * @return this the builder
         */
        @Deprecated
        public ParamsBuilder customMode(boolean customMode) {
            this.customMode = customMode;
            return this;
        }

        /**
         * Offerwall mode
         *
         * @param offerWallMode the desired status to be set by developer for Pollfish Offerwall (default is false)
         * @return this the builder
         */
        public ParamsBuilder offerWallMode(boolean offerWallMode) {
            this.offerWallMode = offerWallMode;
            return this;
        }

        /**
         * Set Reward mode
         *
         * @param rewardMode whether to run in Reward mode, which hides the indicator and implies custom mode
         * @return this the builder
         */
        public ParamsBuilder rewardMode(boolean rewardMode) {
            this.rewardMode = rewardMode;
            return this;
        }

        /**
         * Set Pollfish to show survey having specific format
         *
         * @param  format the survey format whose value is passed on to Pollfish
         * @return this the builder
         */
        public ParamsBuilder surveyFormat(SurveyFormat format) {
            // format must not be null, since getValue() is called on it at once. If this is never
            // called, the value stays -1.
            this.surveyFormat = format.getValue();
            return this;
        }

        /**
         * CallBacks
         *
         * @param receivedSurveyListener PollFish ReceivedSurveyListener
         * @return this the builder
         */
        public ParamsBuilder pollfishReceivedSurveyListener(PollfishReceivedSurveyListener receivedSurveyListener) {
            this.receivedSurveyListener = receivedSurveyListener;
            return this;
        }

        /**
         * CallBacks
         *
         * @param surveyNotAvailableListener PollFish SurveyNotAvailableListener
         * @return this the builder
         */
        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener surveyNotAvailableListener) {
            this.surveyNotAvailableListener = surveyNotAvailableListener;
            return this;
        }

        /**
         * CallBacks
         *
         * @param completedSurveyListener PollFish CompletedSurveyListener
         * @return this the builder
         */
        public ParamsBuilder pollfishCompletedSurveyListener(PollfishCompletedSurveyListener completedSurveyListener) {
            this.completedSurveyListener = completedSurveyListener;
            return this;
        }

        /**
         * CallBacks
         *
         * @param  userNotEligibleListener PollFish UserNotEligibleListener
         * @return this the builder
         */
        public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener userNotEligibleListener) {
            this.userNotEligibleListener = userNotEligibleListener;
            return this;
        }

        /**
         * CallBacks
         *
         * @param  rejectedSurveyListener PollFish UserRejectedSurveyListener
         * @return this the builder
         */
        public ParamsBuilder pollfishUserRejectedSurveyListener(PollfishUserRejectedSurveyListener rejectedSurveyListener) {
            this.userRejectedSurveyListener = rejectedSurveyListener;
            return this;
        }

        /**
         * CallBacks
         *
         * @param  openedListener PollFish OpenedListener
         * @return this the builder
         */
        public ParamsBuilder pollfishOpenedListener(PollfishOpenedListener openedListener) {
            this.openedListener = openedListener;
            return this;
        }

        /**
         * CallBacks
         *
         * @param  closedListener PollFish ClosedListener
         * @return this the builder
         */
        public ParamsBuilder pollfishClosedListener(PollfishClosedListener closedListener) {
            this.closedListener = closedListener;
            return this;
        }

        /**
         * Determines which view including controls would be used in order to show either the button or the panel to the user
         *
         * @param layout the ViewGroup defining surveys placement order
         * @return this the builder
         */
        public ParamsBuilder userLayout(ViewGroup layout) {
            this.userLayout = layout;
            return this;
        }


        /**
         * Building ParamsBuilder
         */
        public ParamsBuilder build() {
            // Returns this same mutable instance, not a copy. In reward mode setup() writes
            // customMode on it, so a reused builder keeps custom mode on.
            return this;
        }
    }


    /**
     * Initialises Pollfish Panel
     *
     * @param activity the activity to use
     * @param builder  the {@link ParamsBuilder} to pass required parameters in
     */
    private static void setup(Activity activity, ParamsBuilder builder) {
        // Precedence: a devModeLevel of 0 or more always gives debug mode, then an explicit
        // releaseMode() call, then the app's debuggable flag. For example, releaseMode(false) on a
        // non-debuggable build still gives debug mode. With no releaseMode() call, a debuggable
        // build also gives debug mode.
        boolean debugMode = false;

        // Reset on every setup so that a hide() from an earlier session does not carry over.
        // Reward mode below sets it again.
        SdkCore.hidden = false;

        // Weak references stop the static fields from keeping a destroyed Activity or its panel
        // reachable.
        PollFish.activityRef = new WeakReference<>(activity);
        // The old panel is dropped here and replaced only when onPanelReady fires for the new
        // SdkCore. Until then, show() and hide() only change SdkCore.hidden.
        PollFish.panelRef = null;


        if (builder.devModeLevel >= 0) {
            debugMode = true;
        } else {
            if (!builder.developerFlag) {
                if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                    debugMode = true;
            } else {
                debugMode = !builder.releaseMode;
            }
        }

        // Surrounding whitespace is removed from the key before it reaches SdkCore.
        String finalKey = builder.apiKey.trim();
        if (debugMode) {
            Log.w(TAG, "Pollfish runs in Developer mode");
        }
        if (builder.customMode) {
            Log.w(TAG, "Pollfish runs in custom mode");

        }
        if (builder.rewardMode) {
            Log.w(TAG, "Pollfish runs in Reward mode");
            // Reward mode starts hidden and forces custom mode. The builder field is overwritten,
            // so SdkCore gets customMode true even if customMode(false) was set.
            SdkCore.hidden = true;
            builder.customMode = true;

            if (getPanel() != null && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPanel().hide();
                    }
                });
            }
        }

        if (builder.offerWallMode) {
            Log.w(TAG, "You are using Pollfish Offerwall");
        }

        // Without the INTERNET permission, SdkCore is never created and only a warning is logged.
        boolean isInternetEnabled = PermissionChecker.hasInternetPermission(activity);
        Log.w(TAG, "You are using Pollfish SDK for Google Play Store");
        // This endpoint is used unless serverUrl is set.
        String finalUrl = builder.serverUrl != null ? builder.serverUrl : "https://wss.example";

        if (isInternetEnabled) {
            try {
                // If construction or start() throws, the error is logged and panelRef stays null.
                // show(), hide() and the two query methods then act as if no panel exists.
                new SdkCore(activity,
                        finalKey,
                        debugMode,
                        builder.indicatorPosition,
                        builder.indicatorPadding,
                        builder.customMode,
                        new PollfishCallbacks.PanelReadyListener() {
                            @Override
                            public void onPanelReady(SurveyPanel instance) {
                                // SdkCore.hidden is read when the panel arrives, not when setup
                                // ran. Any show() or hide() made in between therefore decides the
                                // panel's initial visibility.
                                PollFish.panelRef = new WeakReference<>(instance);
                                if (PollFish.getPanel() != null && SdkCore.hidden) {
                                    PollFish.getPanel().setHidden(true);
                                } else if (PollFish.getPanel() != null && !SdkCore.hidden) {
                                    PollFish.getPanel().setHidden(false);
                                }
                            }
                        },
                        builder.receivedSurveyListener,
                        builder.surveyNotAvailableListener,
                        builder.completedSurveyListener,
                        builder.openedListener,
                        builder.closedListener,
                        builder.userNotEligibleListener,
                        builder.userRejectedSurveyListener,
                        finalUrl,
                        builder.devModeLevel,
                        builder.userLayout,
                        builder.uuid,
                        builder.surveyFormat,
                        builder.sandboxMode,
                        builder.testMode,
                        builder.userProperties,
                        builder.offerWallMode).start();

            } catch (Exception e) {
                Log.e(TAG, "Pollfish could not start", e);
            }

        } else {
            Log.w(TAG, "Pollfish requires: INTERNET permission. Please place it in your AndroidManifest.xml file");
        }
    }

    //******************************************* Helper Methods ********************************************//

    /**
     * Returns the Activity reference
     *
     * @return {@link Activity}
     */
    private static Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Returns the Panel reference
     *
     * @return {@link SurveyPanel}
     */
    private static SurveyPanel getPanel() {
        return panelRef != null ? panelRef.get() : null;
    }



    /**
     * Initialises and Shows Pollfish Button
     *
     * @param activity the activity to use
     * @param builder  the {@link ParamsBuilder} to pass required parameters in
     */
    public static void initWith(Activity activity, final ParamsBuilder builder) {

        // The builder is checked because setup() dereferences it. activity is not checked here,
        // but setup() uses it right away.
        if (builder == null) {
            throw new IllegalArgumentException("ParamsBuilder should not be null");
        }

        // Each call replaces the static activity and panel references, so only the most recent
        // initialisation is controlled by show() and hide().
        setup(activity, builder);
    }


    /**
     * Shows Pollfish Button
     */
    public static void show() {

        // The flag is set even when no panel exists yet, so a panel delivered later to
        // onPanelReady starts visible.
        SdkCore.hidden = false;
        // Panel changes are posted to the activity's UI thread, so this may be called from any
        // thread. Nothing is posted if either weak reference has been cleared; the posted task
        // acts on the panel taken here, which a later initWith may drop from panelRef.
        final SurveyPanel panel = getPanel();
        if (panel != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    panel.show();
                }
            });
        }
    }

    /**
     * Hides Pollfish Button
     */
    public static void hide() {

        // As in show(): the flag is recorded for a panel that arrives later, and the panel is
        // hidden only on the UI thread.
        SdkCore.hidden = true;
        final SurveyPanel panel = getPanel();
        if (panel != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    panel.hide();
                }
            });
        }
    }


    /**
     * Determines whether Pollfish Button is loaded or not
     *
     * @return true if panel is active
     */
    public static boolean isPollfishPresent() {
        // Presence requires a live activity and a panel whose survey is loaded and not completed.
        // Any cleared weak reference gives false.
        return getPanel() != null && getActivity() != null
                && getPanel().getSurvey() != null
                && getPanel().isLoaded()
                && !getPanel().getSurvey().isCompleted();
    }


    /**
     * Determines whether Pollfish Panel (Survey) is opened or not
     *
     * @return true if panel is open
     */
    public static boolean isPollfishPanelOpen() {
        // Unlike isPollfishPresent(), this does not check that the activity is still reachable.
        return getPanel() != null && getPanel().isOpen(true);
    }

}
