/*
 * Shows URL images in ImageViews through three tiers: the in-memory DrawableCache, files in the
 * app's private directory named from the URL, and an ImageDownloadTask over the network. State
 * shared with ImageDownloadTask: viewUrls records the URL each view last asked for, so late
 * results skip reused views. pendingViews groups the views waiting on one URL, so one download
 * serves them all. lock, activeDownloads and parallelism cap how many downloads run at once. Only
 * activeDownloads is guarded by the lock; the maps are changed in loadImageDrawable and
 * onPostExecute. Public entry points normalize the URL and end in loadImageDrawable.
 */
package com.norrelio.cashback;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;

public final class UrlImageViewHelper {
    /**
     * Makes cleanupOldFiles run only once per process.
     */
    private static boolean cleanupDone = false;
    private static int decodeCount = 0;
    /**
     * Built once from the first context that decodes an image, then reused for every
     * BitmapDrawable.
     */
    static Resources resources;
    static DisplayMetrics displayMetrics;
    static Object lock = new Object();
    static int activeDownloads = 0;
    /**
     * -1 means not yet computed; the first load sets it from the heap size.
     */
    static int parallelism = -1;
    static Hashtable<ImageView, String> viewUrls = new Hashtable();
    static Hashtable<String, ArrayList<ImageView>> pendingViews = new Hashtable();

    public UrlImageViewHelper() {
    }

    /**
     * Returns the number of bytes copied. Neither stream is closed; the caller closes both.
     */
    public static int copyStream(InputStream input, OutputStream output) throws IOException {
        int total = 0;
        byte[] buffer = new byte[1024];

        int read;
        for (; (read = input.read(buffer)) != -1; total += read) {
            output.write(buffer, 0, read);
        }

        return total;
    }

    /**
     * The name depends only on String.hashCode, so equal URLs always map to the same file. The
     * suffix marks the files cleanupOldFiles may delete.
     */
    public static String cacheFileName(String url) {
        return url.hashCode() + ".urlimage";
    }

