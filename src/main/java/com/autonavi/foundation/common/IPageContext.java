/*
 * Operations a page exposes: open pages on the stack and set the result it hands back.
 */
package com.autonavi.foundation.common;

public interface IPageContext {

    void startPage(Class cls, PageBundle bundle);

    void startPageForResult(Class cls, PageBundle bundle, int requestCode);

    void setResult(Page.ResultType type, PageBundle bundle);
}
