/*
 * Maps exact scheme strings to page classes; DoNotUseTool cuts a scheme's query off before looking
 * it up here.
 */
package com.autonavi.business.bundle;

import com.autonavi.business.bundle.inter.IPageManifest;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of native pages by their scheme.
 */
public class PageManifestImpl implements IPageManifest {
    private final Map<String, Class> mPages = new HashMap<String, Class>();

    /**
     * A later register of the same scheme replaces the earlier class, and a scheme registered with
     * a query is never found.
     */
    public void register(String action, Class page) {
        mPages.put(action, page);
    }

    @Override
    public Class getPage(String action) {
        return mPages.get(action);
    }
}
