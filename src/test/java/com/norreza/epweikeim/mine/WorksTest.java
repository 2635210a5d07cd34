/*
 * Tests the portfolio works on the personal data screen. The first test adds a work from two album
 * photos, edits it down to one picture with a new name, and deletes it. After each step it checks
 * the grid and the server profile's worksPicEntities. The second checks the release form's
 * refusals in order: name, then pictures, then the link prefix. Album photos are seeded before the
 * screens open, so the album shows them.
 */
package com.norreza.epweikeim.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;

import org.junit.Test;

/** Portfolio works: the grid of the personal data screen and ReleaseWorksActivity. */
public class WorksTest extends MeTestCase {

    @Test
    public void worksAreAddedEditedAndDeleted() throws Exception {
        login("作品用户");
        photo("Camera", "poster1.jpg", 1200, 1600);
        photo("Camera", "poster2.jpg", 1200, 1600);
        PersonalDataActivity data = openPersonalData();
        // Both tests tap spread_tv before they touch the works grid.
        click(data, R.id.spread_tv);
        GridView grid = (GridView) data.findViewById(R.id.works_gridview);

        // 添加: the grid's add tile; two photos from the album
        click(grid.getChildAt(0).findViewById(R.id.add_iv));
        // The grid's first tile is the add tile when no works exist, and it starts
        // ReleaseWorksActivity.
        Activity release = followStarted();
        RecyclerView pics = (RecyclerView) release.findViewById(R.id.add_file);
        click(pics.getChildAt(0).findViewById(R.id.img));
        click(dialog().findViewById(R.id.btn_album));
        Activity album = followStarted();
        GridView photos = (GridView) album.findViewById(R.id.album_grid);
        click(photos.getChildAt(0).findViewById(R.id.img));
        click(photos.getChildAt(1).findViewById(R.id.img));
        click(album, R.id.base_r3_btn);
        returnResult(release, album);
        // The clock is advanced so the picture list can lay out its new children. Two photos plus
        // the add cell make 3.
        advance(16);
        assertEquals(3, pics.getChildCount());
        type(release, R.id.edit_desc, "品牌海报");
        type(release, R.id.edit_works_link, "https://example.com/poster");
        click(release, R.id.btn_relese_task);
        waitFinishing(release);
        assertEquals("保存成功", latestToast());
        returnResult(data, release);
        // The grid shows each work's name and its picture count.
        waitText(grid, "[品牌海报][共2张]");
        JsonObject works = works().get(0).getAsJsonObject();
        // worksPic holds the uploaded picture URLs joined by commas, so splitting on "," counts
        // the pictures.
        assertEquals(2, works.get("worksPic").getAsString().split(",").length);
        assertTrue(works.get("worksPic").getAsString().startsWith(server.baseUrl() + "files/"));
        assertEquals("https://example.com/poster", works.get("link").getAsString());

        // 编辑: a tap on the work; one picture off, a new name
        click(grid.getChildAt(0).findViewById(R.id.image_layout));
        Activity edit = followStarted();
        assertEquals("品牌海报", text(edit, R.id.edit_desc));
        pics = (RecyclerView) edit.findViewById(R.id.add_file);
        // The edit screen reloads both saved pictures plus the add cell.
        assertEquals(3, pics.getChildCount());
        click(pics.getChildAt(0).findViewById(R.id.del_img));
        type(edit, R.id.edit_desc, "品牌海报二版");
        click(edit, R.id.btn_relese_task);
        waitFinishing(edit);
        returnResult(data, edit);
        waitText(grid, "[品牌海报二版][共1张]");
        works = works().get(0).getAsJsonObject();
        // worksNmae is the field name under which the profile returns the work's name.
        assertEquals("品牌海报二版", works.get("worksNmae").getAsString());
        assertEquals(1, works.get("worksPic").getAsString().split(",").length);

        // 删除: the title bar's button, confirmed
        click(grid.getChildAt(0).findViewById(R.id.image_layout));
        Activity delete = followStarted();
        click(delete, R.id.base_r3_btn);
        // Delete asks for confirmation in a dialog, and the work is removed only after 删除 is
        // tapped.
        tap(dialog().getWindow().getDecorView(), "删除");
        waitFinishing(delete);
        returnResult(data, delete);
        // The grid reloads after the delete result, so the test polls until the name is gone.
        waitFor("the work gone", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(data.findViewById(R.id.works_gridview)).contains("品牌海报");
            }
        });
        assertEquals(0, works().size());
    }

    @Test
    public void theFormIsCheckedBeforeUploading() throws Exception {
        login("表单用户");
        photo("Camera", "logo.jpg", 800, 800);
        PersonalDataActivity data = openPersonalData();
        click(data, R.id.spread_tv);
        click(((GridView) data.findViewById(R.id.works_gridview)).getChildAt(0).findViewById(R.id.add_iv));
        Activity release = followStarted();

        click(release, R.id.btn_relese_task);
        // Each refusal leaves the form open, so the next field can be filled and the same button
        // pressed again.
        assertEquals("请填写作品名称", latestToast());
        type(release, R.id.edit_desc, "标志设计");
        click(release, R.id.btn_relese_task);
        assertEquals("请上传作品", latestToast());

        RecyclerView pics = (RecyclerView) release.findViewById(R.id.add_file);
        click(pics.getChildAt(0).findViewById(R.id.img));
        click(dialog().findViewById(R.id.btn_album));
        Activity album = followStarted();
        click(((GridView) album.findViewById(R.id.album_grid)).getChildAt(0).findViewById(R.id.img));
        click(album, R.id.base_r3_btn);
        returnResult(release, album);
        type(release, R.id.edit_works_link, "www.example.com");
        click(release, R.id.btn_relese_task);
        assertEquals("作品链接请以http://或https://开头", latestToast());

        assertFalse(release.isFinishing());
        // Nothing was saved on the server, so the account has no works.
        assertEquals(0, works().size());
    }

    /**
     * The account's works, as the server profile lists them.
     */
    private JsonArray works() throws Exception {
        return profile().getAsJsonArray("worksPicEntities");
    }
}
