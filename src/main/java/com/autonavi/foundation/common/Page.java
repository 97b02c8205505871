/*
 * Implements the page stack kept in AMapPageUtil. open builds a page reflectively and pushes it,
 * while finish pops a page and passes its request code and result to the new top. A bundle
 * carrying FLAG_BACK turns open into a run of finishes instead.
 */
package com.autonavi.foundation.common;

import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.business.pages.mvp.MvpHost;

import java.util.ArrayList;

/**
 * Base of the program's pages. A page is opened on top of AMapPageUtil's stack from its class's
 * no-argument constructor, and hands its result to the page below it when it closes.
 */
public class Page implements IPageContext, IPageController, MvpHost {
    /**
     * PageBundle flag: return to the page at the flag's value from the top instead of opening one.
     */
    public static final int FLAG_BACK = 4;

    public enum ResultType {
        OK, CANCEL
    }

    private PageBundle mArguments;
    /**
     * Given by the opener and passed to the page below on finish; stays -1 for pages opened by
     * startPage or DoNotUseTool.
     */
    private int mRequestCode = -1;
    /**
     * Null until setResult runs; while it stays null, finish hands nothing down.
     */
    private ResultType mResultType;
    private PageBundle mResultData;

    public PageBundle getArguments() {
        return mArguments;
    }

    @Override
    public IPageContext getPageContext() {
        return this;
    }

    @Override
    public void startPage(Class cls, PageBundle bundle) {
        open(cls, bundle, -1);
    }

    @Override
    public void startPageForResult(Class cls, PageBundle bundle, int requestCode) {
        open(cls, bundle, requestCode);
    }

    @Override
    public void setResult(ResultType type, PageBundle bundle) {
        // A later call overwrites an earlier one, so only the last result reaches the page below.
        mResultType = type;
        mResultData = bundle;
    }

    /**
     * Closes this page; the page below it then receives the result set on this one.
     */
    public void finish() {
        ArrayList<IPageController> stack = AMapPageUtil.getPagesStacks();
        // Page does not override equals, so this removes this exact instance; if this page is not
        // on top, the result still goes to whichever page is on top.
        stack.remove(this);
        // On an empty stack nobody is left to receive it, so the result is dropped.
        if (mResultType != null && !stack.isEmpty()) {
            ((Page) stack.get(stack.size() - 1)).onResult(mRequestCode, mResultType, mResultData);
        }
    }

    /**
     * Called on the page that comes back on top when a page with a result above it closes.
     */
    protected void onResult(int requestCode, ResultType type, PageBundle data) {
    }

    /**
     * Opens a page of cls on top of the stack, or with FLAG_BACK closes the pages above the one
     * to return to, top first.
     */
    public static void open(Class cls, PageBundle bundle, int requestCode) {
        ArrayList<IPageController> stack = AMapPageUtil.getPagesStacks();
        if (bundle != null && bundle.getFlags() == FLAG_BACK) {
            // Runs value - 1 finishes: with value 3 and stack A B C D it finishes D, then C,
            // leaving B on top. Value 1 or less closes nothing, and the loop stops early if the
            // stack empties.
            for (int i = 1; i < bundle.getFlagsValue() && !stack.isEmpty(); i++) {
                ((Page) stack.get(stack.size() - 1)).finish();
            }
            // Nothing opens in back mode; cls is not used.
            return;
        }
        Page page;
        try {
            // A private or missing no-argument constructor, an abstract class or a throwing
            // constructor becomes IllegalArgumentException; a class that is not a Page fails with
            // ClassCastException.
            page = (Page) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't open page " + cls, e);
        }
        page.mArguments = bundle;
        page.mRequestCode = requestCode;
        // Pushed last, so the new page is the top that later finishes report to.
        stack.add(page);
    }
}
