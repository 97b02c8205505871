/*
 * Drives the page-back service over the real page stack. Each test starts from PageA, an Ajx page
 * with path P, PageC and PageD, opened through schemes and startPage. It then calls the back
 * variants and compares the stack, printed as class names with Ajx pages shown by url.
 */
package com.autonavi.business.pages.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.autonavi.business.ajx3.Ajx3Page;
import com.autonavi.business.bundle.PageManifestImpl;
import com.autonavi.business.bundle.inter.IPageManifest;
import com.autonavi.business.pages.fragmentcontainer.page.DoNotUseTool;
import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.common.IPageContext;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PageBackImplTest {
    /**
     * A, C and D are native schemes registered before each test; B opens an Ajx3Page with path P
     * and pageid 1.
     */
    private static final String A = "cjxyyd://a";
    private static final String B = "cjxyyd://ajx?path=P&pageid=1";
    private static final String C = "cjxyyd://c";
    private static final String D = "cjxyyd://d";

    /**
     * Records the last result it received, so tests can check what finish handed down.
     */
    public static class NativePage extends Page {
        int requestCode;
        ResultType type;
        PageBundle data;

        @Override
        protected void onResult(int requestCode, ResultType type, PageBundle data) {
            this.requestCode = requestCode;
            this.type = type;
            this.data = data;
        }
    }

    public static class PageA extends NativePage {
    }

    public static class PageC extends NativePage {
    }

    public static class PageD extends NativePage {
    }

    private IPageBack pageBack;

    @Before
    public void openABCD() {
        // The stack is static and shared, so it is emptied before each test.
        AMapPageUtil.getPagesStacks().clear();
        // Needs the application to have registered PageManifestImpl in onCreate, or this cast
        // fails.
        PageManifestImpl manifest = (PageManifestImpl) AMapServiceManager.getService(IPageManifest.class);
        manifest.register(A, PageA.class);
        manifest.register(C, PageC.class);
        manifest.register(D, PageD.class);
        pageBack = AMapServiceManager.getService(IPageBack.class);
        startScheme(A);
        startScheme(B);
        startScheme(C);
        // PageD is opened by class, not by scheme, giving the stack PageA, Ajx3Page:P, PageC,
        // PageD.
        top().startPage(PageD.class, null);
    }

    @Test
    public void backReturnsToTheFirstSchemeWhosePageIsOpen() {
        // No scheme names an open page, since path Q differs from P, so nothing closes and false
        // comes back.
        assertFalse(pageBack.back(Arrays.asList("cjxyyd://none", "cjxyyd://ajx?path=Q"), top()));
        assertEquals("PageA Ajx3Page:P PageC PageD", stack());
        // The first scheme that names an open page wins; pages above it close and it is left on
        // top.
        assertTrue(pageBack.back(Arrays.asList("cjxyyd://none", B), top()));
        assertEquals("PageA Ajx3Page:P", stack());
        // The query is ignored when a native scheme is matched.
        assertTrue(pageBack.back(Collections.singletonList(A + "?from=b"), top()));
        assertEquals("PageA", stack());

        // An Ajx page opened from the Ajx scheme derived from CAR_SELECT is later matched by the
        // native CAR_SELECT scheme.
        startScheme(PageBackScheme.getAjxSchemeByNativeScheme(PageBackScheme.CAR_SELECT));
        startScheme(C);
        assertTrue(pageBack.back(Collections.singletonList(PageBackScheme.CAR_SELECT), top()));
        assertEquals("PageA Ajx3Page:path://amap_lifeservice/src/car_owner/CarSelectViewController.page.js", stack());
    }

    @Test
    public void backWithResultAndBackBefore() {
        PageBundle result = new PageBundle();
        Page pageA = top(3);
        // PageA gets the result with request code -1, because the Ajx page that closes right above
        // it was opened by scheme.
        assertTrue(pageBack.back(Collections.singletonList(A), top(), Page.ResultType.OK, result));
        assertSame(pageA, top());
        assertEquals(-1, ((NativePage) pageA).requestCode);
        assertSame(Page.ResultType.OK, ((NativePage) pageA).type);
        assertSame(result, ((NativePage) pageA).data);

        startScheme(B);
        startScheme(C);
        startScheme(D);
        // backBefore also closes the matched PageC, leaving the Ajx page P on top.
        assertTrue(pageBack.backBefore(Collections.singletonList(C), top(), Page.ResultType.CANCEL, result));
        assertEquals("PageA Ajx3Page:P", stack());
        // Nothing lies below PageA, so going back before it fails and leaves the stack unchanged.
        assertFalse(pageBack.backBefore(Collections.singletonList(A), top()));
        assertTrue(pageBack.backBefore(Collections.singletonList(B), top()));
        assertEquals("PageA", stack());
    }

    @Test
    public void backAndStartOpensTheNextPageOnTop() {
        // The next Ajx page opens above P; the test expects its url "Q&__bv__=2" and its data
        // query moved into the jsData argument.
        assertTrue(pageBack.backAndStart(Collections.singletonList(B), top(), null, null,
                "cjxyyd://ajx?path=Q&__bv__=2&data=x"));
        assertEquals("PageA Ajx3Page:P Ajx3Page:Q&__bv__=2", stack());
        assertEquals("x", top().getArguments().getObject("jsData"));
        // A native next url opens its registered page above the matched one.
        assertTrue(pageBack.backAndStart(Collections.singletonList(A), top(), null, null, D));
        assertEquals("PageA PageD", stack());
        // When the next page is the one returned to, nothing new opens and the stack stays PageA
        // PageD.
        assertTrue(pageBack.backAndStart(Collections.singletonList(D), top(), null, null, D + "?again=1"));
        assertEquals("PageA PageD", stack());

        startScheme(B);
        startScheme(C);
        // Closes B and everything above it, then opens Q on top of PageD.
        assertTrue(pageBack.backBeforeAndStart(Collections.singletonList(B), top(), null, null, "cjxyyd://ajx?path=Q"));
        assertEquals("PageA PageD Ajx3Page:Q", stack());
        assertTrue(pageBack.backBeforeAndStart(Collections.singletonList(D), top(), null, null, C));
        assertEquals("PageA PageC", stack());
        startScheme(B);
        // Closing a page and reopening the same scheme gives the same stack back.
        assertTrue(pageBack.backBeforeAndStart(Collections.singletonList(B), top(), null, null, B));
        assertEquals("PageA PageC Ajx3Page:P", stack());
        assertTrue(pageBack.backBeforeAndStart(Collections.singletonList(C), top(), null, null, C));
        assertEquals("PageA PageC", stack());
    }

    @Test
    public void ajxPagesMatchByPathAndPageId() {
        IPageContext b = top(2);
        // Either path or pageid is enough to match, but a given value that differs fails, and with
        // neither given nothing matches.
        assertTrue(PageBackUtil.isAjx3PageEqual(b, "P", null));
        assertTrue(PageBackUtil.isAjx3PageEqual(b, null, "1"));
        assertFalse(PageBackUtil.isAjx3PageEqual(b, "P", "2"));
        assertFalse(PageBackUtil.isAjx3PageEqual(b, null, null));
        // The top page is native PageD, so it never matches as an Ajx page.
        assertFalse(PageBackUtil.isAjx3PageEqual(top(), "P", null));
        // Query values are percent-decoded before they are compared.
        assertTrue(new PageBackAjx3Equal().isEqual("cjxyyd://ajx?pageid=%31", b));
        assertFalse(new PageBackAjx3Equal().isEqual("cjxyyd://ajx?path=P&pageid=2", b));
        // The path value is decoded, and when path repeats only the first one counts.
        assertEquals("a/b", PageBackUtil.getAjxPath("cjxyyd://ajx?pageid=1&path=a%2Fb&path=c"));
    }

    @Test
    public void closingPageHandsItsResultAndRequestCodeDown() {
        NativePage d = (NativePage) top();
        // Request code 7 stays with the opened PageC and comes back to d together with its result.
        d.startPageForResult(PageC.class, null, 7);
        top().setResult(Page.ResultType.OK, null);
        top().finish();
        assertEquals(7, d.requestCode);
        assertSame(Page.ResultType.OK, d.type);

        // Without setResult the closing page hands nothing down, so d.type stays null after the
        // reset.
        d.startPage(PageC.class, null);
        d.type = null;
        top().finish();
        assertNull(d.type);
    }

    private static void startScheme(String scheme) {
        DoNotUseTool.startScheme(new Intent().setData(Uri.parse(scheme)));
    }

    private static Page top() {
        return top(0);
    }

    /** The page n places below the top. */
    private static Page top(int n) {
        ArrayList<IPageController> pages = AMapPageUtil.getPagesStacks();
        return (Page) pages.get(pages.size() - 1 - n);
    }

    private static String stack() {
        StringBuilder names = new StringBuilder();
        for (IPageController page : AMapPageUtil.getPagesStacks()) {
            // Names are separated by single spaces, with no leading space.
            names.append(names.length() == 0 ? "" : " ").append(page.getClass().getSimpleName());
            if (page instanceof Ajx3Page) {
                names.append(':').append(((Ajx3Page) page).getAjx3Url());
            }
        }
        return names.toString();
    }
}
