/*
 * Maps a few native scheme strings to the Ajx schemes for the same screens, so the back logic can
 * find Ajx pages when given a native scheme. The table is filled once in the static initializer
 * and only read afterwards.
 */
package com.autonavi.business.pages.navigation;

import android.support.annotation.Nullable;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 原生url与Ajx3 url的对应关系
 *
 */
public class PageBackScheme {

    public static final String FEEDBACK_LOCATION = "cjxyyd://feedback/location";

    public static final String CAR_SELECT = "cjxyyd://drive/vehicleSelect";

    public static final String QR_SCAN = "cjxyyd://qrscan/mainView";

    /**
     * Prefix that marks a scheme as Ajx; the query items after it are split on "&".
     */
    public static final String AJX_SCHEME_HEAD = "cjxyyd://ajx?";

    public static final String AJX_SCHEME = "cjxyyd://ajx?path=";

    public static final String AJX_SCHEME_PAGEID = "cjxyyd://ajx?pageid=";

    private static Map<String, String> sScheme;

    static {
        sScheme = new HashMap<String, String>();
        // Each value is AJX_SCHEME plus the URL-encoded page path, which the equality check
        // decodes again before comparing.
        sScheme.put(CAR_SELECT, AJX_SCHEME + URLEncoder.encode("path://amap_lifeservice/src/car_owner/CarSelectViewController.page.js"));
        sScheme.put(FEEDBACK_LOCATION, AJX_SCHEME + URLEncoder.encode("path://amap_lifeservice/src/feedback/FeedbackLocation.page.js"));
    }

    /**
     * 原生url在Ajx3中对应的url
     */
    @Nullable
    public static String getAjxSchemeByNativeScheme(String nativeScheme) {
        if (nativeScheme == null) {
            return null;
        } else {
            // Returns null for any scheme not in the table, and callers then use the scheme
            // unchanged.
            return sScheme.get(nativeScheme);
        }
    }

}
