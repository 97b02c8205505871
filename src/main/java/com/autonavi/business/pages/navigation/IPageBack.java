/*
 * Declares the page-back service, which looks for the first scheme in the list that names an open
 * page and closes the pages above it. Per PageBackImplTest, the Before variants close the matched
 * page as well, the variants with type and bundle hand that result to the page left on top, and
 * the Start variants then open nextPageUrl. Each returns false when nothing matches.
 */
package com.autonavi.business.pages.navigation;

import com.autonavi.foundation.common.IPageContext;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

import java.util.List;

/**
 * url反向跳转接口: returns to the first open page that one of the schemes names.
 */
public interface IPageBack {

    boolean back(List<String> scheme, IPageContext pageContext);

    boolean backBefore(List<String> scheme, IPageContext pageContext);

    boolean back(List<String> scheme, IPageContext pageContext, Page.ResultType type, PageBundle bundle);

    boolean backBefore(List<String> scheme, IPageContext pageContext, Page.ResultType type, PageBundle bundle);

    boolean backAndStart(List<String> scheme, IPageContext pageContext, Page.ResultType type, PageBundle bundle, String nextPageUrl);

    boolean backBeforeAndStart(List<String> scheme, IPageContext pageContext, Page.ResultType type, PageBundle bundle, String nextPageUrl);
}
