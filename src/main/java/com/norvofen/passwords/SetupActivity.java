/*
 * Shows the router's address, taken from the Wi-Fi gateway, and opens that address in a browser
 * when the button is tapped. Off Wi-Fi it shows a message instead. initView reads the address
 * once, and the click listener reuses it. A secondary ad is shown on entry unless the intent
 * turned that off.
 */
package com.norvofen.passwords;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.router.passwords.wifirouterpasswords.routersetup.R;

import app.ads.AdController;
import app.ads.AppActions;

import databinding.SetupActivityBinding;

/**
 * Router setup: the router's address (the current Wi-Fi's gateway) and a button that opens its
 * page in the browser. Off Wi-Fi it says so, and the button opens nothing.
 */
public class SetupActivity extends BActivity<SetupActivityBinding> {
    /**
     * The "showAd" extra, true when absent.
     */
    public boolean showAd = true;
    /**
     * Null when not on Wi-Fi.
     */
    public String routerAddress;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.router_setup);
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar.root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    public void setupData() {
        showAd = getIntent().getBooleanExtra("showAd", true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (AppActions.isWifiConnected(this)) {
            // This is the only place routerAddress is set, so it stays null whenever the screen
            // opened off Wi-Fi.
            routerAddress = AppActions.getRouterAddress(this);
            binding.address.setText(getString(R.string.router_address, routerAddress));
        } else {
            binding.address.setText(R.string.not_on_wifi);
        }
        // No completion listener is passed, so nothing waits for the ad to end.
        if (showAd)
            AdController.getInstance().showSecondaryAd(this, null);
    }

    @Override
    public void setupListeners() {
        binding.open.setOnClickListener(v -> {
            if (routerAddress != null) {
                AppActions.start(this, new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + routerAddress)));
            }
        });
    }
}
