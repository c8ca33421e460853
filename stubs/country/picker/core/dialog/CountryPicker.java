// Stand-in for the country picker library's dialog (the library is not served): a dialog that
// lists the countries the platform knows by name, sorted, and hands the tapped one to the
// listener. Dial codes and flags are not known here: they come as "" and 0.
package country.picker.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import country.picker.core.listeners.CountryPickerListener;
import country.picker.core.model.Country;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryPicker extends DialogFragment {

    private CountryPickerListener listener;
    private final List<Country> countries = allCountries();

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString("dialogTitle", dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    /**
     * The country whose name (in the device's language, any case) or ISO code is countryName; when
     * none is, the device's own country, the one an account form shows by default.
     */
    public Country getCountry(Context context, String countryName) {
        for (Country country : countries) {
            if (country.getName().equalsIgnoreCase(countryName) || country.getCode().equalsIgnoreCase(countryName)) {
                return country;
            }
        }
        Country own = new Country();
        own.setCode(Locale.getDefault().getCountry());
        return own;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null && getDialog() != null) {
            getDialog().setTitle(getArguments().getString("dialogTitle"));
        }
        List<String> names = new ArrayList<>();
        for (Country country : countries) {
            names.add(country.getName());
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Country country = countries.get(position);
                if (listener != null) {
                    listener.onSelectCountry(country.getName(), country.getCode(), country.getDialCode(), 0);
                }
            }
        });
        return list;
    }

    private static List<Country> allCountries() {
        List<Country> list = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            Country country = new Country();
            country.setCode(code);
            list.add(country);
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(list, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return collator.compare(a.getName(), b.getName());
            }
        });
        return list;
    }
}
