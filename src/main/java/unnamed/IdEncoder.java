/*
 * Turns a device id into text that fits in a URL without further escaping.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class IdEncoder {
    /**
     * URL-safe base64 of a device id, without padding or line breaks; null gives "".
     */
    public static String encode(String id) {
        if (id == null) {
            return "";
        }
        // For example "ab" encodes to "YWI", because the trailing "=" is dropped; URL_SAFE writes
        // "-" and "_" in place of "+" and "/".
        return Base64.encodeToString(id.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
