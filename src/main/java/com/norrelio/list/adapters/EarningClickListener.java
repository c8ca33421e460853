/*
 * Opens the owner adapter's details dialog for the tapped earning; position is an adapter
 * position, so one is subtracted to skip the header row.
 */
package com.norrelio.list.adapters;

import android.view.View;

import com.norrelio.messages.EarningsResponseMessage;

class EarningClickListener implements View.OnClickListener {
    final EarningsListAdapter owner;

    final int position;

    EarningClickListener(EarningsListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.showDetailsDialog(owner.context, owner.response.getEarnings().get(position-1));
    }
}
