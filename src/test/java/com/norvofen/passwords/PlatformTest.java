/*
 * Exercises the app's small platform helpers under Robolectric, each test building fresh objects
 * on the application from app(). The surface tests drive a view's holder or texture callbacks by
 * hand and compare the ordered strings Events collects. Package, preference and toast helpers are
 * checked through Robolectric's shadows. InstantAppDetector and the surface wrappers are probed by
 * setting or clearing their package-visible fields.
 */
package com.norvofen.passwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.router.passwords.wifirouterpasswords.routersetup.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ads.PrefsStore;
import app.ads.ToastUtils;
import app.permission.InstantAppDetector;
import app.permission.PackageHelper;
import app.surface.ManagedSurfaceView;
import app.surface.SurfaceCallbacks;
import app.surface.TextureSurfaceView;
import app.surface.WeakSurfaceCallback;
import tuple.ValuePair;

public class PlatformTest extends AppTest {

    /**
     * Records the surface events it hears.
     */
    static class Events implements SurfaceCallbacks {
        /**
         * Each callback appends one string, with sizes written as widthxheight, so a single
         * List.of comparison checks both order and values; callbacks that are never reached leave
         * the list empty.
         */
        final List<String> heard = new ArrayList<>();

        public void onSurfaceChanged(SurfaceHolder s, int format, int width, int height) {
            heard.add("changed " + width + "x" + height);
        }

        public void onSurfaceCreated(SurfaceHolder s) {
            heard.add("created");
        }

        public void onSurfaceDestroyed(SurfaceHolder s) {
            heard.add("destroyed");
        }

        public void onTextureAvailable(SurfaceTexture s, int width, int height) {
            heard.add("texture " + width + "x" + height);
        }

        public boolean onTextureDestroyed(SurfaceTexture s) {
            heard.add("texture destroyed");
            // Returning true lets a TextureView release the SurfaceTexture after the call; the
            // texture test expects this value to come back through the view's listener.
            return true;
        }
    }

    @Test
    public void packageHelperChecksPermissionsAndLooksUpPackages() throws Exception {
        PackageHelper helper = new PackageHelper(app());
        // Only fine location is granted on the shadow application, so CAMERA is expected to come
        // back denied.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkCallingPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkCallingPermission(Manifest.permission.CAMERA));

        ValuePair labelAndIcon = helper.getAppLabelAndIcon(app().getPackageName());
        assertEquals(app().getString(R.string.app_name), labelAndIcon.first.toString());
        assertNotNull(labelAndIcon.second);
        assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getAppLabel("no.such.app"));
        assertFalse(helper.isCallerInstantApp());
    }

    @Test
    public void instantAppAnswerIsCachedPerApplicationContext() {
        assertFalse(InstantAppDetector.isInstantApp(app()));
        // Only the cached answer is overwritten, so the next call returns true only if it reuses
        // the cache rather than asking the platform again.
        InstantAppDetector.cachedInstantApp = true;
        assertTrue(InstantAppDetector.isInstantApp(new ContextWrapper(app())));
        // This wrapper names itself as its application context, unlike the plain wrapper above, so
        // the detector must compute afresh (false) and cache this context instead.
        Context other = new ContextWrapper(app()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        assertFalse(InstantAppDetector.isInstantApp(other));
        assertSame(other, InstantAppDetector.cachedContext);
    }

    @Test
    public void managedSurfaceViewForwardsHolderEventsAndSetsItsSize() {
        ManagedSurfaceView view = new ManagedSurfaceView(app());
        Events events = new Events();
        view.setSurfaceCallback(events);
        SurfaceHolder holder = view.getHolder();
        // The wrapper is called by hand in holder order; format 0 appears in no string, only the
        // 4x3 size does.
        view.callbackWrapper.surfaceCreated(holder);
        view.callbackWrapper.surfaceChanged(holder, 0, 4, 3);
        view.callbackWrapper.surfaceDestroyed(holder);
        assertEquals(List.of("created", "changed 4x3", "destroyed"), events.heard);

        // A view has no layout params until a parent assigns them, so adding it here keeps
        // getLayoutParams below from being null.
        new FrameLayout(app()).addView(view);
        view.setSurfaceSize(40, 30);
        assertEquals(40, view.getLayoutParams().width);
        assertEquals(30, view.getLayoutParams().height);
    }

    @Test
    public void weakSurfaceCallbackDropsEventsOnceItsTargetIsGone() {
        ManagedSurfaceView view = new ManagedSurfaceView(app());
        Events events = new Events();
        view.setSurfaceCallback(events);
        WeakSurfaceCallback wrapper = new WeakSurfaceCallback(view);
        // With callbackRef cleared, as after the view is collected, the created event must reach
        // neither the view nor Events.
        wrapper.callbackRef.clear();
        wrapper.surfaceCreated(view.getHolder());
        assertTrue(events.heard.isEmpty());
    }

    @Test
    public void textureSurfaceViewForwardsTextureEventsAndSetsItsSize() {
        TextureSurfaceView view = new TextureSurfaceView(app());
        Events events = new Events();
        view.setSurfaceCallback(events);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(null, 4, 3);
        assertTrue(view.getSurfaceTextureListener().onSurfaceTextureDestroyed(null));
        assertEquals(List.of("texture 4x3", "texture destroyed"), events.heard);

        new FrameLayout(app()).addView(view);
        view.setSurfaceSize(40, 30);
        assertEquals(40, view.getLayoutParams().width);
        assertEquals(30, view.getLayoutParams().height);
    }

    @Test
    public void prefsStoreKeepsValuesUnderCategoryAndKeyAndIgnoresANullKey() {
        PrefsStore store = PrefsStore.getInstance();
        // Values live in prefs under the category and key joined by an underscore, so rate and
        // count land at rate_count.
        store.putIntWithCommit("rate", "count", 3, true);
        store.putBooleanWithCommit("notice", "shown", true, false);
        // A null key is expected to write nothing: no notice_null entry appears, even with true as
        // the last argument.
        store.putBooleanWithCommit("notice", null, true, true);
        assertEquals(3, store.prefs.getInt("rate_count", 0));
        assertTrue(store.getBoolean("notice", "shown", false));
        assertFalse(store.prefs.contains("notice_null"));
    }

    @Test
    public void toastShowsTheString() {
        ToastUtils.showToast(R.string.app_name);
        assertEquals(app().getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }
}
