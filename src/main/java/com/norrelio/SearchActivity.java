/*
 * Runs three parallel searches, for shops, products and coupons, from a text field in the toolbar,
 * above a SearchFragment built from MyApplication.cashbackResponse. Listeners attached in
 * onCreateOptionsMenu feed currentQuery. scheduleSearch, called per search key, either broadcasts
 * a reset event for an empty query, starts that kind of search at once, or restarts that kind's
 * Timer. Each started search is kept in shopsTask, productsTask or couponsTask; those fields allow
 * one running search per kind and let runWhenSearchesFinished switch the toolbar progress bar.
 * onPause cancels all pending timers.
 */
package com.norrelio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.norrelio.data.UserInfo;
import com.norrelio.messages.CashbackResponseMessage;
import com.norrelio.messages.Merchant;
import com.norrelio.navigationdrawer.FragmentTabUtils;
import com.norrelio.search.SearchEvent;
import com.norrelio.task.CouponsSearchTask;
import com.norrelio.task.ProductsSearchTask;
import com.norrelio.task.SearchMerchantsTask;
import com.norrelio.overview.SearchFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Timer;

public class SearchActivity extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    /**
     * In milliseconds: both the quiet period compared with the stored last_enter_time and the
     * delay of each debounce Timer.
     */
    private long debounceDelay = 1000;
    EditText searchEditText;
    /**
     * Last query actually sent for each kind; scheduleSearch skips a call whose currentQuery
     * equals it, so the same text is not searched twice in a row.
     */
    String lastShopsQuery = "";
    String lastProductsQuery = "";
    String lastCouponsQuery = "";
    String lastSearchQuery = "";
    String currentQuery = "";
    /**
     * One Timer per kind; scheduleSearch cancels and replaces it rather than stacking timers, and
     * onPause cancels all three.
     */
    private Timer searchTimer;
    private Timer productsTimer = null;
    private Timer couponsTimer = null;
    private final String shopsSearchKey = "shops_search";
    private final String productsSearchKey = "products_search";
    private final String couponsSearchKey = "coupons_search";

    /**
     * Latest task per kind, null until its first search; checked for PENDING or RUNNING before a
     * new one of that kind may start.
     */
    AsyncTask shopsTask = null;
    AsyncTask productsTask = null;
    AsyncTask couponsTask = null;


    ProgressBar progressBar;
    private Toolbar toolbar;
    ImageButton searchButton;

    /**
     * Callers run this before assigning their new task, so it sees the previous tasks. Any null or
     * unfinished task shows the progress state; only when all three are FINISHED is it stopped.
     * For example, on the very first search all three are null, so progress starts. Work goes
     * through runOnUiThread so it may be called from any thread, and context must be a
     * SearchActivity.
     */
    final void runWhenSearchesFinished(Context context, final ProgressBar progressBar, AsyncTask shopsTask, AsyncTask productsTask, AsyncTask couponsTask) {
        if (shopsTask == null || !shopsTask.getStatus().equals(AsyncTask.Status.FINISHED)
        || productsTask == null || !productsTask.getStatus().equals(AsyncTask.Status.FINISHED)
        || couponsTask == null || !couponsTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            ((SearchActivity)context).runOnUiThread(new SearchProgressStartRunnable(this, progressBar));
            return;
        }

        ((SearchActivity)context).runOnUiThread(new SearchProgressStopRunnable(this, progressBar));
    }

    final void scheduleSearch(Context context, final String searchKey, final boolean showSearch, String shopQuery, String productQuery, AsyncTask couponsTask) {
        // Nothing happens unless the search fragment is the active tab.
        if (!FragmentTabUtils.findActiveTabTag(this).equalsIgnoreCase("tag_fragment_search")) {
            return;
        }

        final String query = this.currentQuery;
        if (query == null) {
            return;
        }

        // An empty query does not search: for each key it broadcasts a reset event, and only once
        // cashbackResponse is loaded. The shops event carries cashback_coupons_search_init set to
        // true in its extras bundle; an unknown key does nothing.
        if (this.currentQuery.length() < 1) {
            Intent broadCastIntent = null;
            Bundle broadCastDataBundle = null;
            if (searchKey.equals(this.shopsSearchKey)) {
                if (MyApplication.cashbackResponse == null) {
                    return;
                }

                broadCastIntent = new Intent("cashback_merchants_search_event");
                broadCastDataBundle = new Bundle();
                broadCastDataBundle.putBoolean("cashback_coupons_search_init", true);
                broadCastIntent.putExtra("cashback_merchants_search_extras", broadCastDataBundle);
            } else if (searchKey.equals(this.productsSearchKey)) {
                if (MyApplication.cashbackResponse == null) {
                    return;
                }

                broadCastIntent = new Intent("cashback_products_search_event");
            } else if (searchKey.equals(this.couponsSearchKey)) {
                if (MyApplication.cashbackResponse == null) {
                    return;
                }

                broadCastIntent = new Intent("cashback_coupons_search_event");
            } else {
                return;
            }
            sendBroadcast(broadCastIntent);
        } else if (searchKey.equals(this.shopsSearchKey)) {

            // Non-empty query for shops: repeating the last sent text is ignored.
            if (this.lastShopsQuery.equals(this.currentQuery)) {
                return;
            }
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            // Debounce check. With last_enter_time 10000 and now 11500, 10000 + 1000 < 11500, so
            // the search starts now if no shops task is pending or running; if one is, the call is
            // dropped with no retry. With now 10500 the check fails and the timer below is
            // restarted instead. A missing preference reads as 0, so the check passes.
            if (pref.getLong("last_enter_time", 0) + this.debounceDelay < System.currentTimeMillis()) {
                if (this.shopsTask == null || (this.shopsTask != null && !this.shopsTask.getStatus().equals(AsyncTask.Status.PENDING) && !this.shopsTask.getStatus().equals(AsyncTask.Status.RUNNING))) {
                    // Recorded before the task starts, so later calls with the same text are
                    // skipped even while it runs.
                    this.lastShopsQuery = this.currentQuery;
                    searchShops(this.lastShopsQuery);
                    return;
                }
                return;
            }
            // A cancelled Timer cannot be reused, so it is replaced; only the latest call's task
            // fires, one debounceDelay after that call.
            if (this.searchTimer != null) {
                this.searchTimer.cancel();
                this.searchTimer.purge();
                this.searchTimer = null;
            }
            this.searchTimer = new Timer();
            this.searchTimer.schedule(new ProductsReloadTask(this), this.debounceDelay);
        } else if (searchKey.equals(this.productsSearchKey)) {

            // Same rules as the shops branch, using the products query, task and timer.
            if (this.lastProductsQuery.equals(this.currentQuery)) {
                return;
            }

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            if (pref.getLong("last_enter_time", 0) + this.debounceDelay < System.currentTimeMillis()) {
                if (this.productsTask == null || (this.productsTask != null && !this.productsTask.getStatus().equals(AsyncTask.Status.PENDING) && !this.productsTask.getStatus().equals(AsyncTask.Status.RUNNING))) {
                    this.lastProductsQuery = this.currentQuery;
                    searchProducts(this.lastProductsQuery);
                    return;
                }
                return;
            }
            if (this.productsTimer != null) {
                this.productsTimer.cancel();
                this.productsTimer.purge();
                this.productsTimer = null;
            }
            this.productsTimer = new Timer();
            this.productsTimer.schedule(new CouponsReloadTask(this), this.debounceDelay);
        } else if (searchKey.equals(this.couponsSearchKey)) {

            // Same rules again for coupons.
            if (this.lastCouponsQuery.equals(this.currentQuery)) {
                return;
            }

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            if (pref.getLong("last_enter_time", 0) + this.debounceDelay < System.currentTimeMillis()) {
                if (this.couponsTask == null || (this.couponsTask != null && !this.couponsTask.getStatus().equals(AsyncTask.Status.PENDING) && !this.couponsTask.getStatus().equals(AsyncTask.Status.RUNNING))) {
                    this.lastCouponsQuery = this.currentQuery;
                    searchCoupons(this.lastCouponsQuery);
                    return;
                }
                return;
            }

            if (this.couponsTimer != null) {
                this.couponsTimer.cancel();
                this.couponsTimer.purge();
                this.couponsTimer = null;
            }

            this.couponsTimer = new Timer();
            this.couponsTimer.schedule(new SearchDebounceTask(this), this.debounceDelay);
        }
    }

    /**
     * Does nothing if any view is null. SEARCH_IN_PROGRESS swaps the button for the spinner and
     * returns early. The other listed events hide the spinner and fall through to show the button
     * with the search icon, and any other event leaves the views as they are.
     */
    final void applySearchState(SearchEvent searchEvent, EditText searchEditText, ProgressBar progressBar, ImageButton searchButton) {
        if (searchEditText == null || progressBar == null || searchButton == null) {
            return;
        }

        switch (searchEvent) {
            case SEARCH_IN_PROGRESS:
                searchButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                return;
            case SEARCH_PROGRESS_STOP:
                progressBar.setVisibility(View.INVISIBLE);
                if (searchEditText.getText().toString() != null && searchEditText.getText().toString().length() >= 1) {
                    break;
                }
                break;
            case SEARCH_QUERY_CHANGED:
                progressBar.setVisibility(View.INVISIBLE);
                if (searchEditText.getText().toString() == null || searchEditText.getText().toString().length() < 1) {
                    break;
                }
                break;
            case SEARCH_CLEAR:
                // setText also fires any TextWatcher already attached in onCreateOptionsMenu.
                searchEditText.setText("");
                progressBar.setVisibility(View.INVISIBLE);
                break;
            case SEARCH_ENTER:
                getWindow().setSoftInputMode(4);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                return;
        }
        searchButton.setImageResource(R.drawable.ic_search);
        searchButton.setVisibility(View.VISIBLE);
    }

    /**
     * Starts each kind that has no pending or running task, all with the same query.
     * lastShopsQuery, lastProductsQuery and lastCouponsQuery are left unchanged, so scheduleSearch
     * may later send this same text again.
     */
    final void searchAll(String query) {
        if (this.shopsTask == null || (this.shopsTask != null && !this.shopsTask.getStatus().equals(AsyncTask.Status.PENDING) && !this.shopsTask.getStatus().equals(AsyncTask.Status.RUNNING))) {
            searchShops(query);
        }
        if (this.productsTask == null || (this.productsTask != null && !this.productsTask.getStatus().equals(AsyncTask.Status.PENDING) && !this.productsTask.getStatus().equals(AsyncTask.Status.RUNNING))) {
            searchProducts(query);
        }
        if (this.couponsTask == null || (this.couponsTask != null && !this.couponsTask.getStatus().equals(AsyncTask.Status.PENDING) && !this.couponsTask.getStatus().equals(AsyncTask.Status.RUNNING))) {
            searchCoupons(query);
        }
    }

    /**
     * Without a loaded cashbackResponse no fragment is added and the container stays empty.
     */
    private void showSearchFragment() {
        if (MyApplication.cashbackResponse != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            CashbackResponseMessage responseMessage = MyApplication.cashbackResponse;
            SearchFragment fragment = SearchFragment.newInstance(responseMessage, responseMessage.getUserInfo());
            fragmentTransaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left);
            fragmentTransaction.replace(R.id.container, fragment, "tag_fragment_search");
            fragmentTransaction.commit();
        }
    }

    private void setupToolbar() {
        this.toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        this.toolbar.setNavigationOnClickListener(new BackButtonListener(this));
        // The search field, spinner and button live in the toolbar; spinner and button are hidden
        // first, then SEARCH_ENTER shows the button with the search icon.
        this.searchEditText = findViewById(R.id.toolbar_edit_text);
        this.progressBar = findViewById(R.id.toolbar_progress_bar);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.searchButton = findViewById(R.id.toobar_image_button);
        this.searchButton.setVisibility(View.INVISIBLE);
        applySearchState(SearchEvent.SEARCH_ENTER, this.searchEditText, this.progressBar, this.searchButton);
        this.searchButton.setOnClickListener(new SearchClearListener(this));
    }

    /**
     * Passes the merchant and user info to ShopListActivity as parcelable extras and slides it in
     * from the right.
     */
    public void openShopList(Merchant merchant, UserInfo userInfo) {
        Bundle args = new Bundle();
        args.putParcelable("cashback_merchant_fragment_extra", merchant);
        args.putParcelable("extra_userinfo", userInfo);
        Intent intent = new Intent(this, ShopListActivity.class);
        intent.putExtras(args);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public void searchCoupons(String query) {
        this.runWhenSearchesFinished(this, this.progressBar, this.shopsTask, this.productsTask, this.couponsTask);
        // THREAD_POOL_EXECUTOR lets the three kinds run at the same time instead of queuing on the
        // default serial executor. The returned task replaces the field only after the progress
        // check above.
        this.couponsTask = new CouponsSearchTask(this, new CouponsSearchCallback(this, query)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{query});
    }

    public void searchProducts(String query) {
        this.runWhenSearchesFinished(this, this.progressBar, this.shopsTask, this.productsTask, this.couponsTask);
        this.productsTask = new ProductsSearchTask(this, new ProductsSearchCallback(this, query)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{query});
    }

    public void searchShops(String query) {
        this.runWhenSearchesFinished(this, this.progressBar, this.shopsTask, this.productsTask, this.couponsTask);
        this.shopsTask = new SearchMerchantsTask(this, new SearchCashbackListener(this, query)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{query});
    }

    @Override
    public void onBackPressed() {
        // Inside the search tab, back first pops the fragment's stack to depth zero, then clears a
        // non-empty query, and only after that leaves the activity. The active fragment must be a
        // SearchFragment.
        if (FragmentTabUtils.findActiveTabTag(this).equals("tag_fragment_search")) {
            final SearchFragment searchFragment = (SearchFragment) FragmentTabUtils.findActiveFragment(this);
            if (searchFragment.getStackDepth() != 0) {
                searchFragment.popTo(0);
                return;
            } else if (this.searchEditText != null && this.searchEditText.getText().toString().length() >= 1) {
                applySearchState(SearchEvent.SEARCH_CLEAR, this.searchEditText, this.progressBar, this.searchButton);
                return;
            }
        }

        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_layout_search_new);

        analytics = FirebaseAnalytics.getInstance(this);

        setupToolbar();

        showSearchFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Text and editor listeners are attached here rather than in onCreate, so text changes
        // before the options menu exists are not observed.
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        this.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the debounce timers keeps queued searches from firing after the activity is
        // paused.
        if (this.searchTimer != null) {
            this.searchTimer.cancel();
            this.searchTimer.purge();
            this.searchTimer = null;
        }

        if (this.productsTimer != null) {
            this.productsTimer.cancel();
            this.productsTimer.purge();
            this.productsTimer = null;
        }

        if (this.couponsTimer != null) {
            this.couponsTimer.cancel();
            this.couponsTimer.purge();
            this.couponsTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When backToMainScreen is set, each resumed activity closes itself, which unwinds the stack.
        // This calls super directly, bypassing the search-specific back handling. The flag is not
        // cleared here.
        if (MyApplication.backToMainScreen) {
            super.onBackPressed();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }
}
