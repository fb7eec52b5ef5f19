/*
 * Drives paged loading of a pull-to-refresh list, using actionType as a one-request-at-a-time
 * lock. Each start method works only when actionType is IDLE: it records the action, sets the
 * page, notifies the optional listener and calls the subclass's asyncData. A CallBackList result
 * then updates mListItems through handleResponse, refreshes the adapter, adjusts the footer and
 * pull mode from isNoMore, and unlocks by setting actionType back to IDLE. Subclasses must create
 * the adapter in initAdapter and fetch the current page in asyncData.
 */
package com.welvovel.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.welvovel.R;
import com.welvovel.httpClient.CallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalritor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewList {

	/**
	 * onSuccess clears this before handleResponse for every action except GETMORE, so a more-load
	 * keeps earlier pages.
	 */
	public final List<Object> mListItems=new ArrayList<Object>();
	protected BaseAdapter adapter=null;
	public boolean isNoMore=false;//是否上拉到最后
	/**
	 * Pages start at 1. Init and refresh reset the page to 1, and get-more adds one; a failed
	 * get-more takes that step back, e.g. 2 goes to 3 on pull-up and back to 2 on failure.
	 */
	protected int page=1;//当前所在页数
	public int mPerpage=10;//默认为10条
	/**
	 * Any value other than IDLE means a request is in flight; start calls made then are dropped,
	 * not queued.
	 */
	public int actionType=IDLE;
	public PullToRefreshListView ptrListView;
	public Context mContext;
	private OnStartAsyncDataListener onStartAsyncDataListener;
	private View view;
	public final static int IDLE = 0;
	public final static int INIT = 1;
	public final static int REFRESH = 2;
	public final static int GETMORE = 3;
	/**
	 * 获取数据
	 */
	public abstract void asyncData();
	/**
	 * 初始化适配器
	 */
	public abstract void initAdapter();
	/**
	 * 初始化PullToRefreshListView
	 */
	public void ensureUi() 
	{
		// The footer is inflated once, so the remove and add calls in controlMoreFooter always act
		// on this same view.
		view = LayoutInflater.from(mContext).inflate(R.layout.list_item_nomore, null);
		// BOTH allows pull-down refresh and pull-up get-more; controlMoreFooter narrows it to
		// PULL_FROM_START when isNoMore is set.
		ptrListView.setMode(Mode.BOTH);
		ptrListView.setAdapter(adapter);
		ptrListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshListViewStart();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getmoreListViewStart();
			}

		});
	}
	/**
	 * 初始化方法
	 * @param context
	 * @param ptrListView 列表控件
	 */
	public BaseListViewList(Context context, PullToRefreshListView ptrListView) 
	{
		this.mContext=context;
		this.ptrListView=ptrListView;
		this.onStartAsyncDataListener = null;
		// initAdapter runs from this constructor, before any subclass field initializers, and must
		// set adapter before ensureUi binds it.
		initAdapter();
		ensureUi();
	}
	
	/**
	 * 带开始加载回调的构造方法
	 * @param context
	 * @param ptrListView
	 * @param onStartAsyncDataListener 每次开始获取数据时回调
	 */
	public BaseListViewList(Context context, PullToRefreshListView ptrListView, final OnStartAsyncDataListener onStartAsyncDataListener) 
	{
		this.mContext=context;
		this.ptrListView=ptrListView;
		this.onStartAsyncDataListener = onStartAsyncDataListener;
		initAdapter();
		ensureUi();
	}
	/**
	 * 初始化加载
	 */
	public void initListViewStart() 
	{
		if (actionType==IDLE) 
		{
			actionType=INIT;
			page=1;
			if (null != this.onStartAsyncDataListener) {
				this.onStartAsyncDataListener.onStartAsyncData(mContext, ptrListView);
			}
			asyncData();
		}
	}
	/**
	 * 刷新
	 */
	public void refreshListViewStart() 
	{
		if (actionType==IDLE) 
		{
			actionType=REFRESH;
			page=1;
			if (null != this.onStartAsyncDataListener) {
				this.onStartAsyncDataListener.onStartAsyncData(mContext, ptrListView);
			}
			asyncData();
		}
		
	}
	/**
	 * 获取更多
	 */
	public void getmoreListViewStart() 
	{
		if (actionType==IDLE) 
		{
			actionType=GETMORE;
			// The page is advanced before asyncData so the subclass requests the next page.
			page=page+1;
			if (null != this.onStartAsyncDataListener) {
				this.onStartAsyncDataListener.onStartAsyncData(mContext, ptrListView);
			}
			asyncData();
		}
	}
	/**
	 *初始化完成
	 */
	public void initListViewFinish() 
	{
		controlMoreFooter();
	}
	/**
	 * 刷新完成
	 */
	public void refreshListViewFinish() 
	{
		controlMoreFooter();
	}
	/**
	 * 更多完成
	 */
	public void getmoreListViewFinish() 
	{
		controlMoreFooter();
	}
	
	/**
	 * 根据是否还有更多数据控制底部视图和上拉模式
	 */
	private void controlMoreFooter() 
	{
		if(isNoMore)
		{
			if(null == ptrListView)
				return;
			//添加footer
			if(ptrListView.isRefreshing()) {
				ptrListView.onRefreshComplete();
			}
			
			// Removing before adding keeps the footer from being added twice across consecutive
			// no-more results.
			ptrListView.getRefreshableView().removeFooterView(view);
			ptrListView.getRefreshableView().addFooterView(view);
			ptrListView.setMode(Mode.PULL_FROM_START);
		} else {
			if(null == ptrListView)
				return;
			if(ptrListView.isRefreshing()) {
				ptrListView.onRefreshComplete();
			}
			ptrListView.getRefreshableView().removeFooterView(view);
			ptrListView.setMode(Mode.BOTH);
		}
	}

	public abstract class CallBackList extends CallBack 
	{
		protected CallBackList() {
			super();
		}
		@Override
		public void onSuccess(int statusCode, String msg,String data) 
		{
			super.onSuccess(statusCode, msg, data);
			// A get-more appends to the list; init and refresh replace it.
			if(GETMORE!=actionType)//不是更多加载列表数据，数据另加的
			{
				mListItems.clear();//全部数据清空
			}
				handleResponse(statusCode, msg, data,actionType);
			// The adapter is notified after handleResponse so it sees both the clear and the new
			// items together.
			adapter.notifyDataSetChanged();//界面数据更新
			switch (actionType) {
			case INIT:
				initListViewFinish();
				break;
			case REFRESH:
				refreshListViewFinish();
				ptrListView.onRefreshComplete();
				break;
			case GETMORE:
				getmoreListViewFinish();
				ptrListView.onRefreshComplete();
				break;
			case IDLE:
				
				break;
			}
			// actionType is reset only after the finish handlers run, which unlocks the start
			// methods for the next pull.
			actionType=IDLE;
		}
		@Override
		public void onFailure(final String content) 
		{
			switch (actionType) {
			case INIT:
				// A failed initial load does not call onRefreshComplete.
				break;
			case REFRESH:
				ptrListView.onRefreshComplete();
				break;
			case GETMORE:
				// The page that failed is asked for again by the next pull.
				page=page-1;
				ptrListView.onRefreshComplete();
				break;
			case IDLE:
				ptrListView.onRefreshComplete();
				break;
			}
			// A toast is shown for every failure, whatever the action.
			ToastUtil.ToastBottomMsg(mContext, "获取数据失败");
			actionType=IDLE;
		}
		public abstract void handleResponse(int statusCode, String msg,String data,int actionType);
	}
	/**
	 * Called at the start of each accepted load, just before asyncData.
	 */
	public static interface OnStartAsyncDataListener{
		void onStartAsyncData(Context context, PullToRefreshListView ptrListView);
	}
}
