/*
 * Opens the invite screen from the contacts list of a user who has invited nobody. It decodes the
 * QR bitmap on the card popup with ZXing, checks that it holds this user's register link and that
 * the link answers 200, closes the card, and then taps the two share buttons. LEGACY graphics mode
 * lets getPixels read the bitmap's pixels as plain ints.
 */
package com.norreza.epweikeim.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** 邀请好友: the QR code of the share link, and sharing it. LEGACY graphics: plain pixel arrays, any CPU. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class QrCardTest extends ContactsTestCase {

    /** What a scanner reads from the bitmap (its clear cells are transparent: taken as white). */
    private static String scan(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // The unsigned shift leaves the alpha byte as 0 to 255; a fully transparent pixel
            // would otherwise be read by its colour bits, for example 0x00000000 as black, and
            // clear cells would look dark to the reader.
            if ((pixels[i] >>> 24) == 0) {
                pixels[i] = 0xffffffff;
            }
        }
        // HybridBinarizer turns luminance into black and white cells; if no QR code is found the
        // reader throws, and the test fails there.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }

    @Test
    public void qrCodeCarriesTheShareLink() throws Exception {
        String phone = newPhone();
        String me = addUser(phone, PWD, "推广人");
        loginAs(phone, PWD);

        // 人脉单 with nobody invited yet: 一键邀请好友
        MainActivity main = meTab();
        click(main, R.id.contacts_layout);
        MyContactsActivity contacts = (MyContactsActivity) followStarted();
        waitText(screen(contacts), "一键邀请好友");
        tap(screen(contacts), "一键邀请好友");
        ContactsActivity invite = (ContactsActivity) followStarted();
        // The text of every view, in order, fixes the screen's content and layout order in one
        // check.
        assertEquals("[返回][邀请好友][邀请好友加入，一起接单][二维码][微信][QQ]", texts(screen(invite)));

        click(invite, R.id.contacts_share_qrcode);
        // The window is kept before closing, because popup() asserts that a popup is showing and
        // can't be used after btn_close.
        PopupWindow card = Shadows.shadowOf(app).getLatestPopupWindow();
        Bitmap code = ((BitmapDrawable) ((ImageView) popup().findViewById(R.id.qrImage)).getDrawable()).getBitmap();
        String link = scan(code);
        assertEquals(server.shareBase() + "register.jsp?uid=" + me, link);
        // A real HTTP request to the share page, so the link must point to a page the server
        // actually serves.
        HttpURLConnection page = (HttpURLConnection) new URL(link).openConnection();
        assertEquals(200, page.getResponseCode());
        page.disconnect();
        click(popup().findViewById(R.id.btn_close));
        assertFalse(card.isShowing());

        // sharing needs the platform's app, which this phone doesn't have
        click(invite, R.id.contacts_share_weixin);
        // The WeChat refusal is a toast shown at once; the QQ one arrives through its SDK
        // callback, so it is waited for.
        assertEquals("请安装微信客户端", latestToast());
        click(invite, R.id.contacts_share_qq);
        waitToast("errorCode = 9client not installed");
    }
}
