/*
 * Decides whether a page context is the Ajx page named by an Ajx scheme. It pulls the path and
 * pageid query items out of the scheme, URL-decodes them, and passes both to
 * PageBackUtil.isAjx3PageEqual for the comparison.
 */
package com.autonavi.business.pages.navigation;

import android.text.TextUtils;

import com.autonavi.foundation.common.IPageContext;

import java.net.URLDecoder;

/**
 * 通过url中的path和pageid判断页面是否与scheme对应的Ajx页面相等
 *
 */
public class PageBackAjx3Equal implements IPageBackEqual {

    @Override
    public boolean isEqual(String scheme, IPageContext pageContext) {
        if (pageContext == null || TextUtils.isEmpty(scheme)) {
            return false;
        }

        String path = null;
        String pageId = null;
        // A scheme without the Ajx head, or with nothing after it, leaves both values null, so the
        // comparison below returns false.
        if (scheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD) && scheme.length() > PageBackScheme.AJX_SCHEME_HEAD.length()) {
            String info = scheme.substring(PageBackScheme.AJX_SCHEME_HEAD.length());
            if (info == null) {
                return false;
            }
            String[] items = info.split("&");
            if (items == null || items.length <= 0) {
                return false;
            }
            for (String item : items) {
                if (item.startsWith("path=")) {
                    // The offset is the length of "path=" (5), taken as the difference of two
                    // constants, so "path=a%2Fb" yields "a%2Fb". A later item with the same key
                    // overwrites an earlier one.
                    path = item.substring(PageBackScheme.AJX_SCHEME.length()-PageBackScheme.AJX_SCHEME_HEAD.length());
                } else if (item.startsWith("pageid=")) {
                    // The offset is the length of "pageid=" (7), derived the same way from
                    // AJX_SCHEME_PAGEID.
                    pageId = item.substring(PageBackScheme.AJX_SCHEME_PAGEID.length()-PageBackScheme.AJX_SCHEME_HEAD.length());
                }
            }
        }

        if (!TextUtils.isEmpty(path)) {
            // url 解码
            path = URLDecoder.decode(path);
        }

        if (!TextUtils.isEmpty(pageId)) {
            // pageId解码
            pageId = URLDecoder.decode(pageId);
        }

        return PageBackUtil.isAjx3PageEqual(pageContext, path, pageId);
    }

}
