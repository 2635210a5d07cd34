/*
 * Looks up each view of a GoodsAdapter row by its resource id and stores it in the matching holder
 * field, and clears those fields again on unbind. bind must run before any holder field is read.
 * findRequiredView fails with the quoted field name when an id is absent from the row, and
 * castView checks the view's type.
 */
package com.norreza.epweikeim.membercenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;

public class GoodsAdapter$ViewHolder$$ViewBinder<T extends GoodsAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.imageGoods = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_goods, "field 'imageGoods'"), R.id.image_goods, "field 'imageGoods'");
        target.tvGoodsDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_detail, "field 'tvGoodsDetail'"), R.id.tv_goods_detail, "field 'tvGoodsDetail'");
        target.tvGoodsTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_title, "field 'tvGoodsTitle'"), R.id.tv_goods_title, "field 'tvGoodsTitle'");
        target.tvGoods1PriceDddd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_1_price_dddd, "field 'tvGoods1PriceDddd'"), R.id.tv_goods_1_price_dddd, "field 'tvGoods1PriceDddd'");
        target.tvGoodsPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'"), R.id.tv_goods_price, "field 'tvGoodsPrice'");
        target.cbGoodsPriceDddd = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_goods_price_dddd, "field 'cbGoodsPriceDddd'"), R.id.cb_goods_price_dddd, "field 'cbGoodsPriceDddd'");
        // layoutRoot and view2 are declared as plain View, so they need no castView step.
        target.layoutRoot = (View) finder.findRequiredView(source, R.id.root, "field 'layoutRoot'");
        target.view2 = (View) finder.findRequiredView(source, R.id.view2, "field 'view2'");
    }

    @Override
    public void unbind(T target) {
        // unbind drops the holder's references to the row views, so the holder must not be used
        // afterwards.
        target.imageGoods = null;
        target.tvGoodsDetail = null;
        target.tvGoodsTitle = null;
        target.tvGoods1PriceDddd = null;
        target.tvGoodsPrice = null;
        target.cbGoodsPriceDddd = null;
        target.layoutRoot = null;
        target.view2 = null;
    }
}
