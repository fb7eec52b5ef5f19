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
 * Home tab: the home page feed (header slots, ad banner and expert rows) in a pull-to-refresh
 * list, loaded by EventList.
 */
public class EventFragment extends TabFragment {

    @Bind(R.id.listView_event)
    PullToRefreshListView listview;

    private View rootView;
    private EventList eventList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is inflated once and reused when the tab comes back.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_event, null);
        }
        ButterKnife.bind(this, rootView);

        // the cached root view may still be attached to a previous parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is built once; later tab switches keep the loaded feed.
        if (eventList == null) {
            eventList = new EventList(getActivity(), listview);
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
