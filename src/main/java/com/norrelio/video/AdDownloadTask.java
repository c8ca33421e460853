/*
 * Downloads one ad file, video or image, in the background into the app's private storage and
 * reports success or failure to an AdDownloadCallback. doInBackground fetches the single URL
 * passed to execute and streams the body through copyStream into videoAdFile or imageAdFile.
 * onPostExecute then hands the Boolean result to the callback on the main thread.
 */
package com.norrelio.video;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AdDownloadTask extends AsyncTask<String, Void, Boolean> {

    private Context context;
    /**
     * Chooses the target file name: videoAdFile when true, imageAdFile when false.
     */
    private boolean isVideo;
    private String url;
    private AdDownloadCallback callback;

    public AdDownloadTask(Context context, boolean isVideo, AdDownloadCallback callback) {
        this.context = context;
        this.callback = callback;
        this.isVideo = isVideo;
    }

    /**
     * Write the content of the given input stream to the output stream.
     *
     * @param inStream      source of data
     * @param outStream     the stream to write data to
     * @return total amount of bytes written
     * @throws IOException
     */
    public static int copyStream(InputStream inStream, OutputStream outStream) throws IOException {
        int n;
        // A read may fill less than the 32 KB buffer, so only the n bytes it returns are written
        // and counted. For example, a 70 KB body read as 32, 32 and 6 KB returns 71680.
        byte[] buffer = new byte[32 * 1024];
        int result = 0;

        while ((n = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, n);
            result += n;
        }

        return result;
    }

    @Override
    protected Boolean doInBackground(String... uri) {
        // A null URL fails at once, without a request.
        if (uri[0] == null)
            return false;

        url = uri[0];
        try {
            HttpClient httpclient = new DefaultHttpClient();
            // Spaces are the only characters escaped here, each becoming %20.
            HttpResponse response = httpclient.execute(new HttpGet(url.replace(" ", "%20")));
            StatusLine statusLine = response.getStatusLine();
            // Any status other than 200 counts as failure and writes no file.
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                InputStream src = entity.getContent();
                // MODE_PRIVATE replaces an existing file of the same name instead of appending to
                // it.
                FileOutputStream out = isVideo ? context.openFileOutput("videoAdFile", Context.MODE_PRIVATE) : context.openFileOutput("imageAdFile", Context.MODE_PRIVATE);

                // Both are closed also when the copy fails.
                try {
                    copyStream(src, out);
                } finally {
                    out.close();
                    src.close();
                }
            } else {
                return false;
            }

        } catch (IOException e) {
            // Network and file errors both end here as false, and a partly written file may
            // remain.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Nothing is reported after cancel(), and the message argument is always null.
        if (callback != null && !isCancelled()) {
            if (result)
                callback.onResult(true, null);
            else
                callback.onResult(false, null);
        }
    }
}
