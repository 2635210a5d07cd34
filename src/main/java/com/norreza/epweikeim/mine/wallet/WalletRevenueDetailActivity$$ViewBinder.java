package com.norreza.epweikeim.mine.wallet;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WkRelativeLayout;

/**
 * Every bound id must exist in activity_wallet_revenue_detail. unbind nulls the fields, which is
 * why the request callbacks check stateLayout first.
 */
public class WalletRevenueDetailActivity$$ViewBinder<T extends WalletRevenueDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = (WkRelativeLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
        view = finder.findRequiredView(source, R.id.balance_tv, "field 'balanceTv'");
        target.balanceTv = (TextView) finder.castView(view, R.id.balance_tv, "field 'balanceTv'");
        view = finder.findRequiredView(source, R.id.avail_bal_tv, "field 'availBalTv'");
        target.availBalTv = (TextView) finder.castView(view, R.id.avail_bal_tv, "field 'availBalTv'");
        view = finder.findRequiredView(source, R.id.unavail_bal_tv, "field 'unavailBalTv'");
        target.unavailBalTv = (TextView) finder.castView(view, R.id.unavail_bal_tv, "field 'unavailBalTv'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
        target.emptyTv = (TextView) finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    }

    @Override
    public void unbind(T target) {
        target.stateLayout = null;
        target.balanceTv = null;
        target.availBalTv = null;
        target.unavailBalTv = null;
        target.listview = null;
        target.emptyTv = null;
    }
}
