/*
 * Robolectric tests of the ad layer as the screens drive it. They check which interstitial sources
 * get preloaded and when, the order in which AdController's primary, secondary and tertiary entry
 * points take ready ads, expiry, failed loads and banner placement. Loads and shows complete on
 * the main looper, so idle() runs before checking results. results collects every listener answer
 * in arrival order, and AppTest clears the singletons between tests.
 */
package com.norvofen.passwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdController;
import app.ads.CallbackInterstitialAdManager;
import app.ads.InterstitialAdCache;
import app.ads.InterstitialAdHelper;
import app.ads.InterstitialAdLoader;
import app.ads.InterstitialAdManager;
import app.ads.ListenerInterstitialAdManager;
import app.ads.SimpleInterstitialAdManager;

public class AdsTest extends AppTest {
    /**
     * Receives each AdCompletionListener answer. Comparing it to a list checks both the values and
     * how many calls came.
     */
    final List<Boolean> results = new ArrayList<>();

    /**
     * Outside the ad window, Home's start alone is expected to leave both the loader and the
     * helper holding an ad.
     */
    @Test
    public void homePreloadsInterstitialsOutsideTheAdWindow() throws Exception {
        joinWifi("HomeNet");
        assertFalse(AdController.getInstance().isWithinWindow());
        HomeTest.launch();
        idle();
        assertTrue(InterstitialAdLoader.getInstance().isAdAvailable());
        assertTrue(InterstitialAdHelper.getInstance().isAdAvailable());
    }

    @Test
    public void helperStaysEmptyWhenTheLoaderFails() {
        // An empty ad unit id makes the loader's load fail. The helper is then expected to stay
        // empty as well.
        InterstitialAdLoader.getInstance().adUnitId = "";
        HomeTest.launch();
        idle();
        assertFalse(InterstitialAdLoader.getInstance().isAdAvailable());
        assertFalse(InterstitialAdHelper.getInstance().isAdAvailable());
    }

    @Test
    public void returnFromBackgroundPreloadsOnlyAfterTenSeconds() {
        ActivityController<InfoActivity> info = Robolectric.buildActivity(InfoActivity.class).setup();
        info.pause().stop();
        // Nine seconds in the background is under the limit, so no preload happens on return.
        PwdApplication.getInstance().lastBackgroundTime = System.currentTimeMillis() - 9000;
        info.restart().resume();
        idle();
        assertFalse(InterstitialAdLoader.getInstance().isAdAvailable());

        info.pause().stop();
        PwdApplication.getInstance().lastBackgroundTime = System.currentTimeMillis() - 11000;
        // The second round stops at restart without resume, so the preload is expected to have
        // started by that point.
        info.restart();
        idle();
        assertTrue(InterstitialAdLoader.getInstance().isAdAvailable());
    }

    /**
     * With both the simple manager and the helper ready, the primary entry point takes the simple
     * manager's ad and leaves the helper's. It reports true once and counts one show.
     */
    @Test
    public void primaryShowsTheFirstReadySourceAndCountsIt() {
        MainActivity activity = HomeTest.launch();
        SimpleInterstitialAdManager.getInstance().loadAdIfNeeded(null);
        InterstitialAdHelper.getInstance().preload(null);
        idle();
        AdController.getInstance().showPrimaryAd(activity, results::add);
        idle();
        assertEquals(List.of(true), results);
        assertFalse(SimpleInterstitialAdManager.getInstance().isAdLoaded());
        assertTrue(InterstitialAdHelper.getInstance().isAdAvailable());
        assertEquals(1, AdController.getInstance().getShowCount());
    }

