/*
 * Lazily creates one shared manager and one SharedPreferences handle. The handle is opened in
 * private mode from the application context on the first getPrefs call and cached in a static
 * field for all later reads.
 */
package app.bloodtype;

import android.content.Context;
import android.content.SharedPreferences;

import app.ExamApplication;

public class PrefsManager {
    public static SharedPreferences prefs;
    public static PrefsManager instance;

    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }

        return instance;
    }

    public SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = ExamApplication.Companion.getApplicationContext().getSharedPreferences("qidian_spf", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }
}
