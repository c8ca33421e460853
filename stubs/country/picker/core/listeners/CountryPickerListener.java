// Stand-in for the country picker library's pick listener (the library is not served).
package country.picker.core.listeners;

public interface CountryPickerListener {
    /** Called with the picked country's name, ISO code, dial code and flag drawable (0: none). */
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
