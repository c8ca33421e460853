package com.norrelio.overview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnetia.publishersdk.AyetSdk;
import com.selnetia.publishersdk.models.NativeOffersContainer;
import com.norrelio.MyApplication;
import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.analytics.EventTracker;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.messages.OverviewResponseMessage;
import com.google.android.material.tabs.TabLayout;

import java.util.Timer;

/**
 * Shows offer, survey and video cards for the overview message passed in the arguments, fills a
 * featured offer slot, and auto-scrolls the info box while resumed.
 */
public class OverviewFragment extends Fragment {

    //region Members

    public static long sessionStart;
    // message from server with overview data for user
    OverviewResponseMessage overviewMessage;
    // link to the root view
    protected ViewGroup rootView;
    private TabLayout tabLayout;
    /**
     * Drives the info box auto scroll. It is created only in onResume and cancelled in onPause, so
     * at most one exists at a time.
     */
    private Timer refreshTimer = null;
    /**
     * Stays null when the host activity is not an OverviewNorreLio.
     */
    OffersScreen overviewCallbacks = null;

    //endregion

    //region Helper

    /**
     * @param message - overview message from server
     * @return - true if the info box has no html and several images to rotate
     */
    private boolean hasRotatingInfoBox(OverviewResponseMessage message) {
        // True only when info box data exists, its html is null or empty, and it has more than one
        // image. A null message gives false.
        return message != null &&
                (message.getInfoBoxData() == null || message.getInfoBoxData().getHtml() == null || message.getInfoBoxData().getHtml().length() <= 0)
                && message.getInfoBoxData() != null && message.getInfoBoxData().getInfoBoxImages() != null
                && message.getInfoBoxData().getInfoBoxImages().size() > 1;
    }

    /**
     * Shows an offer worth at least 100 coins, skipping a random number of them on the
     * first pass and taking the first matching one on the second pass.
     */
    public void showTopOffer() {
        try {
            View heroContainer = rootView.findViewById(R.id.view_top_offer);
            // The slot stays hidden if no offer qualifies on either pass.
            heroContainer.setVisibility(View.INVISIBLE);
            // Yields 0 to 5, with 0 and 5 each half as likely as 1 to 4. Because ctr is already 1
            // at the first match, 0 and 1 both pick the first qualifying offer, and 3 picks the
            // third.
            int selectedPosition = (int) Math.round(5 * Math.random());
            for (int i = 0; i < 2; i++) {
                boolean stop = false;
                int ctr = 0;
                for (NativeOffersContainer.NativeOffer offer : MyApplication.ayetOffers.offers) {
                    // An offer qualifies when its payout is at least 100 and its conversion type is not 2 (other).
                    if (offer.getPayout() >= 100 && !(offer.getConversionType() == 2)) {
                        ctr++;
                        // The second pass takes the first qualifying offer. This covers a
                        // selectedPosition larger than the number of matches, e.g. 4 with only 2
                        // qualifying offers.
                        if (ctr >= selectedPosition || i > 0) {
                            heroContainer.setVisibility(View.VISIBLE);
                            TextView title = heroContainer.findViewById(R.id.topoffer_title);
                            TextView descr = heroContainer.findViewById(R.id.topoffer_description);
                            TextView amount = heroContainer.findViewById(R.id.topoffer_button_text);

                            title.setText(offer.getName());
                            descr.setText(offer.getDescription());
                            amount.setText("+ " + offer.getPayout());
                            UrlImageViewHelper.showImageWithProgress((ImageView) heroContainer.findViewById(R.id.topoffer_icon),
                                    offer.getIcon(),
                                    null,
                                    null);

                            View offer_card = heroContainer.findViewById(R.id.topoffer_card);

                            offer_card.setOnClickListener(new OfferActivateClickListener(this, offer));
                            stop = true;
                            break;
                        }
                    }
                }
                if (stop) {
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //endregion

    //region Lifecycle

    /**
     * OnAttach stores the hosting activity as callbacks
     *
     * @param context - the context the fragment is attached to
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.overviewCallbacks = (OverviewNorreLio) getActivity();
        } catch (ClassCastException ex) {
            this.overviewCallbacks = null;
        }
    }

    /**
     * Called when view created
     *
     * @param inflater           - LayoutInflater for inflating views
     * @param container          - parent ViewGroup
     * @param savedInstanceState - given savedInstance
     * @return - the rootView instance
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.overview_fragment, container, false);
        tabLayout = rootView.findViewById(R.id.sliding_tabs);

        // read the overview message passed in the arguments
        if (getArguments() != null && getArguments().getParcelable("overview_message_extra") != null) {
            overviewMessage = getArguments().getParcelable("overview_message_extra");
        }

        if (overviewMessage != null) {
            // Each provider card is shown only when its provider string is non-empty.
            if (overviewMessage.getProviders().getOfferwall().length() > 0) {
                rootView.findViewById(R.id.cardholder1).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.cardholder1).setVisibility(View.GONE);
            }
            if (overviewMessage.getProviders().getSurvey().length() > 0) {
                rootView.findViewById(R.id.cardholder2).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.cardholder2).setVisibility(View.GONE);
            }
            if (overviewMessage.getProviders().getVideo().length() > 0) {
                rootView.findViewById(R.id.cardholder3).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.cardholder3).setVisibility(View.GONE);
            }

            // Offers the application already holds are shown at once; otherwise they are requested
            // and OfferwallCallback receives them.
            if (MyApplication.ayetOffers != null && MyApplication.ayetOffers.offers.size() != 0) {
                showTopOffer();
            } else {
                // The flag makes the SDK init run once per main screen, tied to this user's id, before
                // any offer request.
                if (!MyApplication.startedSdks.containsKey("selnetia")) {
                    AyetSdk.init(getActivity().getApplication(), "user" + MyApplication.overviewResponse.getUserId());
                    MyApplication.startedSdks.put("selnetia", true);
                }
                AyetSdk.getNativeOffers(getActivity().getApplication(), new OfferwallCallback(this));
            }
        }
        // Card listeners are set even when no overview message arrived.
        rootView.findViewById(R.id.card1).setOnClickListener(new OfferwallClickListener(this));
        rootView.findViewById(R.id.card2).setOnClickListener(new SurveyClickListener(this));
        rootView.findViewById(R.id.card3).setOnClickListener(new VideoClickListener(this));
        rootView.findViewById(R.id.card4).setOnClickListener(new RequestCodeClickListener(this));

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        EventTracker.addSessionDuration(getActivity(), "cashback_session_duration_shops", sessionStart);

        // Stopping the timer here keeps the scroll task from running while the fragment is paused.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sessionStart = EventTracker.currentTimeMillis();

        // Any leftover timer is cancelled first, so repeated resumes never stack two scroll tasks.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }

        if (hasRotatingInfoBox(overviewMessage)) {
            refreshTimer = new Timer();
            // First scroll after 5000 ms, then every 5000 ms.
            refreshTimer.scheduleAtFixedRate(new AutoScrollTimerTask(this), 5000, 5000);
        }

        // Makes the host rebuild its options menu.
        getActivity().invalidateOptionsMenu();
    }

    //endregion
}
