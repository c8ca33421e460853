/*
 * Builds one form-encoded pair that callers join by plain string concatenation.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ParamsBuilder {
    /**
     * "&key=value", the value URL-encoded; a null value is sent as "".
     */
    public static String build(String key, String value) {
        try {
            // Form encoding applies to key and value alike, so build("click_id", "a b&c") gives
            // "&click_id=a+b%26c".
            return "&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached.
            throw new IllegalStateException(e);
        }
    }
}
