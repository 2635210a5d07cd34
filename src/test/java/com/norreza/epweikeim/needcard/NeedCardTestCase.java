package com.norreza.epweikeim.needcard;

import static org.junit.Assert.assertTrue;

import apistub.TestStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.needcard.NeedCardActivity;
import com.norreza.epweikeim.taskcard.taskcommon.EscrowFeeActivity;

import java.util.concurrent.Callable;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the need-card tests share: users and their tasks set up as the other party's phone would
 * (plain requests to the API stand-in), the "me" tab's rows, the list rows, dialogs and toasts.
 */
abstract class NeedCardTestCase extends AppTestCase {
    /** 海报设计 in the stand-in's skill catalogue */
    static final String SKILL = "102";
    static final String PAY_PWD = "123456";

    /** uid publishes a 海报设计 task; returns its id. */
    protected int publish(int uid, String desc, String cash) throws Exception {
        JsonObject data = call("POST", "tasks", json("uid", uid, "skillId", SKILL, "taskDesc", desc, "taskCash", cash))
                .getAsJsonObject("data");
        return data.get("taskId").getAsInt();
    }

    /** worker applies for the task; returns the application's id. */
    protected String apply(int taskId, int worker) throws Exception {
        return call("POST", "tasks/apply", json("taskId", taskId, "uid", worker, "applyUid", worker))
                .getAsJsonObject("data").get("attenId").getAsString();
    }

    /** worker applies and the publisher agrees: the task waits for the escrow. */
    protected void choose(int taskId, int publisher, int worker) throws Exception {
        String applyId = apply(taskId, worker);
        call("PUT", "tasks/apply/status", json("applyId", applyId, "status", 3, "applyUid", worker, "taskId", taskId,
                "uid", publisher));
    }

    /** Sets the publisher's pay password (PAY_PWD) and puts money into the wallet. */
    protected void wallet(int uid, String amount) throws Exception {
        server.store().setPayPassword(uid, sentPassword(PAY_PWD));
        TestStore.credit(server.store(), uid, amount);
    }

    /** The publisher escrows the fee from the balance (wallet() first). */
    protected void escrow(int taskId, int publisher, String cash) throws Exception {
        call("POST", publisher + "/wallet/task/" + taskId + "/trustee", json("amount", cash, "channel", "balance",
                "passwd", sentPassword(PAY_PWD)));
    }

    /** One of uid's own rows ({uid}/tasks/{kind}) as the stand-in now holds it. */
    protected JsonObject row(int uid, String kind, int taskId) throws Exception {
        for (JsonElement e : call("GET", uid + "/tasks/" + kind, null).getAsJsonObject("data")
                .getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("taskId").getAsInt() == taskId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The "me" tab's row (R.id.posted_layout, ...) opened from MainActivity; waits for the list. */
    protected NeedCardActivity openMine(int rowId) {
        Activity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        click(main, rowId);
        NeedCardActivity list = (NeedCardActivity) followStarted();
        waitList(list);
        return list;
    }

    /** The escrow screen opened from the "未托管酬金" of my published card, its wallet loaded. */
    protected EscrowFeeActivity openEscrow(NeedCardActivity list, int i) {
        click(rowView(list, R.id.taskcard_listview, i).findViewById(R.id.operator_one_tv));
        EscrowFeeActivity escrow = (EscrowFeeActivity) followStarted();
        waitWallet(escrow);
        return escrow;
    }

    /** The escrow screen shows nothing until the wallet has loaded. */
    protected static void waitWallet(final Activity escrow) {
        waitFor("the wallet", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) escrow.findViewById(R.id.money_use_tv)).getText().length() > 0;
            }
        });
    }

    /** Waits until the screen's "加载中..." is gone (the list, the empty or the failure view shows). */
    protected static void waitList(final Activity a) {
        final View layout = a.findViewById(R.id.layout);
        waitFor("the list of " + a.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(layout).contains("[加载中...]");
            }
        });
    }

    /** The row view of adapter item i, laid out as the list shows it. */
    protected static View rowView(Activity a, int listId, int i) {
        ListView list = (ListView) a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View row = list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertTrue("no row " + i, row != null);
        return row;
    }

    /** A tap on the list's item i (the list counts its header, so item i is position i + 1). */
    protected static void tapRow(Activity a, int listId, int i) {
        ListView list = (ListView) a.findViewById(listId);
        View row = rowView(a, listId, i);
        int pos = i + list.getHeaderViewsCount();
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    /** How many items the list's own adapter holds (without the list's header and footer). */
    protected static int items(Activity a, int listId) {
        ListView list = (ListView) a.findViewById(listId);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    protected static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.base_title_tv)).getText().toString();
    }

    /** The finished screen's result goes back to the screen that started it for a result. */
    protected static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " is still open", finished.isFinishing());
        ShadowActivity f = Shadows.shadowOf(finished);
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), f.getResultCode(), f.getResultIntent());
        settle(50);
    }

    /** Waits until the screen asked for has started, then starts it. */
    protected Activity waitStarted(final Class<? extends Activity> cls) {
        waitFor(cls.getSimpleName() + " to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = Shadows.shadowOf(app).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(cls.getName());
            }
        });
        return followStarted();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the latest dialog's password box and taps its OK. */
    protected static void enterPayPassword(String pwd) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_psd)).setText(pwd);
        click(d.findViewById(R.id.btn_ok));
    }

}
