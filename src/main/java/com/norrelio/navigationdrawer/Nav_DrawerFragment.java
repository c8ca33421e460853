/*
 * Runs the navigation drawer: a fixed item list in a RecyclerView plus a header with the user's
 * name, avatar, coins and money value. onCreateView builds the list and makes this fragment the
 * adapter's selection listener; the host then calls setUp, which binds the header views and drawer
 * toggle that closeDrawer and refreshUserInfo rely on. A row tap reaches selectItem, which closes
 * the drawer, asks the router to open the page mapped from the position and moves the highlight
 * for items that are not highlighted. Both positions survive recreation through the saved Bundle.
 */
package com.norrelio.navigationdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.MyApplication;
import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.AppUtils;
import com.norrelio.cashback.UrlImageViewHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that holds the navigation drawer list and the user info header.
 * Selected drawer items are forwarded to the hosting {@code OverviewNorreLio}.
 */
public class Nav_DrawerFragment extends Fragment
        implements OnDrawerItemSelectedListener {

    /**
     * Set in onAttach only when the host casts to OverviewNorreLio, and cleared in onDetach.
     * selectItem checks it for null before routing.
     */
    private OffersScreen router;

    /**
     * For preserving selection and passing the position during rotation.
     */
    private static final String SELECTED_NAVIGATION_DRAWER_POSITION = "selected_navigation_drawer_position";
    private static final String KEY_ON_SAVE_ISTANCE_LAST_FRAGMENT_NUM = "on_save_istance_last_fragment_num";

    private RecyclerView drawerList;
    private DrawerLayout drawerLayout;
    /**
     * Starts at 0, the first entry of createDrawerItems; onCreate replaces it from the saved
     * Bundle on recreation.
     */
    private int selectedPosition = 0;
    private boolean restoredFromState;
    private View drawerContainer;

    androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;

    //widgets
    private TextView usernameView, coinsView, moneyView;
    private ImageView avatarView;

    private int lastFragmentPosition = -1;

    /**
     * Maps a drawer position to the id of the fragment to show.
     */
    private int toFragmentId(int drawerPostion){
        // The position is an index into createDrawerItems, so reordering that list changes which
        // request code each row sends.
        return FragmentTabUtils.toRequestCode(drawerPostion);
    }

    @Override
    public void onItemSelected(int position) {
        selectItem(position);
    }

    /**
     * Must run while the fragment is attached, since each lookup goes through getActivity(); the
     * header views are found in the activity's hierarchy, not in the view from onCreateView.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        drawerContainer = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        usernameView = getActivity().findViewById(R.id.text_nav_draw_username);
        avatarView = getActivity().findViewById(R.id.image_nav_draw_user);
        coinsView = getActivity().findViewById(R.id.text_nav_draw_user_coins);
        moneyView = getActivity().findViewById(R.id.text_nav_draw_user_money);

        // The header shows getUsername() only when it is non-empty; otherwise the layout's own
        // text stays.
        if (ApiClient.getUsername() != null && ApiClient.getUsername().length() > 0)
            usernameView.setText(ApiClient.getUsername());

        if (ApiClient.getGlobalId() != 0) {
            // Appending lastActivityTime as ts makes the URL differ whenever that value differs;
            // for global id 42 the path ends in files/avatars/42.jpg?ts= followed by that time.
            String uri = ApiClient.baseUrl + "files/avatars/" + Integer.toString(ApiClient.getGlobalId()) + ".jpg"+"?ts=" + MyApplication.lastActivityTime;
            UrlImageViewHelper.showImage(avatarView,
                    uri, R.drawable.norrelio_default_image_96_96);
        }



        // The two string resources serve as the toggle's accessibility descriptions for opening
        // and closing the drawer.
        drawerToggle = new NavDrawerToggle(this, getActivity(), drawerLayout, toolbar, R.string.button_confirm, R.string.button_cancel);

        // Posting defers syncState to the layout's message queue, so it runs after this method has
        // also registered the toggle as the drawer listener.
        drawerLayout.post(new ToolbarRunnable(this, toolbar));

        // Registers the toggle so its onDrawerOpened and onDrawerClosed overrides run on drawer events.
        this.drawerLayout.setDrawerListener(drawerToggle);

    }

    /**
     * Works on a fresh list from createDrawerItems, so an index outside 0 to 7 throws. Position 2
     * is a highlighted entry: the drawer closes and the page opens, but selectedPosition,
     * lastFragmentPosition and the adapter's selected row stay as they were; position 4 updates
     * all three.
     */
    void selectItem(int position) {
        if (!createDrawerItems().get(position).getHighlighted()) {
            selectedPosition = position;
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerContainer);
        }
        if (router != null) {
            router.openPage(toFragmentId(position));
            if (!createDrawerItems().get(position).getHighlighted())
                lastFragmentPosition = position;
        }
        // The cast holds because onCreateView installs a NavigationDrawerAdapter, so this needs
        // onCreateView to have run.
        if (!createDrawerItems().get(position).getHighlighted())
            ((NavigationDrawerAdapter)drawerList.getAdapter()).setSelectedItem(position);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerContainer);
    }

    /**
     * Builds the items shown in the drawer list.
     */
    public List<DrawerItem> createDrawerItems(){

        // A new list is built on each call; its order fixes the positions used by selectItem and
        // toFragmentId, and the entries created with a true argument sit at positions 1 to 3.
        List<DrawerItem> items = new ArrayList<DrawerItem>();

        items.add(new DrawerItem(getString(R.string.navigation_drawer_home), getResources().getDrawable(R.drawable.nav_draw_new_home)));
        items.add(new DrawerItem(getString(R.string.nav_draw_discover), getResources().getDrawable(R.drawable.nav_draw_new_earn), true));
        items.add(new DrawerItem(getString(R.string.nav_draw_answer), getResources().getDrawable(R.drawable.survey), true));
        items.add(new DrawerItem(getString(R.string.nav_draw_videos), getResources().getDrawable(R.drawable.nav_draw_video), true));
        items.add(new DrawerItem(getString(R.string.nav_draw_rewards), getResources().getDrawable(R.drawable.nav_draw_new_rewards)));
        items.add(new DrawerItem(getString(R.string.nav_draw_refer_friends), getResources().getDrawable(R.drawable.nav_draw_new_referrals)));
        items.add(new DrawerItem(getString(R.string.nav_draw_settings), getResources().getDrawable(R.drawable.nav_draw_new_account)));
        items.add(new DrawerItem(getString(R.string.nav_draw_logout), getResources().getDrawable(R.drawable.nav_draw_new_logout)));

        return items;
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerContainer);
    }

    /**
     * Updates the header from MyApplication's user info and then opens the drawer, so every call
     * also shows the drawer.
     */
    public void refreshUserInfo() {
        if (MyApplication.getUserInfo() != null && MyApplication.getUserInfo().getUsername() != null && MyApplication.getUserInfo().getUsername().length() > 0)
            usernameView.setText(MyApplication.getUserInfo().getUsername());
        // The active flag is cleared after one avatar reload, so later calls skip the image until
        // it is set again; the current time as ts gives each reload a distinct URL.
        if (MyApplication.isUserActive()) {
            if (MyApplication.getUserInfo().getGlobalId() != 0) {
                String uri = ApiClient.baseUrl + "files/avatars/" + Integer.toString(MyApplication.getUserInfo().getGlobalId()) + ".jpg" +"?ts=" + System.currentTimeMillis();
                UrlImageViewHelper.showImage(avatarView,
                        uri, R.drawable.norrelio_default_image_96_96);
            }
            MyApplication.setUserActive(false);
        }
        if (MyApplication.getUserInfo() != null && MyApplication.getUserInfo().getCurrencyLocale() != null) {
            // Both views format the awarded balance with the locale parsed from currencyLocale:
            // coins as a whole number, money as awarded divided by the coefficient. For example
            // 2500 awarded with a coefficient of 100 shows 2500 grouped by the locale's rules and
            // 25 in its currency format.
            coinsView.setText(NumberFormat.getIntegerInstance(AppUtils.parseLocale(MyApplication.getUserInfo().getCurrencyLocale())).format(MyApplication.getUserInfo().getBalance().getAwarded()));
            moneyView.setText(NumberFormat.getCurrencyInstance(AppUtils.parseLocale(MyApplication.getUserInfo().getCurrencyLocale())).format(MyApplication.getUserInfo().getBalance().getAwarded() / MyApplication.getUserInfo().getCoefficient()));
            ((NavigationDrawerAdapter)drawerList.getAdapter()).notifyDataSetChanged();
        }
        drawerLayout.openDrawer(drawerContainer);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not OverviewNorreLio leaves router null, so selectItem neither routes
        // nor updates lastFragmentPosition.
        try {
            // The host is stored as an OffersScreen, so openPage is the only router call this
            // fragment makes.
            router = (OverviewNorreLio)activity;
        }catch (ClassCastException ex) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState
                    .getInt(SELECTED_NAVIGATION_DRAWER_POSITION);

            restoredFromState = true;
            lastFragmentPosition = savedInstanceState.getInt(KEY_ON_SAVE_ISTANCE_LAST_FRAGMENT_NUM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        drawerList = view.findViewById(R.id.drawerList);


        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        drawerList.setLayoutManager(llm);
        drawerList.setHasFixedSize(true);

        List<DrawerItem> listItems = createDrawerItems();

        NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(listItems, getActivity());
        // Registering this fragment routes each row click through onItemSelected to selectItem.
        adapter.setOnItemSelectedListener(this);
        drawerList.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        router = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both positions are saved so onCreate can restore them after recreation such as rotation.
        outState.putInt(SELECTED_NAVIGATION_DRAWER_POSITION, selectedPosition);
        outState.putInt(KEY_ON_SAVE_ISTANCE_LAST_FRAGMENT_NUM, lastFragmentPosition);
    }

}
