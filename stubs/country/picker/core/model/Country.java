// Stand-in for the country picker library's country model (the library is not served): a country
// by ISO code, with its dial code and its name in the device's language.
package country.picker.core.model;

import java.util.Locale;

public class Country {
    private String code;
    private String name;
    private String dialCode = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The name set, or else the platform's name for the code in the device's language. */
    public String getName() {
        if (name == null && code != null) {
            return new Locale("", code).getDisplayCountry();
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }
}
