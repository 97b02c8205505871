/*
 * Service looked up through AMapServiceManager to turn a native scheme into the page class to
 * open.
 */
package com.autonavi.business.bundle.inter;

public interface IPageManifest {

    /**
     * The page class registered for a native scheme without its query, or null.
     */
    Class getPage(String action);
}
