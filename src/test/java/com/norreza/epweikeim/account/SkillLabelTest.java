/*
 * Checks that a login started with flag 2, for an account without skills, leads to
 * SkillLabelActivity instead of the main screen. After the catalogue loads, saving with nothing
 * picked is refused and four picks keep only the first three. Saving then stores the ids on the
 * server and locally and registers them as push tags without stopping push.
 */
package com.norreza.epweikeim.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.mine.personaldata.SkillLabelActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.junit.Test;

public class SkillLabelTest extends AccountTestCase {

    @Test
    public void firstLoginAsksForSkillsAndTagsPush() throws Exception {
        String phone = newPhone();
        int uid = Integer.parseInt(addUser(phone, "secret12", "周八"));
        // the ad page's login asks for skills when the account has none (flag 2)
        LoginForPassWordActivity login = launch(LoginForPassWordActivity.class,
                new Intent(app, LoginForPassWordActivity.class).putExtra("flag", 2));
        type(login, R.id.edit_username, phone);
        type(login, R.id.edit_password, "secret12");
        click(login, R.id.btn_login);
        waitFinishing(login);

        SkillLabelActivity skills = (SkillLabelActivity) followStarted();
        TextView label = (TextView) skills.findViewById(R.id.label_tv);
        // the layout's own text already reads "您还可以添加3个技能": wait for the catalogue's skills
        final GridView grid = (GridView) skills.findViewById(R.id.gridview);
        waitFor("skill catalogue", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() > 0;
            }
        });
        // The trailing space belongs to the label text; picked names follow it, comma-separated.
        assertEquals("您还可以添加3个技能 ", label.getText().toString());
        click(skills, R.id.base_r3_btn);
        assertEquals("请设置您的技能", latestToast());

        for (int i = 0; i < 4; i++) {
            // A null view still reaches the grid's item listener; position and id are both the
            // index, so picks are catalogue rows 0 to 3.
            grid.performItemClick(null, i, i);
        }
        // at most three: the fourth pick is refused
        assertEquals("您还可以添加0个技能 Logo设计,海报设计,UI设计", label.getText().toString());
        click(skills, R.id.base_r3_btn);
        waitFinishing(skills);

        // Ids keep pick order joined by commas, the same string held locally; the JPush tags are
        // that list as a set.
        assertEquals("101,102,103", server.store().skillIdStr(uid));
        assertEquals("101,102,103", LocalConfigManage.getInstance(app).getSkillIdStr());
        assertEquals(new HashSet<>(Arrays.asList("101", "102", "103")), jpush().getStringSet("tags", null));
        assertFalse(jpush().getBoolean("push_stopped", false));
    }
}
