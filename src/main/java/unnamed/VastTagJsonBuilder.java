/*
 * Serializes a list of VastTagReqData into a JSON array string, one object per tag in list order.
 */
package unnamed;

import com.selnetia.publishersdk.models.VastTagReqData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class VastTagJsonBuilder {
    /**
     * [{"provider":..,"url":..,"content":..}] of the given tags, for the video request's vast_tags.
     */
    public String build(ArrayList<VastTagReqData> vastTags) {
        JSONArray array = new JSONArray();
        try {
            // vastTags must not be null; an empty list gives "[]".
            for (VastTagReqData tag : vastTags) {
                JSONObject item = new JSONObject();
                // JSONObject.put with a null value removes the key, so a tag with a null provider,
                // URL or content yields an object without that key.
                item.put("provider", tag.getVastProvider());
                item.put("url", tag.getVastTagUrl());
                item.put("content", tag.getVastTagContent());
                array.put(item);
            }
        } catch (JSONException e) {
            // Rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
        return array.toString();
    }
}
