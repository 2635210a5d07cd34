package com.norreza.epweikeim.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apistub.TestStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.wallet.WalletActivity;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** What the wallet tests share: a user set up as the job needs, the wallet reached from the me page. */
abstract class WalletTestCase extends AppTestCase {
    protected static final String PAY_PWD = "135790";

    protected int uid;
    protected String phone;

    /** A user with this balance (credited as a confirmed payment would be), logged in later. */
    protected int newUser(String balance) throws Exception {
        phone = newPhone();
        uid = Integer.parseInt(addUser(phone, PWD, "钱包用户"));
        if (balance != null) {
            TestStore.credit(server.store(), uid, balance);
        }
        return uid;
    }

    protected void setPayPassword() throws Exception {
        server.store().setPayPassword(uid, sentPassword(PAY_PWD));
    }

    /** The user's identity as the identity screen submits it, then the platform's review passes. */
    protected void verifyIdentity() throws Exception {
        submitIdentity();
        server.store().approveIdentity(uid);
    }

    /** The user's identity as the identity screen submits it, left under review. */
    protected void submitIdentity() throws Exception {
        String reply = apiPost("verified", "{\"uid\":\"" + uid + "\",\"realName\":\"王五\",\"idcard\":\"/files/id.png\"}");
        assertTrue(reply, reply.contains("\"status\":1"));
    }

    /** A request made outside this app (another device of the user); returns the reply's JSON. */
    protected static String apiPost(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.apiBase() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        Response response = new OkHttpClient().newCall(request).execute();
        return response.body().string();
    }

    /** Logs in, opens the me tab (which loads the profile) and taps the balance row. */
    protected WalletActivity openWallet(String shownBalance) {
        loginAs(phone, PWD);
        Activity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        final TextView money = (TextView) main.findViewById(R.id.money_tv);
        final String text = "￥" + shownBalance;
        waitFor("me page balance " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(money.getText().toString());
            }
        });
        click(main, R.id.money_layout);
        waitStarted();
        WalletActivity wallet = (WalletActivity) followStarted();
        assertEquals(shownBalance, ((TextView) wallet.findViewById(R.id.money_tv)).getText().toString());
        return wallet;
    }

    protected void waitStarted() {
        waitFor("a screen to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(app).peekNextStartedActivity() != null;
            }
        });
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    protected static void returnResult(Activity parent, Activity child) {
        Intent request = child.getIntent();
        Shadows.shadowOf(parent).receiveResult(request, Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the pay password into the six-box dialog and taps OK. */
    protected static void enterPayPassword(String pwd) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no pay password dialog", dialog != null && dialog.isShowing());
        assertEquals("请输入6位支付密码", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_psd)).setText(pwd);
        click(dialog.findViewById(R.id.btn_ok));
    }
}
