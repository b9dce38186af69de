/*
 * Opens the screens reached from Home as a user would: a click on a freshly launched Home, then
 * the started intent built into the target activity. Wi-Fi state is set by joinWifi before Home
 * opens. Each screen's text is compared with its formatted string resources.
 */
package com.norvofen.passwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.router.passwords.wifirouterpasswords.routersetup.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

import app.ads.ActivityNavigator;
import app.ads.AdController;

public class ScreensTest extends AppTest {

    /**
     * Opens the screen that the Home button with this id starts.
     */
    static <T extends Activity> T openFromHome(int buttonId, Class<T> screen) {
        HomeTest.launch().findViewById(buttonId).performClick();
        T opened = Robolectric.buildActivity(screen, nextStarted()).setup().get();
        // Clears whatever else is queued, so that later in the test nextStarted sees only what the
        // opened screen starts; a null then means it started nothing.
        shadowOf(app()).clearNextStartedActivities();
        return opened;
    }

    static <T extends Activity> T openNext(Class<T> screen) {
        Intent intent = nextStarted();
        // buildActivity would create this screen whatever the intent names, so the target class is
        // checked first.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void setupShowsTheRouterAndOpensItsPage() throws Exception {
        joinWifi("HomeNet");
        SetupActivity setup = openFromHome(R.id.btn_router, SetupActivity.class);
        idle();
        // Home preloaded the loader's interstitial; Setup's secondary ad shows it.
        assertEquals(1, AdController.getInstance().getShowCount());
        assertEquals(setup.getString(R.string.router_address, "192.168.1.1"), setup.binding.address.getText().toString());
        setup.binding.open.performClick();
        assertEquals("http://192.168.1.1", nextStarted().getDataString());
    }

    @Test
    public void setupOffWifiSaysSoAndOpensNothing() {
        SetupActivity setup = openFromHome(R.id.btn_router, SetupActivity.class);
        assertEquals(setup.getString(R.string.not_on_wifi), setup.binding.address.getText().toString());
        setup.binding.open.performClick();
        // Null here relies on openFromHome having cleared the queue, and means the tap started
        // nothing.
        assertNull(nextStarted());
    }

    @Test
    public void infoShowsNameAddressesOrNotOnWifi() throws Exception {
        InfoActivity offline = openFromHome(R.id.btn_detail, InfoActivity.class);
        assertEquals(offline.getString(R.string.not_on_wifi), offline.binding.info.getText().toString());
        joinWifi("HomeNet");
        // A new Info screen, opened after joining, fills wifi_info with the network name, device
        // address and gateway, in that order.
        InfoActivity info = openFromHome(R.id.btn_detail, InfoActivity.class);
        assertEquals(info.getString(R.string.wifi_info, "HomeNet", "192.168.1.23", "192.168.1.1"),
                info.binding.info.getText().toString());
    }

    @Test
    public void helpFromTheMenuExplainsTheAppAndGoesBackUp() {
        shadowOf(HomeTest.launch()).clickMenuItem(R.id.menu_help);
        IntroActivity intro = openNext(IntroActivity.class);
        assertEquals(intro.getString(R.string.help), intro.binding.toolbar.root.getTitle().toString());
        assertEquals(intro.getString(R.string.help_text), intro.binding.text.getText().toString());
        // android.R.id.home is the toolbar's up button; handling it is expected to finish Intro.
        shadowOf(intro).clickMenuItem(android.R.id.home);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void guideShowsTheSteps() {
        ActivityNavigator.openGuide(HomeTest.launch());
        GuideActivity guide = openNext(GuideActivity.class);
        assertEquals(guide.getString(R.string.guide), guide.binding.toolbar.root.getTitle().toString());
        assertEquals(guide.getString(R.string.guide_text), guide.binding.text.getText().toString());
    }

    @Test
    public void chosenLanguageBecomesTheLocaleAndHomeOpens() {
        ActivityNavigator.openLang(HomeTest.launch(), false);
        LangActivity lang = openNext(LangActivity.class);
        // Renders row 3 through the list's adapter to check its label before clicking that same
        // position with id 3.
        TextView deutsch = (TextView) lang.binding.languages.getAdapter().getView(3, null, lang.binding.languages);
        assertEquals("Deutsch", deutsch.getText().toString());
        lang.binding.languages.performItemClick(deutsch, 3, 3);
        // Both the JVM default locale and the app's resource configuration are expected to switch
        // to de.
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", app().getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home is expected to restart without its ad, and the language screen to finish.
        assertEquals(false, home.getBooleanExtra("showAd", true));
        assertTrue(lang.isFinishing());
    }
}
