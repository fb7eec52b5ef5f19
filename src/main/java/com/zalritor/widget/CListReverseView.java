/*
 * Drives a pull-to-refresh list that grows upward. Pulling down at the top starts a load whose
 * batch is put at the head, and pulling up at the bottom starts a reload that replaces the data
 * and scrolls to the end. Each finish method moves the staged batch in mListItems through
 * matchListItem into mDataList, empties the batch, notifies the adapter and ends the refresh
 * indicator.
 */
package com.zalritor.widget;

import android.content.Context;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 从下往上的ListView (例如:聊天、评论列表等)
 *  */
public abstract class CListReverseView extends CListView{
	
	public CListReverseView(PullToRefreshListView lv, Context context) {
		super(lv, context);
	}

	@Override
	public void ensureUi() {
		super.ensureUi();
		// Mode BOTH enables both edges; the proxy flags (true,false) and (false,true) label the
		// header and the footer separately.
		if(mListViewPTR != null){
    		mListViewPTR.setAdapter(mAdapter);
    		mListViewPTR.setMode(PullToRefreshBase.Mode.BOTH);
    		ILoadingLayout startLabels = mListViewPTR.getLoadingLayoutProxy(true, false);
			startLabels.setPullLabel("下拉可以加载更多");
			startLabels.setRefreshingLabel("正在加载...");
			startLabels.setReleaseLabel("松开即可加载更多");
			ILoadingLayout endLabels = mListViewPTR.getLoadingLayoutProxy(false, true);
			endLabels.setPullLabel("上拉可以刷新");
			endLabels.setRefreshingLabel("正在读取...");
			endLabels.setReleaseLabel("松开即可刷新");

			mListViewPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					getmoreListViewStart();
					
				}
				
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					refreshListViewStart();					
				}
			});
    	}
	}
	/** 下拉刷新完成. */
	@Override
	public void getmoreListViewFinish() {
		// Adding item i at index i keeps the batch in order at the head, e.g. batch [a,b] onto
		// [x,y] gives [a,b,x,y].
		for (int i = 0; i < mListItems.size(); i++) {
			// The index i passed here is the position within the batch, not within mDataList.
			mDataList.add(i, matchListItem(mListItems.get(i), i));
		}
		mListItems.clear();
		mAdapter.notifyDataSetChanged();
		if (mListViewPTR != null)
			mListViewPTR.onRefreshComplete();
	}

	/** 读取刷新完成. */
	@Override
	public void refreshListViewFinish() {
		// An empty batch leaves the current list in place instead of wiping it.
		if(mListItems.size() > 0) //开始就没数组
			mDataList.clear();
		for (int i = 0; i < mListItems.size(); i++) {
			mDataList.add(matchListItem(mListItems.get(i), i));
		}
		mListItems.clear();
		mAdapter.notifyDataSetChanged();
		if (mListViewPTR != null) {
			mListViewPTR.onRefreshComplete();
			// Targets the position equal to the item count, the end of the list, so the bottom
			// rows come into view.
			mListViewPTR.getRefreshableView().smoothScrollToPosition(mAdapter.getCount());
		}
	}
		
	/** 初始化刷新完成.*/
	@Override
	public void initListViewFinish() {
		for (int i = 0; i < mListItems.size(); i++) {
			mDataList.add(matchListItem(mListItems.get(i), i));
		}
		mListItems.clear();
		mAdapter.notifyDataSetChanged();
		if (mListViewPTR != null) {
			mListViewPTR.onRefreshComplete();
			// Jumps to the end without animation, so the first load opens at the bottom.
			mListViewPTR.getRefreshableView().setSelection(mAdapter.getCount());
		}
	}
	
	/**
	 * Ends the refresh indicator without changing mDataList or the staged batch.
	 */
	public void stopLoadingData() {
		if (mListViewPTR != null)
			mListViewPTR.onRefreshComplete();
	}
	
	
	
}
