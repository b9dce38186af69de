/*
 * Keeps a single Google Mobile Ads interstitial for one ad unit, with load results reported to a
 * LoadListener. preload stores that listener and starts a load unless a fresh ad is held. The load
 * callback records the ad and its time, attaches a full-screen callback and reports success or
 * failure. showAd stores the DismissListener first, because the full-screen callback reads it on
 * close or show failure and then empties the slot for the next load.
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

public class InterstitialAdLoader {
    public InterstitialAd ad;
    public static InterstitialAdLoader instance;
    
    public String adUnitId = "YOUR_AD_UNIT_ID_3";
    public long loadTime;
    public InterstitialAdLoader.LoadListener loadListener;
    public InterstitialAdLoader.DismissListener dismissListener;
    
    
    public InterstitialAdLoader() {
    }
    
    public static InterstitialAdLoader getInstance() {
        if (instance == null) {
            instance = new InterstitialAdLoader();
        }
        return instance;
    }
    
    /**
     * Available means an ad is held and was loaded less than 3,600,000 ms, one hour, ago. showAd
     * itself checks only for null.
     */
    public boolean isAdAvailable() {
        return ad != null && (System.currentTimeMillis() - loadTime) < (3600000);
    }
    
    public final void fetchAd() {
        AdRequest request = new AdRequest.Builder().build();
        
        // PwdApplication supplies the context. The outcome is delivered asynchronously to one of
        // the two callbacks below.
        InterstitialAd.load(PwdApplication.getInstance(), adUnitId, request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        loadTime = System.currentTimeMillis();
                        ad = interstitialAd;
    
                        ad.setFullScreenContentCallback(new FullScreenContentCallback(){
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
    
    
                        // The parameter means isFailed, so a successful load reports false.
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
     * The listener is replaced on every call, even when a fresh ad skips the load and no result
     * follows. A synchronous exception from the load call clears the ad and reports true, meaning
     * failed, right away.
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
     * If no ad is held, the dismiss listener is called immediately instead of showing anything.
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
