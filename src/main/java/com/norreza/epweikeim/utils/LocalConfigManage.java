/*
 * Keeps the app's per-user values (login tokens, profile fields, balances, counters and on/off
 * flags) in one private Android SharedPreferences file named "epwkim_config" and exposes a typed
 * getter and setter pair for each. A single shared instance is created lazily by getInstance and
 * holds the only SharedPreferences handle, so every caller reads and writes the same store.
 * Setters use apply(), which updates the in-memory copy at once and writes to disk in the
 * background, so a getter called right after a setter in the same process already sees the new
 * value. Getters never return null for missing keys: each supplies its own default, and clean()
 * wipes everything back to those defaults.
 */
package com.norreza.epweikeim.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 单例模式 本地config文件管理，类似iOS的NSUserDefault
 */
public class LocalConfigManage {
    /**
     * 当前用id
     **/
    public static final String LOGIN_ID = "loginid";
    /**
     * Key for the comma-separated id list grown by addSendTaskids; SENDMSGIDS below holds the same
     * string, so the message-id and task-id lists are read from and appended to one stored entry.
     */
    private static final String SENDTASKIDS = "SENDTASKIDS";
    /************* 各属性key ******************/
    private static final String TOKEN = "token", USERNAME = "user_name";

    private static final String QQ = "qq", COMPANY = "company", POSITION = "position", WORK = "work";
    private static final String WECHAT = "wechat";

    private static final String INTRODUCTION = "introduction";
    private static final String CITY = "city";
    private static final String AREA = "area";
    private static final String USER_ID = "user_id";

    /**
     * COMPLETE and RATIO are stored with putInt and read with getInt even though their getters
     * return long; SYSTEMUNREADMSGTIME is the one key here stored as a long.
     */
    private static final String EDU = "edu", SEX = "sex", COMPLETE = "complete", RATIO = "ratio",
            EMAIL = "email", DATEOFBIRTH = "dateofbirth", PREVINCE = "province",
            SYSTEMUNREADMSG = "systemunreadmsg", SYSTEMUNREADMSGTIME = "systemunreadmsgtime";

    private static final String INDUSIDS = "indusids", INDUSNAMES = "indusnames",
            SKILLSTR = "skillStr";
    private static final String SKILLIDSTR = "skillIdStr", WORKSPIC = "worksPic",
            WORKSPICPATH = "worksPicPath";
    private static final String YEARS = "years", AVAILBAL = "availBal", USER_PHONE = "user_phone",
            USER_NICK_NAME = "user_nick_name", USER_HEAD = "user_head";
    private static final String DISCOVERYTYPE = "discoveryType", UNAVAILBAL = "unavailBal",
            BALANCE = "balance";
    private static final String REFRESH = "refresh", EXTENSIONNUM = "extensionNum";
    private static final String HAVE_PWD = "have_pwd", WEIBO = "weibo";
    private static final String SHOW_ID = "show_id";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String ACTIVE = "user_active";
    /**
     * Same string value as SENDTASKIDS, so addSendMsgids writes into the entry that getSendTaskIds
     * returns.
     */
    private static final String SENDMSGIDS = "SENDTASKIDS";
    private static final String DATA_UPDATE = "data_update";
    private static final String FILTERSKILLSTR = "filterSkillStr";
    private static final String UPDATEDISCOVERY = "updatediscovery";
    private static final String UPDATENEED = "updateneed";
    private static final String HASWALLETPASSWD = "hasWalletPasswd";
    private static final String ROLE = "role";
    private static final String ANTHREALNAME = "anthRealname";
    private static final String LOCAL_APP_STATE = "local_app_state";
    // 设置开关
    private static final String FLAG_PHONE = "flag_phone";
    private static final String FLAG_EMAIL = "flag_email";
    private static final String FLAG_WEIBO = "flag_weibo";
    private static final String FLAG_QQ = "flag_qq";
    private static final String FLAG_WEIXIN = "flag_weixin";
    /**
     * Unlike the phone, email, weibo, qq and weixin flags whose getters default to 1, the
     * contacts, invite and promotion flags default to 0 when never saved.
     */
    private static final String FLAG_CONTACTS = "flag_contacts";
    private static final String FLAG_INVITE = "flag_invite";
    private static final String FLAG_PROMOTION = "flag_promotion";
    private static final String USERTYPE = "userType";
    private static final String LAST = "last";

