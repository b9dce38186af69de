/*
 * Shared base for the Robolectric tests. It provides the application, looper draining, access to
 * the intents that activities start, and a simulated Wi-Fi connection. Singletons that the app
 * keeps in static fields would otherwise carry ads, counters and preferences into the next test,
 * so clearSingletons resets them after each test.
 */
package com.norvofen.passwords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import app.ads.AdController;
import app.ads.CallbackInterstitialAdManager;
import app.ads.InterstitialAdCache;
import app.ads.InterstitialAdHelper;
import app.ads.InterstitialAdLoader;
import app.ads.InterstitialAdManager;
import app.ads.ListenerInterstitialAdManager;
import app.ads.PrefsStore;
import app.ads.SimpleInterstitialAdManager;
import app.permission.InstantAppDetector;

/**
 * Base of the tests: the app as Robolectric starts it, with the singletons the app keeps in static
 * fields cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every task due on the main looper, which is where loads, shows and their callbacks
     * finish.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for work that comes back from another thread.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop waits at most 200 rounds of 10 ms, about two seconds. It returns without
        // failing if the condition never holds, so callers must assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Removes and returns the oldest intent that was started but not yet read, or null when none
     * is left. Each call therefore moves on to the next launch.
     */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Connects to a Wi-Fi named ssid, with this device at 192.168.1.23 and the router at 192.168.1.1.
     */
    public static void joinWifi(String ssid) throws Exception {
        // Marking the active network as connected TYPE_WIFI makes AppActions.isWifiConnected
        // return true.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101A8C0;
        WifiManager wifi = app().getSystemService(WifiManager.class);
        // AppActions reads the SSID and device address from the connection info and the router
        // from the DHCP gateway, so both are set.
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    @After
    public void clearSingletons() {
        AdController.instance = null;
        InterstitialAdCache.instance = null;
        InterstitialAdHelper.instance = null;
        InterstitialAdLoader.instance = null;
        InterstitialAdManager.instance = null;
        CallbackInterstitialAdManager.instance = null;
        ListenerInterstitialAdManager.instance = null;
        SimpleInterstitialAdManager.instance = null;
        // Dropping the cached preferences makes stored counters such as "app_rate_s" start over in
        // the next test.
        PrefsStore.getInstance().prefs = null;
        // Both cached values are cleared, so a context from an earlier test is not reused.
        InstantAppDetector.cachedContext = null;
        InstantAppDetector.cachedInstantApp = null;
    }
}
