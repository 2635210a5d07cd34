/*
 * Sets up the app's shared services once per process at start-up and keeps a static stack of open
 * activities. Screens can then be finished by instance, by class, from the top, or all at once.
 * onCreate configures analytics with the channel read from the installed package, then the local
 * database, preferences, config, push and the OkGo HTTP client. The IM SDK, its two custom message
 * types and their renderers are registered only in the main process. Other code, such as
 * JsonCallback's header builder, reads the static context through getContext, which returns null
 * until onCreate has stored it.
 */
package com.norreza.epweikeim.myapplication;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.message.EpContactMessage;
import com.norreza.epweikeim.message.EpContactMsgProvider;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.message.TaskMessage;
import com.norreza.epweikeim.message.TaskMsgProvider;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.AppUtil;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.L;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.SPUtil;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;
import io.rong.push.common.RongException;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class MyApplication extends MultiDexApplication {
    private static volatile MyApplication instance = null;
    /**
     * Created lazily by addActivity. The finish and lookup methods use it directly, so they expect
     * addActivity to have run first. Insertion order is kept, so lastElement is the most recently
     * added activity.
     */
    private static Stack<Activity> activityStack;
    private static Context mContext;
    /**
     * 60000 ms, that is 60 seconds, used by initHttp for the connect, read and write timeouts
     * alike.
     */
    public static final int DEFAULT_MILLISECONDS = 60000;
    private static String url_var = "1";

    public static String imageCacheDir = "/yunposneestore/";

    public static Context getContext(){
        return mContext;
    }

    /**
     * Matches this process's pid against the running-process list and returns that entry's name,
     * or null when no entry matches. onCreate compares the result with the package name to detect
     * the main process.
     */
    public static String getCurProcessName(Context context) {//获取当前进程名
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static MyApplication getInstance() {
        // Double-checked lazy creation; the volatile field makes the assigned instance visible to
        // other threads once the synchronized block exits.
        if (instance == null) {
            synchronized (MyApplication.class) {
                if (instance == null) {
                    instance = new MyApplication();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The channel read from the package is passed to analytics so statistics are grouped by
        // distribution channel.
        String variant = WalleChannelReader.getChannel(this);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, getString(R.string.um_key), variant));
        JPushInterface.setDebugMode(false);    //正式发布时关闭日志
        MobclickAgent.setCatchUncaughtExceptions(false);  //友盟统计错误

        LitePal.initialize(this);//数据库初始化
        SPUtil.init(this);//数据中心初始化
        // Stored before initHttp, since JsonCallback builds its version header from getContext.
        MyApplication.mContext = this;
        // The results of these lookups are not stored here.
        AppUtil.getVersionCode(this);
        AppUtil.getVersionName(this);
        DeviceUtil.getDeviceModel();
        DeviceUtil.getDeviceBrand();
        DeviceUtil.getOsBuildVersionRelease();
        LocalConfigManage.getInstance(this);
        JPushInterface.init(this);       //极光推送初始化

        // OkGo.init must come before initHttp, which configures the same client through
        // OkGo.getInstance().
        OkGo.init(this);
        initHttp();
        initBugly();//腾讯bugly
        String processName = getCurProcessName(getApplicationContext());
        String packageName = getApplicationInfo().packageName;
        // Every other process of the app skips this block, and a null process name also skips it
        // because equals(null) is false.
        if (packageName.equals(processName)) {
            RongPushClient.registerMiPush(this, getString(R.string.mi_id), getString(R.string.mi_key));
            RongIM.init(this, Urls.RONG_APPKEY);
            // Message classes and their providers are registered after init and before IMListener
            // attaches its listeners.
            RongIM.registerMessageType(EpContactMessage.class);
            RongIM.registerMessageType(TaskMessage.class);
            RongIM.registerMessageTemplate(new EpContactMsgProvider());
            RongIM.registerMessageTemplate(new TaskMsgProvider());
            try {
                IMListener.init(this);
                RongPushClient.checkManifest(this);
            } catch (RongException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initBugly() {
        Context context = getApplicationContext();
        String appid = "";//注意要换成自己的
        boolean isDebug = false;// 是否是开发者模式，true代表是开发阶段，release必须改为false
        CrashReport.initCrashReport(context, appid, isDebug);
    }

    /**
     * Sets global OkGo defaults for every request sent through OkGoHttpUtil: a JSON Accept header,
     * 60 s timeouts, no cache, no retries and cookies persisted across launches. Any exception is
     * printed and swallowed, leaving the client with whatever was applied before the failure.
     */
    private void initHttp() {
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.put("Accept", "application/json");
            // Left empty, so addCommonParams adds no parameters until entries are put here.
            HttpParams params = new HttpParams();

            /*** =======================以下是全局公共参数===========================*/
            /***  ================================================================ */
            //log相关
            String name = L.getClassName();
            // Logging is switched off both for Logger and for OkGo's own debug output.
            Logger.init(name).logLevel(LogLevel.NONE);
            OkGo.getInstance().debug("", Level.INFO, false);
            OkGo.getInstance().setConnectTimeout((long) DEFAULT_MILLISECONDS)   //全局的连接超时时间
                    .setReadTimeOut((long) DEFAULT_MILLISECONDS)                //全局的读取超时时间
                    .setWriteTimeOut((long) DEFAULT_MILLISECONDS)                //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1L)
                     .setRetryCount(0)
                    .setCookieStore(new PersistentCookieStore())
                    .addCommonHeaders(headers)                                //设置全局公共头
                    .addCommonParams(params);                                //设置全局公共参数
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finishes every tracked activity first, then calls restartPackage for this app and ends the
     * process with System.exit and killProcess. Exceptions are swallowed, so nothing from here
     * reaches the caller.
     */
    public void AppExit(Context context) {
        try {
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
        }
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // Lazily creates the stack. Adding the same activity twice stores it twice, and
        // finishActivity(Activity) then removes only the first occurrence.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /***
     * 添加足迹
     * @param objId   对方id
     * @param objType  对方类型
     */
    public void addPersonActivity(String objId, String objType) {
        // Builds {uid, objType, objId} and PUTs it to Urls.ACTIVITY, tagged with this
        // application's hashCode. A JSONException while filling the object is only printed, and
        // the request is still sent.
        final JSONObject jsonObject = new JSONObject();
        final LocalConfigManage localConfigManage = LocalConfigManage.getInstance(MyApplication.getContext());
        try {
            jsonObject.put("uid", localConfigManage.getUserId());
            jsonObject.put("objType", objType);
            jsonObject.put("objId", objId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The Void type argument sends the reply through JsonCallback's SimpleResponse branch.
        // onSuccess therefore runs only when status is 1, and only then is the data-update flag
        // set to 1.
        OkGoHttpUtil.put(Urls.ACTIVITY, jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {

            @Override
            public void onSuccess(EpResponse<Void> voidEpResponse, Call call, Response response) {
                localConfigManage.setDataUpdate(1);
            }
        });
    }

    /**
     * 结束指定Activity
     */
    public void finishActivity(Activity activity) {
        // Null is ignored. The activity is removed from the stack before finish, so the stack no
        // longer tracks it.
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名Activity
     */
    public void finishActivity(Class<?> cls) {
        // 先收集再结束，避免遍历时修改堆栈
        List<Activity> toFinish = new ArrayList<>();
        // Compares exact runtime classes, so subclasses of cls are not matched. Every matching
        // instance is finished, not just the top one.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                toFinish.add(activity);
            }
        }
        for (Activity activity : toFinish) {
            finishActivity(activity);
        }
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        // Size is read once and null entries are skipped. clear then empties the stack after every
        // activity has been asked to finish.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /***
     * 结束最上层的Activity
     */
    public void finishLastActivity() {
        // Takes the most recently added activity; an empty stack makes lastElement throw
        // NoSuchElementException.
        finishActivity(activityStack.lastElement());

    }

    /**
     * 获取指定类名的Activity
     */
    public Activity getActivity(Class<?> cls) {
        // Iterates from the bottom, so it returns the oldest tracked instance of cls, or null when
        // none is tracked.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

}