    /**
     * 用来保存本地各属性值
     **/
    private SharedPreferences settings;

    /**
     * Private so that getInstance is the only way to obtain a manager; MODE_PRIVATE keeps the file
     * readable only by this app.
     */
    private LocalConfigManage(Context c) {
        settings = c.getSharedPreferences("epwkim_config", Context.MODE_PRIVATE);
    }

    /**
     * 单例模式 本地config文件管理实例，类似iOS的NSUserDefault.synchronized 线程安全的单例
     */
    private static volatile LocalConfigManage instance = null;

    /**
     * Double-checked locking on the class: the unsynchronized first check skips locking once the
     * instance exists, the second check inside the lock stops two threads that both saw null from
     * creating two managers, and the volatile field makes the finished object visible to other
     * threads. Only the Context given on the very first call is used; later calls ignore their
     * argument.
     */
    public static LocalConfigManage getInstance(Context c) {
        if (instance == null)
            synchronized (LocalConfigManage.class) {
                if (instance == null)
                    instance = new LocalConfigManage(c);
            }
        return instance;
    }

    /**
     * Pairs with getUserId; a null argument is stored as a missing value, so getUserId then falls
     * back to "-1".
     */
    public void saveUserId(String _id) {
        settings.edit().putString(USER_ID, _id).apply();
    }

    public void setUserHead(String path) {
        settings.edit().putString(USER_HEAD, path).apply();
    }

    public String getUserHead() {
        return settings.getString(USER_HEAD, "");
    }

    /**
     * "-1" rather than an empty string marks that no user id has been saved yet, for example right
     * after clean().
     */
    public String getUserId() {
        return settings.getString(USER_ID, "-1");//默认为-1
    }

    public void saveShowId(String show_id) {
        settings.edit().putString(SHOW_ID, show_id).apply();
    }

    public String getShowId() {
        return settings.getString(SHOW_ID, "");
    }

    public String getUserName() {
        return settings.getString(USERNAME, "");
    }

    public void setUserName(String username) {
        settings.edit().putString(USERNAME, username).apply();
    }

    public String getUnavailBal() {
        return settings.getString(UNAVAILBAL, "");
    }

    public void setUnavailBal(String unavailBal) {
        settings.edit().putString(UNAVAILBAL, unavailBal).apply();
    }

    public String getBalance() {
        return settings.getString(BALANCE, "");
    }

    public void setBalance(String balance) {
        settings.edit().putString(BALANCE, balance).apply();
    }


    public String getEdu() {
        return settings.getString(EDU, "");
    }

    public void setEdu(String edu) {
        settings.edit().putString(EDU, edu).apply();
    }

    /**
     * The int and long getters return 0 when the key is absent; reading a key that was saved with
     * a different type makes SharedPreferences throw ClassCastException, so each key must always
     * be written with the same put method.
     */
    public int getYears() {
        return settings.getInt(YEARS, 0);
    }

    public void setYears(int years) {
        settings.edit().putInt(YEARS, years).apply();
    }

    public int getRefresh() {
        return settings.getInt(REFRESH, 0);
    }

    public void setRefresh(int refresh) {
        settings.edit().putInt(REFRESH, refresh).apply();
    }

    public int getExtensionNum() {
        return settings.getInt(EXTENSIONNUM, 0);
    }

    public void setExtensionNum(int extensionNum) {
        settings.edit().putInt(EXTENSIONNUM, extensionNum).apply();
    }


    /**
     * Reads the SENDTASKIDS entry, so it returns exactly what getSendTaskIds returns.
     */
    public String getSendMsgIds() {
        return settings.getString(SENDTASKIDS, "");
    }

    /**
     * 追加已发送消息的id，以逗号分隔
     **/
    public void addSendMsgids(String msgId) {
        // Appends the id plus a trailing comma to the current list: starting from "", adding "12"
        // gives "12,", then adding "34" gives "12,34,". Ids already present are appended again,
        // and the list is never trimmed.
        StringBuffer sb = new StringBuffer(getSendMsgIds()).append(msgId + ",");
        settings.edit().putString(SENDMSGIDS, sb.toString()).apply();
    }

    public String getUserNickName() {
        return settings.getString(USER_NICK_NAME, "");
    }

    public void setUserNickName(String nickname) {
        settings.edit().putString(USER_NICK_NAME, nickname).apply();
    }

    public String getUserPhone() {
        return settings.getString(USER_PHONE, "");
    }

