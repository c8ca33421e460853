/*
 * Click handler that opens CompareFragment's description dialog, passing the fragment's activity
 * and its product field.
 */
package com.norrelio.overview;

import android.view.View;

class DescriptionClickListener implements View.OnClickListener {
    final CompareFragment fragment;

    DescriptionClickListener(CompareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the description dialog for the fragment's product as read at click time.
        fragment.showDescriptionDialog(fragment.getActivity(), fragment.product);
    }
}
