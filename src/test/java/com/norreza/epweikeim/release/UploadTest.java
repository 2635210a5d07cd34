/*
 * Tests photo upload from the release form. In the first test, a big and a small photo are picked,
 * and the big one is scaled down before upload. The stored task's photo field must list the
 * uploaded URLs, whose bytes fetch reads back over HTTP for comparison. In the second test, a
 * picked file that is deleted before submit fails the upload with a toast. The form stays open and
 * nothing is posted, until the broken pick is removed and the post goes out once.
 */
package com.norreza.epweikeim.release;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.releasetask.ReleaseTaskCardActivity;
import com.norreza.epweikeim.taskcard.chosetaskcard.ChoseTaskCardActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UploadTest extends ReleaseTestCase {

    @Test
    public void photosAreCompressedUploadedAndTheirAddressesGoIntoTheCard() throws Exception {
        // small.jpg is added after big.jpg, and the URL checks below expect it to be the first
        // picture in the album and the first URL.
        File big = photo("Camera", "big.jpg", 1600, 1200);
        File small = photo("Camera", "small.jpg", 400, 300);
        String phone = newPhone();
        int uid = Integer.parseInt(addUser(phone, "secret12", "张三"));
        loginAs(phone, "secret12");
        // hiring someone with no card yet: the choice opens the release form
        ChoseTaskCardActivity chose = launch(ChoseTaskCardActivity.class, new Intent(app, ChoseTaskCardActivity.class)
                .putExtra("assignUid", addUser(newPhone(), "secret12", "李四")).putExtra("assignName", "李四"));
        // The choice screen finds no card and opens the form by itself, so the test waits for that
        // start instead of clicking.
        ReleaseTaskCardActivity rel = (ReleaseTaskCardActivity) waitStarted();
        waitSkills(rel);
        chooseFirstSkill(rel);
        type(rel, R.id.edit_desc, "按照照片修改海报");
        type(rel, R.id.et_money, "88.5");
        pickPhotos(rel, 0, 1);
        click(rel, R.id.btn_relese_task);
        tap(waitDialog("需求单已提交成功"), "放弃");

        List<String> tasks = server.store().tasks(uid);
        assertEquals(1, tasks.size());
        // The task splits into skill, description, amount and photo URLs; the pipe is escaped
        // because split takes a regex.
        String[] task = tasks.get(0).split("\\|");
        assertEquals("按照照片修改海报", task[1]);
        String[] urls = task[3].split(",");
        assertEquals(2, urls.length);
        // the small photo goes as it is; the big one is compressed first (long side 1280)
        assertArrayEquals(Files.readAllBytes(small.toPath()), fetch(urls[0]));
        byte[] sent = fetch(urls[1]);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(sent));
        // 1600x1200 scaled so its long side is 1280 gives a factor of 0.8, so the height is 1200 ×
        // 0.8 = 960.
        assertEquals(1280, image.getWidth());
        assertEquals(960, image.getHeight());
        // The photo's noisy pixels keep the re-encoded file from shrinking to nothing, so
        // comparing sizes shows real compression.
        assertTrue(sent.length < big.length());

        // the card in the list shows both photos
        returnTo(chose, rel);
        waitText(screen(chose), "按照照片修改海报");
        ListView list = (ListView) chose.findViewById(R.id.list);
        View row = list.getChildAt(list.getHeaderViewsCount());
        // One row of the list shows the card's photos, one child view per photo.
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.item_task_all_linGrid)).getChildCount());
    }

    @Test
    public void aPhotoThatCannotBeReadFailsTheUploadAndKeepsTheForm() throws Exception {
        photo("Camera", "kept.jpg", 400, 300);
        File gone = photo("Camera", "gone.jpg", 400, 300);
        String phone = newPhone();
        int uid = Integer.parseInt(addUser(phone, "secret12", "张三"));
        loginAs(phone, "secret12");
        ReleaseTaskCardActivity rel = launch(ReleaseTaskCardActivity.class,
                new Intent(app, ReleaseTaskCardActivity.class).setFlags(4).putExtra("from", 100));
        pickPhotos(rel, 0, 1);
        // removed from the phone after it was picked
        assertTrue(gone.delete());
        type(rel, R.id.edit_desc, "今天拍的两张照片");
        click(rel, R.id.btn_relese_task);
        waitToast("上传失败");
        // nothing goes out after the failure: the form stays, with its loading gone
        settle(1000);
        assertEquals("上传失败", latestToast());
        // The loading dialog is dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(rel.isFinishing());
        assertTrue(server.store().trends(uid).isEmpty());

        // without it the post goes out, once
        click(picks(rel).getChildAt(0).findViewById(R.id.del_img));
        click(rel, R.id.btn_relese_task);
        waitFinishing(rel);
        List<String> trends = server.store().trends(uid);
        assertEquals(1, trends.size());
        // A trend is text|URLs, so field 1 must hold a single URL.
        assertEquals(1, trends.get(0).split("\\|")[1].split(",").length);
    }

    private static byte[] fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The loop stops when read returns -1 at the end of the stream; the buffer is never
            // empty, so read never returns 0 before that.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
