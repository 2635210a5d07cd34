// Part of the API stand-in (see ApiServer): the wallet, a ledger per user (balance = what was
// booked in minus out), payments from it, and the member services bought with it.
//   GET  {uid}/wallet -> WalletData {balance,availBal,unavailBal,alipay,wechatpay,finances (newest first)}
//   POST {uid}/wallet/recharge {channel,amount} -> String: an Alipay order. The money would arrive
//        only when Alipay confirms the payment, and the Alipay stand-in never does, so a recharge
//        never raises the balance.
//   POST {uid}/wallet/passwd {variCode,phone,passwd}   sets the pay password (SMS code of the
//        user's own phone, sendReason 5); passwords are kept in the form the app sends them
//   POST {uid}/wallet/withdraw {secureToken,passwd,amount,channel} -> WalletData   (real-name
//        verified users, to their bound Alipay account)
//   POST alipay/authorize -> String (auth request);  POST alipay/authorized {authCode,uid}: the code
//        would have to come from Alipay, which the stand-in never authorises, so it is refused
//   POST {uid}/wallet/task/{tid}/trustee {amount,channel[,secureToken,passwd]}  channel "balance":
//        the publisher's money goes into escrow on the chosen task; "alipay": an Alipay order string
//   POST {uid}/wallet/task/{tid}/taskPay {toUid,passwd}   the escrow goes to the provider
//   POST {loginId}/wallet/reward {secureToken,passwd,amount,trendId,toUid}
//   GET  services?serviceType= -> List<GoodsData> (seed catalogue; "" = all)
//   POST {uid}/wallet/buyService {account,amount,serviceId,serviceName,searchDays,secureToken,passwd}
// Payments from the balance need the pay password and enough balance. secureToken is not checked.
// Nothing here raises a balance or binds Alipay without Alipay; only the tests do that
// (src/test/java/apistub/Payments).
package apistub;

