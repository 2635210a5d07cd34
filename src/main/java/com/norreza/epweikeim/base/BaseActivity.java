/*
 * Base class that gives every page a shared shell. onCreate drops the system title, registers the
 * page with MyApplication and calls initData. setContentView nests the page layout inside
 * activity_base and wires the back area and the two right-hand buttons to overridable callbacks.
 * The bar setters check that the bar exists: a title set too early is kept for later, while a
 * button set too early is ignored. onDestroy dismisses the loading dialog, cancels OkGo requests
 * tagged with this page's hashCode, and unregisters the page.
 */
package com.norreza.epweikeim.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.WKToast;
import com.norreza.epweikeim.widget.Progress_Dialog;

/**
 * 所有页面的基类：标题栏(返回、标题、右侧图片按钮和文字按钮)、加载框、提示、登录判断。
 * 子类在 super.onCreate 之后 setContentView，再 ButterKnife.bind；initData 在这之前调用。
 */
public abstract class BaseActivity extends FragmentActivity {

    private View titleLayout;
    private TextView titleTv;
    /** 布局加载之前设的标题，setContentView 时补上 */
    private String pendingTitle;
    private ImageView r2Btn;
    private TextView r3Btn;
    private Progress_Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added, so it comes before
        // super.onCreate and setContentView.
        setWindowFullScreen();
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // initData runs inside super.onCreate, so values it reads are ready when the subclass's
        // onCreate goes on to build views.
        initData(savedInstanceState);
    }

    /**
     * 读取 Intent 等数据，在布局加载之前调用
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 默认去掉系统标题，全屏页面自己覆盖
     */
    protected void setWindowFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 页面布局放到带标题栏的基础布局里
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root ignores the base layout's own layout params. The page layout
        // is attached to base_content with true, so its params do apply.
        View base = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        FrameLayout content = (FrameLayout) base.findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        super.setContentView(base);
        titleLayout = base.findViewById(R.id.base_title_layout);
        titleTv = (TextView) base.findViewById(R.id.base_title_tv);
        r2Btn = (ImageView) base.findViewById(R.id.base_r2_btn);
        r3Btn = (TextView) base.findViewById(R.id.base_r3_btn);
        // A title set before the bar existed is applied now.
        if (pendingTitle != null) {
            titleTv.setText(pendingTitle);
        }
        // The callback runs first and the page then always closes, so a subclass cannot keep it
        // open from onNavLayoutClick.
        base.findViewById(R.id.base_nav_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavLayoutClick();
                finish();
            }
        });
        r2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onR2BtnClick();
            }
        });
        r3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onR3BtnClick();
            }
        });
    }

    public void setTitleText(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        } else {
            // Used only before setContentView; afterwards the title goes straight to the view.
            pendingTitle = title;
        }
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    /**
     * 隐藏标题栏
     */
    public void setNavGone() {
        // Does nothing before setContentView, because titleLayout is still null then.
        if (titleLayout != null) {
            titleLayout.setVisibility(View.GONE);
        }
    }

    public void setR2BtnImage(int resId) {
        // The image button only becomes visible once an image is set.
        if (r2Btn != null) {
            r2Btn.setImageResource(resId);
            r2Btn.setVisibility(View.VISIBLE);
        }
    }

    public void setR3BtnText(String text) {
        // Before setContentView the text is silently dropped.
        if (r3Btn != null) {
            r3Btn.setText(text);
            r3Btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回键点击，之后页面关闭
     */
    protected void onNavLayoutClick() {
    }

    protected void onR2BtnClick() {
    }

    protected void onR3BtnClick() {
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * @param msg 加载框文字，null 时用默认的"加载中"
     */
    public void showLoading(String msg) {
        // The dialog is created once and reused; later calls only change its message.
        if (loadingDialog == null) {
            loadingDialog = new Progress_Dialog(this);
        }
        if (msg == null) {
            loadingDialog.setMessage(R.string.loading_value);
        } else {
            loadingDialog.setMessage(msg);
        }
        // Skips show() while the page is finishing and avoids showing the dialog twice.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        WKToast.show(msg);
    }

    public void showToast(int resId) {
        WKToast.show(resId);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html);
    }

    public boolean isLogin() {
        // An empty token counts as logged out.
        return !LocalConfigManage.getInstance(this).getToken().equals("");
    }

    public void toLogin() {
        // The current page stays open under the login page.
        startActivity(new Intent(this, LoginForPassWordActivity.class));
    }

    /**
     * 标记数据已改变，列表页回来后刷新
     */
    public void tagDataRefresh() {
        // Stores 1 as the data-changed flag in LocalConfigManage.
        LocalConfigManage.getInstance(this).setDataUpdate(1);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        // Cancels OkGo requests started with this page's hashCode as their tag, as MainActivity
        // does for VerUpdate.update.
        OkGo.getInstance().cancelTag(hashCode());
        MyApplication.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
