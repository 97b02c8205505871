/*
 * Gives the app's external files folder as an absolute path for storage helpers; the update test
 * expects config folders under it.
 */
package com.autonavi.foundation.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * The app's external files folder, or "" when there is none.
     */
    public static String getMapBaseStorage(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
