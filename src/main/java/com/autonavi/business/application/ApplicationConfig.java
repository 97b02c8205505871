/*
 * Holds the app ids and keys that the application's push, sharing and SDK integrations read.
 * Values are set once through setters and read through getters that never return null. Most
 * getters log an error the first time they find null and store "" in the field, so later reads
 * return "" quietly. getEmAppKey falls back to a fixed string instead of "". getAmapOpenSdkKey
 * replaces an empty value as well as null and logs nothing.
 */
package com.autonavi.business.application;

import android.text.TextUtils;

import com.autonavi.common.utils.Logs;

public class ApplicationConfig {
    private static final String TAG = "ApplicationConfig";
    private String dingTalkAppId;
    private String wechatAppId;
    private String tecentAppId;
    private String cloudPushAppKey;
    private String cloudPushAppSecret;
    private String xiaomiPushId;
    private String xiaomiPushKey;
    private String oppoPushKey;
    private String oppoPushSecret;
    private String emAppKey;
    /**
     * 地图开放SDK的Key
     */
    private String amapOpenSdkKey;

    /**
     * 钉钉key
     *
     * @return String
     */
    public String getDingTalkAppId() {
        // The null is replaced in the field itself, so the error is logged once, until a setter
        // stores null again.
        if (dingTalkAppId == null) {
            Logs.e(TAG, "DingTalkAppId must not null!");
            dingTalkAppId = "";
        }
        return dingTalkAppId;
    }

    /**
     * Setters store the value as given, null included; the matching getter handles null on read.
     */
    public void setDingTalkAppId(String dingTalkAppId) {
        this.dingTalkAppId = dingTalkAppId;
    }

    public String getWechatAppId() {
        if (wechatAppId == null) {
            Logs.e(TAG, "WechatAppId must not null!");
            wechatAppId = "";
        }
        return wechatAppId;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public String getTecentAppId() {
        if (tecentAppId == null) {
            Logs.e(TAG, "TecentAppId must not null!");
            tecentAppId = "";
        }
        return tecentAppId;
    }

    public void setTecentAppId(String tecentAppId) {
        this.tecentAppId = tecentAppId;
    }

    public String getCloudPushAppKey() {
        if (cloudPushAppKey == null) {
            Logs.e(TAG, "CloudPushAppKey must not null!");
            cloudPushAppKey = "";
        }
        return cloudPushAppKey;
    }

    public void setCloudPushAppKey(String cloudPushAppKey) {
        this.cloudPushAppKey = cloudPushAppKey;
    }

    public String getCloudPushAppSecret() {
        if (cloudPushAppSecret == null) {
            Logs.e(TAG, "CloudPushAppSecret must not null!");
            cloudPushAppSecret = "";
        }
        return cloudPushAppSecret;
    }

    public void setCloudPushAppSecret(String cloudPushAppSecret) {
        this.cloudPushAppSecret = cloudPushAppSecret;
    }

    public String getXiaomiPushId() {
        if (xiaomiPushId == null) {
            Logs.e(TAG, "XiaomiPushId must not null!");
            xiaomiPushId = "";
        }
        return xiaomiPushId;
    }

    public void setXiaomiPushId(String xiaomiPushId) {
        this.xiaomiPushId = xiaomiPushId;
    }

    public String getXiaomiPushKey() {
        if (xiaomiPushKey == null) {
            Logs.e(TAG, "XiaomiPushKey must not null!");
            xiaomiPushKey = "";
        }
        return xiaomiPushKey;
    }

    public void setXiaomiPushKey(String xiaomiPushKey) {
        this.xiaomiPushKey = xiaomiPushKey;
    }

    public String getOppoPushKey() {
        if (oppoPushKey == null) {
            Logs.e(TAG, "OppoPushKey must not null!");
            oppoPushKey = "";
        }
        return oppoPushKey;
    }

    public void setOppoPushKey(String oppoPushKey) {
        this.oppoPushKey = oppoPushKey;
    }

    public String getOppoPushSecret() {
        if (oppoPushSecret == null) {
            Logs.e(TAG, "OppoPushSecret must not null!");
            oppoPushSecret = "";
        }
        return oppoPushSecret;
    }

    public void setOppoPushSecret(String oppoPushSecret) {
        this.oppoPushSecret = oppoPushSecret;
    }

    public String getEmAppKey() {
        if (emAppKey == null) {
            Logs.e(TAG, "EmAppKey must not null!");
            // Unlike the other getters, a null becomes a fixed string rather than "", and that
            // string is kept in the field.
            emAppKey = "YOUR_DEFAULT_EM_APP_KEY";
        }
        return emAppKey;
    }

    public void setEmAppKey(String emAppKey) {
        this.emAppKey = emAppKey;
    }

    public String getAmapOpenSdkKey() {
        // Both null and "" are replaced here, and nothing is logged.
        if (TextUtils.isEmpty(amapOpenSdkKey)) {
            amapOpenSdkKey = "YOUR_AMAP_OPEN_SDK_KEY";
        }
        return amapOpenSdkKey;
    }

    public void setAmapOpenSdkKey(String amapOpenSdkKey) {
        this.amapOpenSdkKey = amapOpenSdkKey;
    }
}
