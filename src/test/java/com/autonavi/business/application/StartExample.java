/*
 * Starts the app the way Robolectric builds it from the manifest, then prints the SDK flag and
 * every config value. It asserts nothing, so it only shows what the app starts with.
 */
package com.autonavi.business.application;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.autonavi.foundation.utils.LocalRes;

/**
 * Starts the app as Robolectric creates it from the manifest and prints its config:
 * mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the config again after onCreate; the cast needs the manifest to name
        // MapApplication.
        ApplicationConfig config = ((MapApplication) app).getApplicationConfig();
        System.out.println("Started " + app.getClass().getName() + ", LocalRes.isSDK=" + LocalRes.isSDK);
        System.out.println("emAppKey=" + config.getEmAppKey());
        System.out.println("cloudPushAppKey=" + config.getCloudPushAppKey());
        System.out.println("cloudPushAppSecret=" + config.getCloudPushAppSecret());
        System.out.println("xiaomiPushId=" + config.getXiaomiPushId());
        System.out.println("xiaomiPushKey=" + config.getXiaomiPushKey());
        System.out.println("oppoPushKey=" + config.getOppoPushKey());
        System.out.println("oppoPushSecret=" + config.getOppoPushSecret());
        System.out.println("wechatAppId=" + config.getWechatAppId());
        System.out.println("tecentAppId=" + config.getTecentAppId());
        System.out.println("dingTalkAppId=" + config.getDingTalkAppId());
        System.out.println("amapOpenSdkKey=" + config.getAmapOpenSdkKey());
    }
}
