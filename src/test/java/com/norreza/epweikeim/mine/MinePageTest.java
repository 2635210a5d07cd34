/*
 * Robolectric tests of the me tab in MainActivity. The first sets the account up on the stub
 * server before the tab opens: a login, a wallet credit, and an identity submitted and then
 * approved. That way the tab's first load already sees them. It then clicks each row and checks
 * the screen it starts. The second starts MainActivity as a guest, checks the logged-out state,
 * reaches the password login through a row, logs in and checks the account on the new
 * MainActivity.
 */
package com.norreza.epweikeim.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import apistub.TestStore;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.contacts.MyContactsActivity;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.medal.MedalActivity;
import com.norreza.epweikeim.membercenter.MemberCenterActivity;
import com.norreza.epweikeim.mine.identity.IdentityAuthActivity;
import com.norreza.epweikeim.mine.needcard.NeedCardActivity;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;
import com.norreza.epweikeim.mine.wallet.WalletActivity;
import com.norreza.epweikeim.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/** The me tab (MineFragment): the account, its rows, and a guest's login prompt. */
public class MinePageTest extends MeTestCase {

    @Test
    public void mePageShowsTheAccountAndOpensItsRows() throws Exception {
        login("小明");
        // The store is credited before meTab() runs, so the first load returns 12.50. The tab
        // shows it with a "￥" prefix, while the wallet screen shows the bare "12.50".
        TestStore.credit(server.store(), Integer.parseInt(uid), "12.50");
        // The identity is sent through the verified endpoint first, because approveIdentity acts
        // on an identity that already exists for this uid.
        request("POST", "verified", "{\"uid\":\"" + uid + "\",\"realName\":\"王小明\",\"idcard\":\"/files/id.png\"}");
        // Approval is what the later checks depend on: the v badge on the tab, "认证通过" on the
        // identity button, and that button disabled.
        server.store().approveIdentity(Integer.parseInt(uid));

        MainActivity main = meTab();
        // The balance arrives after the tab's load, so the test waits for it here before reading
        // the username and badge.
        waitText(main.findViewById(R.id.money_tv), "￥12.50");
        assertEquals("小明", text(main, R.id.my_username));
        // The drawable is compared through its Robolectric shadow's source resource id, because an
        // ImageView's Drawable cannot be compared with a resource id directly.
        assertEquals(R.mipmap.icon_real_name_v_1_4, Shadows.shadowOf(((ImageView) main.findViewById(R.id.realname_iv))
                .getDrawable()).getCreatedFromResId());

        // 余额: the wallet opens with what {uid}/wallet holds
        click(main, R.id.money_layout);
        WalletActivity wallet = (WalletActivity) followWhenStarted("the wallet");
        assertEquals("12.50", text(wallet, R.id.money_tv));

        // 实名认证: verified/{id} says the review passed
        click(main, R.id.realname_iv);
        IdentityAuthActivity identity = (IdentityAuthActivity) followWhenStarted("the identity screen");
        assertEquals("王小明", text(identity, R.id.name_edit));
        assertEquals("认证通过", text(identity, R.id.btn_post));
        // Once the review has passed, the submit button only reports the state and can no longer
        // be pressed.
        assertFalse(identity.findViewById(R.id.btn_post).isEnabled());

        // 个人信息: userInfo loaded, then the personal data screen
        click(main, R.id.detail_layout);
        PersonalDataActivity data = (PersonalDataActivity) followWhenStarted("the personal data screen");
        assertEquals("小明", text(data, R.id.text_name));

        // the other rows open their screens at once
        Object[][] rows = {
                {R.id.posted_layout, NeedCardActivity.class, 1},
                {R.id.received_layout, NeedCardActivity.class, 2},
                {R.id.applyed_layout, NeedCardActivity.class, 3},
                {R.id.collected_layout, NeedCardActivity.class, 4},
                {R.id.taskcard_layout, NeedCardActivity.class, 0},
                {R.id.medal_layout, MedalActivity.class, 0},
                {R.id.contacts_layout, MyContactsActivity.class, 0},
                {R.id.user_center_layout, MemberCenterActivity.class, 0},
                {R.id.setting, SettingActivity.class, 0},
                {R.id.my_head, PersonalHomepageActivity.class, 0},
        };
        // Each row holds a clicked view id, the expected Activity class and the expected "type"
        // extra. getIntExtra defaults to 0, so rows expecting 0 pass whether the extra is 0 or
        // absent.
        for (Object[] row : rows) {
            click(main, (Integer) row[0]);
            Intent next = nextStarted();
            // Class names are compared because the started Intent names its target component
            // rather than holding the class.
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            assertEquals(row[2], next.getIntExtra("type", 0));
        }
    }

    @Test
    public void guestSeesTheLoginPromptAndAfterLoginTheAccount() throws Exception {
        String phone = newPhone();
        addUser(phone, PWD, "访客转正");
        // The "no_login" extra set to 1 starts MainActivity in the guest state this test needs; no
        // account is logged in yet.
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("no_login", 1));
        click(main, R.id.tab_mine);
        assertEquals("未登录", text(main, R.id.my_username));
        assertEquals(View.GONE, main.findViewById(R.id.realname_iv).getVisibility());

        // every row asks for a login first; once logged in, the me tab shows the account
        click(main, R.id.money_layout);
        LoginForPassWordActivity login = (LoginForPassWordActivity) followStarted();
        type(login, R.id.edit_username, phone);
        type(login, R.id.edit_password, PWD);
        click(login, R.id.btn_login);
        // After login the login screen finishes and a new MainActivity is started. The test
        // continues on that new instance and has to select the me tab again there.
        waitFinishing(login);
        MainActivity next = (MainActivity) followStarted();
        click(next, R.id.tab_mine);
        // The nickname comes from the loaded account, so the test waits for the text rather than
        // reading it at once.
        waitText(next.findViewById(R.id.my_username), "访客转正");
        assertEquals(View.VISIBLE, next.findViewById(R.id.realname_iv).getVisibility());
    }
}
