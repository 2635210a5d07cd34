/*
 * Binds a ContactsAdapter.ViewHolder's userId, userPhone and creatTime text fields to views found
 * by id, and nulls them on unbind. findRequiredView throws when an id is missing, so the row
 * layout must contain all three ids.
 */
package com.norreza.epweikeim.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class ContactsAdapter$ViewHolder$$ViewBinder<T extends ContactsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
 @Override
 public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_id, "field 'userId'");
    target.userId = finder.castView(view, R.id.user_id, "field 'userId'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.creat_time, "field 'creatTime'");
    target.creatTime = finder.castView(view, R.id.creat_time, "field 'creatTime'");
  }

  @Override
  public void unbind(T target) {
    target.userId = null;
    target.userPhone = null;
    target.creatTime = null;
  }
}
