/*
 * Application subclass: it sets the static instance, starts AdController and registers the
 * lifecycle callbacks in onCreate. activityCount rises in onActivityStarted and falls in
 * onActivityStopped for eligible activities only. The time it drops to zero is kept in
 * lastBackgroundTime. A later start from zero more than 10000 ms after that, outside
 * AdController's window, preloads the interstitial loader and then the helper. MainActivity's
 * onDestroy resets the time to -1 and clears currentSsid.
 */
package com.norvofen.passwords;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import app.ads.AdController;
import app.ads.InterstitialAdHelper;
import app.ads.InterstitialAdLoader;

/**
 * Custom Application class — holds the singleton instance and tracks started activities
 * to preload interstitial ads when the app returns from the background.
 */
public class PwdApplication extends MultiDexApplication {

    /**
     * Set in onCreate before anything else, so getInstance returns null until the application has
     * been created.
     */
    public static PwdApplication instance;

    /**
     * Number of eligible activities between onStart and onStop; zero means none of them is
     * visible.
     */
    public int activityCount = 0;
    /**
     * -1 means no background time is recorded, which blocks the preload on the next start.
     */
    public long lastBackgroundTime = -1;
    /**
     * Cleared to null by MainActivity's onDestroy and by onTerminate.
     */
    public String currentSsid;

    public static PwdApplication getInstance() {
        return instance;
    }

    public String getCurrentSsid() {
        return currentSsid;
    }

    public void setCurrentSsid(String ssid) {
        this.currentSsid = ssid;
    }

    public void resetLastBackgroundTime() {
        lastBackgroundTime = -1;
    }

    /**
     * Activities that take part in the background tracking.
     */
    public final boolean isAdEligibleActivity(Activity act) {
        // Matches by substring of the local class name, so any name containing one of these four
        // strings is excluded. For example, "MainActivity" and "PwdActivity" are counted.
        return !act.getLocalClassName().contains("LActivity")
                && !act.getLocalClassName().contains("ScanAnimationActivity")
                && !act.getLocalClassName().contains("IntroActivity")
                && !act.getLocalClassName().contains("AdActivity");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Create and discard a WebView once at startup.
        new WebView(this).destroy();
        // AdController is started before the callbacks are registered, so it is ready when the
        // first tracked start consults its window.
        AdController.getInstance().init(this);
        registerLifecycleCallbacks();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        setCurrentSsid(null);
    }

    /**
     * Counts started activities; when the app comes back from the background
     * after more than 10 seconds, interstitial ads are preloaded.
     */
    public final void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {
                if (!isAdEligibleActivity(activity)) return;

                // For example, stopped at time 0 and started again at 15000 ms: count is 0, time
                // is set, and 15000 > 10000, so the preload runs. Returning at 8000 ms skips it.
                if (activityCount == 0
                        && lastBackgroundTime != -1
                        && (System.currentTimeMillis() - lastBackgroundTime > 10000)) {

                    if (!AdController.getInstance().isWithinWindow()) {
                        InterstitialAdLoader.getInstance().preload(isFailed -> {
                            if (!isFailed) {
                                InterstitialAdHelper.getInstance().preload(null);
                            }
                        });
                    }
                }
                // Incremented after the check so the check sees the count from before this start.
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {
                if (!isAdEligibleActivity(activity)) return;

                activityCount--;
                if (activityCount == 0) {
                    // Only the transition to zero records a time. Switching between two eligible
                    // activities normally starts the new one before stopping the old, so the count
                    // stays above zero.
                    lastBackgroundTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
