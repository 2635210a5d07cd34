/*
 * Connects the ten fields of MyTaskCardAdapter.ViewHolder to views in a card layout. bind looks up
 * each required id in source and casts the view to the field's type. unbind sets all ten fields
 * back to null so the holder no longer refers to those views.
 */
package com.norreza.epweikeim.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.ImageLinearLayout;

public class MyTaskCardAdapter$ViewHolder$$ViewBinder<T extends MyTaskCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the given description, which names the field, when the id is
        // missing from the layout. castView fails the same way when the found view does not match
        // the field's type, for example if text_year were not a TextView.
        target.mTextYear = finder.castView((View) finder.findRequiredView(source, R.id.text_year, "field 'mTextYear'"), R.id.text_year, "field 'mTextYear'");
        target.mTextDay = finder.castView((View) finder.findRequiredView(source, R.id.text_day, "field 'mTextDay'"), R.id.text_day, "field 'mTextDay'");
        target.mTextMonth = finder.castView((View) finder.findRequiredView(source, R.id.text_month, "field 'mTextMonth'"), R.id.text_month, "field 'mTextMonth'");
        target.mLinDate = finder.castView((View) finder.findRequiredView(source, R.id.lin_date, "field 'mLinDate'"), R.id.lin_date, "field 'mLinDate'");
        target.mImgs = finder.castView((View) finder.findRequiredView(source, R.id.imgs, "field 'mImgs'"), R.id.imgs, "field 'mImgs'");
        target.mTextContent = finder.castView((View) finder.findRequiredView(source, R.id.text_content, "field 'mTextContent'"), R.id.text_content, "field 'mTextContent'");
        target.mTextShows = finder.castView((View) finder.findRequiredView(source, R.id.text_shows, "field 'mTextShows'"), R.id.text_shows, "field 'mTextShows'");
        target.mTextMessage = finder.castView((View) finder.findRequiredView(source, R.id.text_message, "field 'mTextMessage'"), R.id.text_message, "field 'mTextMessage'");
        target.mTextUpNum = finder.castView((View) finder.findRequiredView(source, R.id.text_upNum, "field 'mTextUpNum'"), R.id.text_upNum, "field 'mTextUpNum'");
        target.mBtnDelete = finder.castView((View) finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'"), R.id.btn_delete, "field 'mBtnDelete'");
    }

    @Override
    public void unbind(T target) {
        target.mTextYear = null;
        target.mTextDay = null;
        target.mTextMonth = null;
        target.mLinDate = null;
        target.mImgs = null;
        target.mTextContent = null;
        target.mTextShows = null;
        target.mTextMessage = null;
        target.mTextUpNum = null;
        target.mBtnDelete = null;
    }
}
