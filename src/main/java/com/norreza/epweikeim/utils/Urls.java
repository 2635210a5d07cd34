/*
 * Holds the server base addresses and every endpoint URL as static strings built once, when the
 * class initializes. SERVER's initializer calls getServer(), which reads the epwk.* system
 * properties (or falls back to defaults) and also fills the mutable server fields. Each endpoint
 * then appends a path to SERVER. Properties changed after the class has loaded have no effect.
 */
package com.norreza.epweikeim.utils;

public class Urls {

    // 服务器地址可以用系统属性 epwk.api.server / epwk.upload.server / epwk.share.server 指定
    static String getServer(){
        // Runs once, from SERVER's initializer; besides returning the API base, it writes the five
        // public non-final fields declared below it.
        SHARE_SERVER = System.getProperty("epwk.share.server", "http://share.example/");
        CONTACTS_SHARE_QRURL = SHARE_SERVER + "register.jsp?uid=";
        RONG_APPKEY = "YOUR_RONG_APPKEY";
        RONG_KEFU_ID = "YOUR_RONG_KEFU_ID";
        UPLOADFILESERVER = System.getProperty("epwk.upload.server", "http://upload.example/m.php?do=");
        return System.getProperty("epwk.api.server", "http://api.example/plugins/restapi/v1/");
    }
    /**
     * These have no initializers, so the values getServer() writes are kept; any read of them
     * triggers class initialization first, so they are set by then.
     */
    public static String SHARE_SERVER;
    public static String CONTACTS_SHARE_QRURL;
    public static String RONG_APPKEY;
    public static String RONG_KEFU_ID;
    public static String UPLOADFILESERVER;

    /**
     * An absolute address, unlike the other entries, so it ignores the configurable servers.
     */
    public static final String TEST_NET_IMAGE_ADD = "https://upload.wikimedia.org/wikipedia/commons/e/eb/%E6%B8%85%E6%98%8E%E4%B8%8A%E6%B2%B3%E5%9B%BE.jpg";//网络图片地址
    //服务器地址
    public static final String SERVER = getServer();
    /**
     * Must stay below SERVER: UPLOADFILESERVER is only set when getServer() runs, and placed above
     * SERVER this would read null and yield "nullupload".
     */
    public static final String UPLOAD = UPLOADFILESERVER + "upload";// 上传文件

    /**
     * 向服务器发送验证码
     */
    public static final String SENDVARICODE = SERVER + "sms/sendVariCode";
    //首页接口
    public static final String TASKS = SERVER + "tasks";
    /**
     * filer接口
     */
    public static final String FINDFILTER = SERVER + "findfilter";

    /**
     * Differs from FINDFILTER only in the path segment; both share the API base.
     */
    public static final String FILTER = SERVER + "filter";

    // 用户登录
    public static final String LOGIN = SERVER + "user/loginByVariCode";
    // 用户注册
    public static final String REGISTER = SERVER + "user/regist";
    // 密码登录
    public static final String LOGINBYPASSWORD = SERVER + "user/loginByPassword";
    //获取修改用户信息
    public static final String USEINFO = SERVER + "userInfo/";
    //获取修改行业
    public static final String INDUS = SERVER + "indus/";
    //获取修改用户兴趣任务
    public static final String USERINDUS = SERVER + "userIndus/";
    //修改密码
    public static final String SETPASSWORD = SERVER + "user/setPassword";
    /**
     * Together with SETPASSWORD these three password endpoints all sit under the "user/" path.
     */
    public static final String MODIFYPASSWORD = SERVER + "user/modifyPassword";
    public static final String FORGETPASSWORD = SERVER + "user/forgetPassword";
    //首页
    public static final String HOMEPAGE = SERVER + "homepage?";
    //行业热门任务
    public static final String INTERACTION = SERVER + "tasks/indus/";

    /**
     * Ends with a slash so that a further path segment can be appended.
     */
    public static final String RELEASETASK_SKILL = SERVER + "skill/";

    //版本升级
    public static final String VERSIONCHECK = SERVER + "checkVersion/android";
    //留言接口
    public static final String LEAVEMSGS = SERVER + "leaveMsgs";
    //点赞
    public static final String THUMBSUP = SERVER + "thumbsUp";
    //活动提交
    public static final String ACTIVITY = SERVER + "activity/add";
    //意见反馈
    public static final String FEEDBACK = SERVER + "feedback";
    //短语列表
    public static final String PHRASE_LIST = SERVER + "phrase";
    //刷新短语状态
    public static final String PHRASE_REFRESH = SERVER + "phrase/status";
    //注销
    public static final String LOGOUT = SERVER + "user/logout ";
    //启动页广告
    public static final String AD_URL = SERVER + "advert/launch?deviceToken=";
    //邀请接口
    public static final String MEDAL_INVITE = SERVER + "userMedal/invite";
    //我的人脉
    public static final String MY_CONTACTS = SERVER + "extend/user?";
    //我关注的人
    public static final String MY_ATTENTION = SERVER + "attention?";
    //动态banner
    public static final String DYNAMIC_BANNER = SERVER + "advert/activity?";
    //动态列表
    public static final String DYNAMIC_LIST = SERVER + "trend?";
    //动态详情
    public static final String DYNAMIC_DETAIL = SERVER + "trend/view/";
    //提交举报
    public static final String DYNAMIC_REPORT = SERVER + "report";
    //发布动态trend
    public static final String DYNAMIC_RELEASE = SERVER + "trend";
    //评论列表
    public static final String DYNAMIC_COMMENT_LIST = SERVER + "comment/";
    //关注
    public static final String DYNAMIC_ADD_ATTENTION = SERVER + "attention/switch";
    //删除动态
    public static final String DYNAMIC_DELETE_DYNAMIC = SERVER + "trend/";
    //获取关注状态
    public static final String DYNAMIC_GET_ATTENTION_STATE = SERVER + "attention/status?";
    //评论和回复
    public static final String DYNAMIC_ADD_COMMENT = SERVER + "comment/";
    //系统消息列表
    public static final String SYSTEM_MSG = SERVER + "msg?";
    //系统未读消息数量
    public static final String SYSTEM_UNREAD_MSGNUM = SERVER + "msg/num?";
    //发布服务列表
    public static final String GOODSLIST = SERVER + "services?serviceType=";
    //聊天记录
    public static final String CHAT_RECORD = SERVER + "chatRecord";

    /**
     * A prefix of TASK_APPLY_ASSIGN, which adds "/assign" to the same path.
     */
    public static final String TASK_APPLY = SERVER + "tasks/apply";
    //动态通知
    public static final String DYNAMIC_NOTIFY = SERVER + "notify/";
    //获取粉丝列表
    public static final String MY_FANS = SERVER + "attention/fans";
    //评价接口
    public static final String EVALUATE = SERVER + "evaluate";
    //任务甄选
    public static final String TASK_CHOSE = SERVER + "tasks/choose";
    //发布作品任务
    public static final String RELEASE_WORKS = SERVER + "worksPic";
    //任务申请指派
    public static final String TASK_APPLY_ASSIGN = SERVER + "tasks/apply/assign";
}
