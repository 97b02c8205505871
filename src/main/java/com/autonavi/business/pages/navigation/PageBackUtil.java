/*
 * Walks the page stack from the top down to find a page that the given IPageBackEqual accepts. It
 * then returns either to that page (backTo) or to the page just below it (backBefore), by starting
 * the target class with Page.FLAG_BACK set to the number of pages walked. Any result type and
 * bundle are set on the page directly above the target first. It also holds the Ajx helpers used
 * by the equality classes: path and pageid comparison against an Ajx page, and extracting the
 * decoded path from an Ajx scheme.
 */
package com.autonavi.business.pages.navigation;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.autonavi.business.ajx3.Ajx3PageInterface;
import com.autonavi.business.bundle.inter.IPageManifest;
import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.business.pages.mvp.MvpHost;
import com.autonavi.common.utils.Logs;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.common.IPageContext;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * url反向跳转工具类
 *
 */
class PageBackUtil {

    private static final String TAG = "PageBackImpl";

    public static final Class findClassByScheme(String action) {
        // Looks up the page class registered for the action in the page manifest service; a
        // missing class is logged and null is returned.
        IPageManifest manifest = AMapServiceManager.getService(IPageManifest.class);
        Class clz = manifest.getPage(action);
        if (clz == null) {
            Logs.e(TAG, "不存在Action为：" + action + "的Page");
        }
        return clz;
    }

    /**
     *
     * @param pageContext context
     * @param scheme 反向url
     * @param type 返回信息类型
     * @param bundle 返回信息
     * @return true反向跳转完成，false未找到相等页面
     */
    public static boolean backTo(IPageContext pageContext, String scheme, Page.ResultType type, PageBundle bundle, IPageBackEqual pageBackEqual) {

        if (TextUtils.isEmpty(scheme) || pageContext == null) {
            return false;
        }

        Class backPage = null;

        // 目标页面之上的一页，接收返回信息
        IPageContext backPageContext = null;
        // index counts the pages visited from the top, including the match, and becomes the
        // FLAG_BACK value passed to startPage.
        int index = 0;
        ArrayList<IPageController> stackPages = AMapPageUtil.getPagesStacks();
        if (stackPages == null) {
            return false;
        }
        // For a stack A,B,C,D and a match on B, the walk visits D, C, B. index ends at 3, and
        // backPageContext is C, the page directly above B.
        for (int i = stackPages.size() - 1; i >= 0; i--) {
            index++;
            IPageController page = stackPages.get(i);
            IPageContext tempPage = ((MvpHost)page).getPageContext();
            // A null comparator matches nothing, so the walk reaches the bottom and false is
            // returned.
            if (pageBackEqual != null && pageBackEqual.isEqual(scheme, tempPage)) {
                backPage = tempPage.getClass();
                break;
            }
            backPageContext = tempPage;
        }

        boolean isEqual = false;

        if (backPage != null) {
            // The result is delivered only when a type is given and some page sits above the
            // target; if the top page itself matches, no result is set.
            if (type != null && backPageContext != null) {
                backPageContext.setResult(type, bundle);
            }
            // The caller's bundle is replaced by one carrying only the back flag, so the result
            // data travels through setResult.
            bundle = new PageBundle();
            bundle.setFlags(Page.FLAG_BACK, index);
            pageContext.startPage(backPage, bundle);
            isEqual = true;
        }

        return isEqual;

    }

    /**
     * 比较当前页和反向页面的To页面是否相同
     * 例：当前页面："A"->"B"->"C"->"D"
     *    反向页面："C"
     *    反向To页面："B"
     * @param pageContext context
     * @param scheme 反向页面url
     * @param type 返回信息类型
     * @param bundle 返回信息
     * @return true反向跳转完成，false未找到相等页面
     */
    public static boolean backBefore(IPageContext pageContext, String scheme, Page.ResultType type, PageBundle bundle, IPageBackEqual pageBackEqual) {

        if (TextUtils.isEmpty(scheme) || pageContext == null) {
            return false;
        }

        Class backPage = null;

        IPageContext backPageContext = null;
        int index = 0;
        ArrayList<IPageController> stackPages = AMapPageUtil.getPagesStacks();
        if (stackPages == null) {
            return false;
        }
        for (int i = stackPages.size() - 1; i >= 0; i--) {
            index++;
            IPageController page = stackPages.get(i);
            IPageContext tempPage = ((MvpHost)page).getPageContext();
            // A match at the bottom of the stack (i == 0) has no page below it to return to, so it
            // is skipped and the search goes on.
            if (pageBackEqual != null && pageBackEqual.isEqual(scheme, tempPage)
                    && i > 0) {
                // Counts the page below the match as well. For A,B,C,D and a match on C, index is
                // 2 and then 3, and B's class is started.
                index++;
                IPageController pageBefore = stackPages.get(i - 1);
                // The matched page receives the result, since it is the page removed directly
                // above the target.
                backPageContext = tempPage;
                backPage = ((MvpHost)pageBefore).getPageContext().getClass();
                break;
            }
        }

        boolean isEqual = false;

        if (backPage != null) {
            if (backPageContext != null && type != null) {
                backPageContext.setResult(type, bundle);
            }
            bundle = new PageBundle();
            bundle.setFlags(Page.FLAG_BACK, index);
            Logs.d("AmapPage", "startPage index=" + index);
            pageContext.startPage(backPage, bundle);
            isEqual = true;
        }

        return isEqual;
    }


    /**
     * 判断两个Ajx界面是否相同
     */
    static final boolean isAjx3PageEqual(@NonNull IPageContext pageContext, String path, String pageid) {
        // Only Ajx pages can match; any other page context returns false.
        if (pageContext instanceof Ajx3PageInterface) {
            Ajx3PageInterface ajx = (Ajx3PageInterface) pageContext;
            // With exactly one of path and pageid given, only that one is compared. With both,
            // both must match. With neither, the checks fall through to false.
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(pageid)) { // 至少一个为空
                if (!TextUtils.isEmpty(pageid) && TextUtils.isEmpty(path)) { // pageid不为空立path为空
                    if (pageid.equals(ajx.getAjxPageId())) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (!TextUtils.isEmpty(path) && TextUtils.isEmpty(pageid)) { // path不为空立pageid为空
                    if (path.equals(ajx.getAjx3Url())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                // 都不为空
                if (pageid.equals(ajx.getAjxPageId()) && path.equals(ajx.getAjx3Url())) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        // Reached for non-Ajx contexts and when both path and pageid are empty.
        return false;
    }

    /**scheme转ajxpath*/
    static String getAjxPath(String scheme) {
        String path = null;
        if (scheme == null) {
            return path;
        }

        if (scheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD) && scheme.length() > PageBackScheme.AJX_SCHEME_HEAD.length()) {
            String info = scheme.substring(PageBackScheme.AJX_SCHEME_HEAD.length());
            if (info == null) {
                return path;
            }
            String[] items = info.split("&");
            if (items == null || items.length <= 0) {
                return path;
            }
            for (String item : items) {
                // The 5-character offset is the length of "path="; unlike PageBackAjx3Equal, the
                // first path item wins here.
                if (item.startsWith("path=")) {
                    path = item.substring(PageBackScheme.AJX_SCHEME.length()-PageBackScheme.AJX_SCHEME_HEAD.length());
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(path)) {
            path = URLDecoder.decode(path);
        }
        return path;
    }

}
