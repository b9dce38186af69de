package app.permission;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import androidx.annotation.NonNull;

import platform.ApiLevel;
import tuple.ValuePair;

/**
 * Thin wrapper over permission checks and PackageManager lookups on the context it was given.
 */
public class PackageHelper
{
    public final Context context;

    /**
     * The context is kept exactly as passed, not swapped for the application context.
     */
    public PackageHelper(@NonNull Context baseContext) {
        context = baseContext;
    }

    /**
     * Checks whether permission is granted to the calling process or this process.
     * @param permission Permission to check is granted or not
     * @return Returns {@link PackageManager#PERMISSION_GRANTED} if permission is granted. Otherwise,
     * returns {@link PackageManager#PERMISSION_DENIED}
     */
    public int checkCallingPermission(String permission) {
        // When not handling a binder call, this checks this process's own permissions.
        return context.checkCallingOrSelfPermission(permission);
    }

    /**
     * Checks whether the given package has been granted the given permission.
     * @param permission the name of the permission to compare.
     * @param packageName the name of the package to compare.
     * @return PackageManager.PERMISSION_GRANTED if the package has the asked permission,
     *         PackageManager.PERMISSION_DENIED otherwise
     */
    public int checkPackagePermission(String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    /**
     * Information you can retrieve about a particular application. This corresponds to
     * information retrieved by the PackageManager.
     * @param packageName The name of the package that is to be looked up.
     * @return ApplicationInfo Information collected about a particular application
     * @throws PackageManager.NameNotFoundException if requested package does not exist
     */
    public ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException
    {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * Gets application label for the given package name
     * @param packageName The name of the package that is to be looked up.
     * @return CharSequence application label
     * @throws PackageManager.NameNotFoundException if requested package doesn't exist on device
     */
    public CharSequence getAppLabel(String packageName)
            throws PackageManager.NameNotFoundException {
        // Looks the package up with flags 0. The label comes from the app's own metadata.
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    /**
     * Gets application label and icon for the given package name
     * @param packageName The name of the package that is to be looked up.
     * @return Pair of app name and app icon
     * @throws PackageManager.NameNotFoundException if requested package doesn't exist on device
     */
    public ValuePair getAppLabelAndIcon(String packageName)
            throws PackageManager.NameNotFoundException {
        // Label and icon come from a single ApplicationInfo lookup, so both describe the same
        // package.
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        return ValuePair.of(context.getPackageManager().getApplicationLabel(appInfo),
                context.getPackageManager().getApplicationIcon(appInfo));
    }

    /**
     * Gets information related to a particular package (such as what permissions the package is
     * requesting, what components it provides).
     * @param packageName The name of the package that is to be looked up.
     * @return PackageInfo Overall information saved about the package
     * @throws PackageManager.NameNotFoundException if requested package does not exist
     */
    public PackageInfo getPackageInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException
    {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * True when the app making the current binder call is an Instant App. Before O, any other
     * caller is always reported as not instant.
     */
    public boolean isCallerInstantApp() {
        // A call from this process uses the cached self-check, which also works before O.
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppDetector.isInstantApp(context);
        }
        // For another calling app, the check goes through the PackageManager, which offers it
        // only on Oreo or above.
        if (ApiLevel.isAtLeastO()) {
            String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            // If the caller UID does not belong to any package, treat as not an Instant App.
            return packageName != null && context.getPackageManager().isInstantApp(packageName);
        }
        return false;
    }
}
