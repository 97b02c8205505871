/*
 * Prepares the process for the rest of the program in a fixed order. The application is published
 * globally first, because the preferences service reaches it through AMapAppGlobal. The
 * preferences, page manifest and page-back services are then registered in AMapServiceManager, and
 * only after that is the config read, so config code can already look services up. Subclasses
 * supply the config and the immersive setting.
 */
package com.autonavi.business.application;

import android.app.Application;
import android.content.SharedPreferences;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.business.bundle.PageManifestImpl;
import com.autonavi.business.bundle.inter.IPageManifest;
import com.autonavi.business.map.sp.IMapSharedPreferences;
import com.autonavi.business.pages.navigation.IPageBack;
import com.autonavi.business.pages.navigation.PageBackImpl;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.utils.MapSharePreference;

/**
 * Base of the program's application: makes it reachable through AMapAppGlobal, registers the
 * program's own services and reads the application's config once.
 */
public abstract class BaseMapApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any use of the preferences service below, which would otherwise find no
        // application.
        AMapAppGlobal.setApplication(this);
        AMapServiceManager.register(IMapSharedPreferences.class, new IMapSharedPreferences() {
            @Override
            public SharedPreferences getSharedPreferences(String name) {
                // Each call opens the named file again through MapSharePreference rather than
                // keeping it.
                return new MapSharePreference(name).sharedPrefs();
            }
        });
        AMapServiceManager.register(IPageManifest.class, new PageManifestImpl());
        AMapServiceManager.register(IPageBack.class, new PageBackImpl());
        // The returned config is dropped here; the call runs for what getApplicationConfig sets,
        // such as LocalRes.isSDK in MapApplication.
        getApplicationConfig();
    }

    /**
     * Called once from onCreate and may be called again later, as the tests do.
     */
    public abstract ApplicationConfig getApplicationConfig();

    public abstract boolean isSupportImmersive();
}
