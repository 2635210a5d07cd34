/*
 * Shows a web page in a WebView under a title bar, with a progress bar and an optional share
 * button, and lets the page ask for the user's login. The page's address and title come from
 * intent extras when from is 1 and from stored preferences otherwise. Script calls on the bridge
 * registered as "android" record a login type and post to the main-thread handler, which either
 * opens the login or skill-label screen for a result or builds a JSON of the token and, for type
 * 1, the skill id. successLogin passes that JSON to the page, and onActivityResult repeats the
 * hand-off once those screens return.
 */
package com.norreza.epweikeim;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.config.Configuration;
import com.norreza.epweikeim.guidepage.GuideActivity;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.mine.personaldata.SkillLabelActivity;
import com.norreza.epweikeim.model.WebAdModel;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.ClipBoardUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.SPUtil;
import com.norreza.epweikeim.utils.ShareHelper;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKToast;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WebADView extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes: LOGIN_SKILLLABEL and LOGIN come back from the login screen and SET_SKILLLABEL
     * from the skill-label screen, and onActivityResult tells them apart.
     */
    private static final int LOGIN_SKILLLABEL = 1;
    private static final int SET_SKILLLABEL = 2;
    private static final int LOGIN = 3;
    /**
     * Built with the activity, so it is bound to the looper of the thread that creates the
     * activity, the main thread. The bridge methods and the delayed guide jump both post through
     * it, and onBackPressed and onDestroy clear it.
     */
    private final Handler mHandler = new MyHandler(this);
    @Bind(R.id.nav_back)
    ImageButton nav_back;
    @Bind(R.id.nav_share)
    ImageButton nav_share;
    @Bind(R.id.nav_title)
    TextView nav_title;
    @Bind(R.id.ad_view)
    WebView adView;
    @Bind(R.id.ad_pro)
    ProgressBar adPro;
    private String mAdUrl;
    /**
     * A value of 1 means the address and title came in as intent extras and sharing is offered.
     * Any other value, including the default 0 when the extra is missing, means the stored ad
     * address is used and back leads on to the guide or main screen.
     */
    private int from;
    /**
     * Login type set by the page through the bridge; 1 asks for a skill id as well as the token,
     * and any other value asks for the token only.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_adview);
        ButterKnife.bind(this);
        initWebview();
    }

    private void initWebview() {
        setNavGone();
        nav_back.setOnClickListener(this);
        nav_share.setOnClickListener(this);
        // Reads from, so initData must already have stored the extra; while from is still 0, the
        // stored ad address and title are used.
        if (from == 1) {
            mAdUrl = getIntent().getStringExtra("adUrl");
            nav_title.setText(getIntent().getStringExtra("ad_title"));
            nav_share.setVisibility(View.VISIBLE);
        } else {
            mAdUrl = SPUtil.getString("ad_pic_url");
            nav_title.setText(SPUtil.getString("ad_title"));
            nav_share.setVisibility(View.GONE);
        }
        WebSettings mWebSetting = adView.getSettings();
        mWebSetting.setJavaScriptEnabled(true);//允许脚本
        JsInterface jsInterface = new JsInterface();
        // Exposes tokenDisableLogin and login to page scripts under the name android.
        adView.addJavascriptInterface(jsInterface, "android");
        mWebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);//渲染优先级
        mWebSetting.setUseWideViewPort(true);
        mWebSetting.setLoadWithOverviewMode(true);
        mWebSetting.setSupportZoom(true);//支持缩放
        adView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // A finished load of about:blank or of an empty address counts as a failed link.
                if ("about:blank".equals(s) || TextUtils.isEmpty(s)) {
                    WKToast.show("链接无效，加载失败");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                WKToast.show("链接无效，加载失败");
            }
        });
        adView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (adPro != null) {
                    // Progress below 100 moves the bar; reaching 100 hides it, and nothing here
                    // shows it again for later loads.
                    if (newProgress < 100) {
                        adPro.setProgress(newProgress);
                    } else {
                        adPro.setVisibility(View.GONE);
                    }
                }
            }
        });
        adView.loadUrl(mAdUrl);
        if ("http://".equals(mAdUrl) || "https://".equals(mAdUrl)) {
            WKToast.show("链接无效，加载失败");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        from = getIntent().getIntExtra("from", 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode matches the value given in gotoLogin or doLogin; each case sends the page a
        // fresh JSON only if the matching step succeeded.
        switch (requestCode) {
            case LOGIN_SKILLLABEL:
                // Sends whatever skill id is stored, together with the token, once the user is
                // logged in.
                if (isLogin()) {
                    WebAdModel webAdModel1 = new WebAdModel();
                    webAdModel1.skillId = LocalConfigManage.getInstance(WebADView.this).getSkillIdStr();
                    webAdModel1.token = LocalConfigManage.getInstance(WebADView.this).getAccessToken();
                    String json = new Gson().toJson(webAdModel1);
                    successLogin(json);
                }
                break;
            case SET_SKILLLABEL:
                // Only the result code SkillLabelActivity.SKILLLABEL counts as a set label; any
                // other result code sends nothing.
                if (resultCode == SkillLabelActivity.SKILLLABEL) {
                    WebAdModel webAdModel2 = new WebAdModel();
                    webAdModel2.skillId = LocalConfigManage.getInstance(WebADView.this).getSkillIdStr();
                    webAdModel2.token = LocalConfigManage.getInstance(WebADView.this).getAccessToken();
                    String json1 = new Gson().toJson(webAdModel2);
                    successLogin(json1);
                }
                break;
            case LOGIN:
                // The plain login sends only the token.
                if (isLogin()) {
                    WebAdModel webAdModel3 = new WebAdModel();
                    webAdModel3.token = LocalConfigManage.getInstance(WebADView.this).getAccessToken();
                    String json3 = new Gson().toJson(webAdModel3);
                    successLogin(json3);
                }
                break;
        }
    }


    private void goToMain() {
        // Registers the current user id under "login" with the application before opening the main
        // screen and closing this one.
        MyApplication.getInstance().addPersonActivity(LocalConfigManage.getInstance(this).getUserId(), "login");
        Intent i_mian = new Intent(WebADView.this, MainActivity.class);
        startActivity(i_mian);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Opened with extras, back just closes. Otherwise back moves on to the guide when the
        // configuration's first flag is set, or to the main screen.
        if (from == 1) {
            finish();

        } else {
            if (Configuration.getInstance(WebADView.this).getFirst()) {

                // Clearing pending posts first means repeated back presses within the 800 ms keep
                // only one scheduled guide jump.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToGuide();
                    }
                }, 800);
            } else {
                goToMain();
            }
        }

    }

    private void goToGuide() {
        Intent i_guide = new Intent(WebADView.this, GuideActivity.class);
        startActivity(i_guide);
        finish();
    }

    /**
     * Shares the address and title from the intent extras; the share button is only made visible
     * when from is 1, the case where those extras are read. The copy-logo action copies the same
     * address to the clipboard, and the three callbacks report cancel, success, or failure with
     * the error message.
     */
    private void showShareSdk() {
        //错误 && 取消 && 成功回调
        ShareHelper.getInstance(MyApplication.getContext())
                .title(getIntent().getStringExtra("ad_title"))
                .titleUrl(getIntent().getStringExtra("adUrl"))
                .text("【约洽】" + LocalConfigManage.getInstance(this).getUserNickName() + "给您分享了一个来自约洽的活动")
                .url(getIntent().getStringExtra("adUrl"))
                .imagePath()
                .site(getString(R.string.app_name))
                .siteUrl(getIntent().getStringExtra("adUrl"))
                .customerCopyLogo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipBoardUtil.getmInstance(WebADView.this).copyText2Clipboard(getIntent().getStringExtra("adUrl"));
                        showToast(getString(R.string.copy_url_success));
                    }
                }).setShareCallback(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int i) {
                //取消时
                WKToast.show("分享取消");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //成功时
                WKToast.show("分享成功");

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //错误时
                WKToast.show("分享失败" + throwable.getMessage());

            }
        }).show();
    }


    @Override
    public void onClick(View v) {
        // Both buttons are routed here by id; back goes through onBackPressed so it follows the
        // same from-based rules.
        switch (v.getId()) {
            case R.id.nav_back:
                onBackPressed();
                break;
            case R.id.nav_share:
                showShareSdk();
                break;
        }

    }

    /**
     * Static, so the handler holds no hidden reference to the activity; messages are ignored,
     * since it is only used for post and postDelayed.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WebADView> mActivity;

        public MyHandler(WebADView activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending guide jump or bridge runnable so none runs after the activity is gone,
        // then releases the WebView.
        mHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Page-facing bridge whose methods are called on a WebView thread, not the main thread, so
     * each one records the type and posts the real work to mHandler.
     */
    private class JsInterface {
        @JavascriptInterface
        public void tokenDisableLogin(final int loginType) {
            // Stored before the post, since gotoLogin and doLogin read type when the runnable
            // runs.
            type = loginType;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // tokenDisableLogin always goes to the login screen, even if a login is
                    // already stored.
                    gotoLogin();
                }
            });
        }

        @JavascriptInterface
        public void login(final int loginType) {
            type = loginType;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doLogin();
                }
            });
        }
    }

    private void doLogin() {
        // Three outcomes: no login opens the login screen; type 1 with no stored skill id opens
        // the skill-label screen; otherwise the page gets the JSON at once.
        if (!isLogin()) {
            gotoLogin();
        } else {
            if (type == 1) {
                // Example: type 1 with a stored skill id sends both skillId and token; with an
                // empty one the label screen opens and SET_SKILLLABEL brings its result back to
                // onActivityResult.
                if (!TextUtils.isEmpty(LocalConfigManage.getInstance(getApplicationContext()).getSkillIdStr())) {
                    WebAdModel webAdModel1 = new WebAdModel();
                    webAdModel1.skillId = LocalConfigManage.getInstance(WebADView.this).getSkillIdStr();
                    webAdModel1.token = LocalConfigManage.getInstance(WebADView.this).getAccessToken();
                    String json = new Gson().toJson(webAdModel1);
                    successLogin(json);
                } else {
                    Intent labelintent = new Intent(WebADView.this, SkillLabelActivity.class);
                    UIHelperUtil.startActivityForResult(this, labelintent, SET_SKILLLABEL);
                }
            } else {
                WebAdModel webAdModel = new WebAdModel();
                webAdModel.token = LocalConfigManage.getInstance(WebADView.this).getAccessToken();
                String json = new Gson().toJson(webAdModel);
                successLogin(json);
            }
        }
    }

    /**
     * Hands the login to the page; the token goes only to a page of the app's own share server,
     * never to another site.
     */
    private void successLogin(String json) {
        String url = adView.getUrl();
        // Compares authority, meaning user info, host and port, so a page on another port of the
        // same host does not match; a null URL, as before any page loads, sends nothing.
        if (url != null && TextUtils.equals(Uri.parse(url).getAuthority(), Uri.parse(Urls.SHARE_SERVER).getAuthority())) {
            // The JSON is placed inside a single-quoted script string, and the page's successLogin
            // function is called with it.
            adView.loadUrl("javascript:successLogin('" + json + "')");
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(WebADView.this, LoginForPassWordActivity.class);
        // Type 1 uses flag 2 with LOGIN_SKILLLABEL and any other type uses flag 3 with LOGIN;
        // onActivityResult uses the request code to send the right JSON.
        if (type == 1) {

            intent.putExtra("flag", 2);
            startActivityForResult(intent, LOGIN_SKILLLABEL);
        } else {
            intent.putExtra("flag", 3);
            startActivityForResult(intent, LOGIN);
        }
    }

    /**
     * Opens the login screen without awaiting a result and closes this activity.
     */
    private void goToLogin() {
        Intent i_main = new Intent(WebADView.this, LoginForPassWordActivity.class);
        startActivity(i_main);
        finish();
    }
}
