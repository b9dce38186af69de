/*
 * Home screen: it shows the current Wi-Fi name or the device model, links to the password, router
 * setup and info screens, and runs an app-rating prompt driven by a launch counter stored in
 * PrefsStore under "app_rate_s". Each creation raises that counter, shows the primary ad through
 * AdController and, once the ad callback runs, asks for fine location if it is not yet granted.
 * The back key goes through showRateDialog, which opens the rating dialog only when the counter is
 * exactly 1 or 3. Picking rate or feedback pushes the counter to 888 or above, so it stops
 * matching. AdController's window check and show count decide whether the speed-test button, the
 * scanner and rate menu items and the back-key prompt appear.
 */
package com.norvofen.passwords;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.router.passwords.wifirouterpasswords.routersetup.R;

import app.ads.ActivityNavigator;
import app.ads.AdController;
import app.ads.AppActions;
import app.ads.InterstitialAdHelper;
import app.ads.InterstitialAdLoader;
import app.ads.PrefsStore;

import databinding.MainActivityBinding;

/**
 * Also registered as a rewarded-ad listener, and the only effect of a reward is to set the
 * rewarded field.
 */
public class MainActivity extends BActivity<MainActivityBinding> implements OnUserEarnedRewardListener {
    /**
     * Kept from onCreateOptionsMenu so onResume can hide the rate item. It is null until the menu
     * has been created, and onResume skips the check while it is null.
     */
    public Menu menu;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar.root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // No up arrow is shown on this screen's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Inside the ad window, the speed-test button is hidden and no interstitial is preloaded.
        // Otherwise the helper preloads only after the loader reports success.
        if (AdController.getInstance().isWithinWindow()) {
            binding.speedTest.setVisibility(View.GONE);
        } else {
            InterstitialAdLoader.getInstance().preload(isFailed -> {
                if (!isFailed) {
                    InterstitialAdHelper.getInstance().preload(null);
                }
            });
        }
        // Runs on every creation, so the counter tracks how many times this screen has been
        // opened. On a fresh install it goes from 0 to 1, which makes the first back press
        // eligible for the rating dialog.
        incrementRateCounter();
        // The success flag is ignored: the permission request follows whenever the primary-ad
        // callback fires.
        AdController.getInstance().showPrimaryAd(this, success -> {
         requestLocationPermission();
    });
    }

    @Override
    public void setupData() {
    }

    public void onPasswordClick(View view) {
        ActivityNavigator.openPwd(this, true);
    }

    public void onRouterClick(View view) {
        ActivityNavigator.openSetup(this, true);
    }

    public void onSpeedTestClick(View view) {
        AppActions.openOtherApp(this,  "com.speedmeter.internetspeedtest.wifispeedtest.wifimeter");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_wifi_scanner:
                AppActions.openOtherApp(this,  "com.norvofen.wifispyscanner.spyscanner.whousemywifi");
                return true;
            case R.id.menu_wifi_list:
                AppActions.openWifiList(this);
                return true;
            case R.id.menu_share:
                AppActions.shareApp(this);
                return true;
            case R.id.menu_privacy_police:
                // Wrapped because startActivity throws if no app can handle the view intent; the
                // exception is only logged.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://appmaker.example/privacy_policy.html")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.menu_help:
                ActivityNavigator.openIntro(this);
                return true;
            case R.id.menu_rate_us:
                // Same layout as showRateDialog, but no dismiss listener is set and close only
                // dismisses. The counter changes only when rate or feedback stores 888.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_rate_us_guide, null);
                builder.setView(view);
                Dialog dialog = builder.create();
                dialog.show();
                view.findViewById(R.id.im_rate_close).setOnClickListener(v1 -> dialog.dismiss());
                view.findViewById(R.id.tv_sure).setOnClickListener(v1 -> {
                    PrefsStore.getInstance().putDefaultInt("app_rate_s", 888);
                    dialog.dismiss();
                    AppActions.rateApp(MainActivity.this);
                });
                view.findViewById(R.id.tv_com).setOnClickListener(v1 -> {
                    dialog.dismiss();
                    PrefsStore.getInstance().putDefaultInt("app_rate_s", 888);
                    try {
                        Intent data = new Intent(Intent.ACTION_SENDTO);
                        data.setData(Uri.parse("mailto:feedback@appmaker.example"));
                        data.putExtra(Intent.EXTRA_SUBJECT, "WiFi Router Password");
                        data.putExtra(Intent.EXTRA_TEXT, "Feedback: ");
                        startActivity(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is stored before inflating, so onResume can reach R.id.menu_rate_us later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.toolbar_main, menu);
        if (AdController.getInstance().isWithinWindow()) {
            menu.findItem(R.id.menu_wifi_scanner).setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name is shown only when Wi-Fi is connected and the reported name lacks "unknown"; in
        // every other case the device model fills the field.
        if (AppActions.isWifiConnected(this) && !AppActions.getWifiName(this).contains("unknown")) {
            binding.wifiName.setText(AppActions.getWifiName(this));
        } else {
            binding.wifiName.setText(Build.MODEL);
        }
        try {
            // After more than two shows from AdController, the rate menu item is hidden. Failures
            // are caught and logged, so a missing item cannot break onResume.
            if (menu != null && AdController.getInstance().getShowCount() > 2) {
                menu.findItem(R.id.menu_rate_us).setVisible(false);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Reads then writes with default 0, for example 3 becomes 4. Values at or above 888 keep
     * growing and never match 1 or 3 again.
     */
    public final void incrementRateCounter() {
        PrefsStore.getInstance().putDefaultInt("app_rate_s", PrefsStore.getInstance().getDefaultInt("app_rate_s", 0) + 1);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        rewarded = true;
    }

    public boolean rewarded = false;

    @Override
    public void onBackPressed() {
        // With more than two shows, the dialog is skipped and the counter is lowered by one. The
        // next creation's increment then leaves it where it was, so 1 or 3 can be reached later.
        if (AdController.getInstance().getShowCount() > 2) {
            PrefsStore.getInstance().putDefaultInt("app_rate_s", PrefsStore.getInstance().getDefaultInt("app_rate_s", 0) - 1);
            super.onBackPressed();
        } else if (!showRateDialog()) {
            super.onBackPressed();
        }
    }

    /**
     * Shows the rating dialog on the first and third counted launch; 888 marks it as handled.
     */
    public final boolean showRateDialog() {
        // Returns true only after it has shown the dialog. For counter 2 it returns false and the
        // back press proceeds normally.
        int rateCount = PrefsStore.getInstance().getDefaultInt("app_rate_s", 0);
        if (rateCount != 1 && rateCount != 3) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rate_us_guide, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.show();
        // Every dismissal, whichever button caused it, adds one. From 1 the counter becomes 2, so
        // the next back press closes the screen; from 3 it becomes 4, past the last trigger.
        dialog.setOnDismissListener(dialog1 -> incrementRateCounter());
        // Close dismisses the dialog, which adds one through the listener, and then finishes the
        // activity that the back press left open.
        view.findViewById(R.id.im_rate_close).setOnClickListener(v -> {
            dialog.dismiss();
            MainActivity.this.finish();
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // 888 is stored before dismiss, so the dismiss listener then raises it to 889. Either
            // value stays out of the 1 or 3 check.
            PrefsStore.getInstance().putDefaultInt("app_rate_s", 888);
            dialog.dismiss();
            AppActions.rateApp(MainActivity.this);
        });
        view.findViewById(R.id.tv_com).setOnClickListener(v -> {
            // Here dismiss comes first, so the listener's increment is overwritten and the counter
            // stays 888.
            dialog.dismiss();
            PrefsStore.getInstance().putDefaultInt("app_rate_s", 888);
            try {
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:feedback@appmaker.example"));
                data.putExtra(Intent.EXTRA_SUBJECT, "WiFi Router Password");
                data.putExtra(Intent.EXTRA_TEXT, "Feedback: ");
                startActivity(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates; the result of the location request made with code 0 is not acted on
        // here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // Clears the shared SSID and sets PwdApplication's background time back to -1, so the next
        // start is not treated as a return from the background.
        PwdApplication.getInstance().setCurrentSsid(null);
        PwdApplication.getInstance().resetLastBackgroundTime();
        super.onDestroy();
    }

    /**
     * Returns true only if fine location is already granted. Otherwise it starts the system
     * request and returns false without waiting for the answer.
     */
    public final boolean requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            return false;
        }
        return true;
    }

    public void onDetailClick(View view) {
        ActivityNavigator.openInfo(this);
    }
}
