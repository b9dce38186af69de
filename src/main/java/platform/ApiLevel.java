/*
 * Static helper for branching on the API level of the platform the app runs on.
 */
package platform;

import android.os.Build;

/**
 * Checks of the platform's API level.
 */
public abstract class ApiLevel {

    /**
     * True from Android O (API 26) on.
     */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
