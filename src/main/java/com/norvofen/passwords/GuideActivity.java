/*
 * Reuses IntroActivity's text screen and changes only the title and the text resource.
 */
package com.norvofen.passwords;

import com.router.passwords.wifirouterpasswords.routersetup.R;

/**
 * Guide: the steps to log in to the router and change the Wi-Fi password, in the help screen's
 * layout.
 */
public class GuideActivity extends IntroActivity {

    @Override
    public String getToolbarTitle() {
        return getString(R.string.guide);
    }

    /**
     * IntroActivity's initView reads this method, so the guide text replaces the help text.
     */
    @Override
    public int getTextId() {
        return R.string.guide_text;
    }
}
