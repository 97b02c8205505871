/*
 * Checks that Robolectric starts MapApplication from the manifest, publishes it globally and reads
 * a non-SDK config. It also checks that ApplicationConfig falls back to defaults, logging once,
 * when values are missing or empty.
 */
package com.autonavi.business.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.foundation.utils.LocalRes;

@RunWith(RobolectricTestRunner.class)
public class MapApplicationTest {

    @Test
    public void startsFromManifestWithConfigAndSdkMode() {
        MapApplication app = (MapApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AMapAppGlobal.getApplication());
        // The app built from the manifest runs in non-SDK mode.
        assertFalse(LocalRes.isSDK);
        ApplicationConfig config = app.getApplicationConfig();
        assertEquals("YOUR_EM_APP_KEY", config.getEmAppKey());
        assertEquals("YOUR_XIAOMI_PUSH_KEY", config.getXiaomiPushKey());
        assertEquals("", config.getTecentAppId());

        final ApplicationConfig sdkConfig = new ApplicationConfig();
        // Built with new, so onCreate never runs; getApplicationConfig alone returns getConfig's
        // result and sets LocalRes.isSDK from isSdk.
        MapApplication sdkApp = new MapApplication() {
            @Override
            protected boolean isSdk() {
                return true;
            }

            @Override
            protected ApplicationConfig getConfig() {
                return sdkConfig;
            }
        };
        assertSame(sdkConfig, sdkApp.getApplicationConfig());
        assertTrue(LocalRes.isSDK);
    }

    @Test
    public void configFallsBackOnMissingValues() {
        ApplicationConfig config = new ApplicationConfig();
        assertEquals("", config.getWechatAppId());
        // Asked for twice, but only one log line is written under the ApplicationConfig tag.
        assertEquals("", config.getWechatAppId());
        assertEquals(1, ShadowLog.getLogsForTag("ApplicationConfig").size());

        // An unset value gives the default value.
        assertEquals("YOUR_DEFAULT_EM_APP_KEY", config.getEmAppKey());
        // An empty key counts as missing and gives the default, while a non-empty one is kept.
        config.setAmapOpenSdkKey("");
        assertEquals("YOUR_AMAP_OPEN_SDK_KEY", config.getAmapOpenSdkKey());
        config.setAmapOpenSdkKey("key");
        assertEquals("key", config.getAmapOpenSdkKey());
    }
}
