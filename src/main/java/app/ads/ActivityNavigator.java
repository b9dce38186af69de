/*
 * Static helpers that each build an explicit Intent for one screen of the app and start it from
 * the given Context. Four of them (language, main, setup and password screens) also put a boolean
 * "showAd" extra on the Intent; the guide, intro and info screens start with no extras.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

import com.norvofen.passwords.GuideActivity;
import com.norvofen.passwords.InfoActivity;
import com.norvofen.passwords.IntroActivity;
import com.norvofen.passwords.LangActivity;
import com.norvofen.passwords.MainActivity;
import com.norvofen.passwords.PwdActivity;
import com.norvofen.passwords.SetupActivity;

/**
 * Abstract so it cannot be instantiated itself; all members are static and are called on the
 * class.
 */
public abstract class ActivityNavigator {

    /**
     * Open Guide Activity
     */
    public static void openGuide(final Context ctx) {
        ctx.startActivity(new Intent(ctx, GuideActivity.class));
    }

    /**
     * Open Intro Activity
     */
    public static void openIntro(final Context ctx) {
        ctx.startActivity(new Intent(ctx, IntroActivity.class));
    }

    /**
     * Open Language Activity
     */
    public static void openLang(final Context ctx, final boolean showAd) {
        final Intent intent = new Intent(ctx, LangActivity.class);
        // The key is the literal "showAd" here and in the other three methods that take the flag,
        // so the receiving screen must read that same key to get the value.
        intent.putExtra("showAd", showAd);

        ctx.startActivity(intent);
    }

    /**
     * Open Main Activity
     */
    public static void openMain(final Context ctx, final boolean showAd) {
        final Intent intent = new Intent(ctx, MainActivity.class);
        intent.putExtra("showAd", showAd);

        ctx.startActivity(intent);
    }

    /**
     * Open Setup Activity
     */
    public static void openSetup(final Context ctx, final boolean showAd) {
        final Intent intent = new Intent(ctx, SetupActivity.class);
        intent.putExtra("showAd", showAd);

        ctx.startActivity(intent);
    }

    /**
     * Open Info Activity
     */
    public static void openInfo(final Context ctx) {
        ctx.startActivity(new Intent(ctx, InfoActivity.class));
    }

    /**
     * Open Pwd Activity
     */
    public static void openPwd(final Context ctx, final boolean showAd) {
        final Intent intent = new Intent(ctx, PwdActivity.class);
        intent.putExtra("showAd", showAd);

        ctx.startActivity(intent);
    }
}
