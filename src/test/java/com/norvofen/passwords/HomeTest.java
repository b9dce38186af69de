/*
 * Robolectric tests of Home, MainActivity. They cover its title and Wi-Fi name, its buttons and
 * menu, the rate dialog, the location request after the primary ad, and how ad show counts and
 * launch counts decide whether back shows the rate dialog. launch runs the full activity start-up
 * each time. Preferences persist across launches within one test and are cleared after it.
 */
package com.norvofen.passwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.ActionBar;

import com.router.passwords.wifirouterpasswords.routersetup.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdController;
import app.ads.InterstitialAdCache;
import app.ads.PrefsStore;

public class HomeTest extends AppTest {
    static final String SPEED_TEST = "com.speedmeter.internetspeedtest.wifispeedtest.wifimeter";

    /**
     * setup() takes the activity through create, start, resume and visible, so the start-up ad
     * logic has already run when this returns.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the "app_rate_s" counter, which is 0 when unset.
     */
    static int rateCount() {
        return PrefsStore.getInstance().getDefaultInt("app_rate_s", 0);
    }

    @Test
    public void appStartsFromItsManifestIntoHome() {
        assertTrue(app() instanceof PwdApplication);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
    }

    @Test
    public void showsTitleWithoutUpArrowAndTheDeviceModelOffWifi() {
        MainActivity home = launch();
        assertEquals(home.getString(R.string.app_name), home.binding.toolbar.root.getTitle().toString());
        assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(Build.MODEL, home.binding.wifiName.getText().toString());
    }

    @Test
    public void showsTheWifiNameOnWifiUnlessItIsUnknown() throws Exception {
        joinWifi("HomeNet");
        assertEquals("HomeNet", launch().binding.wifiName.getText().toString());
        // The "<unknown ssid>" answer is treated like having no name, and the model is shown
        // instead.
        joinWifi("<unknown ssid>");
        assertEquals(Build.MODEL, launch().binding.wifiName.getText().toString());
    }

    @Test
    public void asksForLocationOnceThePrimaryAdEnds() {
        // An ad is cached before launch, so Home's primary ad can show. The location request is
        // expected only after that ad has ended.
        InterstitialAdCache.getInstance().preload(null);
        idle();
        MainActivity home = launch();
        idle();
        assertEquals(1, AdController.getInstance().getShowCount());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void buttonsOpenTheirScreensAndTheSpeedTestApp() {
        MainActivity home = launch();
        home.findViewById(R.id.btn_password).performClick();
        Intent pwd = nextStarted();
        assertEquals(PwdActivity.class.getName(), pwd.getComponent().getClassName());
        // The default passed is false, so this passes only if Home explicitly puts "showAd" as
        // true.
        assertTrue(pwd.getBooleanExtra("showAd", false));
        home.findViewById(R.id.btn_router).performClick();
        assertEquals(SetupActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.btn_detail).performClick();
        assertEquals(InfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        home.findViewById(R.id.btn_speed_test).performClick();
        // With the app absent, openOtherApp falls back to the market: store page.
        assertEquals("market://details?id=" + SPEED_TEST, nextStarted().getDataString());
        ComponentName speedTest = new ComponentName(SPEED_TEST, SPEED_TEST + ".Main");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(speedTest);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity gives the package a launch intent, so the second click
        // starts the app itself.
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(speedTest, launcher);
        home.findViewById(R.id.btn_speed_test).performClick();
        assertEquals(speedTest, nextStarted().getComponent());
    }

    @Test
    public void menuItemsDoTheirJobs() {
        MainActivity home = launch();
        shadowOf(home).clickMenuItem(R.id.menu_wifi_scanner);
        assertEquals("market://details?id=com.norvofen.wifispyscanner.spyscanner.whousemywifi",
                nextStarted().getDataString());
        shadowOf(home).clickMenuItem(R.id.menu_wifi_list);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
        shadowOf(home).clickMenuItem(R.id.menu_share);
        // The share item starts a chooser. The text intent is inside it as EXTRA_INTENT.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.app_name)));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));
        shadowOf(home).clickMenuItem(R.id.menu_privacy_police);
        assertEquals("https://appmaker.example/privacy_policy.html", nextStarted().getDataString());
        shadowOf(home).clickMenuItem(R.id.menu_help);
        assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rateDialogRatesSendsFeedbackAndCloses() {
        MainActivity home = launch();
        shadowOf(home).clickMenuItem(R.id.menu_rate_us);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rating is expected to close the dialog, set the counter to 888 and open this app's store
        // page.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(888, rateCount());
        assertEquals("market://details?id=" + home.getPackageName(), nextStarted().getDataString());

        // The counter is set to 5 before tapping feedback, which opens a mailto: link. The counter
        // is then 888 as well.
        PrefsStore.getInstance().putDefaultInt("app_rate_s", 5);
        shadowOf(home).clickMenuItem(R.id.menu_rate_us);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_com).performClick();
        assertEquals(888, rateCount());
        assertEquals("mailto:feedback@appmaker.example", nextStarted().getDataString());

        shadowOf(home).clickMenuItem(R.id.menu_rate_us);
        dialog = ShadowDialog.getLatestDialog();
        // Closing the dialog from the menu only dismisses it and leaves Home running.
        dialog.findViewById(R.id.im_rate_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void rateItemHidesAfterMoreThanTwoAdShows() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(controller.get().menu.findItem(R.id.menu_rate_us).isVisible());
        // A show count of 3, which is more than two, hides the rate item. The count is checked
        // again on resume, which is why the test pauses and resumes.
        AdController.getInstance().setShowCount(3);
        controller.pause().resume();
        assertFalse(controller.get().menu.findItem(R.id.menu_rate_us).isVisible());
    }

    @Test
    public void backShowsTheRateDialogOnLaunchOneAndThreeOnly() {
        MainActivity first = launch();
        // On the first launch, back shows the dialog instead of closing. Closing the dialog then
        // finishes Home and leaves the counter at 2.
        first.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(first.isFinishing());
        dialog.findViewById(R.id.im_rate_close).performClick();
        idle();
        assertTrue(first.isFinishing());
        assertEquals(2, rateCount());

        // The next launch in the same test is the one named third, and it shows the dialog again.
        MainActivity third = launch();
        third.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        // reset clears the last dialog, so the null check below proves that the launch named fifth
        // showed none and closed directly.
        ShadowDialog.reset();
        MainActivity fifth = launch();
        fifth.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(fifth.isFinishing());
    }

    @Test
    public void backWithMoreThanTwoAdShowsUndoesTheLaunchAndCloses() {
        // With more than two ad shows, back closes at once with no dialog and leaves the counter
        // at 0.
        AdController.getInstance().setShowCount(3);
        MainActivity home = launch();
        home.onBackPressed();
        assertEquals(0, rateCount());
        assertTrue(home.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
