/*
 * Caches at most one Google Mobile Ads interstitial for one ad unit and shows it on request.
 * preload starts a load unless a fresh ad is held. The load callback stores the ad and its load
 * time, attaches a full-screen callback and reports the result to the stored LoadListener. showAd
 * must store its DismissListener before showing, because that full-screen callback reads the field
 * when the ad closes or fails to show. It then clears the ad, so another load is needed before the
 * next show.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norvofen.passwords.PwdApplication;

public class InterstitialAdCache {
    public InterstitialAd ad;
    public static InterstitialAdCache instance;
    
    public String adUnitId = "YOUR_AD_UNIT_ID_1";
    public long loadTime;
    public InterstitialAdCache.LoadListener loadListener;
    public InterstitialAdCache.DismissListener dismissListener;
    
    public InterstitialAdCache() {
    }
    
    public static InterstitialAdCache getInstance() {
        if (instance == null) {
            instance = new InterstitialAdCache();
        }
        return instance;
    }
    
    /**
     * An ad is fresh for 3,600,000 ms, one hour, after loading. An older ad still held reports
     * unavailable here, although showAd checks only for null and would still show it.
     */
    public boolean isAdAvailable() {
        return ad != null && (System.currentTimeMillis() - loadTime) < (3600000);
    }
    
    /**
     * Loads with the application context from PwdApplication and a default request. The result
     * arrives later through the callback, not as a return value.
     */
    public final void fetchAd() {
        AdRequest request = new AdRequest.Builder().build();
        
        InterstitialAd.load(PwdApplication.getInstance(), adUnitId, request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        loadTime = System.currentTimeMillis();
                        ad = interstitialAd;
                        
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback(){
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        ad = null;
                                        if (dismissListener != null){
                                            dismissListener.onInterstitialDismissed();
                                        }
                                    }
                                    
    
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        ad = null;
                                        if (dismissListener != null){
                                            dismissListener.onInterstitialDismissed();
                                        }
                                    }
                                    
    
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                        
                        
                        // onLoadResult takes isFailed, so success reports false and the failure
                        // path reports true.
                        if (loadListener != null){
                            loadListener.onLoadResult(false);
                        }
    
                    }
    
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.e("ADError", adError.getMessage());
                    
                        ad = null;
                        
                        if (loadListener != null){
                            loadListener.onLoadResult(true);
                        }
                    }
                });
    }
    
    /**
     * The stored LoadListener is replaced on every call, even when a fresh ad means no load starts
     * and no callback will follow. An exception thrown by the load call clears the ad and reports
     * failure at once.
     */
    public void preload(LoadListener loadListener) {
        this.loadListener = loadListener;
        try {
            if (!isAdAvailable()) {
                fetchAd();
            }
            
        } catch (Exception e) {
            ad = null;
            
            if (loadListener != null){
                loadListener.onLoadResult(true);
            }
            Log.e("ADError", Log.getStackTraceString(e));
        }
    }
    
    /**
     * With no ad held, the listener runs immediately, so callers get the same completion signal
     * whether or not anything was shown.
     */
    public void showAd(Activity activity, DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        
        if (ad != null) {
            ad.show(activity);
        } else {
            if (dismissListener != null){
                dismissListener.onInterstitialDismissed();
            }
        }
    }
    
    public interface DismissListener {
        void onInterstitialDismissed();
    }
    
    public interface LoadListener {
        void onLoadResult(boolean isFailed);
    }
}
