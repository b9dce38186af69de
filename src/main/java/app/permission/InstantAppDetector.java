package app.permission;

import android.content.Context;

import platform.ApiLevel;

public abstract class InstantAppDetector
{
    public static Context cachedContext;
    public static Boolean cachedInstantApp;

    /**
     * The result is cached per application context, and a different context triggers a fresh
     * check.
     */
    public static synchronized boolean isInstantApp(Context context)
    {
        Context appContext = context.getApplicationContext();
        if (cachedContext != null && cachedInstantApp != null && cachedContext == appContext) {
            return cachedInstantApp;
        }

        // Cleared first, so if detection throws, no stale result stays paired with the old
        // context.
        cachedInstantApp = null;
        if (ApiLevel.isAtLeastO()) {
            // Instant Apps APIs can only be used on O or later.
            cachedInstantApp = appContext.getPackageManager().isInstantApp();
        } else {
            /*
             * On older platforms, the legacy Instant App runtime is detected by the presence of
             * class com.google.android.instantapps.supervisor.InstantAppsRuntime.
             */
            try {
                context.getClassLoader()
                        .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantApp = true;
            } catch (ClassNotFoundException e) {
                cachedInstantApp = false;
            }
        }
        // Stored only after a result exists, keeping context and result in step.
        cachedContext = appContext;
        return cachedInstantApp;
    }
}
