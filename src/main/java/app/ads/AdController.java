/*
 * Picks and shows interstitial ads from several singleton ad sources, each tried in a fixed order,
 * and reports the outcome through an AdCompletionListener. Every show path counts dismissals in
 * showCount. init registers two named placements with adloader.AdLoadManager, and showBanner sends
 * each banner request to that same manager as an AdSlot.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.normalad.sdk.ADModel;

import java.util.ArrayList;
import java.util.List;

public class AdController {
    /**
     * Incremented once per dismissal callback in the show methods. It is public and also set by
     * setShowCount, so it holds the last value set plus later dismissals.
     */
    public int showCount = 0;
    public Context context;
    /**
     * getInstance is synchronized, so concurrent first calls still produce a single instance.
     */
    public static AdController instance;

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    /**
     * Only a non-empty id is applied to the placement; a null or empty id leaves the ad unit
     * unset.
     */
    public final adloader.AdLoadManager.Placement createPlacement(String name, String id) {
        adloader.AdLoadManager.Placement placement = new adloader.AdLoadManager.Placement();
        placement.setName(name);
        if (!TextUtils.isEmpty(id)) {
            placement.setAdUnitId(id);
        }
        return placement;
    }
    /**
     * Shows the first ready source in this order: InterstitialAdCache,
     * ListenerInterstitialAdManager, SimpleInterstitialAdManager, InterstitialAdHelper. The
     * listener gets true after that ad's dismiss callback, or false at once if none is ready. A
     * null listener is allowed.
     */
    public void showPrimaryAd(Activity activity, AdCompletionListener listener) {
        // The cache classes report an ad as available only within an hour of loading, so a stale
        // cached ad falls through to the next source.
        if (InterstitialAdCache.getInstance().isAdAvailable()) {
            InterstitialAdCache.getInstance().showAd(activity, new InterstitialAdCache.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    // InterstitialAdCache also signals dismissal when the ad fails to show, so
                    // this count and the true result cover that outcome too.
                    showCount++;
                    if (listener != null) listener.onCompleted(true);
                }
            });
        } else if (ListenerInterstitialAdManager.getInstance().isAdLoaded()) {
            ListenerInterstitialAdManager.getInstance().show(activity, new ListenerInterstitialAdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onCompleted(true);
                }
            });
        } else if (SimpleInterstitialAdManager.getInstance().isAdLoaded()) {
            SimpleInterstitialAdManager.getInstance().show(activity, new SimpleInterstitialAdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onCompleted(true);
                }
            });
        } else if (InterstitialAdHelper.getInstance().isAdAvailable()) {
            InterstitialAdHelper.getInstance().showAd(activity, new InterstitialAdHelper.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onCompleted(true);
                }
            });
        } else {
            if (listener != null) listener.onCompleted(false);
        }
    }
    
    /**
     * Follows the same pattern as showPrimaryAd with a chain of five sources, from
     * ListenerInterstitialAdManager to InterstitialAdHelper. InterstitialAdCache is not tried
     * here.
     */
    public void showSecondaryAd(Activity activity, AdCompletionListener listener) {
        if (ListenerInterstitialAdManager.getInstance().isAdLoaded()) {
            ListenerInterstitialAdManager.getInstance().show(activity, new ListenerInterstitialAdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onCompleted(true);
                }
            });
        } else if (CallbackInterstitialAdManager.getInstance().isAdLoaded()) {
            CallbackInterstitialAdManager.getInstance().show(activity, new CallbackInterstitialAdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onCompleted(true);
                }
            });
        } else if (InterstitialAdLoader.getInstance().isAdAvailable()) {
            InterstitialAdLoader.getInstance().showAd(activity, new InterstitialAdLoader.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onCompleted(true);
                }
            });
        } else if (InterstitialAdManager.getInstance().isAdLoaded()) {
            InterstitialAdManager.getInstance().show(activity, new InterstitialAdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onCompleted(true);
                }
            });
        } else if (InterstitialAdHelper.getInstance().isAdAvailable()) {
            InterstitialAdHelper.getInstance().showAd(activity, new InterstitialAdHelper.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onCompleted(true);
                }
            });
        } else {
            if (listener != null) listener.onCompleted(false);
        }
    }
    
    /**
     * Tries only InterstitialAdCache, then SimpleInterstitialAdManager. These are the sources that
     * hasInterstitialReady checks, so if that returned true, a call right after it shows an ad.
     */
    public void showTertiaryAd(Activity activity, AdCompletionListener listener) {
        if (InterstitialAdCache.getInstance().isAdAvailable()) {
            InterstitialAdCache.getInstance().showAd(activity, new InterstitialAdCache.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onCompleted(true);
                }
            });
        } else if (SimpleInterstitialAdManager.getInstance().isAdLoaded()) {
            SimpleInterstitialAdManager.getInstance().show(activity, new SimpleInterstitialAdManager.DismissListener() {
                @Override
                public void onInterstitialDismissed() {
                    showCount++;
                    if (listener != null) listener.onCompleted(true);
                }
            });
        } else {
            if (listener != null) listener.onCompleted(false);
        }
    }
    
    public int getShowCount() {
        return showCount;
    }

    /**
     * Stores the context and registers the placements "wifi_info" and "wifi_finfo" with their unit
     * ids before handing them to AdLoadManager.
     */
    public void init(Context context) {
        this.context = context;
        List<adloader.AdLoadManager.Placement> placements = new ArrayList<>();
        placements.add(createPlacement("wifi_info", "YOUR_WIFI_INFO_AD_UNIT_ID"));
        placements.add(createPlacement("wifi_finfo", "YOUR_WIFI_FINFO_AD_UNIT_ID"));
        adloader.AdLoadManager.getInstance().init(context, placements);
    }
    
    /**
     * True while less than three days have passed since the millisecond timestamp in startDate.
     * 3*24*60*60*1000 is 259,200,000, which fits in int arithmetic before widening to long. A
     * clock set before startDate gives a negative difference, so the result is also true.
     */
    public boolean isWithinWindow() {
        long startDate = 1750215789118L;
        long threeDaysInMillis = 3 * 24 * 60 * 60 * 1000;
        return System.currentTimeMillis() - startDate < threeDaysInMillis;
    }
    
    public boolean hasInterstitialReady() {
        return InterstitialAdCache.getInstance().isAdAvailable() || SimpleInterstitialAdManager.getInstance().isAdLoaded();
    }
    
    /**
     * A null container returns without loading. Otherwise the container, model, placement name and
     * listener go into a new AdSlot, and AdLoadManager does the loading and reporting.
     */
    public void showBanner(Context context, FrameLayout container, String placement, ADModel model, adloader.AdListener listener) {
        if (container == null) return;
        adloader.AdSlot ad = new adloader.AdSlot(context);
        ad.setContainer(container);
        ad.setModel(model);
        ad.setPlacement(placement);
        ad.setListener(listener);
        adloader.AdLoadManager.getInstance().load(ad);
    }
    
    public void setShowCount(int count) {
        this.showCount = count;
    }
}
