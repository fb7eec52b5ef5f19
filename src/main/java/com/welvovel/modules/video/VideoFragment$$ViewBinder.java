/*
 * Binds VideoFragment's pull-to-refresh list, horizontal category list, search box and search icon
 * from the given source, and nulls the same four fields in unbind. Each lookup uses
 * findRequiredView, so a missing id raises an error naming the field, and castView converts the
 * view to the field's type.
 */
package com.welvovel.modules.video;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welvovel.R;
import com.devsmart.android.ui.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id listView_information feeds the field listview, and listview_information_guide_video
    // feeds listviewGuide.
    view = finder.findRequiredView(source, R.id.listView_information, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView_information, "field 'listview'");
    view = finder.findRequiredView(source, R.id.listview_information_guide_video, "field 'listviewGuide'");
    target.listviewGuide = finder.castView(view, R.id.listview_information_guide_video, "field 'listviewGuide'");
    view = finder.findRequiredView(source, R.id.edt_information_search, "field 'edt_information_search'");
    target.edt_information_search = finder.castView(view, R.id.edt_information_search, "field 'edt_information_search'");
    view = finder.findRequiredView(source, R.id.img_information_search, "field 'img_information_search'");
    target.img_information_search = finder.castView(view, R.id.img_information_search, "field 'img_information_search'");
  }

  /**
   * Clearing these fields lets the fragment drop its references to the views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.listviewGuide = null;
    target.edt_information_search = null;
    target.img_information_search = null;
  }
}
