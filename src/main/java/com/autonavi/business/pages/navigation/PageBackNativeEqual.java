/*
 * Matches a native page when the class registered for the scheme, with its query cut off, is the
 * page's class.
 */
package com.autonavi.business.pages.navigation;

import android.text.TextUtils;

import com.autonavi.foundation.common.IPageContext;

/**
 * 通过scheme注册的页面类判断原生页面是否相等
 */
public class PageBackNativeEqual implements IPageBackEqual {

    @Override
    public boolean isEqual(String scheme, IPageContext pageContext) {
        if (pageContext == null || TextUtils.isEmpty(scheme)) {
            return false;
        }
        Class clz = PageBackUtil.findClassByScheme(scheme.split("\\?")[0]);
        // An exact class comparison: a subclass of the registered page does not match, and an
        // unregistered scheme matches nothing.
        return clz != null && clz == pageContext.getClass();
    }
}
