/*
 * Walks back through the page stack to the first page that matches one of the given schemes. The
 * schemes are tried in order, and the first success stops the loop. Each scheme is first swapped
 * for its Ajx form through PageBackScheme when one is mapped. It is then compared with
 * PageBackAjx3Equal or PageBackNativeEqual, depending on the Ajx prefix. The back and backBefore
 * overloads leave the stack walk to PageBackUtil. The two AndStart methods walk the stack
 * themselves so they can keep the page returned to, and afterwards may open nextPageUrl from it.
 */
package com.autonavi.business.pages.navigation;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.autonavi.business.ajx3.Ajx3Page;
import com.autonavi.business.ajx3.Ajx3PageInterface;
import com.autonavi.business.pages.fragmentcontainer.page.DoNotUseTool;
import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.business.pages.mvp.MvpHost;
import com.autonavi.foundation.common.IPageContext;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * url反向跳转接口的具体实现
 *
 */
public class PageBackImpl implements IPageBack {

    /**
     * Returns to the matching page itself. Empty items are skipped, and the result is false when
     * no item matches any page on the stack.
     */
    @Override
    public boolean back(List<String> scheme, IPageContext pageContext) {

        if (pageContext == null || scheme == null || scheme.size() <= 0) {
            return false;
        }

        boolean isBacked = false;
        for (String item : scheme) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            // A native scheme that has an Ajx counterpart is searched for as an Ajx page; an
            // unmapped scheme is searched for as given.
            String converseScheme = PageBackScheme.getAjxSchemeByNativeScheme(item);
            if (converseScheme == null) {
                converseScheme = item;
            }

            if (converseScheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {//AJx 页面
                isBacked = PageBackUtil.backTo(pageContext, converseScheme, null, null, new PageBackAjx3Equal());
            } else {// native 页面
                isBacked = PageBackUtil.backTo(pageContext, converseScheme, null, null, new PageBackNativeEqual());
            }
            if (isBacked) {
                break;
            }
        }

        return isBacked;
    }

    /**
     * Same loop as back, but each match goes through PageBackUtil.backBefore, which returns to the
     * page just below the match.
     */
    @Override
    public boolean backBefore(List<String> scheme, IPageContext pageContext) {
        if (pageContext == null || scheme == null || scheme.size() <= 0) {
            return false;
        }

        boolean isBacked = false;
        for (String item : scheme) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            String converseScheme = PageBackScheme.getAjxSchemeByNativeScheme(item);
            if (converseScheme == null) {
                converseScheme = item;
            }

            if (converseScheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {//AJx 页面
                isBacked = PageBackUtil.backBefore(pageContext, converseScheme, null, null, new PageBackAjx3Equal());
            } else {// native 页面
                isBacked = PageBackUtil.backBefore(pageContext, converseScheme, null, null, new PageBackNativeEqual());
            }
            if (isBacked) {
                break;
            }
        }

        return isBacked;
    }

    /**
     * Like the two-argument back, but type and bundle are delivered as a result to the page
     * directly above the target before the return.
     */
    @Override
    public boolean back(List<String> scheme, IPageContext pageContext, Page.ResultType type, PageBundle bundle) {

        if (pageContext == null || scheme == null || scheme.size() <= 0) {
            return false;
        }

        boolean isBacked = false;
        for (String item : scheme) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            String converseScheme = PageBackScheme.getAjxSchemeByNativeScheme(item);
            if (converseScheme == null) {
                converseScheme = item;
            }

            if (converseScheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {//AJx 页面
                isBacked = PageBackUtil.backTo(pageContext, converseScheme, type, bundle, new PageBackAjx3Equal());
            } else {// native 页面
                isBacked = PageBackUtil.backTo(pageContext, converseScheme, type, bundle, new PageBackNativeEqual());
            }
            if (isBacked) {
                break;
            }
        }

        return isBacked;
    }

