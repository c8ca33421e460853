package com.norrelio;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

class ApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final OverviewNorreLio panda;

    ApiConnectionCallbacks(OverviewNorreLio panda) {
        this.panda = panda;
    }

    @Override
    public void onConnected(Bundle bundle) {
        panda.reloadData();
    }

    /**
     * A suspended connection shows the same progress dialog as a failed one, while a connection
     * reloads data.
     */
    @Override
    public void onConnectionSuspended(int i) {
        panda.showProgressDialog(panda.progressDialog);
    }
}
