/*
 * Downloads one image URL in the background for UrlImageViewHelper.loadImageDrawable. It shares
 * that class's static lock, activeDownloads counter and parallelism limit, so at most parallelism
 * downloads run at once. The body is saved under fileName in the app's files directory and decoded
 * from that file. Back on the UI thread, the result goes into the DrawableCache and onto each
 * waiting view whose bound URL still matches. views is the same list stored in pendingViews, so
 * views registered during the download are served too.
 */
package com.norrelio.cashback;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ImageDownloadTask extends AsyncTask<Void, Void, Drawable> {
    final ProgressBar progressBar;
    final String url;
    final Context context;
    final String fileName;
    final Drawable placeholder;
    final DrawableCache cache;
    final ArrayList views;

    ImageDownloadTask(ProgressBar progressBar, String url, Context context, String fileName, Drawable placeholder, DrawableCache cache, ArrayList views) {
        this.progressBar = progressBar;
        this.url = url;
        this.context = context;
        this.fileName = fileName;
        this.placeholder = placeholder;
        this.cache = cache;
        this.views = views;
    }

    @Override
    protected Drawable doInBackground(Void... params) {
        // Wait until a download slot is free, and claim it under the same lock
        while (true) {
            synchronized (UrlImageViewHelper.lock) {
                if (UrlImageViewHelper.activeDownloads < UrlImageViewHelper.parallelism) {
                    UrlImageViewHelper.activeDownloads++;
                    break;
                }
            }

            // Polls every 50 ms for a free slot. An interrupt hides the progress bar but the loop
            // keeps waiting.
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                UrlImageViewHelper.hideProgress(this.progressBar);
            }
        }

        try {
            DefaultHttpClient client = new DefaultHttpClient();
            // Only spaces are percent-encoded; every other character of the URL is sent as given.
            HttpGet request = new HttpGet(this.url.replace(" ", "%20"));
            request.getFirstHeader("Last-Modified");
            HttpResponse response = client.execute(request);
            // Each return after a slot is claimed decrements activeDownloads under the lock,
            // freeing the slot for waiting tasks.
            if (response.getStatusLine().getStatusCode() != 200) {
                synchronized (UrlImageViewHelper.lock) {
                    UrlImageViewHelper.activeDownloads--;
                    return null;
                }
            } else {
                InputStream content = response.getEntity().getContent();
                // The body goes to disk first and is decoded from the file, so the next load finds
                // it on disk. MODE_PRIVATE overwrites any earlier file.
                FileOutputStream output = this.context.openFileOutput(this.fileName, Context.MODE_PRIVATE);
                UrlImageViewHelper.copyStream(content, output);
                output.close();
                content.close();
                BitmapDrawable drawable;
                try (FileInputStream input = this.context.openFileInput(this.fileName)) {
                    drawable = UrlImageViewHelper.decodeBitmapDrawable(this.context, input);
                }
                synchronized (UrlImageViewHelper.lock) {
                    UrlImageViewHelper.activeDownloads--;
                    return drawable;
                }
            }
        } catch (Exception e) {
            synchronized (UrlImageViewHelper.lock) {
                UrlImageViewHelper.activeDownloads--;
                return null;
            }
        }
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        UrlImageViewHelper.hideProgress(this.progressBar);
        // A failed download falls back to the placeholder and is not cached, so the next request
        // for this URL tries again.
        if (drawable == null) {
            drawable = this.placeholder;
        } else {
            this.cache.put(this.url, drawable);
        }

        // Removing the pending entry first means later requests for this URL hit the cache or
        // start a new download instead of joining a finished list.
        UrlImageViewHelper.pendingViews.remove(this.url);
        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ImageView view = (ImageView) iterator.next();
            String viewUrl = UrlImageViewHelper.viewUrls.get(view);
            // A view that was rebound to another URL since the download started is skipped, so it
            // keeps its newer image.
            if (!this.url.equals(viewUrl)) {
                continue;
            }

            UrlImageViewHelper.viewUrls.remove(view);
            // drawable is null only when both the download and the placeholder are missing; the
            // view is then left as it is.
            if (drawable != null) {
                view.setImageDrawable(drawable);
            }
        }
    }
}
