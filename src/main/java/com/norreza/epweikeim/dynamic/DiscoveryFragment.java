/*
 * Shows a two-tab screen: a ViewPager whose pages are a DynamicFragment and an ActivityFragment,
 * above which sit two header tabs, each made of a text and an underline view. Header clicks and
 * page swipes both pass through currentIndex and changeTab, so the highlighted tab follows the
 * visible page. onCreateView binds the views and then builds the listeners and the adapter.
 * fetchData forwards to updateData, which refreshes the dynamic page only while that page is
 * current.
 */
package com.norreza.epweikeim.dynamic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment implements View.OnClickListener{

    @Bind(R.id.dynamic_layout)
    RelativeLayout dynamic_layout;
    @Bind(R.id.dynamic_tv)
    TextView dynamic_tv;
    @Bind(R.id.dynamic_v)
    View dynamic_v;
    @Bind(R.id.activity_layout)
    RelativeLayout activity_layout;
    @Bind(R.id.activity_tv)
    TextView activity_tv;
    @Bind(R.id.activity_v)
    View activity_v;
    @Bind(R.id.viewpage)
    ViewPager viewpage;

    /**
     * DYNAMIC and ACTIVITY serve both as page positions in fragements and as tab indices in
     * changeTab, so their values must match the order in which initView adds the pages.
     */
    private final int DYNAMIC = 0;
    private final int ACTIVITY = 1;
    /**
     * Starts at DYNAMIC to match the ViewPager's default first page.
     */
    private int currentIndex = DYNAMIC;
    /**
     * Holds the page fragments indexed by position. instantiateItem replaces each entry with the
     * instance the FragmentManager actually attaches.
     */
    private List<Fragment> fragements;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_layout:
                // Tapping the tab that is already selected does nothing.
                if (currentIndex != DYNAMIC) {
                    currentIndex = DYNAMIC;
                    changeTab(currentIndex);
                    // Moving to a different page also fires onPageSelected, which repeats
                    // changeTab with the same index.
                    viewpage.setCurrentItem(currentIndex);
                }
                break;
            case R.id.activity_layout:
                if (currentIndex != ACTIVITY) {
                    currentIndex = ACTIVITY;
                    changeTab(currentIndex);
                    viewpage.setCurrentItem(currentIndex);
                }
                break;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        // Must run before initView, because initView dereferences the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The chosen tab gets blue text and a blue underline. The other tab gets grey text and an
     * underline with zero alpha, so it is invisible. Any index other than 0 or 1 changes nothing.
     */
    private void changeTab(int index) {
        switch (index){
            case DYNAMIC:
                dynamic_tv.setTextColor(Color.parseColor("#5680ff"));
                dynamic_v.setBackgroundColor(Color.parseColor("#5680ff"));

                activity_tv.setTextColor(Color.parseColor("#333333"));
                activity_v.setBackgroundColor(Color.parseColor("#00000000"));
                break;
            case ACTIVITY:
                activity_tv.setTextColor(Color.parseColor("#5680ff"));
                activity_v.setBackgroundColor(Color.parseColor("#5680ff"));

                dynamic_tv.setTextColor(Color.parseColor("#333333"));
                dynamic_v.setBackgroundColor(Color.parseColor("#00000000"));
                break;
        }
    }

    @Override
    public void fetchData() {
        updateData();
    }

    private void initView() {
        dynamic_layout.setOnClickListener(this);
        activity_layout.setOnClickListener(this);
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Swipes keep currentIndex in step, so later header clicks and updateData compare
                // against the page actually shown.
                currentIndex = position;
                changeTab(currentIndex);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        fragements = new ArrayList<>();
        DynamicFragment dynamicFragment = new DynamicFragment();
        fragements.add(dynamicFragment);

        ActivityFragment activityFragment = new ActivityFragment();
        fragements.add(activityFragment);

        // The child fragment manager makes the pages nested fragments of this one.
        viewpage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // When a page is restored, super.instantiateItem can return an existing fragment
                // found by its tag instead of calling getItem. Storing that fragment keeps
                // updateData working on the live instance.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragements.set(position, fragment);
                return fragment;
            }

            @Override
            public Fragment getItem(int position) {
                return fragements.get(position);
            }

            @Override
            public int getCount() {
                return fragements.size();
            }
        });

    }

    public void updateData() {
        try {
            // Only the DYNAMIC case is handled. While the ACTIVITY page is current, nothing is
            // refreshed.
            switch (currentIndex) {
                //-----------动态界面更新----------------------------------
                case DYNAMIC:
                    // The cast relies on position 0 holding the DynamicFragment added in initView.
                    DynamicFragment chatFragment = (DynamicFragment) fragements.get(DYNAMIC);
                    chatFragment.updateData(false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
