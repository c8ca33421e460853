/*
 * Turns a tap on an info box into navigation chosen by the box's redirect value. Offerwall, survey
 * or video open a provider wall. Settings, rewards or friends reload an overview page by code. Any
 * other value is opened as a URI with an ACTION_VIEW intent. Down coordinates are kept between
 * events so that the up event can be told apart from a drag.
 */
package com.norrelio;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.norrelio.messages.OverviewResponseMessage;

class InfoBoxTouchListener implements View.OnTouchListener {

    final OverviewNorreLio owner;
    final OverviewResponseMessage response;
    /**
     * Set on each ACTION_DOWN; before any down event they hold 0.
     */
    private float downX, downY;

    InfoBoxTouchListener(OverviewNorreLio overviewNorreLio, OverviewResponseMessage result) {

        this.owner = overviewNorreLio;
        this.response = result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        // Slop is read from the view's context on every event, so it scales with the device's
        // display density.
        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        // Example with slop 8: down at (100, 50) and up at (104, 53) is a tap, but up at (120, 50)
        // is not.
        boolean tap = event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop;
        // getInfoBoxData must be non-null; a null redirect does nothing. Only a tap runs this once:
        // the up event of a touch that stayed within the touch slop of its down event.
        if (tap && response.getInfoBoxData().getRedirectUrl() != null) {

            try {

                // Matching ignores case, so "Survey" also opens the provider wall.
                if (response.getInfoBoxData().getRedirectUrl().equalsIgnoreCase("offerwall") || response.getInfoBoxData().getRedirectUrl().equalsIgnoreCase("survey") || response.getInfoBoxData().getRedirectUrl().equalsIgnoreCase("video")) {
                    OverviewNorreLio.showProviderWall(owner.getApplication(), owner, response.getInfoBoxData().getRedirectUrl());
                } else if (response.getInfoBoxData().getRedirectUrl().equalsIgnoreCase("page_settings")) {
                    // The page codes match those used elsewhere in the overview: 106 settings, 104
                    // rewards, 105 friends.
                    owner.reloadPage(106);
                } else if (response.getInfoBoxData().getRedirectUrl().equalsIgnoreCase("page_rewards")) {
                    owner.reloadPage(104);
                } else if (response.getInfoBoxData().getRedirectUrl().equalsIgnoreCase("page_friends")) {
                    owner.reloadPage(105);
                } else {
                    // Any other value is parsed as a URI. If no app can handle it, startActivity
                    // throws, and the empty catch drops that exception.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(response.getInfoBoxData().getRedirectUrl()));

                    owner.startActivity(i);
                }
            } catch (Exception ex) {
            }
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