    public void setUserPhone(String userPhone) {
        settings.edit().putString(USER_PHONE, userPhone).apply();
    }

    /**
     * 获取accessToken
     */
    public String getAccessToken() {
        return settings.getString(ACCESS_TOKEN, "");
    }

    public void setAccessToken(String token) {
        settings.edit().putString(ACCESS_TOKEN, token).apply();
    }


    /**
     * 获取token
     */
    public String getToken() {
        return settings.getString(TOKEN, "");
    }

    public void setToken(String token) {
        settings.edit().putString(TOKEN, token).apply();
    }

    /**
     * 登录名
     */
    public String getLoginId() {
        return settings.getString(LOGIN_ID, "");
    }

    /**
     * 登录名
     */
    public void setLoginId(String v) {
        settings.edit().putString(LOGIN_ID, v).apply();
    }

    public String getQq() {
        return settings.getString(QQ, "");
    }

    public void setQq(String qq) {
        settings.edit().putString(QQ, qq).apply();
    }

    public String getCompany() {
        return settings.getString(COMPANY, "");
    }

    public void setCompany(String company) {
        settings.edit().putString(COMPANY, company).apply();
    }

    public String getPosition() {
        return settings.getString(POSITION, "");
    }

    public void setPosition(String position) {
        settings.edit().putString(POSITION, position).apply();
    }

    public String getWork() {
        return settings.getString(WORK, "");
    }

    public void setWork(String work) {
        settings.edit().putString(WORK, work).apply();
    }

    public String getWechat() {
        return settings.getString(WECHAT, "");
    }

    public void setWechat(String wechat) {
        settings.edit().putString(WECHAT, wechat).apply();
    }

    public String getIntroduction() {
        return settings.getString(INTRODUCTION, "");
    }

    public void setIntroduction(String introduction) {
        settings.edit().putString(INTRODUCTION, introduction).apply();
    }

    public String getCity() {
        return settings.getString(CITY, "");
    }

    public void setCity(String city) {
        settings.edit().putString(CITY, city).apply();
    }

    public String getArea() {
        return settings.getString(AREA, "");
    }

    public void setArea(String area) {
        settings.edit().putString(AREA, area).apply();
    }

    public String getSex() {
        return settings.getString(SEX, "");
    }

    public void setSex(String sex) {
        settings.edit().putString(SEX, sex).apply();
    }

    public String getDateofbirth() {
        return settings.getString(DATEOFBIRTH, "");
    }

    public void setDateofbirth(String dateofbirth) {
        settings.edit().putString(DATEOFBIRTH, dateofbirth).apply();
    }

    public String getIndusids() {
        return settings.getString(INDUSIDS, "");
    }

    public String getSkillStr() {
        return settings.getString(SKILLSTR, "");
    }

    public String getSkillIdStr() {
        return settings.getString(SKILLIDSTR, "");
    }

    public String getWorksPic() {
        return settings.getString(WORKSPIC, "");
    }

    public String getWorksPicPath() {
        return settings.getString(WORKSPICPATH, "");
    }

    public String getIndusnames() {
        return settings.getString(INDUSNAMES, "");
    }

    public String getAvailBal() {
        return settings.getString(AVAILBAL, "");
    }

    public void setAvailBal(String availBal) {
        settings.edit().putString(AVAILBAL, availBal).apply();
    }

    public void setIndusids(String indusids) {
        settings.edit().putString(INDUSIDS, indusids).apply();
    }

    public void setIndusnames(String indusnames) {
        settings.edit().putString(INDUSNAMES, indusnames).apply();
    }

    public int getDiscoveryType() {
        return settings.getInt(DISCOVERYTYPE, 0);
    }

    public void setDiscoveryType(int status) {
        settings.edit().putInt(DISCOVERYTYPE, status).apply();
    }

    /**
     * 获取Province 也就是<p/>省市区中的省
     */
    public String getProvince() {
        // The key constant is spelled PREVINCE, but its stored string is "province".
        return settings.getString(PREVINCE, "");
    }

    /**
     * 设置省字段
     */
    public void setProvince(String province) {
        settings.edit().putString(PREVINCE, province).apply();
    }

    /**
     * 获取完成度 complete
     */
    public long getComplete() {
        // The value is saved as an int by setComplete and widened to long on return, so it never
        // exceeds the int range.
        return settings.getInt(COMPLETE, 0);
    }

    public long getRatio() {
        return settings.getInt(RATIO, 0);
    }

