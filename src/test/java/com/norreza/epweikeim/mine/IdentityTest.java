/*
 * Covers real-name identity, opened from the me tab's badge. A photo is placed in the phone's
 * camera folder, chosen on the album screen and sent with a name. After submission the server
 * holds status 2 and a stored file URL, and the success screen's button finishes both screens.
 * Reopening the identity screen shows the review state, where only the name can be changed. The
 * second test shows that the photo is checked before the name, and that a refused form leaves no
 * identity record.
 */
package com.norreza.epweikeim.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.identity.IdentityAuthActivity;
import com.norreza.epweikeim.mine.identity.IdentityAuthSuccessActivity;

import org.junit.Test;

/** Real-name identity: IdentityAuthActivity from the me page's badge, then IdentityAuthSuccessActivity. */
public class IdentityTest extends MeTestCase {

    @Test
    public void identityIsSubmittedWithItsPhotoThenUpdated() throws Exception {
        login("认证用户");
        // The photo is added as the newest picture, and the test takes the album grid's first cell
        // to be that photo.
        photo("Camera", "idcard.jpg", 1600, 1000);
        MainActivity main = meTab();
        click(main, R.id.realname_iv);
        IdentityAuthActivity identity = (IdentityAuthActivity) followWhenStarted("the identity screen");
        assertEquals("提交认证", text(identity, R.id.btn_post));

        click(identity, R.id.identity_iv);
        click(dialog().findViewById(R.id.btn_album));
        Activity album = followStarted();
        click(((GridView) album.findViewById(R.id.album_grid)).getChildAt(0).findViewById(R.id.img));
        // The album's result reaches the identity screen only when it is handed back here.
        click(album, R.id.base_r3_btn);
        returnResult(identity, album);
        type(identity, R.id.name_edit, "王认证");
        click(identity, R.id.btn_post);
        IdentityAuthSuccessActivity success = (IdentityAuthSuccessActivity) followWhenStarted("the success screen");
        assertEquals("提交成功，请等待审核", latestToast());
        JsonObject submitted = identityOnServer();
        assertEquals(2, submitted.get("status").getAsInt());
        assertEquals("王认证", submitted.get("realName").getAsString());
        // The idcard field must point under the server's files/ path, showing that the photo was
        // stored on the server.
        assertTrue(submitted.get("idcard").getAsString().startsWith(server.baseUrl() + "files/"));

        // 完成 closes both screens
        click(success, R.id.btn_finish);
        returnResult(identity, success);
        assertTrue(identity.isFinishing());

        // under review: only the name may be changed (verified/update)
        click(main, R.id.realname_iv);
        Activity review = followWhenStarted("the identity screen");
        assertEquals("审核中", text(review, R.id.btn_post));
        assertFalse(review.findViewById(R.id.btn_post).isEnabled());
        // While the review is pending, the submit button is disabled. Tapping the modify text lets
        // a new name be posted, and the button goes back to its review label once the answer
        // arrives.
        click(review, R.id.modify_tv);
        type(review, R.id.name_edit, "王认真");
        click(review, R.id.btn_post);
        waitText(review.findViewById(R.id.btn_post), "审核中");
        assertEquals("提交成功，请等待审核", latestToast());
        assertEquals("王认真", identityOnServer().get("realName").getAsString());
        // The name-only update must leave the first upload as it was, so the stored idcard values
        // are compared as JSON elements.
        assertEquals(submitted.get("idcard"), identityOnServer().get("idcard"));
    }

    @Test
    public void aPhotoAndTheNameAreAskedFor() throws Exception {
        login("缺资料");
        photo("Camera", "idcard.jpg", 800, 500);
        MainActivity main = meTab();
        click(main, R.id.realname_iv);
        Activity identity = followWhenStarted("the identity screen");

        type(identity, R.id.name_edit, "李四");
        click(identity, R.id.btn_post);
        assertEquals("请上传身份证照片", latestToast());

        click(identity, R.id.identity_iv);
        click(dialog().findViewById(R.id.btn_album));
        Activity album = followStarted();
        click(((GridView) album.findViewById(R.id.album_grid)).getChildAt(0).findViewById(R.id.img));
        click(album, R.id.base_r3_btn);
        returnResult(identity, album);
        // The name is cleared after the photo is chosen, so this time it is the name check that
        // refuses the form.
        type(identity, R.id.name_edit, "");
        click(identity, R.id.btn_post);
        assertEquals("请填写您的真实姓名", latestToast());

        assertFalse(identity.isFinishing());
        // An absent data field and a JSON null data field both count as no record.
        assertTrue(request("GET", "verified/" + uid, null).get("data") == null
                || request("GET", "verified/" + uid, null).get("data").isJsonNull());
    }

    private JsonObject identityOnServer() throws Exception {
        return request("GET", "verified/" + uid, null).getAsJsonObject("data");
    }
}
