/*
 * Carries a page's arguments in one map, plus a separate flag pair that Page.open reads to decide
 * whether to open a page or go back.
 */
package com.autonavi.foundation.common;

import java.util.HashMap;

/**
 * Arguments of a page, and the flags that tell the page stack how to start it.
 */
public class PageBundle {
    /**
     * Strings and objects share this map: putObject under a key replaces a string stored there,
     * and getString then returns null.
     */
    private final HashMap<String, Object> mValues = new HashMap<String, Object>();
    private int mFlags;
    /**
     * Read only when mFlags equals Page.FLAG_BACK; otherwise it is ignored.
     */
    private int mFlagsValue;

    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    public String getString(String key) {
        Object value = mValues.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void putObject(String key, Object value) {
        mValues.put(key, value);
    }

    public Object getObject(String key) {
        return mValues.get(key);
    }

    /**
     * With Page.FLAG_BACK, value is the place from the top (1 is the top) of the page to return to.
     */
    public void setFlags(int flags, int value) {
        mFlags = flags;
        mFlagsValue = value;
    }

    public int getFlags() {
        return mFlags;
    }

    public int getFlagsValue() {
        return mFlagsValue;
    }
}