    public void setRatio(int ratio) {
        settings.edit().putInt(RATIO, ratio).apply();
    }

    public void setSkillStr(String skillStr) {
        settings.edit().putString(SKILLSTR, skillStr).apply();
    }

    public void setSkillIdStr(String skillIdStr) {
        settings.edit().putString(SKILLIDSTR, skillIdStr).apply();
    }

    public void setWorksPic(String worksPic) {
        settings.edit().putString(WORKSPIC, worksPic).apply();
    }

    public void setWorksPicPath(String worksPicPath) {
        settings.edit().putString(WORKSPICPATH, worksPicPath).apply();
    }

    public void setComplete(int complete) {
        settings.edit().putInt(COMPLETE, complete).apply();
    }

    public String getEmail() {
        return settings.getString(EMAIL, "");
    }

    public void setEmail(String email) {
        settings.edit().putString(EMAIL, email).apply();
    }

    public int getUserType() {
        return settings.getInt(USERTYPE, 0);
    }

    public void setUserType(int userType) {
        settings.edit().putInt(USERTYPE, userType).apply();
    }

    /**
     * Returns a boxed Long; the stored long (default 0) is autoboxed, so the result is never null.
     */
    public Long getLast() {
        return settings.getLong(LAST, 0);
    }

    public void setLast(long time) {
        settings.edit().putLong(LAST, time).apply();
    }

    /**
     * @return 获取用户是否有密码
     */
    public int getHavePwd() {
        // The have-password state is stored as an int, not a boolean, with 0 when never saved.
        return settings.getInt(HAVE_PWD, 0);
    }

    /**
     * 保存用户是否有密码
     */
    public void setHavePwd(int v) {
        settings.edit().putInt(HAVE_PWD, v).apply();
    }

    public void setWeibo(String weibo) {
        settings.edit().putString(WEIBO, weibo).apply();
    }

    public String getWeibo() {
        return settings.getString(WEIBO, "");
    }

    /**
     * 获取用户活跃度
     */
    public float getActive() {
        // 1.2f is returned only while no activity value has ever been stored.
        return settings.getFloat(ACTIVE, 1.2f);
    }

    /**
     * 保存活跃度
     */
    public void setActive(float Active) {
        // A value of exactly 0 is not written, so the previous stored value (or the 1.2f default)
        // stays in place; any non-zero value, including negatives, replaces it.
        if (Active != 0) {
            settings.edit().putFloat(ACTIVE, Active).apply();
        }
    }

    /**
     * 追加已发送任务的id，以逗号分隔
     **/
    public void addSendTaskids(String taskId) {
        // Same append rule as addSendMsgids: the current list from getSendTaskIds plus the id and
        // a comma, e.g. "7," becomes "7,9," after adding "9".
        StringBuffer sb = new StringBuffer(getSendTaskIds()).append(taskId + ",");
        settings.edit().putString(SENDTASKIDS, sb.toString()).apply();
    }

    public String getSendTaskIds() {
        return settings.getString(SENDTASKIDS, "");
    }

    /**
     * The data-update, role, user-type and app-state values are plain ints whose meaning is set by
     * the callers; this class only stores them and returns 0 when absent.
     */
    public void setDataUpdate(int flag) {
        settings.edit().putInt(DATA_UPDATE, flag).apply();
    }

    public int getDataUpdate() {
        return settings.getInt(DATA_UPDATE, 0);
    }

    public String getFilterSkillStr() {
        return settings.getString(FILTERSKILLSTR, "");
    }

    public void setFilterSkillStr(String data) {
        settings.edit().putString(FILTERSKILLSTR, data).apply();
    }

    public int getAnthRealname() {
        return settings.getInt(ANTHREALNAME, 0);
    }

    public void setAnthRealname(int data) {
        settings.edit().putInt(ANTHREALNAME, data).apply();
    }

    /**
     * 保存app打开状态
     */
    public void setLocalAppState(int state) {
        settings.edit().putInt(LOCAL_APP_STATE, state).apply();
    }

    public int getLocalAppState() {
        return settings.getInt(LOCAL_APP_STATE, 0);
    }

    public void setHasWalletPsd(int hasWalletPsd) {
        settings.edit().putInt(HASWALLETPASSWD, hasWalletPsd).apply();
    }

    public int getHasWalletPsd() {
        return settings.getInt(HASWALLETPASSWD, 0);
    }

