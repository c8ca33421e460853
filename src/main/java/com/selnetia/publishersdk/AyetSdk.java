package com.selnetia.publishersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.selnetia.publishersdk.interfaces.AsyncRewardCallback;
import com.selnetia.publishersdk.interfaces.DeductUserBalanceCallback;
import com.selnetia.publishersdk.interfaces.NativeOffersCallback;
import com.selnetia.publishersdk.interfaces.OfferActivationCallback;
import com.selnetia.publishersdk.interfaces.RewardCallback;
import com.selnetia.publishersdk.interfaces.SdkTaskCallback;
import com.selnetia.publishersdk.interfaces.UserBalanceCallback;
import com.selnetia.publishersdk.interfaces.VideoAdCallback;
import com.selnetia.publishersdk.interfaces.VideoAsyncCallback;
import com.selnetia.publishersdk.messages.NativeOffersResponseMessage;
import com.selnetia.publishersdk.messages.RequestOfferData;
import com.selnetia.publishersdk.messages.SdkUserData;
import com.selnetia.publishersdk.messages.VideoResponseMessage;
import com.selnetia.publishersdk.models.VastTagReqData;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import unnamed.AdType;
import unnamed.ConfigLoader;
import unnamed.ConversionTask;
import unnamed.DeductBalanceTask;
import unnamed.NativeOffersTask;
import unnamed.NetworkUtils;
import unnamed.ParamsBuilder;
import unnamed.StringUtils;
import unnamed.WebViewLoader;

public class AyetSdk implements SdkTaskCallback {

  /**
   * LOGS_ENABLED only silences the messages wrapped in checks of this flag. Other Log calls always
   * print.
   */
  public static final boolean DEBUG = true;
  public static boolean LOGS_ENABLED = true;
  static String apiKey = "";
  static Application application;
  static UserBalanceCallback balanceCallback;
  static Context context;
  static String externalId = "";
  static Boolean initFailed = false;
  static int rewardedVideoCurrencyAmount;
  static SdkUserData userData;
  static ArrayList<VastTagReqData> vastTags;
  /**
   * activateOffer looks offers up here by their id string.
   */
  static HashMap<String, NativeOffersResponseMessage.NativeOfferData> nativeOffers = new HashMap<>();
  /*
   * Video Flags and Params
   */

  /*
   * Skippable Video Ad (Skip button)
   */
  public static final int FLAG_SKIPPABLE = 1;

  /*
   * Rewarded Video Ad (callback reward handler)
   */
  public static final int FLAG_REWARDED = 2;
  /*
   * Video Ad WiFi Connectivity Requirement (if true WiFi is required in order to
   * serve a video ad)
   */
  public static final int FLAG_WIFI_ONLY = 4;
  /*
   * Async Video Ad Request (the callback receives the interstitial to launch)
   */
  public static final int FLAG_ASYNC = 32;
  /*
   * DEFAULT Video Ad Request
   */
  public static final int FLAG_DEFAULT = 64;
  /*
   * Force Video Orientation in Portrait Mode (takes precedence over the server
   * video preference)
   */
  public static final int FLAG_ORIENTATION_PORTRAIT = 8;
  /*
   *  Force Video Orientation in Landscape Mode (takes precedence over the server
   * video preference)
   */
  public static final int FLAG_ORIENTATION_LANDSCAPE = 16;
  /*
   * Singleton Instance reference
   */
  private static AyetSdk instance;
  protected static AppStateMonitor lifecycleMonitor;




  /**
   * Returns "" when the manifest has no meta-data or no such key. A missing meta-data bundle
   * surfaces as a NullPointerException and is caught.
   */
  private static String readAppKey(Context context) {
    String myApiKey = "";
    try {
      ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
              PackageManager.GET_META_DATA);
      Bundle bundle = ai.metaData;
      myApiKey = bundle.getString("AYET_APP_KEY", "");
    } catch (PackageManager.NameNotFoundException e) {
      Log.d("AyetSdk", "Failed to load meta-data, NameNotFound: " + e.getMessage());
    } catch (NullPointerException e) {
      Log.d("AyetSdk", "Failed to load meta-data, NullPointer: " + e.getMessage());
    } catch (Exception e) {
      Log.d("AyetSdk", "Failed to load meta-data, Exception: " + e.getMessage());
    }

    if (!myApiKey.equals("") && myApiKey.length() > 0) {
      Log.d("AyetSdk", "myApiKey Ayet Api Id: " + myApiKey);
    } else {
      if (LOGS_ENABLED) {
        Log.e("AyetSdk", "AYET_APP_KEY is not declared in AndroidManifest.xml!");
      }
    }

