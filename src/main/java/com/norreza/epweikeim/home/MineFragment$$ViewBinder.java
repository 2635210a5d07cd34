/*
 * Connects the fragment's view fields and click handling to the views of an inflated layout. bind
 * looks up each id in the source view tree, casts it to the field's widget type and stores it on
 * the target. For the clickable ids it also installs a listener that forwards the clicked view to
 * the target's single onClick method, which then switches on the view id. Call bind after the
 * layout exists and before any field is read. Call unbind when the view goes away, which nulls
 * every field that bind set.
 */
package com.norreza.epweikeim.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

/**
 * Binds only targets that are MineFragment or a subclass, so every field and the onClick method
 * referenced below must stay reachable from this package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Works through 17 ids in a fixed order. Any required id missing from source stops binding
     * partway, leaving the fields after it unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each id that needs both a field and a listener, so the looked-up
        // view is cast and given a listener without a second lookup.
        View view;
        // findRequiredView throws if the id is absent, and the quoted description names the field
        // and method in that error. For example, a layout without my_head fails here before any
        // other field is set.
        view = (View) finder.findRequiredView(source, R.id.my_head, "field 'myHead' and method 'onClick'");
        // castView reports a descriptive error instead of a bare ClassCastException when the
        // layout's widget at this id is not an ImageView.
        target.myHead = (ImageView) finder.castView(view, R.id.my_head, "field 'myHead'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been re-enabled on the main thread, so a double tap does not start two screens or two
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two medal images, the ratio text, the name, the active text and the id text are
        // display-only. They get a field but no listener, and setData fills them.
        target.medalContact = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id
                .image_medal_contact, "field 'medalContact'"), R.id.image_medal_contact, "field 'medalContact'");
        target.medalInvite = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id
                .image_medal_invite, "field 'medalInvite'"), R.id.image_medal_invite, "field 'medalInvite'");
        target.mRatio = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ratio,
                "field 'mRatio'"), R.id.tv_ratio, "field 'mRatio'");
        target.myUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .my_username, "field 'myUsername'"), R.id.my_username, "field 'myUsername'");
        target.mMyActive = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .my_active, "field 'mMyActive'"), R.id.my_active, "field 'mMyActive'");
        target.myUsrid = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_usrid,
                "field 'myUsrid'"), R.id.my_usrid, "field 'myUsrid'");
        // my_change_msg and detail_layout both end in the same onClick branch, so either one
        // starts the personal-data request.
        view = (View) finder.findRequiredView(source, R.id.my_change_msg, "field 'myChangeMsg' and " +
                "method 'onClick'");
        target.myChangeMsg = (TextView) finder.castView(view, R.id.my_change_msg, "field " +
                "'myChangeMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        // The verification badge doubles as a button. Its click starts the identity request in
        // onClick.
        view = (View) finder.findRequiredView(source, R.id.realname_iv, "field 'realname_iv' and " +
                "method 'onClick'");
        target.realname_iv = (ImageView) finder.castView(view, R.id.realname_iv, 
                "field 'realname_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        // The four LinearLayout rows (posted, received, applied, collected) all route to onClick,
        // which tells them apart by view id to choose the list type.
        view = (View) finder.findRequiredView(source, R.id.posted_layout, "field " +
                "'posted_layout' and method 'onClick'");
        target.posted_layout = (LinearLayout) finder.castView(view, R.id.posted_layout, "field " +
                "'posted_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        view = (View) finder.findRequiredView(source, R.id.received_layout, "field " +
                "'received_layout' and method 'onClick'");
        target.received_layout = (LinearLayout) finder.castView(view, R.id.received_layout, "field" +
                " 'received_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        view = (View) finder.findRequiredView(source, R.id.applyed_layout, "field " +
                "'applyed_layout' and method 'onClick'");
        target.applyed_layout = (LinearLayout) finder.castView(view, R.id.applyed_layout, "field" +
                " 'applyed_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        view = (View) finder.findRequiredView(source, R.id.collected_layout, "field" +
                " 'collected_layout' and method 'onClick'");
        target.collected_layout = (LinearLayout) finder.castView(view, R.id.collected_layout, 
                "field 'collected_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        view = (View) finder.findRequiredView(source, R.id.detail_layout, "field 'detail_layout' " +
                "and method 'onClick'");
        target.detail_layout = (RelativeLayout) finder.castView(view, R.id.detail_layout, "field " +
                "'detail_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        view = (View) finder.findRequiredView(source, R.id.money_layout, "field 'money_layout' " +
                "and method 'onClick'");
        target.money_layout = (RelativeLayout) finder.castView(view, R.id.money_layout, "field " +
                "'money_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        // money_tv only shows the balance text. The surrounding money_layout carries the click.
        target.money_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .money_tv, "field 'money_tv'"), R.id.money_tv, "field 'money_tv'");
        view = (View) finder.findRequiredView(source, R.id.medal_layout, "field 'medal_layout' and " +
                "method 'onClick'");
        target.medal_layout = (RelativeLayout) finder.castView(view, R.id.medal_layout, "field " +
                "'medal_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        view = (View) finder.findRequiredView(source, R.id.contacts_layout, "field " +
                "'contacts_layout' and method 'onClick'");
        target.contacts_layout = (RelativeLayout) finder.castView(view, R.id.contacts_layout, 
                "field 'contacts_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        // contacts_tv shows the count that setData writes. Clicks go through contacts_layout.
        target.contacts_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .contacts_tv, "field 'contacts_tv'"), R.id.contacts_tv, "field 'contacts_tv'");
        view = (View) finder.findRequiredView(source, R.id.taskcard_layout, "field " +
                "'taskcard_layout' and method 'onClick'");
        target.taskcard_layout = (RelativeLayout) finder.castView(view, R.id.taskcard_layout, 
                "field 'taskcard_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        view = (View) finder.findRequiredView(source, R.id.user_center_layout, "field " +
                "'user_center_layout' and method 'onClick'");
        target.user_center_layout = (RelativeLayout) finder.castView(view, R.id.user_center_layout, 
                "field 'user_center_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        // The last four ids get a listener but no field. Each shares its onClick branch with a row
        // bound above (my_taskcard with taskcard_layout, my_medal with medal_layout, my_contacts
        // with contacts_layout), while setting has its own branch.
        view = (View) finder.findRequiredView(source, R.id.my_taskcard, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        view = (View) finder.findRequiredView(source, R.id.setting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        view = (View) finder.findRequiredView(source, R.id.my_medal, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
        view = (View) finder.findRequiredView(source, R.id.my_contacts, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onClick(v); }
        });
    }

    /**
     * Clears exactly the 21 fields that bind assigned. It does not detach the click listeners, so
     * they go away only with the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.myHead = null;
        target.medalContact = null;
        target.medalInvite = null;
        target.mRatio = null;
        target.myUsername = null;
        target.mMyActive = null;
        target.myUsrid = null;
        target.myChangeMsg = null;
        target.realname_iv = null;
        target.posted_layout = null;
        target.received_layout = null;
        target.applyed_layout = null;
        target.collected_layout = null;
        target.detail_layout = null;
        target.money_layout = null;
        target.money_tv = null;
        target.medal_layout = null;
        target.contacts_layout = null;
        target.contacts_tv = null;
        target.taskcard_layout = null;
        target.user_center_layout = null;
    }
}
