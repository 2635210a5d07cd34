/*
 * A ListView that adds paging: when scrolling brings the end of the list near, it puts its footer
 * into the loading state and calls the registered OnWkListViewListener. The isLoadingMore flag
 * blocks repeat calls until stopLoadMore or setLoadEnable(true) clears it, so callers must call
 * one of them when a page arrives. The view is its own scroll listener and passes every scroll
 * event on to the listener given to setWkOnScrollListener. The footer joins the list on the first
 * setAdapter call, and an empty LinearLayout header is added at construction for callers to fill.
 */
package com.norreza.epweikeim.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class WkListView extends ListView implements AbsListView.OnScrollListener {


    private WkListViewFooter footerView;
    private boolean isLoadingMore;
    private boolean isFooterAdded = false;
    private OnWkListViewListener listener;
    /**
     * Holds the caller's scroll listener. The view's own OnScrollListener slot is taken by this
     * class, so callers register here to still get scroll events.
     */
    private AbsListView.OnScrollListener sListener;
    private boolean enableLoadMore;
    /**
     * When true, loading on scroll happens only while isWifiOpen reports true. Nothing in this
     * class sets it back to false.
     */
    private boolean openWifiLoad = false;
    private Context context;
    private LinearLayout slideContainer;

    public WkListView(Context context) {
        this(context, null);
    }

    public WkListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WkListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WkListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        footerView = new WkListViewFooter(context);

        slideContainer = new LinearLayout(context);
        // The header is added here, before any adapter is set. getSlideContainer hands this same
        // container to callers.
        addHeaderView(slideContainer);

        // Loading more is on by default: the footer shows its normal text and starts a load when
        // clicked. The footer is not yet part of the list until setAdapter runs.
        setLoadEnable(true);
        // Auto-loading depends on this registration. Calling setOnScrollListener from outside
        // would replace it and stop onScroll from starting loads.
        setOnScrollListener(this);
    }


    private boolean isWifiOpen() {
        boolean open = false;
        // A null WifiManager, any other wifi state, or any exception thrown here all give false.
        try {
            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (mWifiManager != null && 3 == mWifiManager.getWifiState()) {
                open = true;
            } else {
                open = false;
            }
        } catch (Exception e) {
        }
        return open;
    }

    /**
     * The flag is set before the callback runs, so scroll events raised while onLoadMore runs
     * cannot start a second load.
     */
    private void startLoadMore() {
        if (!isLoadingMore) {
            isLoadingMore = true;
            footerView.setState(WkListViewFooter.STATE_LOADING);
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }


    public LinearLayout getSlideContainer() {
        return slideContainer;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (sListener != null) {
            sListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // firstVisibleItem + visibleItemCount is one past the last visible row, and the +1 pushes
        // it one further. The counts include the header and footer rows. For example, first 8,
        // visible 10, total 20 gives 19: 19 <= 20 and 19 >= 18, so a load starts. With first 5 the
        // result is 16, which is below 18, so nothing happens.
        int lastVisibleItem = firstVisibleItem + visibleItemCount + 1;

        // If every row fits on screen, for example first 0, visible 6, total 6, the value is 7 >
        // 6. Auto-loading never fires in that case, and clicking the footer is the only way to
        // load.
        if (lastVisibleItem <= totalItemCount) {
            // isWifiOpen is only consulted when wifi-only loading was turned on.
            if (lastVisibleItem >= totalItemCount - 2 && (!openWifiLoad || isWifiOpen())) {
                if (enableLoadMore)
                    startLoadMore();
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (sListener != null) {
            sListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void openWifiLoadMore() {
        openWifiLoad = true;
    }


    /**
     * Starts a smooth scroll and, 100 ms later, jumps straight to row 0 if the list is still not
     * at the top. This covers long lists the smooth scroll has not finished. The Handler binds to
     * the calling thread's Looper, so this must be called from a thread that has one, such as the
     * UI thread.
     */
    public void scrollToTop() {
        smoothScrollToPosition(0);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getFirstVisiblePosition() > 0)
                    setSelection(0);
            }
        }, 100);

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added at most once, even if setAdapter is called again. It is added before
        // super.setAdapter so the adapter set there includes it.
        if (!isFooterAdded) {
            isFooterAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * Only changes what the footer shows and removes its click action. enableLoadMore and
     * isLoadingMore stay as they are, so scrolling can still start loads.
     */
    public void setFooterViewText(int state) {
        footerView.show();
        footerView.setState(state);
        footerView.setOnClickListener(null);
    }

    /**
     * Disabling shows the no-more state with no click action. Enabling also clears isLoadingMore,
     * so a load that was never stopped does not block new ones. It then shows the normal state and
     * makes a click start a load.
     */
    public void setLoadEnable(boolean enable) {
        enableLoadMore = enable;
        if (!enableLoadMore) {
            footerView.show();
            footerView.setState(WkListViewFooter.STATE_NOMORE);
            footerView.setOnClickListener(null);
        } else {
            isLoadingMore = false;
            footerView.show();
            footerView.setState(WkListViewFooter.STATE_NORMAL);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void setLoadEnable(boolean enable, String nomoreText) {
        enableLoadMore = enable;
        if (!enableLoadMore) {
            footerView.show();
            // The message must be stored before setState, because setState reads it. It goes into
            // a static field, so it also applies to every other footer and to later calls.
            footerView.setNoMoreMsg(nomoreText);
            footerView.setState(WkListViewFooter.STATE_NOMORE);
            footerView.setOnClickListener(null);
        } else {
            isLoadingMore = false;
            footerView.show();
            footerView.setState(WkListViewFooter.STATE_NORMAL);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * The int argument is never read. This overload differs only in that disabling collapses the
     * footer to zero height instead of showing the no-more text.
     */
    public void setLoadEnable(boolean enable, int none) {
        enableLoadMore = enable;
        if (!enableLoadMore) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            isLoadingMore = false;
            footerView.show();
            footerView.setState(WkListViewFooter.STATE_NORMAL);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public interface OnWkListViewListener {
        void onLoadMore();
    }

    public void setOnWkListViewListener(OnWkListViewListener l) {
        listener = l;
    }

    public void setWkOnScrollListener(AbsListView.OnScrollListener l) {
        sListener = l;
    }

    /**
     * Has no effect if no load is running. The next load starts on the next onScroll that passes
     * the threshold, not here.
     */
    public void stopLoadMore() {
        if (isLoadingMore) {
            isLoadingMore = false;
            footerView.setState(WkListViewFooter.STATE_NORMAL);
        }
    }
}
