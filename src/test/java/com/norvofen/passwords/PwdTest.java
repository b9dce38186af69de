/*
 * Drives PwdActivity through Robolectric, opening each instance with a showAd extra and reading
 * the brands its adapter currently shows. The ad tests share the ListenerInterstitialAdManager,
 * AdController and InterstitialAdLoader singletons with the screens they open. So each test
 * preloads or checks those singletons around the screen's lifecycle and lets posted work run with
 * idle().
 */
package com.norvofen.passwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.router.passwords.wifirouterpasswords.routersetup.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdController;
import app.ads.InterstitialAdLoader;
import app.ads.ListenerInterstitialAdManager;
import app.ads.RouterEntry;

public class PwdTest extends AppTest {

    /**
     * setup() takes the new activity through create, start and resume before the test touches it.
     */
    static PwdActivity open(boolean showAd) {
        Intent intent = new Intent(app(), PwdActivity.class).putExtra("showAd", showAd);
        return Robolectric.buildActivity(PwdActivity.class, intent).setup().get();
    }

    static List<String> brands(PwdActivity screen) {
        List<String> brands = new ArrayList<>();
        // adapter.shown is the current, possibly filtered, list, so the result reflects any search
        // in effect.
        for (RouterEntry router : screen.adapter.shown) {
            brands.add(router.getBrand());
        }
        return brands;
    }

    @Test
    public void listsRdThenPrimaryThenBackupRouters() {
        PwdActivity screen = open(false);
        assertEquals(List.of("ASUS", "D-Link", "Netgear", "TP-Link", "Linksys", "Belkin", "Huawei",
                "Tenda", "Zyxel", "Cisco", "Motorola", "Buffalo"), brands(screen));
        RouterEntry dlink = screen.adapter.shown.get(1);
        assertEquals("192.168.0.1", dlink.getIp());
        assertEquals("admin", dlink.getUsername());
        assertEquals("", dlink.getPassword());
        assertEquals(12, screen.binding.routers.getAdapter().getItemCount());
    }

    @Test
    public void searchFiltersAsTypedAndOnSubmit() throws InterruptedException {
        PwdActivity screen = open(false);
        // Submit is false, so this checks filtering as the user types. Uppercase LINK is expected
        // to match D-Link, TP-Link and Linksys: a case-insensitive substring match that keeps 3 of
        // 12.
        screen.binding.search.setQuery("LINK", false);
        // Filtering may finish after setQuery returns, so the test waits for the count to change
        // before asserting.
        idleUntil(() -> screen.adapter.getItemCount() != 12);
        assertEquals(List.of("D-Link", "TP-Link", "Linksys"), brands(screen));

        screen.binding.search.setQuery("nothing like it", true);
        idleUntil(() -> screen.adapter.getItemCount() == 0);
        assertEquals(0, screen.adapter.getItemCount());

        screen.binding.search.setQuery("", false);
        idleUntil(() -> screen.adapter.getItemCount() == 12);
        assertEquals(12, screen.adapter.getItemCount());
    }

    @Test
    public void tappedNoticeStaysHidden() {
        PwdActivity screen = open(false);
        assertEquals(View.VISIBLE, screen.binding.notice.getVisibility());
        screen.binding.notice.performClick();
        assertEquals(View.GONE, screen.binding.notice.getVisibility());
        // A fresh instance that opens with the notice already gone shows the dismissal outlives
        // the tapped activity.
        assertEquals(View.GONE, open(false).binding.notice.getVisibility());
    }

    @Test
    public void helpOpensIntro() {
        shadowOf(open(false)).clickMenuItem(R.id.menu_help);
        assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void showsTheSecondaryAdOnlyWhenAsked() {
        // Loads the manager's ad and idles first, so the screen opened with showAd false finds the
        // ad loaded and leaves it.
        ListenerInterstitialAdManager.getInstance().loadAdWithRetry(null);
        idle();
        open(false);
        assertTrue(ListenerInterstitialAdManager.getInstance().isAdLoaded());
        open(true);
        idle();
        assertFalse(ListenerInterstitialAdManager.getInstance().isAdLoaded());
        assertEquals(1, AdController.getInstance().getShowCount());
    }

    @Test
    public void backPreloadsInterstitialsOnlyAfterTwelveSeconds() {
        PwdActivity screen = open(false);
        // Backdating startTime by 11 s here and by 13 s below places the expected preload
        // threshold between those two ages.
        screen.startTime = System.currentTimeMillis() - 11000;
        screen.onBackPressed();
        idle();
        assertFalse(InterstitialAdLoader.getInstance().isAdAvailable());

        screen = open(false);
        screen.startTime = System.currentTimeMillis() - 13000;
        screen.onBackPressed();
        idle();
        assertTrue(InterstitialAdLoader.getInstance().isAdAvailable());
    }
}
