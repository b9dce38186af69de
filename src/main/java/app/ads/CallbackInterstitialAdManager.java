/*
 * Keeps at most one full-screen interstitial ad for the whole process and reports both how loading
 * ended and when display ended. loadAdWithRetry records a RetryListener and starts an asynchronous
 * load only when no fresh ad is held. The load callback stores the ad, stamps loadTime and
 * attaches a content callback before telling the listener. show hands the held ad to an activity,
 * or calls its DismissListener at once when none is held, so the caller continues either way.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norvofen.passwords.PwdApplication;

public class CallbackInterstitialAdManager {
    public interface DismissListener { void onInterstitialDismissed(); }
    public interface RetryListener { void onLoadFinished(boolean failed); }

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    public static CallbackInterstitialAdManager instance;
    public InterstitialAd interstitialAd;
    public String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    public DismissListener dismissListener;
    public RetryListener retryListener;
    public long loadTime;

    public static CallbackInterstitialAdManager getInstance() {
        if (instance == null)
            instance = new CallbackInterstitialAdManager();
        return instance;
    }

    public boolean isAdLoaded() {
        // An ad counts as loaded for under 3,600,000 ms (one hour) after it arrived: loaded at t,
        // a check at t+59 min sees 3,540,000 and returns true, while a check at t+61 min sees
        // 3,660,000 and returns false.
        return interstitialAd != null && (System.currentTimeMillis() - loadTime < 3600000L);
    }

    public final void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The result arrives later through the callback rather than as a return value, and the
        // request uses the application instance instead of an activity.
        InterstitialAd.load(PwdApplication.getInstance(), adUnitId, adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    loadTime = System.currentTimeMillis();
                    interstitialAd = ad;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad before notifying makes isAdLoaded false inside the
                            // listener, so a new load can be started from there.
                            interstitialAd = null;
                            if (dismissListener != null)
                            {
                                dismissListener.onInterstitialDismissed();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            interstitialAd = null;
                            if (dismissListener != null)
                            {
                                dismissListener.onInterstitialDismissed();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                    // Success is reported only after the content callback is attached, so a show
                    // started from the listener already has dismiss handling in place.
                    if (retryListener != null)
                    {
                        retryListener.onLoadFinished(false);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.e("ADError", loadAdError.getMessage());
                    interstitialAd = null;
                    if (retryListener != null)
                    {
                        retryListener.onLoadFinished(true);
                    }
                }
            });
    }

    public void loadAdWithRetry(RetryListener listener) {
        // Replaces any earlier retry listener; when a fresh ad is already held no load starts and
        // this listener is not called for this request.
        retryListener = listener;
        try {
            if (!isAdLoaded())
                loadAd();
        } catch (Exception e) {
            // A synchronous exception while starting the load is reported exactly like an
            // asynchronous load failure.
            interstitialAd = null;
            if (retryListener != null)
                retryListener.onLoadFinished(true);

            Log.e("ADError", Log.getStackTraceString(e));
        }
    }

    public void show(Activity activity, DismissListener listener) {
        // Stored before showing so the content callback set in loadAd can reach this listener when
        // the ad closes or fails to show.
        this.dismissListener = listener;

        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            if (listener != null) {
                listener.onInterstitialDismissed();
            }
        }
    }
}
