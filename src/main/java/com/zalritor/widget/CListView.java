package com.zalritor.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新列表的基类。A subclass builds mAdapter over mDataList in initAdapter(), loads a page in
 * asyncData() into mListItems, then calls the matching *Finish(); matchListItem turns each loaded
 * item into the row object kept in mDataList. actionType tells asyncData which load is running.
 */
public abstract class CListView {

	public final static int INIT = 1;
	public final static int REFRESH = 2;
	public final static int GETMORE = 3;

	protected Context mContext;
	protected PullToRefreshListView mListViewPTR;
	protected BaseAdapter mAdapter;
	/** 本次加载得到的数据 */
	protected final List<Object> mListItems = new ArrayList<Object>();
	/** 列表显示的数据 */
	protected final List<Object> mDataList = new ArrayList<Object>();
	protected int actionType = INIT;

	public CListView(PullToRefreshListView lv, Context context) {
		mListViewPTR = lv;
		mContext = context;
		initAdapter();
		ensureUi();
	}

	/** 创建 mAdapter. */
	public abstract void initAdapter();

	/** 加载数据，完成后调用对应的 *Finish(). */
	public abstract void asyncData();

	/** 把加载到的一项转换为列表行数据. */
	public abstract Object matchListItem(Object obj, int index);

	public void ensureUi() {
		if (mListViewPTR != null) {
			mListViewPTR.setAdapter(mAdapter);
			mListViewPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					refreshListViewStart();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					getmoreListViewStart();
				}
			});
		}
	}

	/** 初始化加载. */
	public void initListViewStart() {
		start(INIT);
	}

	/** 刷新. */
	public void refreshListViewStart() {
		start(REFRESH);
	}

	/** 加载更多. */
	public void getmoreListViewStart() {
		start(GETMORE);
	}

	private void start(int type) {
		actionType = type;
		asyncData();
	}

	/** 初始化完成. */
	public void initListViewFinish() {
		for (int i = 0; i < mListItems.size(); i++) {
			mDataList.add(matchListItem(mListItems.get(i), i));
		}
		finish();
	}

	/** 刷新完成. */
	public void refreshListViewFinish() {
		mDataList.clear();
		for (int i = 0; i < mListItems.size(); i++) {
			mDataList.add(matchListItem(mListItems.get(i), i));
		}
		finish();
	}

	/** 加载更多完成. */
	public void getmoreListViewFinish() {
		for (int i = 0; i < mListItems.size(); i++) {
			mDataList.add(matchListItem(mListItems.get(i), i));
		}
		finish();
	}

	private void finish() {
		mListItems.clear();
		mAdapter.notifyDataSetChanged();
		if (mListViewPTR != null)
			mListViewPTR.onRefreshComplete();
	}
}
