/*
 * Static helpers used by the cashback screens. They convert units, resolve offer ids, build
 * progress and info dialogs, open links in other apps with a web fallback, load app icons from
 * assets or the network, read and set boolean preference flags, and check the display, locale and
 * connectivity. The methods keep no state of their own. Each one works only on its parameters,
 * except loadAppIcon, which also reads MyApplication.appIconNames and ApiClient.baseUrl.
 */
package com.norrelio.cashback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.messages.NorreLioOffersResponseMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class AppUtils {
    public AppUtils() {
    }

    /**
     * The result is truncated, e.g. 10 dp at density 1.5 gives 15 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Campaign id -1 takes the number after "surveyId=" in the redirect URL; ids -2, -3, -4 and -6
     * return the offer id; every other id returns 0. Example: a redirect ending in "surveyId=42"
     * gives index at 's', and index + 9 skips "surveyId=" to parse 42. The number must run to the
     * end of the URL, or parseInt throws NumberFormatException. A match at index 0, or a survey id
     * of 0 or less, falls through to 0.
     */
    public static int resolveOfferId(NorreLioOffersResponseMessage.OfferData offer) {
        int result = 0;
        if (offer.getCampaignId() == -1) {
            int index;
            if ((index = offer.getRedirectUrl().indexOf("surveyId")) > 0) {
                String redirectUrl = offer.getRedirectUrl();
                int surveyId = Integer.parseInt(redirectUrl.substring(index + 9));
                if (surveyId > 0) {
                    return surveyId;
                }
            }
        } else {
            if (offer.getCampaignId() == -2) {
                return offer.getOffer_id();
            }

            if (offer.getCampaignId() == -3) {
                return offer.getOffer_id();
            }

            if (offer.getCampaignId() == -4) {
                return offer.getOffer_id();
            }

            if (offer.getCampaignId() == -6) {
                return offer.getOffer_id();
            }

            if (offer.getCampaignId() > 0) {
                result = 0;
            }
        }

        return result;
    }

    /**
     * show() runs before setContentView. A BadTokenException, raised when the context has no valid
     * window, is swallowed, and the dialog is still configured and returned.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }

        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    /**
     * Cuts the URL at the first "&referrer", dropping any parameters after it too, e.g.
     * "a?x=1&referrer=b&y=2" becomes "a?x=1".
     */
    public static String stripReferrer(String url) {
        if (!url.contains("&referrer")) {
            return url;
        } else {
            return url.substring(0, url.indexOf("&referrer"));
        }
    }

    /**
     * Tries the Twitter app's scheme first and opens the web profile if no activity handles it.
     * The fallback call is not guarded.
     */
    public static void openTwitter(Activity activity) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?screen_name=example_brand")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/#!/example_brand")));
        }
    }

    /**
     * Any failure, such as no app handling the URL, is dropped without any message to the user.
     */
    public static void openUrl(final Activity activity, String url) {
            try{
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                activity.startActivity(browserIntent);
            }catch(Exception e){
                return;
            }


    }

    public static void trackOffer(Context context, NorreLioOffersResponseMessage.OfferData offer) {
        // Reports the offer through OfferManager with the fixed code 9, its campaign id, redirect
        // URL and offer id.
        new OfferManager(context).reportUnwantedOffer(offer.getCampaignId(), 9, offer.getRedirectUrl(), offer.getOffer_id());
    }

    /**
     * A null URL loads nothing. The first icon name contained in offerUrl is loaded from
     * "app_icon/" in the assets. A URL matching no name, or an asset that fails to open, is loaded
     * from ApiClient.baseUrl plus offerUrl instead. With an empty appIconNames the loop never
     * runs, so nothing is shown.
     */
    public static void loadAppIcon(Context context, String offerUrl, ImageView imageView) {
        if (offerUrl == null) {
            return;
        }
        boolean isAssetFileFound = false;
        int i;
        for (i = 0; i < MyApplication.appIconNames.length; i++) {
            if (offerUrl.contains(MyApplication.appIconNames[i])) {
                isAssetFileFound = true;
                break;
            } else if (i == MyApplication.appIconNames.length - 1) {
                UrlImageViewHelper.showImageWithProgress(imageView, ApiClient.baseUrl + offerUrl, null, null);
            }
        }
        if (isAssetFileFound) {
            try {
                AssetManager assets = context.getApplicationContext().getAssets();
                // After the break, i still holds the index of the matching name.
                InputStream is = assets.open("app_icon/" + MyApplication.appIconNames[i]);
                Drawable drawable = Drawable.createFromStream(is, null);
                is.close();
                imageView.setImageDrawable(drawable);
            } catch (IOException e) {
                UrlImageViewHelper.showImageWithProgress(imageView, ApiClient.baseUrl + offerUrl, null, null);
            }
        }
    }

    /**
     * A null title or message becomes empty. The message is rendered as HTML, and its only button,
     * labelled with the cancel string, just dismisses the dialog.
     */
    public static void showInfoDialog(Context context, String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        if (title == null) {
            title = "";
        }

        alertDialogBuilder.setTitle(title);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService("layout_inflater");
        View layout = inflate.inflate(R.layout.custom_alert_dialog, null);
        TextView textView = layout.findViewById(R.id.textView_custom_dialog);
        if (message == null) {
            message = "";
        }

        textView.setText(Html.fromHtml(message));
        alertDialogBuilder.setView(layout);
        alertDialogBuilder.setCancelable(true).setPositiveButton(context.getResources().getString(R.string.cancel), new DismissClickListener());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Reads from the default shared preferences and returns false for a key that was never set.
     * setPrefFlag is its only writer here.
     */
    public static boolean getPrefFlag(Context context, String prefKey) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(prefKey, false);
    }

    /**
     * Any exception, not only a missing package, counts as not installed.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        boolean found;
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            found = true;
        } catch (Exception e) {
            found = false;
        }

        return found;
    }

    /**
     * The context must be an Activity. Below API 13, the size comes from the older Display
     * getters.
     */
    public static Point getDisplaySize(Context context) {
        WindowManager wm = ((Activity) context).getWindowManager();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(size);
        } else {
            Display display = wm.getDefaultDisplay();
            size.x = display.getWidth();
            size.y = display.getHeight();
        }

        return size;
    }

    /**
     * Expects a code like "de_AT": characters 0-1 become the language and 3-4 the country. The
     * separator at index 2 is not checked, and extra characters are ignored. Null or a code
     * shorter than 5 characters falls back to Locale.US.
     */
    public static Locale parseLocale(String localeCode) {
        if (localeCode == null) {
            return Locale.US;
        } else {
            try {
                return new Locale(localeCode.substring(0, 2), localeCode.substring(3, 5));
            } catch (Exception e) {
                return Locale.US;
            }
        }
    }

    /**
     * getPackageInfo throws when the Facebook app is missing, which leads to the web page. A
     * failing app intent also ends up there.
     */
    public static void openFacebook(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/100000000000001")));
        } catch (Exception e) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExampleBrand-100000000000001/")));
        }
    }

    /**
     * Only ever stores true, and apply writes it in the background, so the flag cannot be cleared
     * through these helpers.
     */
    public static void setPrefFlag(Context context, String prefKey) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(prefKey, true);
        editor.apply();
    }

    /**
     * With no active network, info is null and the result is false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reports whether the Wi-Fi radio is on, not whether it is connected. A missing WifiManager
     * gives false.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService("wifi");
        if (wifimanager == null) {
            return false;
        } else if (wifimanager.isWifiEnabled()) {
            return true;
        } else {
            return false;
        }
    }
}
