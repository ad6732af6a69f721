/*
 * Thin static wrappers over private-mode SharedPreferences, each call looking up the named file
 * again. Reads fall back to "", 0 or false when a key is absent. Writes and clean save with apply,
 * which changes memory at once and disk later.
 */
package test.jimei.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name. A missing string reads as "", never null.
 */
public class PreferenceHelper {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String file, String key) {
        // An absent key yields "", so callers can test for emptiness without a null check.
        return prefs(context, file).getString(key, "");
    }

    public static int readInt(Context context, String file, String key) {
        return readInt(context, file, key, 0);
    }

    public static int readInt(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    public static boolean readBoolean(Context context, String file, String key) {
        return prefs(context, file).getBoolean(key, false);
    }

    public static void write(Context context, String file, String key, String value) {
        // After apply, a read made right away through the same preferences already sees the new
        // value.
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void write(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static void write(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static void clean(Context context, String file) {
        // Removes every key in this one file only; other files are untouched.
        prefs(context, file).edit().clear().apply();
    }
}
