/*
 * Wraps the app's default SharedPreferences and opens them lazily from PwdApplication on first
 * use. Every key is stored as category + "_" + key. The Default methods use the category
 * "default", so putDefaultInt("count", 3) writes the key "default_count".
 */
package app.ads;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norvofen.passwords.PwdApplication;

/**
 * Maintains all the SharedPreference keys
 */
//keys are saved/retrieved using a category and a key.

public class PrefsStore {
    
    public SharedPreferences prefs;
    /**
     * The holder's static field is created when the JVM first initializes this class, which
     * happens once and is thread-safe.
     */
    public abstract static class InstanceHolder {
        public static PrefsStore instance = new PrefsStore();

        public static PrefsStore getInstance() {
            return instance;
        }
    }
    
    public static PrefsStore getInstance() {
        return InstanceHolder.getInstance();
    }
    
    /**
     * Returns early once prefs is set, so the call that begins every getter and setter opens the
     * preferences only once.
     */
    public final void initPrefs() {
        if (prefs != null) {
            return;
        }
        
        // We assume that PwdApplication is available always, else boom!
        prefs = PreferenceManager.getDefaultSharedPreferences(
                PwdApplication.getInstance());
    }
    
    public PrefsStore() {
    }

    /**
     * Getters do not check for null: Java string concatenation turns a null category into "null",
     * giving keys such as "null_key".
     */
    public boolean getBoolean(String category, String key, boolean defaultValue) {
        initPrefs();
        
        return prefs.getBoolean(category + "_" + key, defaultValue);
    }

    public boolean getDefaultBoolean(String key, boolean defaultValue) {
        return getBoolean("default", key, defaultValue);
    }

    public int getDefaultInt(String key, int defaultValue) {
        initPrefs();

        return getInt("default", key, defaultValue);
    }


    public int getInt(String category, String key, int defaultValue) {
        initPrefs();

        return prefs.getInt(category + "_" + key, defaultValue);
    }

    public void putBoolean(String category, String key, boolean val) {
        putBooleanWithCommit(category, key, val, false);
    }

    /**
     * A null category or key stores nothing. commit writes synchronously and its boolean result is
     * ignored; apply writes in the background.
     */
    public void putBooleanWithCommit(String category, String key, boolean val, boolean commit) {
        initPrefs();

        if (category == null || key == null) {
            return;
        }

        if (commit) {
            prefs.edit().putBoolean(category + "_" + key, val).commit();
        } else {
            prefs.edit().putBoolean(category + "_" + key, val).apply();
        }
    }

    public void putDefaultBoolean(String key, boolean defaultValue) {
        putBoolean("default", key, defaultValue);
    }

    public void putDefaultInt(String key, int defaultVal) {
        initPrefs();

        putInt("default", key, defaultVal);
    }


    public void putInt(String category, String key, int val) {
        initPrefs();

        putIntWithCommit(category, key, val, false);
    }


    /**
     * Here the null check runs before the preferences are opened, so null input returns without
     * touching them.
     */
    public void putIntWithCommit(String category, String key, int val, boolean commit) {
        if (category == null || key == null) {
            return;
        }

        initPrefs();

        if (commit) {
            prefs.edit().putInt(category + "_" + key, val).commit();
        } else {
            prefs.edit().putInt(category + "_" + key, val).apply();
        }
    }
}
