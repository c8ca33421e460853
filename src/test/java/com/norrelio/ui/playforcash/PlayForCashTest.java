/*
 * Drives the play-for-cash page end to end on Robolectric against the backend rule's server.
 * Before each test it logs in as the tester and installs a launchable package FARM, so the page
 * can split offers into installed active apps and new ones. openPlayPage starts the main activity,
 * waits for the overview fragment, opens the page, and waits until both list fragments have views.
 * list() forces a fixed layout so the RecyclerViews create their rows, and texts() flattens those
 * rows for substring checks. The tests then cover refreshing, reserving a new app, the
 * usage-access prompt and launch report, the monitor service's final report, and the widget's row
 * factory.
 */
package com.norrelio.ui.playforcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.StandInBackendRule;
import com.norrelio.backend.DataSet;
import com.norrelio.messages.NorreLioOffersResponseMessage;
import com.norrelio.ui.UsageMonitorService;
import com.norrelio.widget.PfcWidgetProvider;
import com.norrelio.widget.PfcWidgetService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Play for cash: the page with new and active apps, playing an active app, the home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class PlayForCashTest {
    /**
     * Every check that the active offer was launched, reported, monitored or shown in the widget
     * compares against this package name. The row labelled "Example Farm" is therefore expected to
     * belong to it.
     */
    private static final String FARM = "com.example.farm";

    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    private Application app;

    /** The main looper's clock moves on while waiting (page timeouts, polls run on it). */
    static void await(BooleanSupplier done) {
        // All waits in this class go through this method, including the ones in openPlayPage, so
        // page loads and polls that are timed on the main looper still get to run.
        StandInBackendRule.awaitTicking(done, 20000);
    }

    /** The texts a row or list shows (views laid out below the screen's edge included). */
    static String texts(View view) {
        // Any view that is not VISIBLE, whether INVISIBLE or GONE, contributes nothing. A hidden
        // label therefore cannot satisfy a contains check.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // A TextView is a leaf and yields its text plus a newline, so neighbouring labels stay
            // apart: a row holding "A" and "B" gives "A\nB\n".
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is neither a TextView nor
        // a ViewGroup returns "". Children are walked in order, depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Before
    public void installTheActiveApp() {
        server.loginAs(DataSet.TESTER_EMAIL, DataSet.TESTER_PASSWORD);
        app = RuntimeEnvironment.getApplication();
        // A minimal PackageInfo registered with the shadow package manager is enough for the code
        // under test to treat FARM as installed.
        PackageInfo farm = new PackageInfo();
        farm.packageName = FARM;
        farm.applicationInfo = new ApplicationInfo();
        farm.applicationInfo.packageName = FARM;
        shadowOf(app.getPackageManager()).installPackage(farm);
        // A launcher activity with a MAIN/LAUNCHER filter lets a launch intent for FARM resolve.
        // The launch assertion in the play test depends on this.
        ComponentName launcher = new ComponentName(FARM, FARM + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private void grantUsageAccess() {
        // Adds a daily usage-stats entry for FARM that spans the last hour (3600000 ms) with 60000
        // ms in the foreground. In the play test, the second click only gets past the permission
        // dialog after this call.
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(FARM)
                        .setFirstTimeStamp(now - 3600000).setLastTimeStamp(now).setTotalTimeInForeground(60000).build());
    }

    private OverviewNorreLio openPlayPage() {
        // setup() runs create, start and resume. The overview fragment is still attached later,
        // which is why the next line waits for its tag.
        OverviewNorreLio main = Robolectric.buildActivity(OverviewNorreLio.class).setup().get();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("tag_fragment_overview") != null);
        // The page is opened only once the overview fragment exists. list() can find a
        // RecyclerView only after both list fragments have created their views.
        main.openPage(10);
        await(() -> page(main, NewAppsFragment.class) != null && page(main, ActiveAppsFragment.class) != null);
        return main;
    }

    /**
     * Returns the first fragment of the requested type that already has a view, or null. Skipping
     * fragments without a view lets callers poll until the page is really built.
     */
    private static Fragment page(OverviewNorreLio main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Nothing lays views out in this test, and a RecyclerView creates row views only during
        // layout. Measuring exactly 1080x1920 and then laying it out gives it rows whose texts can
        // be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void pageListsTheNewAndTheInstalledActiveAppsRefreshesAndOpensANewOne() {
        OverviewNorreLio main = openPlayPage();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tag_fragment_play").isAdded());
        String fresh = texts(list(page(main, NewAppsFragment.class)));
        String active = texts(list(page(main, ActiveAppsFragment.class)));
        assertTrue(fresh, fresh.contains("Example Racer") && !fresh.contains("Example Farm"));
        // The trailing space in "200 " means the number must end there; "2000" would not match,
        // although a label such as "1200 " would.
        assertTrue(active, active.contains("Example Farm") && active.contains("200 ") && !active.contains("Example Racer"));

        // pull to refresh reloads the page through the main screen
        ActiveAppsFragment activePage = (ActiveAppsFragment) page(main, ActiveAppsFragment.class);
        SwipeRefreshLayout swipe = activePage.getView().findViewById(R.id.swipeContainerPfcActive);
        // The spinner is switched on by hand. The test then waits for the reload started by
        // onRefresh to switch it off again.
        swipe.setRefreshing(true);
        new ActiveAppsRefreshListener(activePage).onRefresh();
        await(() -> !swipe.isRefreshing());
        assertTrue(texts(list(activePage)).contains("Example Farm"));

        // tapping a new app reserves it and, with no link check, opens its link
        list(page(main, NewAppsFragment.class)).getChildAt(0).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        String link = shadowOf(main).getNextStartedActivity().getDataString();
        assertTrue(link, link.startsWith(server.backend.baseUrl()) && link.contains("com.example.racer"));
        // The reservation request must carry campaign_id "503" for the clicked row.
        assertEquals("503", server.backend.lastRequest("NorreLio/reserve_offer").get("campaign_id"));
    }

    @Test
    public void pagesMadeWithNoOffersFillOnRefreshAndIgnoreUpdatesOnceGone() {
        OverviewNorreLio main = openPlayPage();
        // Keeps the offers answer the existing active page was built from, so it can be delivered
        // again later as an update.
        NorreLioOffersResponseMessage answer = page(main, ActiveAppsFragment.class).getArguments().getParcelable("play4cash_activ_extra");
        NewAppsFragment fresh = NewAppsFragment.newInstance(0, "New", null);
        ActiveAppsFragment active = ActiveAppsFragment.newInstance(1, "Active", null);
        // Both pages are created with null offers and start empty. commitNow attaches them
        // synchronously, so their views exist before the refresh runs.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, fresh).add(R.id.container, active).commitNow();
        new NewAppsRefreshListener(fresh).onRefresh();
        // Only the new page is refreshed, yet the wait requires both lists to fill. The reload
        // therefore has to reach the active page as well.
        await(() -> texts(list(fresh)).contains("Example Racer") && texts(list(active)).contains("Example Farm"));

        main.getSupportFragmentManager().beginTransaction().remove(active).commitNow();
        // The removed fragment no longer has a view. This step has no assertion, so the test
        // passes as long as the update returns without throwing.
        active.onOffersUpdated(answer);
    }

    @Test
    public void refreshWithTheServerDownStopsTheSpinner() {
        OverviewNorreLio main = openPlayPage();
        ActiveAppsFragment activePage = (ActiveAppsFragment) page(main, ActiveAppsFragment.class);
        SwipeRefreshLayout swipe = activePage.getView().findViewById(R.id.swipeContainerPfcActive);
        // With the server stopped the reload cannot succeed. The test only requires that the
        // spinner still turns off.
        server.backend.stop();
        swipe.setRefreshing(true);
        new ActiveAppsRefreshListener(activePage).onRefresh();
        await(() -> !swipe.isRefreshing());
    }

    @Test
    public void playingAnActiveAppAsksForUsageAccessThenReportsAndLaunchesIt() {
        OverviewNorreLio main = openPlayPage();
        RecyclerView active = list(page(main, ActiveAppsFragment.class));

        // No usage stats exist yet, so clicking the active row shows the permission dialog instead
        // of launching the app.
        active.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The enable button must both dismiss the dialog and open the usage-access settings
        // screen, as the next two assertions check.
        dialog.findViewById(R.id.button_ask_permissin_enable).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        grantUsageAccess();
        // With stats present, the same row now launches FARM directly.
        active.getChildAt(0).performClick();
        assertEquals(FARM, shadowOf(main).getNextStartedActivity().getPackage());
        // The monitor service and the start report follow the launch asynchronously, so the test
        // waits for the service intent before reading either.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent monitor = shadowOf(app).getNextStartedService();
        assertEquals(UsageMonitorService.class.getName(), monitor.getComponent().getClassName());
        assertEquals(FARM, monitor.getStringExtra("service_extras_key_package_name"));
        Map<String, String> report = server.backend.lastRequest("NorreLio/play_for_cash_report");
        assertEquals("start_report", report.get("report_type"));
        // The pkg value is compared without regard to case.
        assertTrue(FARM.equalsIgnoreCase(report.get("pkg")));
    }

    @Test
    public void usageMonitorReportsTheAppsUsageOnceItLeftTheForeground() {
        grantUsageAccess();
        UsageStatsManager usage = app.getSystemService(UsageStatsManager.class);
        long now = System.currentTimeMillis();
        // A yearly entry whose lastTimeUsed is now, together with a foreground event one second
        // ago, makes FARM the app currently in front.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_YEARLY, ShadowUsageStatsManager.UsageStatsBuilder
                .newBuilder().setPackageName(FARM).setFirstTimeStamp(now - 60000).setLastTimeStamp(now).setLastTimeUsed(now).build());
        shadowOf(usage).addEvent(FARM, now - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // The service receives the package to watch and a start time 60000 ms in the past.
        Intent start = new Intent(app, UsageMonitorService.class).putExtra("service_extras_key_package_name", FARM)
                .putExtra("service_extras_key_service_start_time", now - 60000);
        // startCommand(0, 1) delivers onStartCommand with flags 0 and start id 1.
        UsageMonitorService monitor = Robolectric.buildService(UsageMonitorService.class, start).create().startCommand(0, 1).get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of looper time pass while FARM is still in front, and no report may have
        // been sent in that time.
        assertNull(server.backend.lastRequest("NorreLio/play_for_cash_report"));

        // the user went back to the launcher
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_YEARLY, ShadowUsageStatsManager.UsageStatsBuilder
                .newBuilder().setPackageName("com.example.launcher").setFirstTimeStamp(now).setLastTimeStamp(now + 1)
                .setLastTimeUsed(now + 1).build());
        shadowOf(usage).addEvent("com.example.launcher", now, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Stopping itself is what ends the monitor's run, so the test waits for that before it
        // reads the usage report, which must mention FARM.
        await(() -> shadowOf(monitor).isStoppedBySelf());
        Map<String, String> report = server.backend.lastRequest("NorreLio/play_for_cash_report");
        assertEquals("usage_report", report.get("report_type"));
        assertTrue(report.get("report"), report.get("report").contains(FARM));
    }

    @Test
    public void widgetUpdateFillsItsListWithTheInstalledActiveOffers() {
        grantUsageAccess();
        // the session the last login stored, which the widget restores
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("logout_flag", false)
                .putString("last_login_provider_shared_pref", "login_email")
                .putString("email_shared_pref", DataSet.TESTER_EMAIL)
                .putString("email_pass_shared_pref", DataSet.TESTER_PASSWORD).commit();
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(PfcWidgetService.class)
                .onGetViewFactory(new Intent());
        // Creating a widget triggers the provider's update. The factory fills up asynchronously
        // after that, hence the wait on getCount.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(PfcWidgetProvider.class, R.layout.pfc_widget);
        await(() -> factory.getCount() > 0);
        // Only installed active offers become rows: exactly one, for FARM.
        assertEquals(1, factory.getCount());
        // Applying the RemoteViews to a real parent turns the row into views whose texts can be
        // read.
        View row = factory.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("Example Farm", ((TextView) row.findViewById(R.id.widget_offer_title_id)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.widget_text_coins)).getText().toString().startsWith("+200"));
    }
}
