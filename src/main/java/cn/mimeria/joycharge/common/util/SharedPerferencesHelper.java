/*
 * Typed access to the private happy_charge preferences file. getInstance builds a new wrapper on
 * each call, and each wrapper reads the same file, so values written through one are seen through
 * another.
 */
package cn.mimeria.joycharge.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPerferencesHelper {
    private SharedPreferences preferences;

    private SharedPerferencesHelper(Context context) {
        preferences = context.getSharedPreferences("happy_charge", Context.MODE_PRIVATE);
    }

    public static SharedPerferencesHelper getInstance(Context context) {
        return new SharedPerferencesHelper(context);
    }

    public String getStringValue(String key) {
        // A missing key reads as null; the int and boolean getters return 0 and false.
        return preferences.getString(key, null);
    }

    public void putStringValue(String key, String value) {
        // apply writes to disk in the background, while later reads in this process see the new
        // value at once.
        preferences.edit().putString(key, value).apply();
    }

    public int getIntValue(String key) {
        return preferences.getInt(key, 0);
    }

    public void putIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
