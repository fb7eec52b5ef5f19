/*
 * Connects ProfessorFragment's list and search field to the views with the matching ids in an
 * inflated layout, and routes the search field's editor actions to the fragment's handler; unbind
 * clears those two fields again.
 */
package com.welvovel.modules.professor;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovel.R;

public class ProfessorFragment$$ViewBinder<T extends ProfessorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_professor, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView_professor, "field 'listview'");
    view = finder.findRequiredView(source, R.id.edt_professor_search, "field 'edtSearch' and method 'onEdtSearchAction'");
    target.edtSearch = finder.castView(view, R.id.edt_professor_search, "field 'edtSearch'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onEdtSearchAction(p0, p1, p2);
        }
      });
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.edtSearch = null;
  }
}
