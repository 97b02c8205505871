/*
 * Process-wide static flag; MapApplicationTest checks it after a config is built.
 */
package com.autonavi.foundation.utils;

public class LocalRes {
    /**
     * True when the application runs as an SDK; set by MapApplication.getApplicationConfig.
     */
    public static boolean isSDK;
}