    /***************** 设置 ************************/
    public int getFlagPhone() {
        // Defaults to 1 so the phone setting counts as on until a 0 or other value is saved.
        return settings.getInt(FLAG_PHONE, 1);
    }

    public void saveFlagPhone(int v) {
        settings.edit().putInt(FLAG_PHONE, v).apply();
    }

    public int getFlagEmail() {
        return settings.getInt(FLAG_EMAIL, 1);
    }

    public void saveFlagEmail(int v) {
        settings.edit().putInt(FLAG_EMAIL, v).apply();
    }

    public int getFlagWeiBo() {
        return settings.getInt(FLAG_WEIBO, 1);
    }

    public void saveFlagWeiBo(int v) {
        settings.edit().putInt(FLAG_WEIBO, v).apply();
    }

    public int getFlagQQ() {
        return settings.getInt(FLAG_QQ, 1);
    }

    public void saveFlagQQ(int v) {
        settings.edit().putInt(FLAG_QQ, v).apply();
    }

    public int getFlagWeiXin() {
        return settings.getInt(FLAG_WEIXIN, 1);
    }

    public void saveFlagWeiXin(int v) {
        settings.edit().putInt(FLAG_WEIXIN, v).apply();
    }

    public int getFlagContacts() {
        return settings.getInt(FLAG_CONTACTS, 0);
    }

    public void setFlagContacts(int v) {
        settings.edit().putInt(FLAG_CONTACTS, v).apply();
    }

    public int getFlagInvite() {
        return settings.getInt(FLAG_INVITE, 0);
    }

    public void setFlagInvite(int v) {
        settings.edit().putInt(FLAG_INVITE, v).apply();
    }

    public int getFlagPromote() {
        return settings.getInt(FLAG_PROMOTION, 0);
    }

    public void setFlagPromote(int v) {
        settings.edit().putInt(FLAG_PROMOTION, v).apply();
    }

    /**
     * Saves the five contact-method flags in order, each through its own edit and apply rather
     * than one combined edit; the contacts, invite and promotion flags are left unchanged.
     */
    public void refreshLocalFlags(int flag_phone, int flag_email, int flag_weibo, int flag_qq, int flag_weixin) {
        saveFlagPhone(flag_phone);
        saveFlagEmail(flag_email);
        saveFlagWeiBo(flag_weibo);
        saveFlagQQ(flag_qq);
        saveFlagWeiXin(flag_weixin);
    }

    public void setRole(int role) {
        settings.edit().putInt(ROLE, role).apply();
    }

    public int getRole() {
        return settings.getInt(ROLE, 0);
    }

    public void setUpdateneed(int v) {
        settings.edit().putInt(UPDATENEED, v).apply();
    }

    /**
     * Stored with putInt by setUpdateneed and widened to long on return, like getComplete.
     */
    public long getUpdateneed() {
        return settings.getInt(UPDATENEED, 0);
    }

    /**
     * Also stored as an int through setUpdatediscovery, so the long result always fits in an int.
     */
    public long getUpdatediscovery() {
        return settings.getInt(UPDATEDISCOVERY, 0);
    }

    public void setUpdatediscovery(int v) {
        settings.edit().putInt(UPDATEDISCOVERY, v).apply();
    }

    /**
     * Stores the id of the unread system message; its companion time is kept separately by
     * setUnreadSystemMsgTime, so callers set both to keep them consistent.
     */
    public void setUnreadSystemMsg(String msgUid) {
        settings.edit().putString(SYSTEMUNREADMSG, msgUid).apply();
    }
    public String getUnReadSystemMsg() {
        return settings.getString(SYSTEMUNREADMSG, "");
    }

    public void setUnreadSystemMsgTime(long msgTime) {
        settings.edit().putLong(SYSTEMUNREADMSGTIME, msgTime).apply();
    }
    public long getUnReadSystemMsgTime() {
        // When nothing was stored, the default is the current time in whole seconds, so repeated
        // calls without a saved value return a moving value, e.g. 1000 seconds later the result is
        // 1000 larger.
        return settings.getLong(SYSTEMUNREADMSGTIME, System.currentTimeMillis()/1000);
    }

    public void clean() {
        // Removes every key in the file, including tokens, ids and settings flags; afterwards each
        // getter returns its default, such as "-1" for the user id and 1 for the phone flag. The
        // singleton itself stays in use and keeps working with the emptied file.
        settings.edit().clear().apply();
    }
}
