/*
 * Shows one offerwall section as a swipe-to-refresh list with an optional HTML banner and a
 * top-offer block. newInstance packs the initial message, section and blacklist into the
 * arguments. onCreate reads them back and registers the page with the host activity. onCreateView
 * builds the single tab, the top-offer views and the list, and draws the initial offers at once. A
 * swipe calls refreshOffers, which runs OffersTask with "refresh"; the onOffersLoaded and
 * onOffersUpdated callbacks store the new message in offers and redraw through showOffers.
 * onCreateView relies on section having been set in onCreate, since the tab title switches on it.
 */
package com.norrelio.offerwall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norrelio.R;
import com.norrelio.earn.OffersAdapter;
import com.norrelio.callbacks.OffersListener;
import com.norrelio.callbacks.OffersLoadListener;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.callbacks.OffersUpdateListener;
import com.norrelio.cashback.OfferManager;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.task.OffersTask;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class OfferwallFragment extends Fragment implements
        OffersListener, View.OnClickListener, OffersUpdateListener, OffersLoadListener {
    private enum OfferwallLayoutType {LINEAR_LAYOUT_MANAGER}

    /**
     * Host activity cast to OffersScreen in onCreate; it registers this page, is handed to each
     * adapter and shows the reservation wait dialog.
     */
    private OffersScreen callbacks;
    private Context context;
    /**
     * Current offers: taken from the arguments in onCreate, replaced by each non-null load or
     * update result, and read by showOffers, onCreateView and the top-offer click.
     */
    private NorreLioOffersResponseMessage offers;
    private NorreLioOffersResponseMessage.OfferData topOffer = null;
    private View topOfferView;
    private View topOfferDescView;
    private TextView appNameText;
    private RatingBar ratingBar;
    private TextView offerText;
    private TextView coinsText;
    private TextView downloadsText;
    private ImageView appIconView;
    private TextView topOfferTitleText;
    private TextView minCoinsLayText;
    private ImageView minCoinsLayIcon;
    private ImageView coinsIcon;
    private WebView webView;

    private ArrayList<NorreLioOffersResponseMessage.OfferData> blacklist;
    /**
     * Section key from the arguments: "installs" registers the page as 0 and shows the discover
     * title, while "surveys" registers as 1 with the answer title.
     */
    private String section;

    private SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected OffersAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected OfferwallLayoutType layoutType;

    public int index = 0;
    /**
     * Adapter position that restoreSelectedOffer puts back; it starts at 0.
     */
    protected int offerPosition;

    /**
     * Makes the webView visible and renders the HTML string with JavaScript enabled, a software
     * layer and a fully transparent background (ARGB 0x00000000), so the layout behind it shows
     * through.
     */
    private void loadHtml(WebView webView, String html, String url) {
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setBackgroundColor(0x00000000);
        webView.setPadding(0, 0, 0, 0);
        webView.loadData(html, "text/html", null);

        // Both checks must pass, so a null or empty url installs no OpenUrlTouchListener and
        // touches stay with the WebView.
        if (url != null) if (url.length() > 0)
            webView.setOnTouchListener(new OpenUrlTouchListener(this, url));
    }

    @Override
    public void onOffersLoaded(NorreLioOffersResponseMessage message) {
        // The spinner stops before the null check, so a failed load still ends it; the message is
        // kept only while attached, because showOffers needs the activity.
        this.refreshLayout.setRefreshing(false);
        if (message != null)
            if (getActivity() != null) {
                offers = message;
                this.showOffers();
            }
    }

    @Override
    public void onOffersError(String tag) {
        // Only the "dialog_remove_offer_item" tag has a reaction: the offer at offerPosition is
        // put back into the list, and every other tag is ignored.
        switch (tag) {
            case "dialog_remove_offer_item":
                this.restoreSelectedOffer();
                break;
        }
    }

    @Override
    public void onOffersUpdated(NorreLioOffersResponseMessage message) {
        // Unlike onOffersLoaded, the message is stored even when detached; showOffers then skips
        // drawing, and onCreateView draws the stored offers when the view is next built.
        this.refreshLayout.setRefreshing(false);
        if (message != null) {
            offers = message;
            showOffers();
        }
    }

    /**
     * After onCreate it is never null and falls back to an empty list.
     */
    @Override
    public ArrayList<NorreLioOffersResponseMessage.OfferData> getBlacklist() {
        return this.blacklist;
    }

    /**
     * Uses the same three keys that onCreate reads back; a null message or blacklist may be
     * passed, and onCreate then keeps offers null and the blacklist empty.
     */
    public static OfferwallFragment newInstance(NorreLioOffersResponseMessage message,
                                                ArrayList<NorreLioOffersResponseMessage.OfferData> blacklist,
                                                String section) {
        OfferwallFragment offerwallFragment = new OfferwallFragment();
        Bundle args = new Bundle();
        args.putParcelable("pfc_offerwall_page_extra", message);
        args.putString("pfc_offerwall_page_extra_section", section);
        args.putParcelableArrayList("pfc_offerwall_page_extra_blacklist", blacklist);

        offerwallFragment.setArguments(args);

        return offerwallFragment;
    }

    /**
     * Passes this fragment as the task's listener; its onOffersLoaded and onOffersUpdated clear
     * the swipe spinner.
     */
    public void refreshOffers() {
        new OffersTask(this.getActivity(), this, null).execute("refresh");
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, so the whole list is
     * replaced and plays the push_up_in animation again; does nothing without stored offers or an
     * attached activity.
     */
    public void showOffers() {
        if (offers != null) {
            if (getActivity() != null) {
                this.adapter = new OffersAdapter(this.offers, this.getActivity(), this.section, this, this.callbacks);
                this.recyclerView.setAdapter(this.adapter);

                Animation a = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_up_in);
                this.recyclerView.startAnimation(a);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Relies on adapter being set, which happens only after showOffers has drawn a list.
     */
    public void restoreSelectedOffer() {
        adapter.restoreOffer(offerPosition);
    }

    @Override
    public void onClick(View view) {
        // Only the top-offer view reacts: the message's top offer is reserved through OfferManager
        // while the host shows a wait dialog with the reservation title and text.
        switch (view.getId()) {
            case R.id.view_top_offer:
                NorreLioOffersResponseMessage.OfferData offer = this.offers.getTopOffer();

                OfferManager offerManager = new OfferManager(getActivity(), view);
                offerManager.reserveOffer(offer);

                this.callbacks.showWaitDialog(getActivity().getString(R.string.progress_dialog_offer_reservation_title),
                        getActivity().getString(R.string.progress_dialog_offer_reservation_message));

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this.getActivity();
        this.blacklist = new ArrayList<>();

        Bundle extras = this.getArguments();
        // Each argument is read only when present, so a missing value keeps its default.
        if (extras != null) {
            if (extras.getParcelable("pfc_offerwall_page_extra") != null)
                offers = this.getArguments().getParcelable("pfc_offerwall_page_extra");
            if (extras.getString("pfc_offerwall_page_extra_section") != null)
                section = this.getArguments().getString("pfc_offerwall_page_extra_section");
            if (extras.getParcelableArrayList("pfc_offerwall_page_extra_blacklist") != null)
                this.blacklist = extras.getParcelableArrayList("pfc_offerwall_page_extra_blacklist");
        }

        // The host activity must implement OffersScreen, or this cast throws ClassCastException.
        this.callbacks = (OffersScreen) this.getActivity();
        this.callbacks.registerOfferPage(this,
                section.equals("installs") ? 0 : 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_earn_money, container, false);

        // Inflated without a parent because it becomes the custom view of the one tab added below.
        View tabTitle = inflater.inflate(R.layout.merchant_fragment_tab_title, null);
        TabLayout mTabLayout = parent.findViewById(R.id.offerwall_tab_layout);
        TextView tabTitleText = tabTitle.findViewById(R.id.merchant_name);
        // Only "installs" and "surveys" set text; any other section keeps the text from the
        // tab-title layout.
        switch (this.section) {
            case "installs":
                tabTitleText.setText(getActivity().getString(R.string.nav_draw_discover));
                break;
            case "surveys":
                tabTitleText.setText(getActivity().getString(R.string.nav_draw_answer));
                break;

        }

        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabTitle));

        this.topOfferView = parent.findViewById(R.id.view_top_offer);
        this.topOfferDescView = topOfferView.findViewById(R.id.relative_lay_top_offer_desc);
        this.topOfferView.setVisibility(View.GONE);

        this.appNameText = this.topOfferView.findViewById(R.id.textView_item_offer_app_name);
        this.ratingBar = this.topOfferView.findViewById(R.id.ratingBar);
        this.offerText = this.topOfferView.findViewById(R.id.textView_item_offer_text);
        this.coinsText = this.topOfferView.findViewById(R.id.textView_item_offer_coins);
        this.downloadsText = this.topOfferView.findViewById(R.id.textView_item_offer_downloads_num);
        this.appIconView = this.topOfferView.findViewById(R.id.imageView_item_offer_app_icon);
        this.topOfferTitleText = this.topOfferView.findViewById(R.id.textView_top_offer_title);

        this.minCoinsLayText = this.topOfferView.findViewById(R.id.textView_item_offer_coins_min_lay);
        this.minCoinsLayIcon = this.topOfferView.findViewById(R.id.imageView_coins_min_lay);
        this.coinsIcon = topOfferView.findViewById(R.id.imageView_coins);

        this.webView = parent.findViewById(R.id.webView_apps);

        // The banner loads only for a non-null, non-empty HTML string; its redirect URL may be
        // null.
        if (this.offers != null)
            if (this.offers.getHtml() != null)
                if (this.offers.getHtml().length() > 0)
                    loadHtml(this.webView, this.offers.getHtml(), this.offers.getRedirectUrl());

        this.recyclerView = parent.findViewById(R.id.recyclerView);
        this.layoutManager = new LinearLayoutManager(this.getActivity());
        this.layoutType = OfferwallLayoutType.LINEAR_LAYOUT_MANAGER;

        this.recyclerView.setLayoutManager(this.layoutManager);

        // Draws the offers passed in the arguments right away; later results are drawn by the load
        // callbacks.
        if (this.offers != null)
            this.showOffers();

        this.refreshLayout = parent.findViewById(R.id.swipeContainer);
        this.refreshLayout.setOnRefreshListener(new OfferwallRefreshListener(this));

        return parent;
    }
}
