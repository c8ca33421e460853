/*
 * Gson-filled answer to a video request; the getters mirror the JSON keys, so the snake_case field
 * names must stay as they are for parsing to keep working.
 */
package com.selnetia.publishersdk.messages;

import java.util.Map;

/**
 * Answer to a video request. status: "fill" (video_cache_id and click_id set), "backfill"
 * (providers maps provider name to VAST tag URL), "nofill" or "failed".
 */
public class VideoResponseMessage {
    private String status;
    private String click_id;
    private String video_cache_id;
    private String provider;
    private String preferred_orientation;
    /**
     * Gson builds this map from a JSON object, and it stays null when the answer has no providers
     * key.
     */
    private Map<String, String> providers;

    public String getStatus() {
        return status;
    }

    public String getClick_id() {
        return click_id;
    }

    public String getVideo_cache_id() {
        return video_cache_id;
    }

    public String getProvider() {
        return provider;
    }

    public String getPreferred_orientation() {
        return preferred_orientation;
    }

    public Map<String, String> getProviders() {
        return providers;
    }
}