    return myApiKey;
  }

  private static Timer backgroundTimer = null;
  private static Timer installationCheckTimer = null;


  /**
   * This also ensures an installation check timer exists, so installation checks keep running
   * after the background timer is stopped.
   */
  protected static void stopBackgroundTimers() {
    Log.d("AyetSdk", "stopBackgroundTimers called");
    if (backgroundTimer != null) {
      backgroundTimer.cancel();
      backgroundTimer.purge();
      backgroundTimer = null;
    }

    scheduleInstallationCheck(true);
  }

  public static int videoPartnerCounter = 0;
  public static VideoAdCallback mVideoCallback = null;

  /**
   * Writes the static field, shared by all callers.
   */
  private void setApplication(Application application) {
    this.application = application;
  }

  private static void showVideoInternal(Context contextPar, AdType adTypePar, boolean canSkipPar, boolean wifiOnlyPar,
                                        VideoAdCallback videoCallbackPar) {
    ensureInitialized(application, apiKey);
    // The status check ignores case, so "SUCCESS" also passes.
    if (userData != null && userData.getStatus() != null && userData.getStatus().equalsIgnoreCase("success")) {
      if (wifiOnlyPar && !NetworkUtils.isWifiConnected(contextPar)) {
        if (LOGS_ENABLED) {
          Log.d("AyetSdk", "Device should be connected to WiFi in order to see video ad.");
        }
        videoCallbackPar.onUnavailable();
      } else {
        boolean isRewardedAd = adTypePar == AdType.VIDEO_REWARDED_AD
                || adTypePar == AdType.VIDEO_REWARDED_AD_ASYNC;
        requestVideoAd(contextPar, isRewardedAd, canSkipPar, wifiOnlyPar, null, null, "", "", "",
                new VideoRequestCallback(videoCallbackPar, contextPar, adTypePar, canSkipPar,
                        isRewardedAd, wifiOnlyPar));
      }
    } else {
      if (LOGS_ENABLED) {
        Log.d("AyetSdk",
                "Sdk initialization not completed. Call init method first or check if your AYET_APP_KEY is correct.");
      }
      videoCallbackPar.onUnavailable();
    }
  }

  /**
   * A non-null lifecycleMonitor is what getNativeOffers and showOfferwall take as proof that init
   * ran, so it is set first. Passing null user data stores only the key and external id and leaves
   * stored balances untouched.
   */
  private static void startSdk(Context context, SdkTaskCallback refreshCallback) {
    lifecycleMonitor = new AppStateMonitor();
    application.registerActivityLifecycleCallbacks(lifecycleMonitor);

    saveUserData(context, apiKey, externalId, null);
    new ConfigLoader().load(context);
    new SdkInitTask(context, refreshCallback).execute();

    // Uses the application context stored by init, not the parameter.
    sendSessionStart(AyetSdk.context);
  }

  private void setBalanceCallback(UserBalanceCallback ubc) {
    balanceCallback = ubc;
  }

  private void setExternalId(String externalID) {
    externalId = externalID;
  }

  /**
   * An id missing from nativeOffers fails immediately. With no usable check URL (null, empty or
   * the text "null"), onSuccess fires before loading starts. Otherwise the check runs on the UI
   * thread.
   */
  public static void activateOffer(Activity activity, String offerId, OfferActivationCallback callback) {
    Log.d("AyetSdk", "activateOffer " + offerId);
    if (nativeOffers != null && nativeOffers.containsKey(offerId)) {
      RequestOfferData requestOfferData = new RequestOfferData(nativeOffers.get(offerId).getId(), nativeOffers.get(offerId).getTracking_link(), "", "");
      String checkUrl = nativeOffers.get(offerId).getBackground_redirect_check();
      int offer_id = nativeOffers.get(offerId).getId();
      String tracking_link = nativeOffers.get(offerId).getTracking_link();
      // Offers that require a reservation go through loadOffer; the rest go through loadOfferData.
      int reservationRequired = nativeOffers.get(offerId).getRequire_reservation() ? 1 : 0;
      if (checkUrl == null || TextUtils.isEmpty(checkUrl) || checkUrl.equalsIgnoreCase("null")) {
        callback.onSuccess();
        if (reservationRequired == 1) {
          new WebViewLoader().loadOffer(activity, offer_id, tracking_link, "", "", null, null);
        } else {
          new WebViewLoader().loadOfferData(activity, requestOfferData);
        }
      } else {
        activity.runOnUiThread(new ActivateOfferTask(activity, reservationRequired, callback, offer_id, tracking_link, requestOfferData, checkUrl));
      }
    } else {
      callback.onFailed();
    }
  }

  static void playVideo(Context context, AdType adTypePar, Object videoResponsePar, boolean canSkipPar, String clickIdPar, VideoAdCallback videoCallbackPar) {
    VideoResponseMessage videoResponse = (VideoResponseMessage) videoResponsePar;
    // The server orientation must be applied before the interstitial is built, because
    // videoOrientation is passed to it.
    if (videoResponse.getPreferred_orientation() != null) {
      setVideoOrientation(videoResponse.getPreferred_orientation());
    }
    switch (adTypePar) {
      case VIDEO_AD:
        new VideoAdInterstitial(context, videoResponse.getVideo_cache_id(), videoResponse.getProvider(), AdType.VIDEO_AD, canSkipPar, clickIdPar, videoOrientation, videoCallbackPar).show();
        break;
      case VIDEO_REWARDED_AD:
        new VideoAdInterstitial(context, videoResponse.getVideo_cache_id(), videoResponse.getProvider(), AdType.VIDEO_REWARDED_AD, canSkipPar, clickIdPar, videoOrientation, videoCallbackPar).show();
        break;
      case VIDEO_AD_ASYNC:
        // Async types hand the unplayed interstitial to the callback. With the wrong callback type
        // the request ends with only a log line and no callback.
        if (videoCallbackPar != null && videoCallbackPar instanceof VideoAsyncCallback) {
          ((VideoAsyncCallback) videoCallbackPar).onVideoReady(new VideoAdInterstitial(context, videoResponse.getVideo_cache_id(), videoResponse.getProvider(), AdType.VIDEO_AD_ASYNC, canSkipPar, clickIdPar, videoOrientation, videoCallbackPar));
        } else {
          Log.d("AyetSdk", "ERROR  =>  (VideoAsyncCallbackHandler) videoCallbackPar) is NULL or is not instance of VideoAsyncCallbackHandler");
        }
        break;
      case VIDEO_REWARDED_AD_ASYNC:
        if (videoCallbackPar != null && videoCallbackPar instanceof AsyncRewardCallback) {
          ((AsyncRewardCallback) videoCallbackPar).onVideoReady(new VideoAdInterstitial(context, videoResponse.getVideo_cache_id(), videoResponse.getProvider(), AdType.VIDEO_REWARDED_AD_ASYNC, canSkipPar, clickIdPar, videoOrientation, videoCallbackPar));
        } else {
          Log.d("AyetSdk", "ERROR  =>  (RewardedVideoAsyncCallbackHandler) videoCallbackPar) is NULL or is not instance of VideoAsyncCallbackHandler");
        }
        break;
      default:
        Log.d("AyetSdk", "Video should start now, but VideoAdType is unknown.");
        break;
    }
  }

  static void checkUserStatus(Context context, SdkTaskCallback refreshCallback, boolean reloadConfig) {
    SdkRefreshTask asyncRefresh = new SdkRefreshTask(context, refreshCallback, true);
    asyncRefresh.execute();
  }

  static void fetchVastTagContent(Context context, String tagUrl, String userAgent, SdkTaskCallback callback) {
    GetVastTagContentTask asyncContentTask = new GetVastTagContentTask(
            context, tagUrl, userAgent, callback, tagUrl);
    // Runs on the thread pool executor, so it is not queued behind tasks started with execute(),
    // which share the serial executor.
    asyncContentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * The search stops at the first null entry or null URL. Later entries are never matched, and -1
   * is returned.
   */
  static int indexOfVastTag(ArrayList<VastTagReqData> vastTags, String tagUrl) {
    if (vastTags != null && vastTags.size() >= 1) {
      for (int i = 0; i < vastTags.size(); i++) {
        if (vastTags.get(i) == null || vastTags.get(i).getVastTagUrl() == null) {
          break;
        }
        if (vastTags.get(i).getVastTagUrl().equals(tagUrl)) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * The instance is created once. On the first call application must be non-null. The api key is
   * set only while it is still empty: an explicit key wins over the manifest value, and later
   * calls never replace a non-empty key.
   */
  static AyetSdk ensureInitialized(Application application, String API_KEY) {
    if (instance == null) {
      Context context = application.getApplicationContext();
      Log.d("AyetSdk", "AyetSdk    =>  new instance created");
      instance = new AyetSdk();
      if (context instanceof Activity) {
        instance.setContext(context.getApplicationContext());
      } else {
        instance.setContext(context);
      }
    }

    if (AyetSdk.apiKey == null || AyetSdk.apiKey.equals("") || AyetSdk.apiKey.length() < 1) {
      if (API_KEY != null && API_KEY.length() > 0) {
        AyetSdk.apiKey = API_KEY;
      } else {
        AyetSdk.apiKey = AyetSdk.readAppKey(instance.getContext());
      }
    }

    return instance;
  }

  protected static void startBackgroundTimers() {
    Log.d("AyetSdk", "startBackgroundTimers called");
    if (backgroundTimer == null) {
      backgroundTimer = new Timer();
      // One-shot run after 5000 ms. The null check stops lifecycle events, which call this
      // repeatedly, from stacking timers.
      backgroundTimer.schedule(new ScheduledCheckTask(), 5000);
    }

    scheduleInstallationCheck(true);
  }

  private void setContext(Context context) {
    AyetSdk.context = context;
  }

  /**
   * Null key or id keeps the previously stored value. Balances are written only for a status of
   * "success" in any case. commit() writes synchronously.
   */
  static void saveUserData(Context context, String appKey, String extID, SdkUserData userData) {
    SharedPreferences prefs = context.getSharedPreferences(
            "default", Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = prefs.edit();
    if (appKey != null) {
      editor.putString("shared_app_key", appKey);
    }
    if (extID != null) {
      editor.putString("shared_external_id", extID);
    }
    if (userData != null && userData.getStatus() != null
            && userData.getStatus().equalsIgnoreCase("success")) {
      editor.putInt("shared_user_available_currency", userData.getAvailable_currency());
      editor.putInt("shared_user_pending_currency", userData.getPending_currency());
      editor.putInt("shared_user_spent_currency", userData.getSpent_currency());
    }
    editor.commit();

  }

  static void requestVideoAd(Context context, boolean isRewardedAd, boolean canSkip, boolean wifiOnly,
                             String assetLocation, String assetProvider, String clickId, String vastTags,
                             String checkType, SdkTaskCallback videoCallback) {
    GetVideoAdTask asyncVideoAd = new GetVideoAdTask(context, videoCallback, isRewardedAd, canSkip, wifiOnly,
            assetLocation, assetProvider, vastTags, checkType, clickId);
    asyncVideoAd.execute();
  }

  private static int videoOrientation = 0;

  private static void setVideoOrientation(String videoOrientationString) {
    // A server orientation is applied only when the caller did not force one. Strings of length 0
    // or 1 and values other than "landscape" or "portrait" leave the orientation unchanged.
    if (AyetSdk.videoOrientation != FLAG_ORIENTATION_LANDSCAPE && AyetSdk.videoOrientation != FLAG_ORIENTATION_PORTRAIT &&
            videoOrientationString != null && videoOrientationString.length() > 1) {
      if (videoOrientationString.equals("landscape")) {
        AyetSdk.videoOrientation = FLAG_ORIENTATION_LANDSCAPE;
        Log.d("AyetSdk", "Video orientatio server set to horizontal.");
      } else if (videoOrientationString.equals("portrait")) {
        AyetSdk.videoOrientation = FLAG_ORIENTATION_PORTRAIT;
        Log.d("AyetSdk", "Video orientatio server set to vertical.");
      }
    }
  }

  /**
   * With restartTimer true, no scan is done and an existing check timer is kept; it is only
   * created if absent. With false, recent installs are scanned, and the timer is restarted from
   * now unless no reservation is still valid.
   */
  static void scheduleInstallationCheck(boolean restartTimer) {
    Log.d("AyetSdk", "packageUpdater called with setupTimerOnly = " + restartTimer);

    if (!restartTimer) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
              application.getApplicationContext());
      long lastReserved = prefs.getLong("ayet_last_dl_reservation", 0);
      // The difference is in milliseconds. With no stored reservation it is measured from 0, so it
      // always exceeds the window and the method returns early.
      long millisSinceLastReservation = System.currentTimeMillis() - lastReserved;
      // The window is ayet_payload_ct seconds, 1200 by default, i.e. 1,200,000 ms. The product is
      // int arithmetic, so the stored value must stay below about 2,147,483 seconds to stay
      // positive.
      if (millisSinceLastReservation >= prefs.getInt("ayet_payload_ct", 1200) * 1000) {
        if (installationCheckTimer != null) {
          installationCheckTimer.cancel();
          installationCheckTimer.purge();
          installationCheckTimer = null;
          Log.d("AyetSdk", "packageUpdater purged installationCheckTimer");
        }
        Log.d("AyetSdk", "packageUpdater no valid reservation, return");
        // Returning here leaves no check timer. Checks resume only when a later call passes
        // restartTimer true.
        return;
      } else if (
              (prefs.getLong("ayet_last_dl_reservation_count", 0) > 1) ||
                      ((prefs.getLong("ayet_last_dl_reservation_count", 0) > 0) && (millisSinceLastReservation >= ((prefs.getInt("ayet_payload_ct", 1200) * 1000) / 5)))) {
        if (installationCheckTimer != null) {
          installationCheckTimer.cancel();
          installationCheckTimer.purge();
          installationCheckTimer = null;
          Log.d("AyetSdk", "packageUpdater purged installationCheckTimer (post count = " + prefs.getLong("ayet_last_dl_reservation_count", 0) + ")");
        }
      }

      // 1. make a list of packages that have recently been installed...
      List<String> newApplications = new ArrayList<>();
      List<PackageInfo> packages = application.getPackageManager().getInstalledPackages(0);
      for (PackageInfo packageInfo : packages) {
        // A package counts as new if it was first installed within ayet_payload_vt seconds, 40 by
        // default, i.e. 40,000 ms. Packages already flagged as blocked are excluded, so each one
        // is reported at most once.
        if (System.currentTimeMillis() - packageInfo.firstInstallTime < prefs.getInt("ayet_payload_vt", 40) * 1000) {
          if (prefs.getInt("ayet_blocked_" + packageInfo.packageName, 0) == 0) {
            newApplications.add(packageInfo.packageName);
            Log.d("AyetSdk", "packageUpdater recently installed application: " + packageInfo.packageName);
          }
        }
      }

      // 2. collect the conversion candidates
      List<String> conversionCandidates = new ArrayList<>();
      for (String identifier : newApplications) {
        conversionCandidates.add(identifier);
        Log.d("AyetSdk", "packageUpdater conversion candidate: " + identifier);
      }

      // 3. mark packages as conversion, so next time they dont get triggered
      SharedPreferences sharedPreferences = AyetSdk.context.getSharedPreferences("default", Context.MODE_PRIVATE);

      String advertisingID = sharedPreferences.getString("shared_user_aid", "");
      // A cached advertising id shorter than 10 characters is treated as missing and fetched
      // again.
      if (advertisingID == null || advertisingID.length() < 10) {
        advertisingID = DeviceInfo.getAdvertisingId(AyetSdk.context);
      }

      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
              AyetSdk.context.getApplicationContext()).edit();

      for (String identifier : conversionCandidates) {
        // The package is flagged before the conversion result arrives, so a failed send is not
        // retried on later scans.
        editor.putInt("ayet_blocked_" + identifier, 1);
        new ConversionTask(AyetSdk.context, "Offers/sdk_conversion",
                ParamsBuilder.build(
                        "identifier",
                        NetworkUtils.buildIdentifier(
                                AyetSdk.context,
                                identifier,
                                advertisingID,
                                StringUtils.hash(Settings.Secure.getString(AyetSdk.context.getContentResolver(), "android_id"))))
        ).execute(new ReceiveResultHandler());
      }
      editor.commit();
    }
    // second phase of re-scheduling
    if (!restartTimer && installationCheckTimer != null) {
      installationCheckTimer.cancel();
      installationCheckTimer.purge();
      installationCheckTimer = null;
    }
    if (installationCheckTimer == null) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
              application.getApplicationContext());
      int scheduledPushTime = prefs.getInt("ayet_payload_pt", 15);
      installationCheckTimer = new Timer();
      // The delay is ayet_payload_pt seconds, 15 by default, i.e. 15,000 ms. The task fires once
      // per schedule.
      installationCheckTimer.schedule(new ResetSessionTask(), scheduledPushTime * 1000);
      Log.d("AyetSdk", "packageUpdater scheduled installationCheckTimer in " + scheduledPushTime + "s");
    } else {
      Log.d("AyetSdk", "packageUpdater kept existing installationCheckTimer");
    }
  }

  /**
   * Null new data never counts as a change. Null old data with non-null new data always does.
   */
  static boolean hasBalanceChanged(SdkUserData oldUserData, SdkUserData newUserData) {
    if (newUserData == null) return false;
    if (oldUserData == null) return true;
    return (oldUserData.getAvailable_currency() != newUserData.getAvailable_currency() ||
            oldUserData.getPending_currency() != newUserData.getPending_currency() ||
            oldUserData.getSpent_currency() != newUserData.getSpent_currency());
  }

  /**
   * The retry timer is not stored, so stopBackgroundTimers cannot cancel it.
   */
  protected static void startShortBackgroundTimers() {
    stopBackgroundTimers();
    Log.d("AyetSdk", "startShortBackgroundTimers called");
    new Timer().schedule(new ScheduledRetryTask(), 5000);
  }

  /**
   * runs the tracking init task
   *
   * @param context: app context
   */
  private static void sendSessionStart(Context context) {
    new TrackingInitTask(context).execute();
  }

  /**
   * deducts user's balance
   *
   * @param currency: amount of currency to deduct
   */
  public static void deductUserBalance(Context context, int currency, DeductUserBalanceCallback deductUserBalanceCallback) {
    Log.d("AyetSdk", "deductUserBalance");
    ensureInitialized(application, apiKey);
    // For currency 50 this gives "&amount=50".
    String extra_params = "&amount=" + Integer.toString(currency);
    DeductBalanceTask deductBalanceTask = new DeductBalanceTask(context, "Offers/sdk_deduct_balance", extra_params);
    deductBalanceTask.execute(new DeductBalanceListener(deductUserBalanceCallback, context));
  }

  /**
   * returns user's available balance. Requires AyetSDK to be initialized!
   *
   * @param context: app context
   */
  public static int getAvailableBalance(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE);
    // -1 means no successful balance has been stored yet.
    return prefs.getInt("shared_user_available_currency", -1);
  }

  /**
   * get native offers
   *
   * @param application: the app as an application
   */
  public static void getNativeOffers(Application application, NativeOffersCallback nativeOffersCallback) {
    Log.d("AyetSdk", "getNativeOffers");
    ensureInitialized(application, apiKey);
    Context context = application.getApplicationContext();

    // A null monitor means startSdk has never run.
    if (lifecycleMonitor == null) {
      if (LOGS_ENABLED) {
        Log.d("AyetSdk", "Sdk initialization not completed. Call init method first!");
      }
      nativeOffersCallback.onResult(false, null);
    } else {
      if (initFailed) {
        if (LOGS_ENABLED) {
          Log.e("AyetSdk", "Sdk initialization not completed. Check if your AYET_APP_KEY is correct.");
        }
        nativeOffersCallback.onResult(false, null);
      } else {
        NativeOffersTask nativeOffersTask = new NativeOffersTask(context);
        nativeOffersTask.execute(new NativeOffersListener(nativeOffersCallback));
      }
    }
  }

  /**
   * returns user's pending balance. Requires AyetSDK to be initialized!
   *
   * @param context: app context
   */
  public static int getPendingBalance(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE);
    return prefs.getInt("shared_user_pending_currency", -1);
  }

  /**
   * returns currency amount of a rewarded video ad
   */
  public static int getRewardedVideoCurrencyAmount() {
    return rewardedVideoCurrencyAmount;
  }

  /**
   * returns user's spent balance. Requires AyetSDK to be initialized!
   *
   * @param context: app context
   */
  public static int getSpentBalance(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE);
    return prefs.getInt("shared_user_spent_currency", -1);
  }

  /**
   * init ayetsdk without setting external id
   *
   * @param application: the app as an application
   */
  public static void init(Application application) {
    // Every call returns the same instance. This overload clears the external id and the balance
    // callback.
    ensureInitialized(application, null).setContext(application.getApplicationContext());
    ensureInitialized(application, null).setApplication(application);
    ensureInitialized(application, null).setExternalId("");

    ensureInitialized(application, null).setBalanceCallback(null);
    startSdk(application, ensureInitialized(application, null));
  }

  /**
   * init ayetsdk with given external id
   *
   * @param application: the app as an application
   * @param externalID:  the external id for which a balance should be tracked
   */
  public static void init(Application application, String externalID) {
    ensureInitialized(application, null).setContext(application.getApplicationContext());
    ensureInitialized(application, null).setApplication(application);
    ensureInitialized(application, null).setExternalId(externalID);
    ensureInitialized(application, null).setBalanceCallback(null);
    startSdk(application, ensureInitialized(application, null));
  }

  /**
   * init ayetsdk with given external id and UserBalanceCallback class
   *
   * @param application: the app as an application
   * @param externalID:  the external id for which a balance should be tracked
   * @param ubc:         optionally a UserBalanceCallback class can be set to handle callbacks on
   *                     balance changes
   */
  public static void init(Application application, String externalID, UserBalanceCallback ubc) {
    ensureInitialized(application, null).setContext(application.getApplicationContext());
    ensureInitialized(application, null).setApplication(application);
    ensureInitialized(application, null).setExternalId(externalID);
    ensureInitialized(application, null).setBalanceCallback(ubc);
    startSdk(application, ensureInitialized(application, null));
  }

  /**
   * init ayetsdk with given external id and UserBalanceCallback class
   *
   * @param application: the app as an application
   * @param externalID:  the external id for which a balance should be tracked
   * @param ubc:         optionally a UserBalanceCallback class can be set to handle callbacks on
   *                     balance changes
   * @param API_KEY:     optionally a api key can be set. it will override the one from the manifest.
   */
  public static void init(Application application, String externalID, UserBalanceCallback ubc, String API_KEY) {
    ensureInitialized(application, API_KEY).setContext(application.getApplicationContext());
    ensureInitialized(application, API_KEY).setApplication(application);
    ensureInitialized(application, API_KEY).setExternalId(externalID);
    ensureInitialized(application, API_KEY).setBalanceCallback(ubc);
    startSdk(application, ensureInitialized(application, API_KEY));
  }

  /**
   * check if user status is available and success
   */
  public static boolean isInitialized() {
    // matches() is a full, case-sensitive match, unlike the equalsIgnoreCase check used before
    // showing video.
    return userData != null && userData.getStatus().matches("success");
  }

  /**
   * returns app context
   *
   * @return Context
   */
  final Context getContext() {
    return context;
  }

    /*
     * Public push data methods
     */

  /**
   * send list of installed applications to the server
   */
  static void sendInstalledApplicationList() {
    List<PackageInfo> packages = application.getPackageManager().getInstalledPackages(0);

    long currentTime = System.currentTimeMillis();

    String apps = "";

    // Each package adds one entry to each of four parallel arrays, in the same order, so index i
    // refers to the same package in all four. Example: "com.example.a", installed and updated 5000
    // ms ago, versionCode 3, adds "&ipkg[]=com.example.a&ipkg_i[]=5000&ipkg_u[]=5000&ipkg_v[]=3".
    for (PackageInfo packageInfo : packages) {
      try {
        String identifier = URLEncoder.encode(packageInfo.packageName, "UTF-8");

        // "0" keeps a placeholder so the arrays stay aligned.
        if (identifier == null || identifier.length() == 0) {
          identifier = "0";
        }

        apps += "&ipkg[]=" + identifier;
        apps += "&ipkg_i[]=" + URLEncoder.encode("" + (currentTime - packageInfo.firstInstallTime), "UTF-8");

        String update = URLEncoder.encode("" + (currentTime - packageInfo.lastUpdateTime), "UTF-8");

        if (update == null || update.length() == 0) {
          update = "0";
        }

        apps += "&ipkg_u[]=" + update;

        String version = URLEncoder.encode("" + packageInfo.versionCode, "UTF-8");

        if (version == null || version.length() == 0) {
          version = "0";
        }

        apps += "&ipkg_v[]=" + version;
        Log.d("AyetSdk", "sendInstalledApplicationList added: " + packageInfo.packageName);

      } catch (Exception e) {
        continue;
      }
    }

    SendAppListTask sendAppListTask = new SendAppListTask(context, apps);
    sendAppListTask.execute();
  }

  /**
   * request to open offerwall
   *
   * @param application: the app as an application
   */
  public static void showOfferwall(Application application) {

    Log.d("AyetSdk", "showOfferwall");
    ensureInitialized(application, apiKey);

    Intent intent;
    Context context = application.getApplicationContext();

    if (lifecycleMonitor == null) {
      if (LOGS_ENABLED) {
        Log.d("AyetSdk", "Sdk initialization not completed. Call init method first!");
      }
      return;
    }
    if (initFailed) {
      if (LOGS_ENABLED) {
        Log.e("AyetSdk", "Sdk initialization not completed. Check if your AYET_APP_KEY is correct.");
      }
      return;
    }

    intent = new Intent(context, OfferwallActivity.class);

    // NEW_TASK is needed because the start is made from an application context. CLEAR_TOP reuses
    // an offerwall already on the back stack.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

    try {

      Context contextApplication = context;
      if (context instanceof Activity) {
        contextApplication = context.getApplicationContext();
      }

      contextApplication.startActivity(intent);

    } catch (Exception e) {
      if (LOGS_ENABLED) {
        Log.d("AyetSdk",
                "Sdk setup incomplete. Please check if you added OfferwallActivity to your Android Manifest.");
      }
    }

  }

  /**
   * request to play a video ad. Requires AyetSDK initialized!
   *
   * @param context     external context reference. Usually getApplicationContext() or getContext()
   * @param videoFLags  this could be an int combining prefix FLAG_ constants like this
   *                    FLAG_DEFAULT | FLAG_REWARDED. If you don't need FLAGS just put FLAG_DEFAULT.
   * @param callback    this param it's the reference to a Callback class. In case of Async method
   *                    FLag is set to FLAG_ASYNC, the callback receives the interstitial on which
   *                    it's possible to call the method .show() in order to launch it.
   */
  public static void showVideoAd(Context context, int videoFLags, VideoAdCallback callback) {
    // Each flag is one bit: bit 0 = FLAG_SKIPPABLE (1), bit 1 = FLAG_REWARDED (2), bit 2 =
    // FLAG_WIFI_ONLY (4), bit 3 = FLAG_ORIENTATION_PORTRAIT (8), bit 4 =
    // FLAG_ORIENTATION_LANDSCAPE (16), bit 5 = FLAG_ASYNC (32). FLAG_DEFAULT (64) is bit 6 and is
    // never tested, so FLAG_DEFAULT | FLAG_REWARDED = 66 reads as rewarded only.
    boolean canSkip = BigInteger.valueOf(videoFLags).testBit(0);
    boolean isRewarded = BigInteger.valueOf(videoFLags).testBit(1);
    boolean onlyOnWiFi = BigInteger.valueOf(videoFLags).testBit(2);
    boolean isAsync = BigInteger.valueOf(videoFLags).testBit(5);
    boolean isPreferredOrientationPort = BigInteger.valueOf(videoFLags).testBit(3);
    boolean isPreferredOrientationLand = BigInteger.valueOf(videoFLags).testBit(4);

    if (callback != null) {
      if (isRewarded && !isAsync && !(callback instanceof RewardCallback)) {
        if (LOGS_ENABLED) {
          Log.d("AyetSdk",
                  "Wrong video callback interface. You should use RewardedVideoCallbackHandler instead ");
        }
        return;
      }
      if (isRewarded && isAsync && !(callback instanceof AsyncRewardCallback)) {
        if (LOGS_ENABLED) {
          Log.d("AyetSdk",
                  "Wrong video callback interface. You should use RewardedVideoAsyncCallbackHandler instead ");
        }
        return;
      }
      if (!isRewarded && !isAsync && !(callback instanceof VideoAdCallback)) {
        if (LOGS_ENABLED) {
          Log.d("AyetSdk",
                  "Wrong video callback interface. You should use VideoCallbackHandler instead ");
        }
        return;
      }
      if (!isRewarded && isAsync && !(callback instanceof VideoAsyncCallback)) {
        if (LOGS_ENABLED) {
          Log.d("AyetSdk",
                  "Wrong video callback interface. You should use VideoAsyncCallbackHandler instead ");
        }
        return;
      }
    } else {
      if (isAsync) {
        if (isRewarded) {
          if (LOGS_ENABLED) {
            Log.d("AyetSdk", "You should use RewardedVideoAsyncCallbackHandler.");
          }
        } else {
          if (LOGS_ENABLED) {
            Log.d("AyetSdk", "You should use VideoAsyncCallbackHandler.");
          }
        }
        return;
      }
    }

    // Landscape wins when both orientation bits are set. Resetting to 0 when neither is set lets
    // the server preference in setVideoOrientation apply to this request.
    if (isPreferredOrientationLand) {
      videoOrientation = FLAG_ORIENTATION_LANDSCAPE;
    } else if (isPreferredOrientationPort) {
      videoOrientation = FLAG_ORIENTATION_PORTRAIT;
    } else {
      videoOrientation = 0;
    }

    if (isRewarded) {
      if (isAsync) {
        Log.d("AyetSdk", "showRewardedVideoAdAsync");
        // Rewarded requests always pass canSkip true, whatever FLAG_SKIPPABLE says.
        showVideoInternal(context, AdType.VIDEO_REWARDED_AD_ASYNC, true, onlyOnWiFi, callback);
      } else {
        Log.d("AyetSdk", "showRewardedVideoAd");
        showVideoInternal(context, AdType.VIDEO_REWARDED_AD, true, onlyOnWiFi, callback);
      }
    } else {
      if (isAsync) {
        Log.d("AyetSdk", "showVideoAdAsync");
        showVideoInternal(context, AdType.VIDEO_AD_ASYNC, canSkip, onlyOnWiFi, callback);
      } else {
        Log.d("AyetSdk", "showVideoAd");
        showVideoInternal(context, AdType.VIDEO_AD, canSkip, onlyOnWiFi, callback);
      }
    }
  }

  /**
   * tracks an event
   *
   * @param context:   current activity
   * @param eventName: name of event to track
   */
  public static void trackEvent(Context context, String eventName) {
    TrackEventTask asyncTask = new TrackEventTask(context, eventName);
    asyncTask.execute();
  }

  /**
   * tracks an event with a given quantity
   *
   * @param context:   current activity
   * @param eventName: name of event to track
   * @param quantity:  quantity coupled with the event
   */
  public static void trackEvent(Context context, String eventName, int quantity) {
    TrackEventQuantityTask asyncTask = new TrackEventQuantityTask(context, eventName, quantity);
    asyncTask.execute();
  }

  @Override
  public void onTaskDone(boolean successPar, Object obj, boolean restartTimersPar) {
    Log.d("AyetSdk", "refresh::onTaskDone Callback   =>  Success: " + Boolean.toString(successPar));
    // Timers are restarted only while the app is in the foreground. lifecycleMonitor is set in
    // startSdk before the task that calls back here is started.
    if (restartTimersPar) {
      stopBackgroundTimers();
      if (lifecycleMonitor.isInForeground()) {
        startBackgroundTimers();
      }
    }
  }

  private static class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    protected int startedCount = 0;

    protected int foregroundState = 0;
    protected int resumedCount = 0;
    protected String lastResumedActivity = null;

    /**
     * This getter changes state: before any resume has been counted, it forces the state to 1.
     * This covers a monitor registered after the first activity was already resumed.
     */
    public boolean isInForeground() {
      if ((resumedCount == 0) && (foregroundState == 0)) {
        Log.d("AyetSdk.AppStateMonitor", "initial onResume missed, forcing fg state");
        foregroundState = 1;
      }

      Log.d("AyetSdk.AppStateMonitor", "request fg state:" + foregroundState);

      return (foregroundState > 0);
    }

    public void onForegroundChanged() {
      if (isInForeground()) {
        AyetSdk.ensureInitialized(AyetSdk.application, null);
        startBackgroundTimers();
      }
    }

    @Override
    public void onActivityStarted(Activity activity) {
      Log.d("AyetSdk.AppStateMonitor", "started " + activity.getLocalClassName());

      ++startedCount;

      onForegroundChanged();
    }

    @Override
    public void onActivityStopped(Activity activity) {
      --startedCount;

      Log.d("AyetSdk.AppStateMonitor", "stopped " + activity.getLocalClassName());

      onForegroundChanged();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
      Log.d("AyetSdk.AppStateMonitor", "created " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
      ++resumedCount;
      // The first resume after a forced state is not counted again. The activity name is kept so a
      // later pause of a different activity can compensate.
      if ((resumedCount == 1) && (foregroundState == 1)) {
        // we manually introduced an extra increment
        Log.d("AyetSdk.AppStateMonitor", "resumed - skipping fg state change since forced state is active");
        lastResumedActivity = activity.getLocalClassName();
      } else {
        ++foregroundState;
      }

      Log.d("AyetSdk.AppStateMonitor", "resumed (state: " + foregroundState + ") " + activity.getLocalClassName());

      onForegroundChanged();
    }

    @Override
    public void onActivityPaused(Activity activity) {
      ++resumedCount;
      // The activity paused differs from the one whose resume was skipped, so one extra increment
      // balances the decrement below.
      if (lastResumedActivity != null && !lastResumedActivity.equalsIgnoreCase(activity.getLocalClassName())) {
        // 2 activities resumed but only "catched" one of them
        ++foregroundState;

        Log.d("AyetSdk.AppStateMonitor", "paused - mixed up fg states (force-skipped resume of " + lastResumedActivity + " and paused " + activity.getLocalClassName() + "), adjust fg state to " + foregroundState);
      }
      // The count never drops below 0.
      if (foregroundState > 0)
        --foregroundState;
      lastResumedActivity = null;

      Log.d("AyetSdk.AppStateMonitor", "paused (state: " + foregroundState + ") " + activity.getLocalClassName());

      onForegroundChanged();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      Log.d("AyetSdk.AppStateMonitor", "destroyed " + activity.getLocalClassName());
    }
  }
}
