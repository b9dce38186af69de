/*
 * Shows the Wi-Fi name, this device's IP address and the router's address from AppActions, and
 * shows a not-on-Wi-Fi message when disconnected. It does all of this once in initView, with no
 * data set-up or listeners.
 */
package com.norvofen.passwords;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.router.passwords.wifirouterpasswords.routersetup.R;

import app.ads.AppActions;

import databinding.InfoActivityBinding;

/**
 * Wi-Fi details: the Wi-Fi name, this device's IP address and the router's address. Off Wi-Fi it
 * says so instead.
 */
public class InfoActivity extends BActivity<InfoActivityBinding> {

    @Override
    public String getToolbarTitle() {
        return getString(R.string.wifi_details);
    }

    @Override
    public Toolbar getToolbar() {
        // binding already exists here, because BActivity builds it before asking for the toolbar.
        return binding.toolbar.root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    public void setupData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The Wi-Fi readers are called only after the connection check. Off Wi-Fi the text is the
        // fixed message.
        if (AppActions.isWifiConnected(this)) {
            // The format arguments are the name, then this device's address, then the router's
            // address, in that order.
            binding.info.setText(getString(R.string.wifi_info, AppActions.getWifiName(this),
                    AppActions.getIpAddress(this), AppActions.getRouterAddress(this)));
        } else {
            binding.info.setText(R.string.not_on_wifi);
        }
    }

    @Override
    public void setupListeners() {
    }
}
