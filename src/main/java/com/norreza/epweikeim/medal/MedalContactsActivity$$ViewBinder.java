/*
 * Binds MedalContactsActivity's six fields from the given source and routes the clicks of five
 * views to its onViewClicked. Each clickable view is looked up once and used for both the field
 * cast and the listener. The DebouncingOnClickListener wrappers drop repeated clicks that arrive
 * before they re-enable. findRequiredView fails with the quoted field and method names when an id
 * is missing.
 */
package com.norreza.epweikeim.medal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norreza.epweikeim.R;

public class MedalContactsActivity$$ViewBinder<T extends MedalContactsActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The back view's error text names both the field and the click method, since this one lookup
    // serves both.
    View backView = (View)finder.findRequiredView(source, R.id.nav_back_white, "field 'navBackWhite' and method 'onViewClicked'");
    target.navBackWhite = ((LinearLayout)finder.castView(backView, R.id.nav_back_white, "field 'navBackWhite'"));
    backView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    // The medal image and the state text only receive a field; clicking them does nothing.
    target.medalState = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.medal_state, "field 'medalState'"), R.id.medal_state, "field 'medalState'"));
    target.tvContactState = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_state, "field 'tvContactState'"), R.id.tv_state, "field 'tvContactState'"));
    View copperView = (View)finder.findRequiredView(source, R.id.btn_copper, "field 'imageCopper' and method 'onViewClicked'");
    target.imageCopper = ((ImageView)finder.castView(copperView, R.id.btn_copper, "field 'imageCopper'"));
    copperView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    View silverView = (View)finder.findRequiredView(source, R.id.btn_silver, "field 'imageSilver' and method 'onViewClicked'");
    target.imageSilver = ((ImageView)finder.castView(silverView, R.id.btn_silver, "field 'imageSilver'"));
    silverView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    View goldView = (View)finder.findRequiredView(source, R.id.btn_gold, "field 'imageGold' and method 'onViewClicked'");
    target.imageGold = ((ImageView)finder.castView(goldView, R.id.btn_gold, "field 'imageGold'"));
    goldView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    ((View)finder.findRequiredView(source, R.id.btn_detail, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the six fields. btn_detail had a listener but no field, so nothing is cleared for it,
   * and the listeners set in bind stay on their views.
   */
  public void unbind(T target)
  {
    target.navBackWhite = null;
    target.medalState = null;
    target.tvContactState = null;
    target.imageCopper = null;
    target.imageSilver = null;
    target.imageGold = null;
  }
}
