/*
 * Drives the medal screens through the app's UI against the test server. Each test creates users
 * with addUser, logs one in, opens the medal screen from the me tab through openMedals, and checks
 * icons by the resource id each drawable was made from. The invite-code tests type into the popup
 * form through the ContactsTestCase helpers, then ask the server with request whether the
 * invitation was stored. The contacts-medal test stores an invitation through the API before
 * logging in, so the tiers screen and the contacts list it leads to already hold one invitee.
 */
package com.norreza.epweikeim.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.medal.MedalActivity;
import com.norreza.epweikeim.medal.MedalContactsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Shadows;

public class MedalTest extends ContactsTestCase {

    /**
     * Returns the resource id Robolectric recorded for the label's top compound drawable (index 1
     * of left, top, right, bottom), so icons are compared as R.mipmap ids and not as pixels.
     */
    private static int topIcon(MedalActivity medal, int id) {
        Drawable d = ((TextView) medal.findViewById(id)).getCompoundDrawables()[1];
        return Shadows.shadowOf(d).getCreatedFromResId();
    }

    /**
     * Does the same for an ImageView on the tiers screen, where tier buttons and the state mark
     * are images and not compound drawables.
     */
    private static int image(MedalContactsActivity a, int id) {
        return Shadows.shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * followStarted returns the activity the click started, so the cast fails if the medal row
     * opens any other screen.
     */
    private MedalActivity openMedals() {
        MainActivity main = meTab();
        click(main, R.id.medal_layout);
        return (MedalActivity) followStarted();
    }

    /** 我的勋章 → 邀请好友: the inviter's code gives the invite medal, and the inviter a contact. */
    @Test
    public void inviterCodeGivesTheInviteMedal() throws Exception {
        // The id that addUser returns is also this user's invite code, and it is typed into the
        // form below.
        String inviter = addUser(newPhone(), PWD, "邀请人");
        String phone = newPhone();
        String me = addUser(phone, PWD, "新人");
        loginAs(phone, PWD);

        MedalActivity medal = openMedals();
        // Before any invitation the invite medal shows its empty icon.
        assertEquals(R.mipmap.icon_mymedal_invite_null, topIcon(medal, R.id.tv_medal_invite));
        click(medal, R.id.tv_medal_invite);
        View form = popup();
        type(form, R.id.et_code, inviter);
        click(form.findViewById(R.id.btn_check_code));
        // The code is checked by the server, so the test waits for the success popup before it
        // checks that the icon turned gold.
        waitPopup("恭喜您，已获得邀请好友勋章");
        assertEquals(R.mipmap.icon_mymedal_invite_gold, topIcon(medal, R.id.tv_medal_invite));

        // the server holds the invitation: the new user has the medal, the inviter the contact
        assertEquals(1, request("GET", "userInfo/" + me, null).getAsJsonObject("data").get("inviteUserFlag").getAsInt());
        // Asks for the inviter's first page of invited users (start 0, up to 10 rows); the new
        // user must be its first entry.
        JsonObject invited = request("GET", "extend/user?uid=" + inviter + "&start=0&rows=10", null).getAsJsonObject("data");
        assertEquals(Integer.parseInt(me), invited.getAsJsonArray("extenUserEntities").get(0).getAsJsonObject()
                .get("userId").getAsInt());

        // 我知道了 closes it; a later tap shows the medal earned, without the form
        click(popup().findViewById(R.id.back));
        click(medal, R.id.tv_medal_invite);
        // Once the medal is earned, the popup has no code field, which shows the form is no longer
        // offered.
        assertNull(popup().findViewById(R.id.et_code));
    }

    /** An empty code is stopped by the screen; an unknown one or one's own by the server. */
    @Test
    public void wrongCodesAreRefused() throws Exception {
        String phone = newPhone();
        String me = addUser(phone, PWD, "新人");
        loginAs(phone, PWD);

        MedalActivity medal = openMedals();
        click(medal, R.id.tv_medal_invite);
        View form = popup();
        // The toast is read at once, without waiting, because an empty code is refused on the
        // screen before any request is sent.
        click(form.findViewById(R.id.btn_check_code));
        assertEquals("邀请码不能为空，请重新输入", latestToast());

        // Each pair is a code to type and the toast the server's refusal should show; the same
        // form is reused, so each code replaces the text typed before it.
        String[][] cases = {
                {"99999999", "邀请码不存在"},
                {me, "不能填写自己的邀请码"},
        };
        for (String[] c : cases) {
            type(form, R.id.et_code, c[0]);
            click(form.findViewById(R.id.btn_check_code));
            waitToast(c[1]);
        }
        // After both refusals the icon and the server's inviteUserFlag are still unchanged, at 0.
        assertEquals(R.mipmap.icon_mymedal_invite_null, topIcon(medal, R.id.tv_medal_invite));
        assertEquals(0, request("GET", "userInfo/" + me, null).getAsJsonObject("data").get("inviteUserFlag").getAsInt());
    }

    /** 大咖认证: the inviter's level from the profile, each tier's state, and the contacts it opens. */
    @Test
    public void contactsMedalShowsTheTiers() throws Exception {
        String phone = newPhone();
        String me = addUser(phone, PWD, "推广人");
        String inviteePhone = newPhone();
        String invitee = addUser(inviteePhone, PWD, "被邀请的");
        // Makes the invitation straight through the API, with this user's id as the code, so that
        // when the screens open one invitee is counted and the copper tier (1 to 20) is earned.
        request("POST", "userMedal/invite", "{\"uid\":\"" + invitee + "\",\"inviteCode\":\"" + me + "\"}");
        loginAs(phone, PWD);

        MedalActivity medal = openMedals();
        assertEquals(R.mipmap.icon_mymedal_contacts_copper, topIcon(medal, R.id.tv_medal_contacts));
        click(medal, R.id.tv_medal_contacts);
        MedalContactsActivity tiers = (MedalContactsActivity) followStarted();
        // The tiers screen opens with copper selected, and its state text reads earned.
        assertEquals("推广1-20个大咖，已获得", text(screen(tiers), R.id.tv_state));
        assertEquals(R.mipmap.icon_medal_contacts_copper_selected, image(tiers, R.id.btn_copper));

        // Selecting silver changes the text to the 21 to 60 tier, not earned, and shows the empty
        // state mark; copper's button goes back to its normal icon, so only one tier shows as
        // selected.
        click(tiers, R.id.btn_silver);
        assertEquals("推广21-60个大咖，未获得", text(screen(tiers), R.id.tv_state));
        assertEquals(R.mipmap.icon_medal_contacts_state_none, image(tiers, R.id.medal_state));
        assertEquals(R.mipmap.icon_medal_contacts_copper_normal, image(tiers, R.id.btn_copper));

        // 查看推广明细: the contacts list with the invited user
        click(tiers, R.id.btn_detail);
        MyContactsActivity contacts = (MyContactsActivity) followStarted();
        waitText(screen(contacts), "用户ID：" + invitee);
        String row = texts(screen(contacts));
        // The row masks the phone number as its first 3 digits, four stars, then everything from
        // index 7: 13812345678 is shown as 138****5678.
        assertTrue(row, row.contains("[手机号：" + inviteePhone.substring(0, 3) + "****" + inviteePhone.substring(7) + "]"));
        // The row's date is today's in yyyy-MM-dd, because the invitation was made during this
        // test.
        assertTrue(row, row.contains("[" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }
}