    @Test
    public void secondaryShowsTheFirstReadySourceInItsOrder() {
        MainActivity activity = HomeTest.launch();
        idle();
        // The loader was already filled by Home's launch, so three sources are ready. The two
        // shows take the callback manager's ad first, then the loader's, and leave the plain
        // manager's.
        CallbackInterstitialAdManager.getInstance().loadAdWithRetry(null);
        InterstitialAdManager.getInstance().loadAdIfNeeded(null);
        idle();
        AdController.getInstance().showSecondaryAd(activity, results::add);
        idle();
        assertFalse(CallbackInterstitialAdManager.getInstance().isAdLoaded());
        assertTrue(InterstitialAdLoader.getInstance().isAdAvailable());
        AdController.getInstance().showSecondaryAd(activity, results::add);
        idle();
        assertFalse(InterstitialAdLoader.getInstance().isAdAvailable());
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());
        assertEquals(List.of(true, true), results);
        assertEquals(2, AdController.getInstance().getShowCount());
    }

    @Test
    public void tertiaryUsesOnlyCacheAndSimpleAndAnswersFalseAtOnceWithoutThem() {
        MainActivity activity = HomeTest.launch();
        ListenerInterstitialAdManager.getInstance().loadAdWithRetry(null);
        InterstitialAdHelper.getInstance().preload(null);
        idle();
        assertFalse(AdController.getInstance().hasInterstitialReady());
        AdController.getInstance().showTertiaryAd(activity, results::add);
        assertEquals(List.of(false), results);
        assertEquals(0, AdController.getInstance().getShowCount());

        InterstitialAdCache.getInstance().preload(null);
        idle();
        assertTrue(AdController.getInstance().hasInterstitialReady());
        AdController.getInstance().showTertiaryAd(activity, results::add);
        idle();
        assertEquals(List.of(false, true), results);
        // Showing the ad consumes the cache's ad.
        assertNull(InterstitialAdCache.getInstance().ad);
    }

    @Test
    public void anAdOlderThanAnHourCountsAsNotLoaded() {
        MainActivity activity = HomeTest.launch();
        InterstitialAdCache.getInstance().preload(null);
        idle();
        // 3600001 ms is one millisecond past an hour, so the cached ad counts as expired. The
        // primary entry point then answers false at once.
        InterstitialAdCache.getInstance().loadTime = System.currentTimeMillis() - 3600001;
        InterstitialAdHelper.getInstance().loadTime = System.currentTimeMillis() - 3600001;
        assertFalse(InterstitialAdCache.getInstance().isAdAvailable());
        AdController.getInstance().showPrimaryAd(activity, results::add);
        assertEquals(List.of(false), results);

        // The flag starts as true, so reading false proves the callback ran and reported success.
        boolean[] failed = {true};
        InterstitialAdCache.getInstance().preload(isFailed -> failed[0] = isFailed);
        idle();
        assertFalse(failed[0]);
        assertTrue(InterstitialAdCache.getInstance().isAdAvailable());
    }

    @Test
    public void aFailedLoadReachesTheListenersAsFailed() {
        InterstitialAdLoader.getInstance().adUnitId = "";
        // Both sources get an id that cannot load. Each listener is expected to hear true, meaning
        // failed, and neither keeps an ad.
        InterstitialAdLoader.getInstance().preload(results::add);
        ListenerInterstitialAdManager.getInstance().adUnitId = null;
        ListenerInterstitialAdManager.getInstance().loadAdWithRetry(results::add);
        idle();
        assertEquals(List.of(true, true), results);
        assertNull(InterstitialAdLoader.getInstance().ad);
        assertNull(ListenerInterstitialAdManager.getInstance().interstitialAd);
    }

    @Test
    public void bannerFillsOnlyARegisteredPlacementsContainer() {
        FrameLayout registered = new FrameLayout(app());
        FrameLayout unknown = new FrameLayout(app());
        // Only the registered "wifi_info" placement gets a child view with a background. An
        // unknown placement leaves its container empty, and a null container must not throw.
        AdController.getInstance().showBanner(app(), registered, "wifi_info", null, null);
        AdController.getInstance().showBanner(app(), unknown, "elsewhere", null, null);
        AdController.getInstance().showBanner(app(), null, "wifi_info", null, null);
        assertEquals(1, registered.getChildCount());
        assertNotNull(registered.getChildAt(0).getBackground());
        assertEquals(0, unknown.getChildCount());
    }
}
