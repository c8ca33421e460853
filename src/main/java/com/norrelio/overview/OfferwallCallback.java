package com.norrelio.overview;

import com.norrelio.MyApplication;

class OfferwallCallback implements com.selnetia.publishersdk.interfaces.b_2 {
    final OverviewFragment fragment;

    OfferwallCallback(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the received offers in MyApplication before showTopOffer runs. The boolean is
     * ignored.
     */
    @Override
    public void a(boolean b, com.selnetia.publishersdk.models.a_2 offers) {
        MyApplication.ayetOffers = offers;
        fragment.showTopOffer();
    }
}
