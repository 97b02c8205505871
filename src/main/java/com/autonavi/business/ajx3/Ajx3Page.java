/*
 * Reads an Ajx3 page's url and page id back from the arguments the page was opened with.
 */
package com.autonavi.business.ajx3;

import com.autonavi.foundation.common.Page;

/**
 * A page of the Ajx3 framework, named by the "url" and "pageid" it was opened with.
 */
public class Ajx3Page extends Page implements Ajx3PageInterface {

    @Override
    public String getAjx3Url() {
        // Null when the page was opened without a bundle, which Page.open allows.
        return getArguments() == null ? null : getArguments().getString("url");
    }

    @Override
    public String getAjxPageId() {
        return getArguments() == null ? null : getArguments().getString("pageid");
    }
}
