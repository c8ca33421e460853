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
        panda.renewSession();
    }

    /**
     * A suspended connection dismisses the progress dialog, as a failed one does, while a connection
     * renews the session.
     */
    @Override
    public void onConnectionSuspended(int i) {
        panda.dismissProgressDialog(panda.progressDialog);
    }
}
