package com.norrelio.list.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.callbacks.MessageListener;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.messages.PayoutsResponseMessage;

import java.io.IOException;
import java.util.Arrays;

/**
 * class that implements RecyclerView.Adapter to manage country selection behavior ("Prämien" - "Länder")
 */
public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {

    /** list of countries for which DO have flag-icons in the "Prämien" - "Länder"*/
    private String[] countryCodes = {"DE","ES","FR","GB","IT","US","ZZ"};

    /** cntext of the app*/
    Context context;

    /** country data, national , includes data (name and code) */
    PayoutsResponseMessage data;

    /** listener to be implemented*/
    MessageListener listener;

    /** actually selected country*/
    PayoutsResponseMessage.CountryData selectedCountry;

    /** currently selected view in the "Prämien" - "Länder" page*/
    View selectedView;

    /** currently selected textView in the "Prämien" - "Länder" page*/
    TextView selectedTextView;

    /** text color of the currently selected textView in the "Prämien" - "Länder" page*/
    int selectedTextColor;

    /** text size of the currently selected textView in the "Prämien" - "Länder" page*/
    float selectedTextSize;

    /** drawable of the currently selected textView in the "Prämien" - "Länder" page*/
    Drawable selectedBackground;

    /**
     * constructor, instantiates a country list adapter
     * @param context context of the app
     * @param data national data of the countries (name and code)
     * @param listener listener to be implemented
     */
    public CountryListAdapter(Context context, PayoutsResponseMessage data, MessageListener listener) {

        this.context = context;
        this.data = data;
        this.listener = listener;

    }

    /**
     * Binds name and flag, and on first sight of the "ZZ" row makes it the default selection. A
     * recycled holder loses the highlight of the row it showed before, and the selected country
     * gets it back in whichever holder shows it.
     */
    @Override
    public void onBindViewHolder(CountryViewHolder holder, final int position) {
        holder.getNameView().setText(data.getCountries().get(position).getName());

        try {
            // Only codes in countryCodes have a bundled flag asset; any other code loads
            // ApiClient.baseUrl + "img/flags_120_120/<code>.png".
            if(Arrays.asList(countryCodes).contains(data.getCountries().get(position).getCode())) {
                // Asset path is flags/<code>.png, so "DE" opens flags/DE.png.
                Drawable d = Drawable.createFromStream(context.getApplicationContext().getAssets().open("flags/" + data.getCountries().get(position).getCode() + ".png"), null);
                holder.getFlagView().setImageDrawable(d);
            } else {
                UrlImageViewHelper.showImageWithProgress(holder.getFlagView(), ApiClient.baseUrl + "img/flags_120_120/" + data.getCountries().get(position).getCode() + ".png", null, null);
            }
        } catch (IOException e) {
            // If the bundled asset cannot be opened, the same remote flag URL is used instead.
            UrlImageViewHelper.showImageWithProgress(holder.getFlagView(), ApiClient.baseUrl +"img/flags_120_120/" + data.getCountries().get(position).getCode() + ".png", null, null);
        }

        if(selectedView == holder.getContainer() && data.getCountries().get(position) != selectedCountry) {
            selectedView.setBackground(selectedBackground);
            selectedTextView.setTypeface(null, Typeface.NORMAL);
            selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            selectedTextView.setTextColor(selectedTextColor);
            selectedView = null;
        }

        // Applies while no shown row is highlighted: first to "ZZ", later to the selected country,
        // so rebinding the "ZZ" row after a tap elsewhere does not pull the selection back.
        if(selectedView == null && (selectedCountry == null ? data.getCountries().get(position).getCode().equals("ZZ") : data.getCountries().get(position) == selectedCountry)) {
            selectedCountry = data.getCountries().get(position);
            selectedView = holder.getContainer();
            selectedTextView = holder.getNameView();
            // Original background, color and size are saved before highlighting so
            // CountryClickListener can restore this row when another is tapped.
            selectedBackground = selectedView.getBackground();
            selectedTextColor = selectedTextView.getCurrentTextColor();
            selectedTextSize = selectedTextView.getTextSize();
            selectedTextView.setTypeface(null, Typeface.BOLD);
            // Uses the same +4 px enlargement as CountryClickListener; the two must change
            // together or restored rows end up a different size.
            selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize + 4);
            selectedTextView.setTextColor(context.getApplicationContext().getResources().getColor(R.color.white));
            if (Build.VERSION.SDK_INT < 16) {
                selectedView.setBackgroundDrawable(context.getApplicationContext().getResources().getDrawable(R.drawable.rectangle_background_pramien_land));
            } else {
                selectedView.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.rectangle_background_pramien_land));
            }
        }
    }

    @Override
    public int getItemCount() {

        // Returns 0 when data or its country list is null, so an empty adapter never binds.
        return ((data != null && data.getCountries() != null ) ? data.getCountries().size() : 0);
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_land_pramien_seite, parent, false);
        return new CountryViewHolder(view);
    }

    /**
     * sub class, implementing {@link RecyclerView.ViewHolder} to manage the items in the RecyclerView
     */
    public class CountryViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView flagView;
        private final LinearLayout container;

        public CountryViewHolder(View view) {
            super(view);
            flagView = view.findViewById(R.id.imageView_land_item);
            nameView = view.findViewById(R.id.textView_land_item);
            container = view.findViewById(R.id.item_land_pramien_seite_linear_layout);
            // One listener per holder, created once; it reads holder.getPosition() at click time,
            // so a recycled holder reports the row it currently shows.
            view.setOnClickListener(new CountryClickListener(CountryViewHolder.this, CountryListAdapter.this));
        }

        public ImageView getFlagView() {
            return flagView;
        }

        public LinearLayout getContainer() {
            return container;
        }

        public TextView getNameView() {
            return nameView;
        }
    }
}
