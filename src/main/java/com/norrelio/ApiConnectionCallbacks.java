package com.norrelio;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

class ApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final OverviewNorreLio owner;

    ApiConnectionCallbacks(OverviewNorreLio owner) {
        this.owner = owner;
    }

    @Override
    public void onConnected(Bundle bundle) {
        owner.renewSession();
    }

    /**
     * A suspended connection dismisses the progress dialog, as a failed one does, while a connection
     * renews the session.
     */
    @Override
    public void onConnectionSuspended(int i) {
        owner.dismissProgressDialog(owner.progressDialog);
    }
}