    /**
     * Like the two-argument backBefore, but type and bundle are set as the result on the matched
     * page, which is the one removed from above the target.
     */
    @Override
    public boolean backBefore(List<String> scheme, IPageContext pageContext, Page.ResultType type, PageBundle bundle) {
        if (pageContext == null || scheme == null || scheme.size() <= 0) {
            return false;
        }

        boolean isBacked = false;
        for (String item : scheme) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            String converseScheme = PageBackScheme.getAjxSchemeByNativeScheme(item);
            if (converseScheme == null) {
                converseScheme = item;
            }

            if (converseScheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {//AJx 页面
                isBacked = PageBackUtil.backBefore(pageContext, converseScheme, type, bundle, new PageBackAjx3Equal());
            } else {// native 页面
                isBacked = PageBackUtil.backBefore(pageContext, converseScheme, type, bundle, new PageBackNativeEqual());
            }
            if (isBacked) {
                break;
            }
        }

        return isBacked;
    }

    /**
     * Returns to the first matching page and then may open nextPageUrl. For Ajx schemes the stack
     * walk is inlined rather than delegated, so the matched page context can later open the next
     * Ajx page. The return value reports whether a back step or an Ajx open happened. A
     * native-scheme intent launch does not change it.
     */
    @Override
    public boolean backAndStart(List<String> scheme, IPageContext pageContext, Page.ResultType type, PageBundle bundle, String nextPageUrl) {
        if (pageContext == null || scheme == null || scheme.size() <= 0) {
            return false;
        }
        /** 是否更新页面*/
        boolean isRefreshPage = false;
        /** 是否成功反向跳转*/
        boolean isBacked = false;
        String backPagePath = null;
        IPageContext pageContextStart = null;
        // backPagePath is written for every non-empty item, matched or not, so after the loop it
        // belongs to the matching item or, with no match, to the last one tried.
        for (String item : scheme) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            String converseScheme = PageBackScheme.getAjxSchemeByNativeScheme(item);
            if (converseScheme == null) {
                converseScheme = item;
            }
            if (converseScheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {//AJx 页面
                boolean isEqual = false;
                if (TextUtils.isEmpty(converseScheme) || pageContext == null) {
                    // This return ends the whole method with false, skipping any remaining schemes
                    // and nextPageUrl.
                    return isEqual;
                }
                PageBackAjx3Equal pageBackEqual = new PageBackAjx3Equal();
                int index = 0;
                ArrayList<IPageController> stackPages = AMapPageUtil.getPagesStacks();
                if (stackPages == null) {
                    // With no stack the method returns false at once; nextPageUrl is not opened.
                    return isEqual;
                }
                Class backPage = null;
                // 目标页面之上的一页，接收返回信息
                IPageContext resultPageContext = null;
                // Walks from the top of the stack down, with index counting the pages visited
                // including the match. For a stack A,B,C,D and a match on B, index ends at 3 and
                // resultPageContext is C.
                for (int i = stackPages.size() - 1; i >= 0; i--) {
                    index++;
                    IPageContext tempPage = ((MvpHost)stackPages.get(i)).getPageContext();
                    if (pageBackEqual.isEqual(converseScheme, tempPage)) {
                        backPage = tempPage.getClass();
                        pageContextStart = tempPage;
                        break;
                    }
                    // Only set for pages that do not match, so it ends as the page directly above
                    // the match, or null when the top page matches.
                    resultPageContext = tempPage;
                }
                if (backPage != null) {
                    if (type != null && resultPageContext != null) {
                        resultPageContext.setResult(type, bundle);
                    }
                    // The caller's bundle is replaced here, so the result data only reaches
                    // resultPageContext through setResult.
                    bundle = new PageBundle();
                    bundle.setFlags(Page.FLAG_BACK, index);
                    pageContext.startPage(backPage, bundle);
                    isEqual = true;
                }
                isBacked = isEqual;
                // 获取Ajx page Path
                backPagePath = PageBackUtil.getAjxPath(converseScheme);
            } else {// native 页面
                // The native branch leaves pageContextStart null, so an Ajx nextPageUrl is later
                // launched as an intent instead of from a page context.
                isBacked = PageBackUtil.backTo(pageContext, converseScheme, type, bundle, new PageBackNativeEqual());
                // 获取native page path
                String[] items = converseScheme.split("\\?");
                if (items != null && items.length >0)
                backPagePath = items[0];
            }

            if (isBacked) {
                break;
            }

        }

        // Works out the path of nextPageUrl the same way as backPagePath, so the two can be
        // compared.
        if (!TextUtils.isEmpty(nextPageUrl)) {
            // 下个页面path
            String nextPagePath = null;
            if (nextPageUrl.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                nextPagePath = PageBackUtil.getAjxPath(nextPageUrl);
            } else {
                String[] items = nextPageUrl.split("\\?");
                if (items != null && items.length > 0) {
                    nextPagePath = items[0];
                }
            }
            // 判断是否需要刷新页面
            if (!TextUtils.isEmpty(nextPagePath)
                    && !TextUtils.isEmpty(backPagePath)
                    && backPagePath.equals(nextPagePath)) {
                // When the next page has the same path as the page just returned to, nothing
                // further is opened and the page returned to stands in for it.
                isRefreshPage = true;
            }
        }

        // 刷新页面
        if (isBacked && !isRefreshPage && !TextUtils.isEmpty(nextPageUrl)) {
            // An Ajx nextPageUrl is opened as an Ajx3Page from the matched page context. Any other
            // URL, or an Ajx URL when no Ajx page matched, is sent as an intent through
            // DoNotUseTool.startScheme.
            if (nextPageUrl.startsWith(PageBackScheme.AJX_SCHEME_HEAD) && pageContextStart != null) {
                Uri uriOfNextPageUrl = Uri.parse(nextPageUrl);
                String valueOfPath = uriOfNextPageUrl.getQueryParameter("path");
                String valueOfData = uriOfNextPageUrl.getQueryParameter("data");
                String valueOfBv = uriOfNextPageUrl.getQueryParameter("__bv__");
                String urlParams = valueOfPath;
                if (!TextUtils.isEmpty(valueOfBv)) {
                    urlParams = valueOfPath + "&__bv__=" + valueOfBv;
                }
                bundle = new PageBundle();
                bundle.putString("url", urlParams);
                bundle.putObject("jsData", valueOfData);
                pageContextStart.startPageForResult(Ajx3Page.class, bundle, -1);
                isBacked = true;
            } else {
                // This branch runs even when the back step landed on a native page; the intent
                // carries only the URL.
                Intent intent = new Intent();
                Uri uri = Uri.parse(nextPageUrl);
                intent.setData(uri);
                DoNotUseTool.startScheme(intent);
            }
        }

        return isBacked;

    }