import apistub.AreaData.Ledger;
import apistub.AreaData.Order;
import apistub.AreaData.Service;
import apistub.AreaData.Task;
import apistub.AreaData.Trend;
import apistub.Store.User;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WalletApi {

    private static final String ALIPAY_APP_ID = "2016000000000000";

    static void register(final ApiServer s) {
        final Store store = s.store();
        final AreaData d = store.area;
        final Gson gson = new Gson();

        AreaData.api(s, "GET", "{uid}/wallet", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                return wallet(d, store.needUser(req.path("uid")));
            }
        });

        AreaData.api(s, "POST", "{uid}/wallet/recharge", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                BigDecimal amount = AreaData.money(req.need("amount"));
                if (!"alipay".equals(req.need("channel"))) {
                    throw new ApiError("暂不支持该支付方式");
                }
                Order o = order(store, d, u, "recharge", 0, amount, "alipay");
                return alipayOrder(o, "钱包充值");
            }
        });

        AreaData.api(s, "POST", "{uid}/wallet/passwd", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                String phone = req.need("phone");
                if (!u.phone.equals(phone)) {
                    throw new ApiError("手机号与当前账号不符");
                }
                String passwd = req.need("passwd");
                store.useSms(phone, req.need("variCode"));
                d.payPasswords.put(u.uid, passwd);
                req.msg("支付密码设置成功");
                return null;
            }
        });

        AreaData.api(s, "POST", "{uid}/wallet/withdraw", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                BigDecimal amount = AreaData.money(req.need("amount"));
                AreaData.Identity id = d.identities.get(u.uid);
                if (id == null || id.status != 1) {
                    throw new ApiError("请先完成实名认证");
                }
                String account = d.alipayAccounts.get(u.uid);
                if (!"alipay".equals(req.need("channel")) || account == null) {
                    throw new ApiError("请先绑定支付宝账号");
                }
                d.checkPay(u, req.str("passwd"), amount);
                d.book(u.uid, "提现", "withdraw", amount.negate());
                AreaData.Special sp = new AreaData.Special();
                sp.amount = AreaData.yuan(amount);
                sp.channel = "支付宝 " + account;
                sp.outTradeNo = d.newTradeNo();
                sp.onTime = AreaData.now();
                sp.applyTime = AreaData.now();
                sp.title = "提现成功";
                d.sysMsg(u.uid, 3, "提现成功", "您的提现已转入支付宝账户", sp);
                req.msg("提现申请已提交");
                return wallet(d, u);
            }
        });

        AreaData.api(s, "POST", "alipay/authorize", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                // The sign here is also the fixed text "stub" rather than the RSA2 signature that
                // Alipay's auth request strings carry, and target_id is a new random token from
                // the store on each call.
                return "apiname=com.alipay.account.auth&app_id=" + ALIPAY_APP_ID + "&app_name=mc&auth_type=AUTHACCOUNT"
                        + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN"
                        + "&scope=kuaijie&sign_type=RSA2&target_id=" + store.randomToken() + "&sign=stub";
            }
        });

        AreaData.api(s, "POST", "alipay/authorized", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                store.needUser(req.need("uid"));
                req.need("authCode");
                // 授权码要向支付宝换取账号，支付宝的替身从不授权，所以没有有效的授权码
                throw new ApiError("支付宝授权失败，请重试");
            }
        });

        AreaData.api(s, "POST", "{uid}/wallet/task/{tid}/trustee", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                Task t = d.needTask(req.path("tid"));
                if (t.uid != u.uid) {
                    throw new ApiError("只能托管自己需求单的酬金");
                }
                if (t.status != AreaData.CHOSEN) {
                    throw new ApiError(t.status == AreaData.OPEN ? "请先选定服务商" : "该需求单已托管酬金");
                }
                BigDecimal amount = AreaData.money(req.need("amount"));
                String channel = req.need("channel");
                if ("alipay".equals(channel)) {
                    Order o = order(store, d, u, "trustee", t.taskId, amount, "alipay");
                    return alipayOrder(o, "托管酬金");
                }
                if (!"balance".equals(channel)) {
                    throw new ApiError("暂不支持该支付方式");
                }
                d.checkPay(u, req.str("passwd"), amount);
                d.book(u.uid, "托管酬金", "trustee", amount.negate());
                t.escrow = amount;
                t.trusteeCash = AreaData.yuan(amount);
                t.status = AreaData.TRUSTEED;
                String tradeNo = d.newTradeNo();
                d.orderMsg(u.uid, "托管酬金", amount, "余额", t.skill, tradeNo, "需求单酬金已托管");
                d.sysMsg(t.bidUid, 5, "雇主已托管酬金", "需求单“" + t.skill + "”的酬金 " + t.trusteeCash + " 元已托管，请开始工作", null);
                req.msg("托管成功");
                return null;
            }
        });

        AreaData.api(s, "POST", "{uid}/wallet/task/{tid}/taskPay", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                Task t = d.needTask(req.path("tid"));
                if (t.uid != u.uid) {
                    throw new ApiError("只能确认自己的需求单");
                }
                if (t.status != AreaData.TRUSTEED) {
                    throw new ApiError("该需求单没有托管中的酬金");
                }
                if (!String.valueOf(t.bidUid).equals(req.need("toUid"))) {
                    throw new ApiError("收款人不是承接该需求单的服务商");
                }
                d.checkPayPassword(u, req.str("passwd"));
                BigDecimal amount = t.escrow;
                t.escrow = BigDecimal.ZERO;
                t.status = AreaData.PAID;
                t.auditStatus = -1;
                d.book(t.bidUid, "需求单酬金", "taskPay", amount);
                String tradeNo = d.newTradeNo();
                d.orderMsg(t.bidUid, "收到酬金", amount, "余额", t.skill, tradeNo, "雇主已确认交付，酬金已到账");
                req.msg("已确认交付，酬金已支付给服务商");
                return null;
            }
        });

        AreaData.api(s, "POST", "{uid}/wallet/reward", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                User to = store.needUser(req.need("toUid"));
                if (to.uid == u.uid) {
                    throw new ApiError("不能打赏自己");
                }
                Trend t = d.needTrend(req.need("trendId"));
                if (t.uid != to.uid) {
                    throw new ApiError("动态不存在或已删除");
                }
                BigDecimal amount = AreaData.money(req.need("amount"));
                d.checkPay(u, req.str("passwd"), amount);
                d.book(u.uid, "打赏", "reward", amount.negate());
                d.book(to.uid, "收到打赏", "reward", amount);
                String tradeNo = d.newTradeNo();
                d.orderMsg(u.uid, "打赏", amount, "余额", "打赏动态", tradeNo, "您打赏了 " + to.name);
                d.orderMsg(to.uid, "收到打赏", amount, "余额", "打赏动态", tradeNo, u.name + " 打赏了您的动态");
                req.msg("打赏成功");
                return null;
            }
        });

        AreaData.api(s, "GET", "services", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                String type = req.strOr("serviceType", "").trim();
                JsonArray list = new JsonArray();
                for (Service sv : d.services) {
                    if (type.isEmpty() || type.equals(String.valueOf(sv.serviceType))) {
                        list.add(gson.toJsonTree(sv));
                    }
                }
                return list;
            }
        });

        AreaData.api(s, "POST", "{uid}/wallet/buyService", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                Service sv = null;
                for (Service x : d.services) {
                    if (String.valueOf(x.serviceId).equals(req.need("serviceId"))) {
                        sv = x;
                    }
                }
                if (sv == null) {
                    throw new ApiError("服务不存在");
                }
                BigDecimal amount = AreaData.money(req.need("amount"));
                if (amount.compareTo(new BigDecimal(sv.price)) != 0) {
                    throw new ApiError("价格与服务不符");
                }
                d.checkPay(u, req.str("passwd"), amount);
                d.book(u.uid, "购买" + sv.serviceName, "buyService", amount.negate());
                Map<Integer, Long> bought = d.purchases.get(u.uid);
                if (bought == null) {
                    bought = new HashMap<>();
                    d.purchases.put(u.uid, bought);
                }
                long from = Math.max(AreaData.now(), bought.containsKey(sv.serviceId) ? bought.get(sv.serviceId) : 0);
                bought.put(sv.serviceId, from + Math.max(sv.searchDays, sv.bannerDays) * 86400L);
                d.orderMsg(u.uid, "购买服务", amount, "余额", sv.serviceName, d.newTradeNo(), "购买成功");
                req.msg("购买成功");
                return null;
            }
        });
    }

    /** WalletData */
    static JsonObject wallet(AreaData d, User u) {
        String balance = AreaData.yuan(d.balance(u.uid));
        JsonArray finances = new JsonArray();
        List<Ledger> all = d.ledger;
        for (int i = all.size() - 1; i >= 0; i--) {
            Ledger l = all.get(i);
            if (l.uid == u.uid) {
                JsonObject o = new JsonObject();
                o.addProperty("finaName", l.finaName);
                o.addProperty("onTime", l.onTime);
                o.addProperty("amount", (l.amount.signum() > 0 ? "+" : "") + AreaData.yuan(l.amount));
                o.addProperty("finaType", l.finaType);
                finances.add(o);
            }
        }
        String alipay = d.alipayAccounts.get(u.uid);
        JsonObject o = new JsonObject();
        o.addProperty("balance", balance);
        o.addProperty("availBal", balance);
        o.addProperty("unavailBal", "0.00");
        o.addProperty("alipay", alipay == null ? "" : alipay);
        o.addProperty("wechatpay", "");
        o.add("finances", finances);
        return o;
    }

    private static Order order(Store store, AreaData d, User u, String purpose, int taskId, BigDecimal amount,
                               String channel) {
        Order o = new Order();
        o.outTradeNo = d.newTradeNo();
        o.uid = u.uid;
        o.purpose = purpose;
        o.taskId = taskId;
        o.amount = amount;
        o.channel = channel;
        o.time = AreaData.now();
        d.orders.add(o);
        return o;
    }

    /** The order string the app hands to the Alipay SDK (PayTask.payV2) */
    private static String alipayOrder(Order o, String subject) {
        // The sign parameter is the fixed text "stub", not an RSA2 signature of the other
        // parameters as sign_type=RSA2 declares and as Alipay's app-pay order strings carry, and
        // no timestamp parameter is included, so the string has the fields of an Alipay order but
        // is not one Alipay would accept.
        return "app_id=" + ALIPAY_APP_ID + "&biz_content={\"out_trade_no\":\"" + o.outTradeNo + "\",\"total_amount\":\""
                + AreaData.yuan(o.amount) + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}"
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0&sign=stub";
    }
}
