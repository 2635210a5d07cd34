package apistub;

import java.util.Iterator;

/**
 * For tests only, worked on the API stand-in's data: what only Alipay could do on a real server,
 * which the Alipay stand-in never does (it answers unpaid and never authorises), and taking back
 * an advert a test added.
 */
public final class TestStore {

    private TestStore() {
    }

    /** Puts money ("50", "12.50") into a wallet, as a payment Alipay confirmed would; returns the new balance. */
    public static String credit(Store store, int uid, String amount) {
        synchronized (store) {
            store.needUser(String.valueOf(uid));
            store.area.book(uid, "充值", "recharge", AreaData.money(amount));
            store.area.syncAll();
            return AreaData.yuan(store.area.balance(uid));
        }
    }

    /** Binds an Alipay account for withdrawals, as an authorisation Alipay granted would. */
    public static void bindAlipay(Store store, int uid, String account) {
        synchronized (store) {
            store.needUser(String.valueOf(uid));
            store.area.alipayAccounts.put(uid, account);
        }
    }

    /** Takes an advert that Store.addAdvert added off its place. */
    public static void removeAdvert(Store store, String place, int advertId) {
        synchronized (store) {
            for (Iterator<Store.Advert> it = store.adverts.get(place).iterator(); it.hasNext(); ) {
                if (it.next().advertId == advertId) {
                    it.remove();
                }
            }
        }
    }
}
