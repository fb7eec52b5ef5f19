/*
 * Binds one category cell for HasPayFragment.HorizontalViewHolder, whose constructor passes the
 * cell's view as source: the background layout, the name text and the bottom indicator image go
 * into rlBG, tvCategory and imgCategoryBottom. All three are required, so an item layout without
 * any of those ids makes bind fail; unbind sets all three back to null.
 */
package com.welvovel.modules.user.haspay;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class HasPayFragment$HorizontalViewHolder$$ViewBinder<T extends com.welvovel.modules.user.haspay.HasPayFragment.HorizontalViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_category_bg, "field 'rlBG'");
        target.rlBG = finder.castView(view, R.id.rl_category_bg, "field 'rlBG'");
        view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
        target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
        view = finder.findRequiredView(source, R.id.img_category_bottom, "field 'imgCategoryBottom'");
        target.imgCategoryBottom = finder.castView(view, R.id.img_category_bottom, "field 'imgCategoryBottom'");
    }

    @Override public void unbind(T target) {
        target.rlBG = null;
        target.tvCategory = null;
        target.imgCategoryBottom = null;
    }
}