    private static void cleanupOldFiles(Context context) {
        if (!cleanupDone) {
            cleanupDone = true;

            try {
                String[] names = context.getFilesDir().list();
                if (names == null) {
                    return;
                }

                String[] files = names;
                int count = names.length;

                for (int index = 0; index < count; ++index) {
                    String name = files[index];
                    if (name.endsWith(".urlimage")) {
                        File file = context.getFileStreamPath(name);
                        // Deletes a file older than one hour, or one of at least 100000 bytes
                        // older than 15 minutes. Example: a 120000-byte file written 20 minutes
                        // ago is deleted, while a 50000-byte file of the same age is kept.
                        if (file.exists() && (System.currentTimeMillis() > file.lastModified() + 3600000L || file.length() >= 100000L && System.currentTimeMillis() > file.lastModified() + 900000L)) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private static void loadImageResId(Context context, ImageView view, String url, int resId, long maxAge, ProgressBar progressBar) {
        Drawable placeholder;
        // A resId of 0 means no placeholder.
        if (resId != 0) {
            Resources viewResources = view.getResources();
            placeholder = viewResources.getDrawable(resId);
        } else {
            placeholder = null;
        }

        String normalizedUrl = normalizeUrl(url);
        loadImageDrawable(context, view, normalizedUrl, placeholder, maxAge, progressBar);
    }

    private static void loadImageDrawable(Context context, ImageView view, String url, Drawable placeholder, long maxAge, ProgressBar progressBar) {
        showProgress(progressBar);
        if (parallelism < 0) {
            // Example: a 64 MB heap gives 4 parallel downloads, 48 MB gives 2 and 128 MB gives 6.
            long memoryMb = Runtime.getRuntime().maxMemory() / 1024L / 1024L;
            parallelism = memoryMb < 63L ? 2 : (memoryMb < 110L ? 4 : 6);
            Log.d("UrlImageViewHelper", "memory: " + memoryMb + "MB, parallel: " + parallelism);
        }
        cleanupOldFiles(context);
        // Remove any pending requests for this view
        if (view != null) {
            // Unbinding first means a download still running for this view's previous URL will not
            // overwrite it.
            viewUrls.remove(view);
        }
        // The literal strings "null" and "NULL" count as empty too, showing only the placeholder.
        if (isNullOrEmpty(url)) {
            if (view != null) {
                view.setImageDrawable(placeholder);
            }
            hideProgress(progressBar);
            return;
        }
        DrawableCache globalCache = DrawableCache.getInstance();
        Drawable cachedDrawable = globalCache.get(url);
        if (cachedDrawable != null) {
            // Global cache hit — show immediately, skip disk and network
            if (view != null) {
                view.setImageDrawable(cachedDrawable);
            }
            hideProgress(progressBar);
            return;
        }
        String fileName = cacheFileName(url);
        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                format.format(Long.valueOf(file.lastModified()));
                // Integer.MAX_VALUE accepts a file of any age. Both public entry points pass one
                // hour, matching the longest age cleanupOldFiles keeps. A stale or unreadable file
                // falls through to a new download.
                if (maxAge == Integer.MAX_VALUE || System.currentTimeMillis() < file.lastModified() + maxAge) {
                    BitmapDrawable drawable;
                    try (FileInputStream input = context.openFileInput(fileName)) {
                        drawable = decodeBitmapDrawable(context, input);
                    }
                    if (view != null) {
                        view.setImageDrawable(drawable);
                    }
                    // Populate the memory cache so later requests skip the disk
                    globalCache.put(url, drawable);
                    hideProgress(progressBar);
                    return;
                }
            } catch (Exception e) {
                hideProgress(progressBar);
            }
        }
        // Show placeholder while downloading
        if (view != null && placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        // Track this view for when download completes
        if (view != null) {
            viewUrls.put(view, url);
        }
        // If another task is already downloading this URL, just register the view
        ArrayList<ImageView> waitingViews = pendingViews.get(url);
        if (waitingViews != null) {
            if (view != null) {
                waitingViews.add(view);
            }
            hideProgress(progressBar);
            return;
        }
        // Start new download task
        waitingViews = new ArrayList<>();
        if (view != null) {
            waitingViews.add(view);
        }
        pendingViews.put(url, waitingViews);
        ImageDownloadTask task = new ImageDownloadTask(progressBar, url, context, fileName, placeholder, globalCache, waitingViews);
        try {
            // The thread pool lets several tasks wait at once, while the real limit is enforced by
            // activeDownloads inside each task.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception e) {
            // Not started: the next request for this URL starts its own download.
            pendingViews.remove(url);
            hideProgress(progressBar);
        }
    }

    public static void showImage(ImageView view, String url, int resId) {
        // Uses a resource placeholder and no progress bar, with the same one-hour disk age as
        // showImageWithProgress.
        loadImageResId(view.getContext(), view, normalizeUrl(url), resId, 3600000L, null);
    }

    public static void showImageWithProgress(ImageView view, String url, Drawable placeholder, ProgressBar progressBar) {
        String normalizedUrl = normalizeUrl(url);
        loadImageDrawable(view.getContext(), view, normalizedUrl, placeholder, 3600000L, progressBar);
    }

    static void hideProgress(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.equals("") || text.equals("null") || text.equals("NULL");
    }

    private static String normalizeUrl(String url) {
        if (url != null && url.length() < 7) {
            return null;
        } else if (url == null) {
            return null;
        } else if (url.substring(0, 6).matches("https:")) {
            return url;
        } else {
            return url.substring(0, 5).matches("http:") ? url : "https:" + url;
        }
    }

    private static void showProgress(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    static BitmapDrawable decodeBitmapDrawable(Context context, InputStream stream) {
        decodeCount++;
        // Every fifth decode requests a garbage collection.
        if (decodeCount % 5 == 0) {
            System.gc();
        }
        initDisplayMetrics(context);
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        // Marks the bitmap as 320 dpi, so BitmapDrawable scales it against the stored display
        // metrics.
        bitmap.setDensity(320);
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * The first call must pass an Activity context for the cast below; later calls reuse the
     * stored metrics and resources.
     */
    private static void initDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            AssetManager assets = context.getAssets();
            resources = new Resources(assets, displayMetrics, null);
        }
    }
}
