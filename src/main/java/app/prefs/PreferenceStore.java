/*
 * Opens the app's private shared preferences file and keeps one editor on it; edits made through
 * that editor persist only after commit or apply.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("dsecutoff", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
