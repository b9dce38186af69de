/*
 * Static helpers that hand work to other apps or the system through intents, and read the current
 * Wi-Fi state from the platform managers. Every launch goes through start or openStorePage, so a
 * missing handler is logged instead of crashing.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.format.Formatter;

import com.router.passwords.wifirouterpasswords.routersetup.R;

/**
 * Actions that leave the app (other apps, the store, sharing, system settings) and what the app
 * reads of the current Wi-Fi.
 */
public abstract class AppActions {
    /**
     * The package id is appended to this. It is used for the shared link and as the browser
     * fallback of openStorePage.
     */
    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * Launches the app when it is installed, else opens its store page.
     */
    public static void openOtherApp(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, which sends the user to the store instead.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            start(context, launch);
        } else {
            openStorePage(context, packageName);
        }
    }

    public static void rateApp(Context context) {
        openStorePage(context, context.getPackageName());
    }

    public static void shareApp(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The shared text is the app name, a newline, then the https store link of this package.
        send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + "\n"
                + STORE_PAGE + context.getPackageName());
        start(context, Intent.createChooser(send, context.getString(R.string.app_name)));
    }

    public static void openWifiList(Context context) {
        start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static boolean isWifiConnected(Context context) {
        // getActiveNetworkInfo is null with no network at all. The type check keeps mobile data
        // from counting as Wi-Fi.
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The connected SSID without its quotes. Without location permission the platform answers
     * "<unknown ssid>".
     */
    public static String getWifiName(Context context) {
        String ssid = wifiManager(context).getConnectionInfo().getSSID();
        // The quotes are stripped only when both are present and the length is at least 2. For
        // example, "\"HomeNet\"" gives HomeNet. A lone quote character has length 1 and is
        // returned unchanged, where substring(1, 0) would throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * This device's address on the current Wi-Fi, dotted.
     */
    public static String getIpAddress(Context context) {
        // getIpAddress returns an int that formatIpAddress turns into dotted text.
        return Formatter.formatIpAddress(wifiManager(context).getConnectionInfo().getIpAddress());
    }

    /**
     * The router's address: the gateway of the current Wi-Fi's DHCP info, dotted.
     */
    public static String getRouterAddress(Context context) {
        return Formatter.formatIpAddress(wifiManager(context).getDhcpInfo().gateway);
    }

    public static WifiManager wifiManager(Context context) {
        // The manager is taken from the application context so it is not tied to the calling
        // activity's context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * market:// first, and the https store page when no store app takes it.
     */
    public static void openStorePage(Context context, String packageName) {
        try {
            // startActivity is called directly here so that a missing handler for market: throws
            // and reaches the catch. The https fallback goes through start, so its own failure is
            // only logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            start(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse(STORE_PAGE + packageName)));
        }
    }

    /**
     * startActivity throws when no app handles the intent, and the error is only logged.
     */
    public static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
