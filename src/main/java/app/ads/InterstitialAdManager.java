/*
 * Keeps at most one full-screen interstitial ad for the whole process, loading it on request and
 * showing it later. loadAdIfNeeded starts an asynchronous load only when no ad younger than one
 * hour is held. The load callback stores the ad, stamps loadTime and attaches a content callback
 * that clears the ad and calls the DismissListener. Load outcomes are not reported to callers: a
 * failure is only logged and leaves the slot empty, so a later show calls the dismiss listener
 * directly.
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

public class InterstitialAdManager {
    public interface DismissListener { void onInterstitialDismissed(); }
    public interface LoadOptions {}

    public static InterstitialAdManager instance;
    public InterstitialAd interstitialAd;
    public String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    public DismissListener dismissListener;
    /**
     * Wall-clock milliseconds when the current ad arrived; isAdLoaded compares against it.
     */
    public long loadTime;

    public static InterstitialAdManager getInstance() {
        if (instance == null)
            instance = new InterstitialAdManager();
        return instance;
    }

    public boolean isAdLoaded() {
        // Fresh means held and under 3,600,000 ms old: an ad loaded 30 minutes ago gives 1,800,000
        // and counts, one loaded 70 minutes ago gives 4,200,000 and does not.
        return interstitialAd != null && (System.currentTimeMillis() - loadTime < 3600000L);
    }

    public final void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(PwdApplication.getInstance(), adUnitId, adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    loadTime = System.currentTimeMillis();
                    interstitialAd = ad;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The slot is emptied before the listener runs, so a load started from
                            // the listener is not skipped by isAdLoaded.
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
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.e("ADError", loadAdError.getMessage());
                    // Nobody is notified of this failure; callers learn of it only when show finds
                    // no ad.
                    interstitialAd = null;
                }
            });
    }

    public void loadAdIfNeeded(LoadOptions options) {
        try {
            if (!isAdLoaded())
                loadAd();
        } catch (Exception e) {
            // An exception while starting the load is logged and the slot cleared, with no
            // callback to the caller.
            interstitialAd = null;
            Log.e("ADError", Log.getStackTraceString(e));
        }
    }

    public void show(Activity activity, DismissListener listener) {
        this.dismissListener = listener;

        // With no held ad the listener is called synchronously, before show returns.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            if (listener != null) {
                listener.onInterstitialDismissed();
            }
        }
    }
}
