/*
 * Calls WKStringUtil's static checks directly: the MD5 hex form, the phone and email patterns, the
 * password length rules with the toasts they raise, the amount filter on an EditText, and the
 * paging, province and split helpers. Every toast assertion follows ShadowToast.reset, so
 * latestToast can only come from the call under test. The typed helper plays the filter against a
 * real EditText and returns what the field holds afterwards.
 */
package com.norreza.epweikeim.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.utils.WKStringUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The checks of WKStringUtil that the account, contact and amount screens rely on. */
public class WKStringUtilTest extends AppTestCase {

    @Test
    public void md5IsLowercaseHexOfTheDigest() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", WKStringUtil.MD5("123456"));
        // An empty input still yields the full 32-digit digest, not an empty string.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", WKStringUtil.MD5(""));
        // digest bytes of 0x0_ and 0x_0 keep both hex digits
        assertEquals("0cc175b9c0f1b6a831c399e269772661", WKStringUtil.MD5("a"));
    }

    @Test
    public void checkPhoneTakesElevenDigitMobileNumbers() {
        assertTrue(WKStringUtil.checkPhone("13800138000"));
        assertTrue(WKStringUtil.checkPhone("19999999999"));
        // The boundary cases: 12000000001 passes while 12000000000 and 20000000000 are refused,
        // even though all three have eleven digits.
        assertTrue(WKStringUtil.checkPhone("12000000001"));
        assertFalse(WKStringUtil.checkPhone("12000000000"));
        assertFalse(WKStringUtil.checkPhone("20000000000"));
        assertFalse(WKStringUtil.checkPhone("1380013800"));   // 10 digits
        assertFalse(WKStringUtil.checkPhone("138001380001")); // 12 digits
        assertFalse(WKStringUtil.checkPhone("1380013800a"));
        assertFalse(WKStringUtil.checkPhone(""));
        // A null number is refused rather than throwing.
        assertFalse(WKStringUtil.checkPhone(null));
    }

    @Test
    public void checkPassWordLengthsAndTheirToasts() {
        // a new password or a code: at least 6, no upper bound
        assertRefused(true, "", "验证码或密码不能少于6位");
        assertRefused(true, "12345", "验证码或密码不能少于6位");
        assertTrue(WKStringUtil.checkPassWord(true, "123456"));
        // A 24-character new password passes, which shows that isNew = true has no upper limit.
        assertTrue(WKStringUtil.checkPassWord(true, "123456789012345678901234"));
        // an existing password: 6 to 20
        assertRefused(false, null, "请输入密码");
        assertRefused(false, "", "请输入密码");
        // Lengths 5 and 21 fall just outside 6 to 20 on either side, and both give the same toast.
        assertRefused(false, "12345", "密码长度为6-20位");
        assertRefused(false, "123456789012345678901", "密码长度为6-20位");
        // Resetting here makes the zero count at the end cover only the two accepted calls.
        ShadowToast.reset();
        assertTrue(WKStringUtil.checkPassWord(false, "123456"));
        assertTrue(WKStringUtil.checkPassWord(false, "12345678901234567890"));
        assertEquals("no toast for an accepted password", 0, ShadowToast.shownToastCount());
    }

    /**
     * Resets the toasts first, so a toast left over from the previous case cannot satisfy the
     * comparison.
     */
    private static void assertRefused(boolean isNew, String pwd, String toast) {
        ShadowToast.reset();
        assertFalse(WKStringUtil.checkPassWord(isNew, pwd));
        assertEquals(toast, latestToast());
    }

    @Test
    public void checkEmailNeedsNameAtDomainDotSuffix() {
        assertTrue(WKStringUtil.checkEmail("zhang_san-1@mail.example.com"));
        // Without a dot-suffixed domain the address fails. A non-ASCII name before the @ fails as
        // well.
        assertFalse(WKStringUtil.checkEmail("zhangsan@localhost"));
        assertFalse(WKStringUtil.checkEmail("zhangsan.example.com"));
        assertFalse(WKStringUtil.checkEmail("张三@example.com"));
    }

    @Test
    public void setEdit2PointKeepsAmountsPlain() {
        EditText amount = new EditText(app);
        // As these cases show, "12.34" is cut to one decimal, a bare "." gains a leading 0, and
        // "05" drops to "0". "0.5" and "120" are left as typed.
        assertEquals("12.3", typed(amount, "12.34"));
        assertEquals("0.", typed(amount, "."));
        assertEquals("0", typed(amount, "05"));
        assertEquals("0.5", typed(amount, "0.5"));
        assertEquals("120", typed(amount, "120"));
    }

    /**
     * Sets the text first and then hands the same string to setEdit2Point. The filter rewrites the
     * field itself, so the field's content afterwards is the result.
     */
    private static String typed(EditText field, String text) {
        field.setText(text);
        WKStringUtil.setEdit2Point(text, field);
        return field.getText().toString();
    }

    @Test
    public void listAndAddressHelpers() {
        // a full page of 10 may have a next one
        assertTrue(WKStringUtil.canLoadMore(10));
        assertFalse(WKStringUtil.canLoadMore(9));
        assertTrue(WKStringUtil.canLoadMore(1, 2));
        assertFalse(WKStringUtil.canLoadMore(2, 2));
        // municipalities and SARs show the province alone
        assertTrue(WKStringUtil.isZXSXZQ("北京市"));
        assertTrue(WKStringUtil.isZXSXZQ("香港"));
        assertFalse(WKStringUtil.isZXSXZQ("福建省"));
        // skills and picture lists arrive comma separated
        assertEquals(Arrays.asList("设计", "开发"), WKStringUtil.splitString("设计,开发", ","));
        // An empty source gives null, not an empty list.
        assertEquals(null, WKStringUtil.splitString("", ","));
    }
}
