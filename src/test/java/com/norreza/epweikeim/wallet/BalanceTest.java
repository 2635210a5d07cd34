package com.norreza.epweikeim.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.wallet.WalletActivity;
import com.norreza.epweikeim.mine.wallet.WalletRevenueDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Test;

public class BalanceTest extends WalletTestCase {

    @Test
    public void balanceFromMePage() throws Exception {
        newUser("25.50");
        WalletActivity wallet = openWallet("25.50");
        assertTrue(texts(wallet.getWindow().getDecorView()).contains("[钱包]"));
    }

    @Test
    public void revenueDetailFromWalletRightButton() throws Exception {
        newUser("50");
        server.store().credit(uid, "12.50");
        WalletActivity wallet = openWallet("62.50");
        click(wallet, R.id.base_r2_btn);
        final Activity detail = followStarted();
        assertEquals(WalletRevenueDetailActivity.class, detail.getClass());
        final ListView list = (ListView) detail.findViewById(R.id.listview);
        waitFor("revenue entries", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        waitRequests();
        assertEquals("62.50", text(detail, R.id.balance_tv));
        assertEquals("62.50", text(detail, R.id.avail_bal_tv));
        assertEquals("0.00", text(detail, R.id.unavail_bal_tv));
        // newest first
        String rows = texts(list);
        assertTrue(rows, rows.startsWith("[充值]"));
        assertTrue(rows, rows.contains("[+12.50]") && rows.indexOf("[+12.50]") < rows.indexOf("[+50.00]"));
        assertTrue(rows, rows.contains("[" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " "));
    }
}
