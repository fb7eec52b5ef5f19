/*
 * Shows the signed-in user's experts in a pull-to-refresh list. onCreateView inflates the root
 * view once and binds listview to it. onActivityCreated then builds one MyExpertList over that
 * list, which needs the binding done first or it would get a null list view. onResume and onPause
 * report page visits to Baidu statistics.
 */
package com.welvovel.modules.user.myexpert;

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
 * My experts tab: the experts of the signed-in user, page by page (MyExpertList).
 */
public class MyExpertFragment extends TabFragment {

    @Bind(R.id.listView_myexpert)
    PullToRefreshListView listview;

    private View rootView;
    private MyExpertList expertList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //复用已创建的根视图
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_myexpert, null);
        }
        // Binding runs on every call, reused root or not, so listview always points into the
        // current rootView.
        ButterKnife.bind(this, rootView);

        // A reused rootView may still be attached to its old parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check means a repeated onActivityCreated on this instance keeps the existing
        // list and its loaded pages instead of starting a new load.
        if (expertList == null) {
            expertList = new MyExpertList(getActivity(), listview);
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
