/*
 * Opens a private SharedPreferences file by name through the global application, so callers need
 * no Context.
 */
package com.autonavi.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.autonavi.amap.app.AMapAppGlobal;

/**
 * The application's SharedPreferences file of the given name.
 */
public class MapSharePreference {
    private final String mName;

    public MapSharePreference(String name) {
        mName = name;
    }

    public SharedPreferences sharedPrefs() {
        // Throws NullPointerException until AMapAppGlobal has an application, and looks the file
        // up on every call.
        return AMapAppGlobal.getApplication().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }
}
