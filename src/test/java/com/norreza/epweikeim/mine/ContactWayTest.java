/*
 * Edits the user's contact accounts from the personal data screen and checks where the result
 * lands. It lands on the server profile, whose flags mark which accounts others may see, and in
 * the local config's cached flags and email. Ticking a box sets its flag to 1, and unticking it on
 * a later visit sets it back to 0. A malformed email is refused before anything is saved. The
 * phone field is expected to be prefilled with the login number.
 */
package com.norreza.epweikeim.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;

import org.junit.Test;

/** Contact ways (ContactWayActivity): the accounts and which of them others may see. */
public class ContactWayTest extends MeTestCase {

    @Test
    public void contactWaysAndTheirFlagsAreSaved() throws Exception {
        login("联系人");
        PersonalDataActivity data = openPersonalData();
        click(data, R.id.btn_contact);
        Activity contact = followStarted();
        assertEquals(phone, text(contact, R.id.edit_phone));

        type(contact, R.id.edit_wechat, "wx_lianxi");
        type(contact, R.id.edit_qq, "123456789");
        type(contact, R.id.edit_email, "lianxi@example.com");
        // Only phone, WeChat and email are ticked. The typed QQ number is therefore saved with
        // flag 0, and the blank Weibo also gets 0, which gives 1,1,0,1,0.
        click(contact, R.id.cb_phone);
        click(contact, R.id.cb_weixin);
        click(contact, R.id.cb_email);
        click(contact, R.id.btn_sumbit);
        waitFinishing(contact);
        assertEquals("修改成功", latestToast());
        // The finished screen's result is handed to the personal data screen, as a real return
        // would deliver it, before that screen opens the contact form again.
        returnResult(data, contact);

        JsonObject p = profile();
        assertEquals("wx_lianxi|123456789|lianxi@example.com|", p.get("wechat").getAsString() + "|"
                + p.get("qq").getAsString() + "|" + p.get("email").getAsString() + "|" + p.get("weibo").getAsString());
        // phone, wechat, qq, email, weibo
        assertEquals("1,1,0,1,0", p.get("phoneFlag") + "," + p.get("wechatFlag") + "," + p.get("qqFlag") + ","
                + p.get("emailFlag") + "," + p.get("weiboFlag"));
        LocalConfigManage local = LocalConfigManage.getInstance(app);
        assertEquals("1,1,0,1,0", local.getFlagPhone() + "," + local.getFlagWeiXin() + "," + local.getFlagQQ() + ","
                + local.getFlagEmail() + "," + local.getFlagWeiBo());
        assertEquals("lianxi@example.com", local.getEmail());

        // opened again: what was saved, ticked as saved; unticking wechat hides it again
        click(data, R.id.btn_contact);
        Activity again = followStarted();
        assertEquals("wx_lianxi", text(again, R.id.edit_wechat));
        click(again, R.id.cb_weixin);
        click(again, R.id.btn_sumbit);
        waitFinishing(again);
        assertEquals(0, profile().get("wechatFlag").getAsInt());
        assertEquals(1, profile().get("phoneFlag").getAsInt());
    }

    @Test
    public void aMistypedEmailIsRefused() throws Exception {
        login("邮箱错");
        PersonalDataActivity data = openPersonalData();
        click(data, R.id.btn_contact);
        Activity contact = followStarted();
        type(contact, R.id.edit_wechat, "wx_cuo");
        // This address has no dot after the @, so it is refused. The WeChat value typed beside it
        // is then expected to be missing from the profile, whose wechat field stays empty.
        type(contact, R.id.edit_email, "cuo@example");
        click(contact, R.id.btn_sumbit);
        assertEquals("邮箱格式不正确", latestToast());
        assertFalse(contact.isFinishing());
        assertEquals("", profile().get("wechat").getAsString());
    }
}
