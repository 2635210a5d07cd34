package com.norreza.epweikeim.dynamic;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norreza.epweikeim.AppTestCase;
import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the dynamic tests share: users and what they post, like and comment set up as their own
 * phones would (plain requests to the API stand-in), the discovery tab, list rows, dialogs, toasts.
 */
abstract class DynamicTestCase extends AppTestCase {
    /** uid posts a trend; returns its id. */
    protected int post(int uid, String content, String pics) throws Exception {
        call("POST", "trend", json("uid", uid, "content", content, "picAddrs", pics));
        return call("GET", "trend/" + uid + "/myView?start=0&rows=1", null).getAsJsonObject("data")
                .getAsJsonArray("trendEntities").get(0).getAsJsonObject().get("trendId").getAsInt();
    }

    /** uid comments on the trend (replyId 0) or replies to a comment; returns the comment's id. */
    protected int comment(int uid, int trendId, int replyId, String msg) throws Exception {
        return call("POST", "comment", json("trendId", trendId, "replyId", replyId, "uid", uid, "commentMsg", msg))
                .getAsJsonObject("data").get("commentId").getAsInt();
    }

    /** The trend as the stand-in now holds it for the viewer (trend/view/{id}). */
    protected JsonObject trendJson(int viewer, int trendId) throws Exception {
        return call("GET", "trend/view/" + trendId + "?uid=" + viewer, null).getAsJsonObject("data");
    }

    /** MainActivity with the discovery tab shown, once its feed has loaded. */
    protected MainActivity openFeed() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_discovery);
        waitLoaded(feed(main).getView());
        return main;
    }

    protected static DynamicFragment feed(MainActivity main) {
        return page(main, DynamicFragment.class);
    }

    protected static ListView feedList(MainActivity main) {
        return (ListView) feed(main).getView().findViewById(R.id.dynamic_listview);
    }

    /** One of the discovery tab's pages (DynamicFragment, ActivityFragment). */
    protected static <T extends Fragment> T page(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            if (f instanceof DiscoveryFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(c)) {
                        return cls.cast(c);
                    }
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Waits until the page's loading view (in its layout_state / layout) is gone. */
    protected static void waitLoaded(View page) {
        View state = page.findViewById(R.id.layout_state);
        ViewGroup states = (ViewGroup) (state != null ? state : page.findViewById(R.id.layout));
        View loading = null;
        for (int i = 0; i < states.getChildCount(); i++) {
            View v = states.getChildAt(i);
            // WkRelativeLayout's loading view: a spinner above "加载中..."
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof ProgressBar) {
                loading = v;
            }
        }
        final View shown = loading;
        waitFor("the page to load", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.getVisibility() != View.VISIBLE;
            }
        });
        settle(50);
    }

    /** The row view of adapter item i, laid out as the list shows it. */
    protected static View rowView(ListView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View row = list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertTrue("no row " + i, row != null);
        return row;
    }

    /** A tap on the list's footer ("点击加载更多"), as when the whole page fits on the screen. */
    protected static void loadMore(ListView list) {
        rowView(list, 0);
        click(list.getChildAt(list.getChildCount() - 1));
    }

    /** A tap on the list's item i (after the list's headers). */
    protected static void tapRow(ListView list, int i) {
        View row = rowView(list, i);
        int pos = i + list.getHeaderViewsCount();
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        settle(20);
    }

    /** How many items the list's own adapter holds (without the list's headers and footers). */
    protected static int items(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    protected static void waitItems(final ListView list, final int n) {
        waitFor(n + " items", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items(list) == n;
            }
        });
    }

    protected static void waitRow(final ListView list, final int r, final String text) {
        waitFor("row " + r + " showing " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(rowView(list, r)).contains(text);
            }
        });
    }

    protected static void waitText(final TextView v, final String text) {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(v.getText().toString());
            }
        });
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the latest dialog's text box (et_message or et_psd) and taps its OK. */
    protected static void typeInDialog(int boxId, String text) {
        Dialog d = dialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(boxId)).setText(text);
        click(d.findViewById(R.id.btn_ok));
    }

}
