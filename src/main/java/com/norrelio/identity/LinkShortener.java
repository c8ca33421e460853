/*
 * Shortens links through a web service without blocking the caller. shorten stores the callback
 * and starts a thread running ShortLinkRunnable. That thread calls requestShortLink, which posts
 * the link as a form and reads the whole reply, then parses the reply and posts the chosen link to
 * the shared handler. The handler passes it to the stored callback. The callback and the handler
 * are static, so every caller shares them.
 */
package com.norrelio.identity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Turns a long link into the short one of a link service, off the main thread. The answer reaches
 * the callback on the main thread through ShortLinkHandler; when the service is not set, cannot be reached
 * or answers without an "id", the callback gets the link as it was.
 */
public final class LinkShortener {

    /**
     * The link service's address; the link is posted to it as the form field "url" and it answers
     * {"id": "short link"}; MyApplication sets it from the link_service_url setting. Null means no
     * service: links stay as they are.
     */
    public static String serviceUrl = null;

    public interface ShortLinkCallback {
        void onShortLink(String link);
    }

    /**
     * One handler for the whole class, built when the class loads; every ShortLinkRunnable sends
     * its result here.
     */
    static final ShortLinkHandler handler = new ShortLinkHandler();

    /**
     * Written by shorten and read by ShortLinkHandler when a result arrives; each new request
     * overwrites it.
     */
    static ShortLinkCallback callback;

    /**
     * Not instantiable; all state and entry points are static.
     */
    private LinkShortener() {
    }

    /**
     * Only the latest request's callback is kept, so an earlier answer arriving late goes to it too.
     */
    public static void shorten(String url, ShortLinkCallback callback) {
        LinkShortener.callback = callback;
        new Thread(new ShortLinkRunnable(url)).start();
    }

    /**
     * Returns the service's answer, or null on any failure.
     */
    static String requestShortLink(String url) {
        // An unset or empty address skips the network entirely, and the runnable then keeps the
        // long link.
        if (serviceUrl == null || serviceUrl.length() < 1) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serviceUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            // The link is form-encoded, so for example a?b=1 goes out as url=a%3Fb%3D1 and its own
            // ? and = cannot split the form.
            out.write(("url=" + URLEncoder.encode(url, "UTF-8")).getBytes("UTF-8"));
            out.close();

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads until the stream reports its end, collecting the whole body before it is
            // decoded as UTF-8.
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on both the success and the failure path, so each request's connection is
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
