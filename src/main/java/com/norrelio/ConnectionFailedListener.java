package com.norrelio;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    final OverviewNorreLio owner;

    ConnectionFailedListener(OverviewNorreLio owner) {
        this.owner = owner;
    }

    /**
     * The failure's cause is not reported. It only dismisses the overview's progress dialog.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        owner.dismissProgressDialog(owner.progressDialog);
    }
}
