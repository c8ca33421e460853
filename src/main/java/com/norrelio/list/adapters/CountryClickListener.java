/*
 * Moves the country highlight kept in the adapter's selection fields, which
 * CountryListAdapter.onBindViewHolder also reads and writes. A highlighted row gets back the
 * adapter's saved background, normal typeface and saved size. The tapped row then becomes the
 * selection, its country code goes to the listener, and it turns bold, larger and white on the
 * highlight drawable. onClose follows when a listener is set.
 */
package com.norrelio.list.adapters;

import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import com.norrelio.R;
import com.norrelio.messages.PayoutsResponseMessage;

class CountryClickListener implements View.OnClickListener {
    final CountryListAdapter.CountryViewHolder holder;

    final CountryListAdapter adapter;

    CountryClickListener(CountryListAdapter.CountryViewHolder holder, CountryListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
            if (adapter.selectedView != null) {
                // The color put back on the old row is read from the tapped row's name view,
                // before the tapped row is turned white below.
                adapter.selectedTextColor = holder.getNameView().getCurrentTextColor();
                if (Build.VERSION.SDK_INT < 16) {
                    adapter.selectedView.setBackgroundDrawable(adapter.selectedBackground);
                } else {
                    adapter.selectedView.setBackground(adapter.selectedBackground);
                }
                adapter.selectedTextView.setTypeface(null, Typeface.NORMAL);
                adapter.selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.selectedTextSize);
                adapter.selectedTextView.setTextColor(adapter.selectedTextColor);
            }
            adapter.selectedTextView = holder.getNameView();
            adapter.selectedTextSize = holder.getNameView().getTextSize();
            adapter.selectedCountry = adapter.data.getCountries().get(holder.getPosition());
            adapter.selectedView = view;
            adapter.listener.onMessage(adapter.data.getCountries().get(holder.getPosition()).getCode());
            adapter.selectedTextView.setTypeface(null, Typeface.BOLD);
            // getTextSize returns pixels, so COMPLEX_UNIT_PX keeps the units matched: a 40 px name
            // becomes 44 px.
            adapter.selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.selectedTextSize + 4);
            adapter.selectedTextView.setTextColor(adapter.context.getApplicationContext().getResources().getColor(R.color.white));
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                adapter.selectedView.setBackgroundDrawable(adapter.context.getApplicationContext().getResources().getDrawable(R.drawable.rectangle_background_pramien_land));
            } else {
                adapter.selectedView.setBackground(adapter.context.getApplicationContext().getResources().getDrawable(R.drawable.rectangle_background_pramien_land));
            }
        if (adapter.listener != null) {
            adapter.listener.onClose();
        }
    }
}
