package com.norrelio;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    final OverviewNorreLio panda;

    ConnectionFailedListener(OverviewNorreLio panda) {
        this.panda = panda;
    }

    /**
     * The failure's cause is not reported. It only dismisses the overview's progress dialog.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        panda.dismissProgressDialog(panda.progressDialog);
    }
}
