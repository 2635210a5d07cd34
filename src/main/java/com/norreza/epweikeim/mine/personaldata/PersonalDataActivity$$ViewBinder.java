/*
 * Wires PersonalDataActivity to its layout. bind looks up each needed view by resource id inside
 * source, casts it into the matching field on target, and gives every tappable id a debouncing
 * listener that forwards the tap to target.onClick. unbind later clears the field references that
 * bind set. Every lookup goes through findRequiredView, so a layout missing any of these ids fails
 * at bind time instead of leaving a null field; the quoted text passed with each id names the
 * field or method that needed it, for that failure message. bind has to run after the activity's
 * content view is set.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

/**
 * Typed on T extends PersonalDataActivity, so the same binder also serves subclasses, which
 * inherit the package-visible fields it writes.
 */
public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each assignment replaces the previous view, which
        // by then is already stored in a field or already has its listener.
        View view;
        // No field depends on another, so the order matters only in one way: the first missing id
        // stops bind and leaves every later field unset.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        // castView converts the plain View to the field's declared type, so a view of the wrong
        // class in the layout fails here rather than later inside the activity.
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        // mTitleShow holds the filter hint text that the activity fills in setmTitleShow.
        view = finder.findRequiredView(source, R.id.title_show, "field 'mTitleShow'");
        target.mTitleShow = finder.castView(view, R.id.title_show, "field 'mTitleShow'");
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
        view = finder.findRequiredView(source, R.id.text_sex, "field 'textSex'");
        target.textSex = finder.castView(view, R.id.text_sex, "field 'textSex'");
        view = finder.findRequiredView(source, R.id.text_birthdate, "field 'textBirthdate'");
        target.textBirthdate = finder.castView(view, R.id.text_birthdate, "field 'textBirthdate'");
        view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
        target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
        view = finder.findRequiredView(source, R.id.text_contact, "field 'textContact'");
        target.textContact = finder.castView(view, R.id.text_contact, "field 'textContact'");
        view = finder.findRequiredView(source, R.id.text_jobyears, "field 'text_jobyears'");
        target.text_jobyears = finder.castView(view, R.id.text_jobyears, "field 'text_jobyears'");
        view = finder.findRequiredView(source, R.id.text_role, "field 'text_role'");
        target.text_role = finder.castView(view, R.id.text_role, "field 'text_role'");
        // The provide and need groups are bound as whole containers as well as through their text
        // views, because the activity shows or hides entire groups by role and by user type.
        view = finder.findRequiredView(source, R.id.service_provide_layout, "field 'service_provide_layout'");
        target.service_provide_layout = finder.castView(view, R.id.service_provide_layout, "field 'service_provide_layout'");
        view = finder.findRequiredView(source, R.id.service_provide_label_tv, "field 'service_provide_label_tv'");
        target.service_provide_label_tv = finder.castView(view, R.id.service_provide_label_tv, "field 'service_provide_label_tv'");
        view = finder.findRequiredView(source, R.id.service_provide_usertype_tv, "field 'service_provide_usertype_tv'");
        target.service_provide_usertype_tv = finder.castView(view, R.id.service_provide_usertype_tv, "field 'service_provide_usertype_tv'");
        view = finder.findRequiredView(source, R.id.service_provide_company_layout, "field 'service_provide_company_layout'");
        target.service_provide_company_layout = finder.castView(view, R.id.service_provide_company_layout, "field 'service_provide_company_layout'");
        view = finder.findRequiredView(source, R.id.service_provide_company_name_tv, "field 'service_provide_company_name_tv'");
        target.service_provide_company_name_tv = finder.castView(view, R.id.service_provide_company_name_tv, "field 'service_provide_company_name_tv'");
        view = finder.findRequiredView(source, R.id.service_provide_company_job_tv, "field 'service_provide_company_job_tv'");
        target.service_provide_company_job_tv = finder.castView(view, R.id.service_provide_company_job_tv, "field 'service_provide_company_job_tv'");
        // The need group mirrors the provide group, except that it has no skill label text view.
        view = finder.findRequiredView(source, R.id.service_need_layout, "field 'service_need_layout'");
        target.service_need_layout = finder.castView(view, R.id.service_need_layout, "field 'service_need_layout'");
        view = finder.findRequiredView(source, R.id.service_need_usertype_tv, "field 'service_need_usertype_tv'");
        target.service_need_usertype_tv = finder.castView(view, R.id.service_need_usertype_tv, "field 'service_need_usertype_tv'");
        view = finder.findRequiredView(source, R.id.service_need_company_layout, "field 'service_need_company_layout'");
        target.service_need_company_layout = finder.castView(view, R.id.service_need_company_layout, "field 'service_need_company_layout'");
        view = finder.findRequiredView(source, R.id.service_need_company_name_tv, "field 'service_need_company_name_tv'");
        target.service_need_company_name_tv = finder.castView(view, R.id.service_need_company_name_tv, "field 'service_need_company_name_tv'");
        view = finder.findRequiredView(source, R.id.service_need_company_job_tv, "field 'service_need_company_job_tv'");
        target.service_need_company_job_tv = finder.castView(view, R.id.service_need_company_job_tv, "field 'service_need_company_job_tv'");
        // spread_tv is both a field and a click source, so the same view is cast into the field
        // and then given a listener; the description text names both uses.
        view = finder.findRequiredView(source, R.id.spread_tv, "field 'spread_tv' and method 'onClick'");
        target.spread_tv = finder.castView(view, R.id.spread_tv, "field 'spread_tv'");
        // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
        // handled, so a quick double tap does not open the same edit screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // doClick receives the tapped view. The activity has a single onClick that tells the
            // sources apart by p0.getId().
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.userinfo_layout, "field 'userinfo_layout'");
        target.userinfo_layout = finder.castView(view, R.id.userinfo_layout, "field 'userinfo_layout'");
        view = finder.findRequiredView(source, R.id.edu_tv, "field 'edu_tv'");
        target.edu_tv = finder.castView(view, R.id.edu_tv, "field 'edu_tv'");
        view = finder.findRequiredView(source, R.id.job_tv, "field 'job_tv'");
        target.job_tv = finder.castView(view, R.id.job_tv, "field 'job_tv'");
        view = finder.findRequiredView(source, R.id.detail_tv, "field 'detail_tv'");
        target.detail_tv = finder.castView(view, R.id.detail_tv, "field 'detail_tv'");
        // works_gridview is cast to ExpandGridView, the type declared on the field, which the
        // activity uses to host the works adapter.
        view = finder.findRequiredView(source, R.id.works_gridview, "field 'works_gridview'");
        target.works_gridview = finder.castView(view, R.id.works_gridview, "field 'works_gridview'");
        // The logout button is kept as a field and also gets the shared click listener.
        view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
        target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the ids are click sources only. No field is written; the view is looked up
        // only to attach the listener, yet it must still exist in the layout or bind fails.
        view = finder.findRequiredView(source, R.id.btn_head, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_sex, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_name, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_address, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_contact, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_birthdate, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_jobyears, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_role, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These rows are the tappable parents of the service text views bound above. The label row
        // exists only in the provide group, while the usertype, company name and company job rows
        // exist in both groups and lead to the same edit in onClick.
        view = finder.findRequiredView(source, R.id.service_provide_label_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.service_provide_usertype_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.service_provide_company_name_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.service_provide_company_job_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.service_need_usertype_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.service_need_company_name_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.service_need_company_job_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The education, work experience and introduction rows forward to the same onClick as the
        // rest and differ only by id.
        view = finder.findRequiredView(source, R.id.edu_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.job_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.detail_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind nulls exactly the fields that bind wrote, in the same order. The click-only views
     * were never stored in a field, so there is nothing of theirs to clear.
     */
    @Override public void unbind(T target) {
        target.scrollView = null;
        target.mTitleShow = null;
        target.imgHead = null;
        target.textName = null;
        target.textSex = null;
        target.textBirthdate = null;
        target.textAddress = null;
        target.textContact = null;
        target.text_jobyears = null;
        target.text_role = null;
        target.service_provide_layout = null;
        target.service_provide_label_tv = null;
        target.service_provide_usertype_tv = null;
        target.service_provide_company_layout = null;
        target.service_provide_company_name_tv = null;
        target.service_provide_company_job_tv = null;
        target.service_need_layout = null;
        target.service_need_usertype_tv = null;
        target.service_need_company_layout = null;
        target.service_need_company_name_tv = null;
        target.service_need_company_job_tv = null;
        target.spread_tv = null;
        target.userinfo_layout = null;
        target.edu_tv = null;
        target.job_tv = null;
        target.detail_tv = null;
        target.works_gridview = null;
        target.btnLogout = null;
    }
}
