/*
 * Holds the single process-wide page stack as a static list that Page.open appends to and
 * Page.finish removes from.
 */
package com.autonavi.business.pages.fragmentcontainer.page.utils;

import com.autonavi.business.pages.framework.IPageController;

import java.util.ArrayList;

public class AMapPageUtil {
    /**
     * Handed out as the live list, so every caller changes the same stack.
     */
    private static final ArrayList<IPageController> sPagesStacks = new ArrayList<IPageController>();

    /**
     * The open pages, bottom first and top last; Page keeps it as pages open and close.
     */
    public static ArrayList<IPageController> getPagesStacks() {
        return sPagesStacks;
    }
}
