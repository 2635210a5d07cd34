/*
 * Shows a full-screen, swipeable first-run guide and leaves it for the main screen when the user
 * keeps swiping past the last page. onCreate builds one fragment per entry of drawables, hands
 * them to GuideAdapter and registers the activity as the pager's scroll listener.
 * onPageScrollStateChanged then follows the drag, settle and idle sequence through the misScrolled
 * flag. On exit it clears the first-run flag, connects RongIM only if a stored token exists, and
 * starts MainActivity.
 */
package com.norreza.epweikeim.guidepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Window;
import android.view.WindowManager;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.config.Configuration;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.LocalConfigManage;

import io.rong.imkit.RongIM;

import java.util.HashMap;

public class GuideActivity extends FragmentActivity implements OnPageChangeListener {

    private ViewPager viewPage;
    private HashMap<Integer, GuideFragment> fragmentHashMap;
    private GuideAdapter adapter;
    /**
     * Set false when a drag starts and true on settling or after any idle, so it stays false only
     * when a drag ends without the pager settling, as with a swipe past the last page.
     */
    boolean misScrolled = false; // scroll state 在拖动和滑动的时候都会有		//手指拖动  pagerState的值是1    手指滑动  pagerState的值是2

    /**
     * The pager's page count comes from this array's length, and GuideFragment compares its
     * position to length - 1 to find the last page, so every index here needs a matching fragment.
     */
    public static int[] drawables = {R.mipmap.guide_1_new, R.mipmap.guide_2_new, R.mipmap.guide_3_new };

    /**
     * Must run before setContentView, because Android rejects requestWindowFeature once content
     * has been set.
     */
    private void setWindowFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowFullScreen();
        setContentView(R.layout.layout_guide);

        viewPage = (ViewPager) this.findViewById(R.id.guide_pager);

        fragmentHashMap = new HashMap<Integer, GuideFragment>();

        // Keys must cover 0 to drawables.length - 1, because getItem looks fragments up by pager
        // position and gets null for a missing key.
        fragmentHashMap.put(0, GuideFragment.newInstance(drawables[0], 0));
        fragmentHashMap.put(1, GuideFragment.newInstance(drawables[1], 1));
        fragmentHashMap.put(2, GuideFragment.newInstance(drawables[2], 2));

        adapter = new GuideAdapter(getSupportFragmentManager(), drawables, fragmentHashMap);
        viewPage.setAdapter(adapter);
        viewPage.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING://表示正在拖动的状态.手指拖动的时候 ,先执行1,再执行2
                misScrolled = false;

                break;
            case ViewPager.SCROLL_STATE_IDLE://滚动器闲置的时候(停下来的时候,或者刚打开界面)
                // Example: with three pages, a drag on page 2 that stops at the edge goes DRAGGING
                // then IDLE with no SETTLING, so misScrolled is still false and the guide exits. A
                // swipe from page 1 to page 2 passes through SETTLING first and does not exit.
                if (viewPage.getCurrentItem() == viewPage.getAdapter().getCount() - 1
                        && !misScrolled) {

                    String imToken = LocalConfigManage.getInstance(MyApplication.getContext())
                            .getToken();
                    Configuration.getInstance(MyApplication.getContext()).saveFirst(false);
                    // An empty token skips the IM connection, but MainActivity is still started.
                    if (!imToken.isEmpty()) {
                        RongIM.connect(imToken, null);
                        IMListener.getInstance().setMessageUserInfo();
                    }
                    startActivity(new Intent(GuideActivity.this, MainActivity.class));
                    finish();
                }
                // Setting the flag after idle stops a later idle callback that has no new drag
                // from triggering the exit.
                misScrolled = true;

                break;
            case ViewPager.SCROLL_STATE_SETTLING://表示滑动的时候.手指滑动的时候 ,先执行1,在执行2
                misScrolled = true;
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {

    }

    /**
     * Serves the prebuilt fragments by position, with the count taken from the drawables array and
     * the lookup from the map that onCreate passes in.
     */
    public class GuideAdapter extends FragmentPagerAdapter {
        private int[] drawables;
        private HashMap<Integer, GuideFragment> fragments;

        public GuideAdapter(FragmentManager fm, int[] drawables,
                            HashMap<Integer, GuideFragment> fragments) {
            super(fm);
            this.drawables = drawables;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return drawables.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
