package com.norrelio.overview;

import android.view.View;

class FilterButtonClickListener implements View.OnClickListener {
    final CompareFragment fragment;

    FilterButtonClickListener(CompareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the description dialog for the fragment's product as read at click time.
        fragment.showDescriptionDialog(fragment.getActivity(), fragment.product);
    }
}
