/*
 * Hosts the five main pages in a WKViewPager and keeps the bottom RadioGroup in step with it both
 * ways: checking a tab moves the pager, and selecting a page checks the matching tab. Extras read
 * in initData, and again in onNewIntent, decide whether to jump to the message tab and open the
 * system message list. The release button offers two forms. The first form's result goes to the
 * task-card fragment. The second form's result is handled here, where a successful post switches
 * to and reloads the discovery page.
 */
package com.norreza.epweikeim;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.dynamic.DiscoveryFragment;
import com.norreza.epweikeim.expert.MainFragment;
import com.norreza.epweikeim.home.MineFragment;
import com.norreza.epweikeim.home.adapter.FragmentAdapter;
import com.norreza.epweikeim.home.listener.FragmentData;
import com.norreza.epweikeim.interaction.MessageListFragment;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.message.SystemMessageActivity;
import com.norreza.epweikeim.releasetask.ReleaseTaskCardActivity;
import com.norreza.epweikeim.taskcard.TaskCardFragment;
import com.norreza.epweikeim.update.VerUpdate;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.SPUtil;
import com.norreza.epweikeim.widget.WKViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：底部五个标签(任务卡、专家、发现、消息、我的)切换 ViewPager 里的五个 Fragment。
 * All five pages stay alive (offscreen limit 4); BaseFragment loads each one the first time it
 * becomes visible. MessageListFragment requires the host to implement FragmentData.
 */
public class MainActivity extends BaseActivity implements FragmentData {

    @Bind(R.id.main_viewpager)
    WKViewPager mViewPager;
    @Bind(R.id.main_tab_group)
    RadioGroup mTabGroup;

    /**
     * 标签的页码，和 tabIds、mFragments 的顺序一致
     */
    private final int TAB_TASK_CARD = 0;
    /**
     * onActivityResult casts the fragment at this index to DiscoveryFragment, so index 2 of
     * mFragments must hold that page.
     */
    private final int TAB_DISCOVERY = 2;
    private final int TAB_MESSAGE = 3;

    /**
     * Entry i is the tab for pager page i. Reordering it requires reordering mFragments in
     * initView the same way.
     */
    private final int[] tabIds = {R.id.tab_task_card, R.id.tab_expert, R.id.tab_discovery,
            R.id.tab_message, R.id.tab_mine};

    /**
     * 1 = 游客(登录/注册页的"先逛逛")，没有账号也能浏览；需要登录的页面自己用 isLogin() 判断
     */
    private int noLogin;
    /**
     * 从推送或会话页的系统消息进来：切到消息标签并打开系统消息
     */
    private boolean isSystemConversation;

