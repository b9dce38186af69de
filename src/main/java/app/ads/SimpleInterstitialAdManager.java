/*
 * Keeps at most one full-screen interstitial ad for the whole process, loading it on request and
 * showing it later. loadAdIfNeeded loads asynchronously only when no ad younger than one hour is
 * held. The load callback records the ad and loadTime and attaches a content callback that clears
 * the ad and calls the DismissListener. Load failures are only logged, so callers find out only
 * when show has no ad and calls the dismiss listener at once.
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

public class SimpleInterstitialAdManager {
    public interface DismissListener { void onInterstitialDismissed(); }
    public interface AdLoadPolicy {}

    public static SimpleInterstitialAdManager instance;
    public InterstitialAd interstitialAd;
    public String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    public DismissListener dismissListener;
    /**
     * Milliseconds since the epoch when the held ad arrived; used by isAdLoaded to age it out.
     */
    public long loadTime;

    public static SimpleInterstitialAdManager getInstance() {
        if (instance == null)
            instance = new SimpleInterstitialAdManager();
        return instance;
    }

    public boolean isAdLoaded() {
        // Counts as loaded while held and under 3,600,000 ms old: 45 minutes gives 2,700,000 and
        // passes, 90 minutes gives 5,400,000 and fails.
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
                            // Cleared before the listener runs so a load started from there is not
                            // skipped.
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
                    // The failure reaches no caller; a later show simply finds no ad.
                    interstitialAd = null;
                }
            });
    }

    public void loadAdIfNeeded(AdLoadPolicy policy) {
        try {
            if (!isAdLoaded())
                loadAd();
        } catch (Exception e) {
            // Exceptions while starting the load are logged and the slot emptied, with no
            // notification.
            interstitialAd = null;
            Log.e("ADError", Log.getStackTraceString(e));
        }
    }

    public void show(Activity activity, DismissListener listener) {
        this.dismissListener = listener;

        // Without a held ad the listener runs synchronously inside show.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            if (listener != null) {
                listener.onInterstitialDismissed();
            }
        }
    }
}
