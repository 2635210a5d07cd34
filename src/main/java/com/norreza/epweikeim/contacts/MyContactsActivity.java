/*
 * Hosts three contact lists in a ViewPager: invite at page 0, fans at 1 and attention at 2. A
 * RadioGroup of tabs is kept in step both ways: checking a tab moves the pager, and selecting a
 * page checks its tab. The starting page comes from the "tab_index" intent extra. initView relies
 * on initData having stored that value in mTabSelected before it maps it to a page.
 */
package com.norreza.epweikeim.contacts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.widget.EpDialogUpdate;

public class MyContactsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * The default value for tab_index. Any value other than the two private constants opens page
     * 0.
     */
    public final static int TAB_MYINVITE = 2;
    private final int TAB_MYATTENTION = 1086;
    private final int TAB_MY_FANS = 1087;
    @Bind(R.id.rg_tab)
    RadioGroup rgTab;
    @Bind(R.id.container_pager)
    ViewPager pager;
    /**
     * Starts at 2, which matches neither 1086 nor 1087, so the pager opens on page 0 unless
     * initData sets another value.
     */
    private int mTabSelected = 2;
    private ContactsAdapter mAdapter;
    private EpDialogUpdate mDeleteCommentDialog;
    private int page;
    private MyContactsContract.Presenter mPresenter;
    private int mRemovePos;
    private ContainerAdapter containerAdapter;
    private AttentionAdapter mAAdapter;
    private FansAdapter mFansAdapter;
    public static int times;

    private void initView() {
        containerAdapter = new ContainerAdapter(getSupportFragmentManager());
        pager.setAdapter(containerAdapter);
        pager.addOnPageChangeListener(this);
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This tab-to-page mapping must mirror onPageSelected. rb_my_invite, or any other
                // id, falls through to page 0.
                if (checkedId == R.id.rb_my_attention) {
                    pager.setCurrentItem(2);

                }else if (checkedId == R.id.rb_my_fans) {
                    pager.setCurrentItem(1);
                }else {
                    pager.setCurrentItem(0);

                }
            }
        });
        // tab_index names the tab by its TAB_ constant; the pager opens on it.
        pager.setCurrentItem(mTabSelected == TAB_MYATTENTION ? 2 : mTabSelected == TAB_MY_FANS ? 1 : 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the extra is absent, TAB_MYINVITE is used, which leads to page 0.
        mTabSelected = getIntent().getIntExtra("tab_index", TAB_MYINVITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_contact);
        ButterKnife.bind(this);
        setTitleText("人脉单");
        initView();
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Any index above 1 checks the attention tab, matching getItem's last branch.
        if (i == 0) {
            rgTab.check(R.id.rb_my_invite);
        }else if (i == 1) {
            rgTab.check(R.id.rb_my_fans);
        }else {
            rgTab.check(R.id.rb_my_attention);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * getItem builds a new fragment for an index. FragmentPagerAdapter calls it only when the
     * fragment manager has no fragment for that position yet.
     */
    class  ContainerAdapter extends FragmentPagerAdapter {

        public ContainerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            if (i == 0) {
                fragment = new MyInviteFragment();
            }else if(i==1) {
                fragment = new MyFansFragment();
            }else {
                fragment = new MyAttensFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the three branches of getItem and both tab mappings.
            return 3;
        }
    }
}
