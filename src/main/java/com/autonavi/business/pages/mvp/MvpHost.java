/*
 * Lets a presenter reach its page's IPageContext; Page returns itself.
 */
package com.autonavi.business.pages.mvp;

import com.autonavi.foundation.common.IPageContext;

public interface MvpHost {

    IPageContext getPageContext();
}
