/*
 * Shows one block of text under a toolbar titled help. getTextId is the hook that decides which
 * text appears.
 */
package com.norvofen.passwords;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.router.passwords.wifirouterpasswords.routersetup.R;

import databinding.TextActivityBinding;

/**
 * Help: how to use the app. GuideActivity shows its guide through the same layout.
 */
public class IntroActivity extends BActivity<TextActivityBinding> {

    @Override
    public String getToolbarTitle() {
        return getString(R.string.help);
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar.root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    public void setupData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Reads the text id through getTextId instead of a constant, so subclasses change the text
        // without overriding initView.
        binding.text.setText(getTextId());
    }

    /**
     * GuideActivity overrides this method.
     */
    public int getTextId() {
        return R.string.help_text;
    }

    @Override
    public void setupListeners() {
    }
}
