/*
 * Strategy that matches an open page against a scheme, one kind of page each.
 */
package com.autonavi.business.pages.navigation;

import com.autonavi.foundation.common.IPageContext;

/**
 * 判断页面是否与scheme对应的页面相等
 */
public interface IPageBackEqual {

    boolean isEqual(String scheme, IPageContext pageContext);
}
