/*
 * Supplies the base map application with its config and its immersive-mode flag, choosing between
 * an SDK path and a built-in set of keys.
 */
package com.autonavi.business.application;

import com.autonavi.foundation.utils.LocalRes;

public class MapApplication extends BaseMapApplication {

    @Override
    public ApplicationConfig getApplicationConfig() {
        // In SDK mode LocalRes.isSDK is set and the config comes from getConfig, which returns
        // null here unless a subclass overrides it.
        if (isSdk()) {
            LocalRes.isSDK = true;
            return getConfig();
        }
        else {
            LocalRes.isSDK = false;
        }
        // Outside SDK mode a new config is built on every call. The tecent id is set to "", so its
        // getter returns it without logging.
        ApplicationConfig applicationConfig = new ApplicationConfig();
        applicationConfig.setEmAppKey("YOUR_EM_APP_KEY");
        applicationConfig.setCloudPushAppKey("YOUR_CLOUD_PUSH_APP_KEY");
        applicationConfig.setCloudPushAppSecret("YOUR_CLOUD_PUSH_APP_SECRET");
        applicationConfig.setXiaomiPushId("YOUR_XIAOMI_PUSH_ID");
        applicationConfig.setXiaomiPushKey("YOUR_XIAOMI_PUSH_KEY");

        applicationConfig.setOppoPushKey("YOUR_OPPO_PUSH_KEY");
        applicationConfig.setOppoPushSecret("YOUR_OPPO_PUSH_SECRET");

        applicationConfig.setWechatAppId("YOUR_WECHAT_APP_ID");
        applicationConfig.setTecentAppId("");

        applicationConfig.setDingTalkAppId("YOUR_DINGTALK_APP_ID");
        applicationConfig.setAmapOpenSdkKey("YOUR_AMAP_OPEN_SDK_KEY");
        return applicationConfig;
    }

    protected ApplicationConfig getConfig() {
        return null;
    }

    /**
     * Returns false here, so this class takes the built-in key path unless a subclass overrides
     * it.
     */
    protected boolean isSdk() {
        return false;
    }

    @Override
    public boolean isSupportImmersive() {
       return true;
    }
}