    /**
     * Same flow as backAndStart, except it returns to the page below the first match. The match
     * itself gets the result and is removed, and the page below becomes pageContextStart.
     */
    @Override
    public boolean backBeforeAndStart(List<String> scheme, IPageContext pageContext, Page.ResultType type, PageBundle bundle, String nextPageUrl) {
        if (pageContext == null || scheme == null || scheme.size() <= 0) {
            return false;
        }
        /** 是否更新页面*/
        boolean isRefreshPage = false;
        /** 是否成功反向跳转*/
        boolean isBacked = false;
        String backPagePath = null;
        IPageContext pageContextStart = null;
        for (String item : scheme) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            String converseScheme = PageBackScheme.getAjxSchemeByNativeScheme(item);
            if (converseScheme == null) {
                converseScheme = item;
            }
            if (converseScheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {//AJx 页面
                boolean isEqual = false;
                PageBackAjx3Equal pageBackEqual = new PageBackAjx3Equal();
                int index = 0;
                ArrayList<IPageController> stackPages = AMapPageUtil.getPagesStacks();
                if (stackPages == null) {
                    // With no stack the method returns false at once; nextPageUrl is not opened.
                    return isEqual;
                }
                Class backPage = null;
                // 匹配到的页面，接收返回信息
                IPageContext resultPageContext = null;
                // resultPageContext is reassigned for every page, so after a break it is the
                // matched page itself.
                for (int i = stackPages.size() - 1; i >= 0; i--) {
                    index++;
                    resultPageContext = ((MvpHost)stackPages.get(i)).getPageContext();
                    // A match at the bottom of the stack (i == 0) has no page below it, so it is
                    // ignored and the search continues downward.
                    if (pageBackEqual.isEqual(converseScheme, resultPageContext)
                            && i > 0) {
                        // The extra count covers the page below the match. For a stack A,B,C,D and
                        // a match on C, index goes 1, 2, then 3, and B is returned to.
                        index++;
                        pageContextStart = ((MvpHost)stackPages.get(i-1)).getPageContext();
                        backPage = pageContextStart.getClass();
                        break;
                    }
                }
                if (backPage != null) {
                    if (resultPageContext != null && type != null) {
                        // The result goes to the matched page, which sits just above the page
                        // returned to.
                        resultPageContext.setResult(type, bundle);
                    }
                    bundle = new PageBundle();
                    bundle.setFlags(Page.FLAG_BACK, index);
                    pageContext.startPage(backPage, bundle);
                    isEqual = true;
                }
                isBacked = isEqual;
                // Path of the page returned to, below the removed match
                backPagePath = pageContextStart instanceof Ajx3PageInterface
                        ? ((Ajx3PageInterface) pageContextStart).getAjx3Url() : null;
            } else {// native 页面
                // The page returned to is not known here, so no path is kept and nextPageUrl opens.
                isBacked = PageBackUtil.backBefore(pageContext, converseScheme, type, bundle, new PageBackNativeEqual());
            }
            // A found match ends the scheme loop; otherwise the next item is tried with the same
            // stack.
            if (isBacked) {
                break;
            }
        }

        // Same path comparison as in backAndStart. backPagePath here is the Ajx URL of the page
        // returned to, or null when that page is not an Ajx page.
        if (!TextUtils.isEmpty(nextPageUrl)) {
            // 下个页面path
            String nextPagePath = null;
            if (nextPageUrl.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                nextPagePath = PageBackUtil.getAjxPath(nextPageUrl);
            } else {
                String[] items = nextPageUrl.split("\\?");
                if (items != null && items.length > 0) {
                    nextPagePath = items[0];
                }
            }
            // 判断是否需要刷新页面
            if (!TextUtils.isEmpty(nextPagePath)
                    && !TextUtils.isEmpty(backPagePath)
                    && backPagePath.equals(nextPagePath)) {
                isRefreshPage = true;
            }
        }

        // 刷新页面
        if (isBacked && !isRefreshPage && !TextUtils.isEmpty(nextPageUrl)) {
            // When the Ajx back step succeeded, pageContextStart is the page returned to, and the
            // next Ajx page is opened from it.
            if (nextPageUrl.startsWith(PageBackScheme.AJX_SCHEME_HEAD) && pageContextStart != null) {
                Uri uriOfNextPageUrl = Uri.parse(nextPageUrl);
                String valueOfPath = uriOfNextPageUrl.getQueryParameter("path");
                String valueOfData = uriOfNextPageUrl.getQueryParameter("data");
                String valueOfBv = uriOfNextPageUrl.getQueryParameter("__bv__");
                String urlParams = valueOfPath;
                if (!TextUtils.isEmpty(valueOfBv)) {
                    urlParams = valueOfPath + "&__bv__=" + valueOfBv;
                }
                bundle = new PageBundle();
                bundle.putString("url", urlParams);
                bundle.putObject("jsData", valueOfData);
                pageContextStart.startPageForResult(Ajx3Page.class, bundle, -1);
                isBacked = true;
            } else {
                Intent intent = new Intent();
                Uri uri = Uri.parse(nextPageUrl);
                intent.setData(uri);
                DoNotUseTool.startScheme(intent);
            }
        }

        return isBacked;
    }
}
