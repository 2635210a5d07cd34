/*
 * Looks up the activity's five bound views in the given source by id and stores them in its
 * fields, then clears those fields again on unbind. bind takes each view as required and casts it
 * to the field's declared type; unbind nulls the same five fields so the target stops holding
 * them.
 */
package com.norreza.epweikeim;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class WebADView$$ViewBinder<T extends WebADView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes the field name for the message the finder reports when the id is
        // absent, and each cast uses the same id and name.
        view = finder.findRequiredView(source, R.id.nav_back, "field 'nav_back'");
        target.nav_back = finder.castView(view, R.id.nav_back, "field 'nav_back'");
        view = finder.findRequiredView(source, R.id.nav_share, "field 'nav_share'");
        target.nav_share = finder.castView(view, R.id.nav_share, "field 'nav_share'");
        view = finder.findRequiredView(source, R.id.nav_title, "field 'nav_title'");
        target.nav_title = finder.castView(view, R.id.nav_title, "field 'nav_title'");
        view = finder.findRequiredView(source, R.id.ad_view, "field 'adView'");
        target.adView = finder.castView(view, R.id.ad_view, "field 'adView'");
        view = finder.findRequiredView(source, R.id.ad_pro, "field 'adPro'");
        target.adPro = finder.castView(view, R.id.ad_pro, "field 'adPro'");
    }

    @Override
    public void unbind(T target) {
        target.nav_back = null;
        target.nav_share = null;
        target.nav_title = null;
        target.adView = null;
        target.adPro = null;
    }
}
