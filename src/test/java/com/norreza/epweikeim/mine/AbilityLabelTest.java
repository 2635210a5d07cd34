/*
 * Opens the industry-label picker with the server's catalogue and checks how picking works. The
 * counter starts at three, a pick beyond three is refused, and a second tap on a chosen item frees
 * a slot. Submitting with nothing chosen is refused with a toast. On a successful save the screen
 * finishes with the ABILITY result code. Both the result intent and the server profile then carry
 * the chosen ids and names, comma-joined in grid order.
 */
package com.norreza.epweikeim.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.Gson;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.model.AbilityLabelData;
import com.norreza.epweikeim.mine.personaldata.AbilityLabelActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * Industry labels (AbilityLabelActivity): no screen of the app opens it, so the test does, with
 * the catalogue indus/ serves as the "labelData" it expects.
 */
public class AbilityLabelTest extends MeTestCase {

    @Test
    public void chosenIndustriesAreSaved() throws Exception {
        login("行业用户");
        AbilityLabelActivity labels = open();
        assertEquals("还可以选择3个技能标签", text(labels, R.id.label_num));
        GridView grid = (GridView) labels.findViewById(R.id.label_grid);
        AbilityLabelData.IndusesBean first = (AbilityLabelData.IndusesBean) grid.getAdapter().getItem(0);
        AbilityLabelData.IndusesBean third = (AbilityLabelData.IndusesBean) grid.getAdapter().getItem(2);
        // Four taps go to items 0 to 3: the counter drops 3, 2, 1, 0, and the fourth tap changes
        // nothing. Tapping item 1 again leaves items 0 and 2 chosen, so the saved string is the
        // first id, a comma, then the third id.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // three at most; a second tap frees one
        assertEquals("还可以选择0个技能标签", text(labels, R.id.label_num));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("还可以选择1个技能标签", text(labels, R.id.label_num));

        click(labels, R.id.btn_sumbit);
        waitFinishing(labels);
        assertEquals("保存成功", latestToast());
        Intent result = Shadows.shadowOf(labels).getResultIntent();
        assertEquals(AbilityLabelActivity.ABILITY, Shadows.shadowOf(labels).getResultCode());
        assertEquals(first.getIndusId() + "," + third.getIndusId(), result.getStringExtra("indusIdStr"));
        assertEquals(first.getIndusName() + "," + third.getIndusName(), profile().get("indusNameStr").getAsString());
        assertEquals(first.getIndusId() + "," + third.getIndusId(), profile().get("indusIdStr").getAsString());
    }

    @Test
    public void atLeastOneIsAskedFor() throws Exception {
        login("未选行业");
        Activity labels = open();
        click(labels, R.id.btn_sumbit);
        assertEquals("请至少选择一个技能标签", latestToast());
        assertFalse(labels.isFinishing());
    }

    private AbilityLabelActivity open() throws Exception {
        // The catalogue is GET indus/'s data, parsed by Gson into AbilityLabelData. Its list goes
        // in as the parcelable extra labelData.
        AbilityLabelData catalogue = new Gson().fromJson(request("GET", "indus/", null).get("data"), AbilityLabelData.class);
        return launch(AbilityLabelActivity.class, new Intent(app, AbilityLabelActivity.class)
                .putParcelableArrayListExtra("labelData", catalogue.getInduses()));
    }
}
