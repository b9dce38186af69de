/*
 * Holds one Google Mobile Ads interstitial for its own ad unit, with no load reporting. preload
 * starts a load unless a fresh ad is held, and a successful load stores the ad and its time.
 * showAd sets the DismissListener that the full-screen callback attached at load time reads when
 * the ad closes or fails to show, and at that point the ad is cleared.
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

public class InterstitialAdHelper {
    public InterstitialAd ad;
    public static InterstitialAdHelper instance;
    
    public String adUnitId = "YOUR_AD_UNIT_ID_2";
    
    public long loadTime;
    public InterstitialAdHelper.DismissListener dismissListener;
    
    
    public InterstitialAdHelper() {
    }
    
    public static InterstitialAdHelper getInstance() {
        if (instance == null) {
            instance = new InterstitialAdHelper();
        }
        return instance;
    }
    
    /**
     * An ad is fresh for 3,600,000 ms, one hour, after loading. A null or older ad reports false.
     */
    public boolean isAdAvailable() {
        return ad != null && (System.currentTimeMillis() - loadTime) < (3600000);
    }
    
    public final void fetchAd() {
        AdRequest request = new AdRequest.Builder().build();
        
        InterstitialAd.load(PwdApplication.getInstance(), adUnitId, request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        loadTime = System.currentTimeMillis();
                        ad = interstitialAd;
    
                        ad.setFullScreenContentCallback(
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
                    }
                    // A failed load only logs and clears the ad and notifies no one, so callers
                    // learn the result only by polling isAdAvailable.
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.e("ADError", adError.getMessage());
                        
                        ad = null;
                    }
                });
    }
    
    /**
     * The listener argument is neither stored nor called, and LoadListener in this class declares
     * no methods. An exception thrown by the load call is logged and clears the ad.
     */
    public void preload(LoadListener loadListener) {
        try {
            if (!isAdAvailable()) {
                fetchAd();
            }
            
        } catch (Exception e) {
            ad = null;
            Log.e("ADError", Log.getStackTraceString(e));
        }
    }
    
    /**
     * The field must be set before show because the dismissal callback reads this field, not the
     * parameter. Without an ad, the listener runs at once.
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
    }
}
