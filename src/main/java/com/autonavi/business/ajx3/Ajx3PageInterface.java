/*
 * Lets callers read an Ajx page's url and page id without casting to Ajx3Page.
 */
package com.autonavi.business.ajx3;

public interface Ajx3PageInterface {

    String getAjx3Url();

    String getAjxPageId();
}