    /**
     * Holds the exact fragment instances given to the adapter, so later code can start a request
     * from the task-card page or reload the discovery page.
     */
    private List<Fragment> mFragments;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs inside BaseActivity.onCreate, before the layout exists.
        readExtras(getIntent());
    }

    private void readExtras(Intent intent) {
        // Defaults to 0 (not a guest) and to false when the extras are absent.
        noLogin = intent.getIntExtra("no_login", 0);
        isSystemConversation = intent.getBooleanExtra("systemconversation", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Hides the title bar; this must come after setContentView, which is where BaseActivity
        // finds the bar.
        setNavGone();
        initView();
        // This must follow initView, because it checks tabs through the listener that initView
        // installs.
        showSystemConversation();
        // 检查新版本，有新版本时 VerUpdate 回调 updateVersion()
        VerUpdate.update(this, hashCode(), null);
    }

    private void initView() {
        mFragments = new ArrayList<>();
        mFragments.add(new TaskCardFragment());
        mFragments.add(new MainFragment());
        mFragments.add(new DiscoveryFragment());
        mFragments.add(new MessageListFragment());
        mFragments.add(new MineFragment());
        // Setting the offscreen limit to size − 1 (here 4) keeps every page's fragment attached.
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragments));
        // 五个页面都保留，切换时不重建
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);

        // 选中蓝色，未选中灰色
        ColorStateList tabTextColor = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{0xff2196f3, 0xff999999});
        // The cast assumes every id in tabIds is a RadioButton inside mTabGroup. Every button
        // shares one ColorStateList; its empty state set matches anything not checked.
        for (int tabId : tabIds) {
            ((RadioButton) mTabGroup.findViewById(tabId)).setTextColor(tabTextColor);
        }

        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A linear search maps the checked id back to a page index. An id not in tabIds,
                // such as -1 after clearCheck, moves nothing.
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        // Passing false switches pages without the slide animation.
                        mViewPager.setCurrentItem(i, false);
                        break;
                    }
                }
            }
        });
        // 页面变化时底部标签跟着变
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The guard skips check() when the tab already matches. A swipe to page 3 checks
                // the message tab, whose listener then asks for page 3, which is already showing.
                if (mTabGroup.getCheckedRadioButtonId() != tabIds[position]) {
                    mTabGroup.check(tabIds[position]);
                }
            }
        });
        // Checking the first tab fires the listener above, so page 0 is selected through the same
        // path as a tap.
        mTabGroup.check(tabIds[TAB_TASK_CARD]);
    }

    /**
     * 系统消息：切到消息标签，再打开系统消息列表
     */
    private void showSystemConversation() {
        // 点了 IM 推送通知 (EPWKMessageReceiver、ConversationActivity 记下 curPos=1)：切到消息标签
        if (SPUtil.getInt("curPos") == 1) {
            // Resetting the flag makes a notification tap switch tabs only once.
            SPUtil.saveInt("curPos", 0);
            mTabGroup.check(tabIds[TAB_MESSAGE]);
        }
        if (isSystemConversation) {
            // Clearing the flag stops a later call from opening the system messages again unless a
            // new intent sets it.
            isSystemConversation = false;
            mTabGroup.check(tabIds[TAB_MESSAGE]);
            startActivity(new Intent(this, SystemMessageActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; its extras are then read and acted on
        // straight away.
        setIntent(intent);
        readExtras(intent);
        showSystemConversation();
    }

    /**
     * 右下角"发布"：选发布需求卡 (表单 flags 3，由任务卡页发起，结果回到它的 onActivityResult 刷新需求单)
     * 或发布动态 (flags 4，结果回到本页)
     */
    @OnClick(R.id.main_release_btn)
    void onReleaseClicked() {
        // Logged-out users go to the login page and see no dialog.
        if (!isLogin()) {
            toLogin();
            return;
        }
        String[] items = {getString(R.string.relase_task_card), getString(R.string.fabudongtai)};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into items: 0 is the task card, anything else is the dynamic
                // post.
                if (which == 0) {
                    mTabGroup.check(tabIds[TAB_TASK_CARD]);
                    // Starting from the fragment sends the result to that fragment's
                    // onActivityResult under TORELEASE_TASK. The task tab is checked first so that
                    // page is showing when the user comes back.
                    mFragments.get(TAB_TASK_CARD).startActivityForResult(new Intent(MainActivity.this,
                            ReleaseTaskCardActivity.class).setFlags(3), TaskCardFragment.TORELEASE_TASK);
                } else {
                    // Started from the activity, so the result comes back to onActivityResult
                    // below.
                    startActivityForResult(new Intent(MainActivity.this, ReleaseTaskCardActivity.class)
                            .setFlags(4), TaskCardFragment.TORELEASE_DYNAMIC);
                }
            }
        }).show();
    }

    /**
     * 发布动态成功：切到发现标签，动态列表从第一页重新加载 (DynamicFragment.updateData)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call lets FragmentActivity pass results of fragment-started requests on to the
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful dynamic post is handled here; every other result is ignored.
        if (requestCode == TaskCardFragment.TORELEASE_DYNAMIC
                && resultCode == ReleaseTaskCardActivity.DYNAMIC_POST_SUCCESS) {
            // Sets the discovery refresh flag to 1 before switching tabs and reloading.
            LocalConfigManage.getInstance(this).setUpdatediscovery(1);
            mTabGroup.check(tabIds[TAB_DISCOVERY]);
            ((DiscoveryFragment) mFragments.get(TAB_DISCOVERY)).updateData();
        }
    }

    /**
     * VerUpdate 发现新版本时调用
     */
    public void updateVersion() {
        // Shows the update dialog from this page.
        VerUpdate.showUpdateVersionDialog(this);
    }

    @Override
    public void logout() {
        // FragmentData callback: opens the password login page and closes the main page.
        startActivity(new Intent(this, LoginForPassWordActivity.class));
        finish();
    }
}
