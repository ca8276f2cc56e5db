/*
 * Wraps the private "user_data" preferences file with typed getters and setters. A missing key
 * reads as "", 0 or false, and every write is applied asynchronously through apply.
 */
package com.example.samplestickerapp.admodule;

import android.content.Context;
import android.content.SharedPreferences;

// The app's stored values, all in one SharedPreferences file.
public class StoreUserData {
    private static final String PREFS = "user_data";
    private SharedPreferences prefs;

    public StoreUserData(Context context) {
        // Each instance opens the same named file, so a value set through one instance is seen by
        // all of them.
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Clears the same file through the passed context, removing every key, user_id included.
     */
    public void clearData(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
