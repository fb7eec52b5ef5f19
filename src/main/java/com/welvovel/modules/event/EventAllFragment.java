/*
 * Tab fragment that inflates its layout once, hands the same root view back on each onCreateView,
 * builds a single EventAllList over the bound list when its activity is created, and reports
 * resume and pause to Baidu statistics.
 */
package com.welvovel.modules.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.welvovel.R;
import com.welvovel.common.TabFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * All events, page by page (EventAllList), inside EventAllListActivity.
 */
public class EventAllFragment extends TabFragment {

    @Bind(R.id.listView_all_event)
    PullToRefreshListView listview;

    private View rootView;
    private EventAllList eventAllList;

    public static EventAllFragment getInstance() {
        // No arguments are set, so every call returns a new, identical fragment.
        EventAllFragment f = new EventAllFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view outlives the fragment's view, so a returning fragment reuses it and keeps
        // the rows already shown.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_event, null);
        }
        ButterKnife.bind(this, rootView);

        // A reused root may still sit in its previous container; adding a view that has a parent
        // throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check keeps one EventAllList per fragment instance, so recreating the view
        // never builds a second one.
        if (eventAllList == null) {
            eventAllList = new EventAllList(getActivity(), listview);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //百度统计
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度统计
        StatService.onPause(this);
    }
}
