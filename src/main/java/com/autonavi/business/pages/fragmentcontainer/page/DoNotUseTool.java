/*
 * Turns an intent's data URI into an opened page. Ajx schemes become an Ajx3Page whose arguments
 * carry the path and pageid query values, and any other scheme is resolved through the
 * IPageManifest service. The page is then pushed with Page.open, or an error is logged and nothing
 * opens.
 */
package com.autonavi.business.pages.fragmentcontainer.page;

import android.content.Intent;
import android.net.Uri;

import com.autonavi.business.ajx3.Ajx3Page;
import com.autonavi.business.bundle.inter.IPageManifest;
import com.autonavi.business.pages.navigation.PageBackScheme;
import com.autonavi.common.utils.Logs;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

public class DoNotUseTool {
    private static final String TAG = "DoNotUseTool";

    /**
     * Opens the page that the intent's data names on top of the page stack: an Ajx scheme as
     * Ajx3Page with its path and pageid, any other as the page registered for it in IPageManifest.
     */
    public static void startScheme(Intent intent) {
        Uri uri = intent.getData();
        // Throws NullPointerException when the intent carries no data.
        String scheme = uri.toString();
        PageBundle bundle = new PageBundle();
        Class page;
        if (scheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
            page = Ajx3Page.class;
            bundle.putString("url", uri.getQueryParameter("path"));
            bundle.putString("pageid", uri.getQueryParameter("pageid"));
        } else {
            page = AMapServiceManager.getService(IPageManifest.class).getPage(scheme.split("\\?")[0]);
        }
        if (page == null) {
            Logs.e(TAG, "No page for scheme: " + scheme);
            return;
        }
        // Request code -1 means no request code; the fresh bundle has flags 0, so this path never
        // goes back instead of opening.
        Page.open(page, bundle, -1);
    }
}
