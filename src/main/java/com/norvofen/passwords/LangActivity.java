/*
 * Lists the language names from one resource array. Tapping a name applies the tag at the same
 * position in a second array as the app locale. It then opens Home, passing on the "showAd" flag
 * it received, and closes itself.
 */
package com.norvofen.passwords;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.Toolbar;

import com.router.passwords.wifirouterpasswords.routersetup.R;

import java.util.Locale;

import app.ads.ActivityNavigator;

import databinding.LangActivityBinding;

/**
 * Language list. The chosen language becomes the app's locale, then Home opens with the "showAd"
 * this screen was given.
 */
public class LangActivity extends BActivity<LangActivityBinding> {
    /**
     * Read from the intent in setupData. It defaults to true when the extra is absent.
     */
    public boolean showAd = true;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.language);
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar.root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lang;
    }

    @Override
    public void setupData() {
        showAd = getIntent().getBooleanExtra("showAd", true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.languages.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.lang_names)));
    }

    @Override
    public void setupListeners() {
        // The tags are looked up by the tapped position, so lang_tags must hold its entries in the
        // same order and number as lang_names.
        String[] tags = getResources().getStringArray(R.array.lang_tags);
        binding.languages.setOnItemClickListener((parent, view, position, id) -> chooseLanguage(tags[position]));
    }

    public void chooseLanguage(String tag) {
        Locale locale = Locale.forLanguageTag(tag);
        // The JVM default locale and the application resources' configuration are both changed, so
        // strings loaded afterwards use the chosen language.
        Locale.setDefault(locale);
        Resources res = getApplicationContext().getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        ActivityNavigator.openMain(this, showAd);
        // finish removes the language screen, so going back from Home does not return here.
        finish();
    }
}
