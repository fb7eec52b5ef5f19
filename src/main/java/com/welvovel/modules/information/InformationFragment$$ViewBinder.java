/*
 * Connects the fragment's annotated fields to views in its layout and wires two click handlers.
 * bind finds each view by its resource id in source and casts it to the field's type. If a view is
 * missing, it fails with a message naming the field. unbind later clears those same six fields so
 * the fragment no longer holds references to its views.
 */
package com.welvovel.modules.information;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class InformationFragment$$ViewBinder<T extends InformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_information, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView_information, "field 'listview'");
    view = finder.findRequiredView(source, R.id.listview_information_guide, "field 'listviewGuide'");
    target.listviewGuide = finder.castView(view, R.id.listview_information_guide, "field 'listviewGuide'");
    view = finder.findRequiredView(source, R.id.edt_information_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_information_search, "field 'edtSearch'");
    // This one view fills a field and also takes a click handler, so the description names both
    // for any lookup error.
    view = finder.findRequiredView(source, R.id.img_information_search, "field 'imgSearch' and method 'onSearchClicked'");
    target.imgSearch = finder.castView(view, R.id.img_information_search, "field 'imgSearch'");
    // The debouncing listener swallows rapid repeat taps, so a double tap does not start two
    // searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_advancesearch, "field 'll_advancesearch' and method 'onAdvanceSearchClicked'");
    target.ll_advancesearch = finder.castView(view, R.id.ll_advancesearch, "field 'll_advancesearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAdvanceSearchClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rl_search'");
    target.rl_search = finder.castView(view, R.id.rl_search, "field 'rl_search'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.listviewGuide = null;
    target.edtSearch = null;
    target.imgSearch = null;
    target.ll_advancesearch = null;
    target.rl_search = null;
  }
}
