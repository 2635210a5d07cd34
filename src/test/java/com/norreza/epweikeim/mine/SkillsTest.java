/*
 * Tests the skills picker of a provider. The stub store seeds two skill ids. The test opens the
 * picker from the personal data screen, unselects one skill, adds two more and saves. It then
 * checks the new choice on the data screen, in the store, in the profile and in the local config.
 */
package com.norreza.epweikeim.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;

import org.junit.Test;

/** A provider's skills, changed from the personal data screen (SkillLabelActivity). */
public class SkillsTest extends MeTestCase {

    @Test
    public void skillsAreChangedFromThePersonalDataScreen() throws Exception {
        login("技能用户");
        // Role 2 is the provider role (see PersonalDetailTest), whose section holds the skills
        // row.
        request("PUT", "userInfo/role", "{\"uid\":\"" + uid + "\",\"role\":2}");
        server.store().setSkills(Integer.parseInt(uid), "101,102");
        PersonalDataActivity data = openPersonalData();
        assertEquals("Logo设计,海报设计", text(data, R.id.service_provide_label_tv));

        click(data, R.id.service_provide_label_layout);
        Activity skills = followStarted();
        // With two skills chosen, the label says one more may be added; after three it says 0.
        waitText(skills.findViewById(R.id.label_tv), "您还可以添加1个技能 Logo设计,海报设计");
        GridView grid = (GridView) skills.findViewById(R.id.gridview);
        // A tap on position 0, an already chosen skill, removes it, and positions 2 and 3 add two
        // more. No child view is passed.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 3, 3);
        assertEquals("您还可以添加0个技能 海报设计,UI设计,包装设计", text(skills, R.id.label_tv));
        click(skills, R.id.base_r3_btn);
        waitFinishing(skills);
        returnResult(data, skills);

        assertEquals("海报设计,UI设计,包装设计", text(data, R.id.service_provide_label_tv));
        // The store keeps the chosen ids as a comma-joined string.
        assertEquals("102,103,104", server.store().skillIdStr(Integer.parseInt(uid)));
        assertEquals("海报设计,UI设计,包装设计", profile().get("skillStr").getAsString());
        assertEquals("102,103,104", LocalConfigManage.getInstance(app).getSkillIdStr());
    }
}
