/*
 * Runs the app's main screen: a three-tab FragmentTabHost under a title bar, plus a left sliding
 * menu holding the profile fragment. Tapping the second tab runs the consultant flow: it checks
 * login, asks the server whether consulting has started, then either picks a random support entry
 * and opens a chat with it or opens a web page, with onActivityResult re-running the check. A
 * counter lets nested calls share one progress dialog. Lifecycle hooks forward to analytics and
 * bug-reporting libraries, and back presses close the cover or need a second press to exit.
 */
package com.welvovel.start;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bugtags.library.Bugtags;
import com.welvovel.R;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.httpClient.Client;
import com.welvovel.modules.RongCloud.RongUtils;
import com.welvovel.modules.conversation.ConversationFragment;
import com.welvovel.modules.event.EventFragment;
import com.welvovel.modules.message.MyMessageActivity;
import com.welvovel.modules.registerLogin.LoginActivity;
import com.welvovel.modules.user.UserFragment;
import com.welvovel.modules.userInfo.UserInfoFragment;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.Conversation;
import com.welvovel.objects.URL;
import com.welvovel.receiver.JPushReceiver;
import com.welvovel.utils.Statistics;
import com.welvovel.utils.UpdateUtils;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;
import com.zalritor.utils.VolleyLog;
import com.pelrovo.agent.android.module.analysis.AnalysisModule;

import java.util.List;
import java.util.Random;

public class SlidingMainActivity extends SlidingFragmentActivity implements SlidingMenu.OnCloseListener,SlidingMenu.OnOpenListener {
	
	/**
	 * Tab tags; onTabChanged compares against them to set the title.
	 */
	private final String TAB_ID_EVENT = "Event";//首页
	private final String TAB_ID_INTERVIEW = "Interview";//访谈
	private final String TAB_ID_INFORMATION = "Information";// 个人信息
	private final String TAB_ID_PROFESSOR = "Professor";//大咖说
	
	
	@Bind(android.R.id.tabhost) FragmentTabHost mTabHost = null;
	@Bind(R.id.imgGuideHome) ImageView imgGuideHome;
	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.tv_prompt) TextView tvPrompt;
	@Bind(R.id.img_message) ImageView imgMessage;
	
	/**
	 * Registered on the static system-letter observable in onCreate and removed in onDestroy.
	 */
	JPushReceiver.LetterObserver  letterObserver = null;
    /** 侧栏滑动 start */
    private View cover;
   
    private Fragment leftMenuFragment = null; // 左侧个人管理
    private Fragment rightMenuFragment = null; // 右侧组管理
    /** 侧栏滑动 end */

    private Activity mActivity = null;
    /**
     * Support entry picked at random from the server's list; stays unchanged when the list comes
     * back null or empty.
     */
    private Conversation.Support support = null;
    private boolean isConversationSelected = true;
	
    /**进度条*/
	private ProgressDialog mDialog;
	/**
	 * Pending showProgress calls not yet matched by dismissProgress; the dialog is open only while
	 * this is positive.
	 */
	private int mDialogCount;
	
	/**
	 * The count rises even when the activity is finishing, so every call must still be paired with
	 * dismissProgress. Only the first call, when no dialog exists, opens one; later titles and
	 * messages are ignored.
	 */
	public void showProgress(String title,String message) {
		mDialogCount = mDialogCount + 1;
		VolleyLog.v("------------------» showProgress[%d]",mDialogCount);
		if(mActivity==null || mActivity.isFinishing()) return;
		if(mDialogCount > 1 || mDialog != null ) return;
		
		mDialog = ProgressDialog.show(mActivity, title, message, true, true);
	}
	
	public void showProgress() {
		showProgress("正在获取内容", "请稍候...");
	}
	
	public boolean dialogShowing() {
		return mDialogCount>0;
	}
	
	/**
	 * With two nested shows, the first dismiss brings the count from 2 to 1 and returns early; the
	 * second brings it to 0 and closes the dialog.
	 */
	public void dismissProgress() {
		mDialogCount = mDialogCount - 1;
		VolleyLog.v("------------------» dismissProgress[%d]",mDialogCount);
		if(dialogShowing()) return;
		if(mDialog != null) try {
			mDialog.dismiss();
			mDialog = null;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	//开启咨客系统
    public void startConsultant() {
    	// Opened before the login check so both branches can close it with the same
    	// dismissProgress.
    	showProgress("请稍后","正在处理中...");
    	if(MyApplication.get().isLogon()){
    		CallBack checkStartCallback = new CallBack(){
            	@Override
            	public void onSuccess(int code, String message, String data) {
            		super.onSuccess(code, message, data);
            	URL url = JSONUtils.fromJson(data, URL.class);
            	dismissProgress();
            	// No page object (empty or unreadable data): only the server's message is shown.
            	if(url == null){
            		ToastUtil.ToastBottomMsg(mActivity, message);
            		return;
            	}
            	// Status "1" goes straight to the chat; any other status opens the returned page,
            	// whose result can restart this flow.
            	if(url.status.equals("1")){
                	startRong();
                }else{
                	Intent intent = new Intent(mActivity,WebViewActivity.class);
        			intent.putExtra("intent.webview.url", url.url);
        			intent.putExtra("intent.webview.type", 3);
        			intent.putExtra("intent.webview.title", url.title);
        			intent.putExtra("intent.webview.titleBg", "#da444f");
        			// Together with startActivityForResult, lets the web page report back through
        			// onActivityResult.
        			intent.putExtra("Rong", true);
        			mActivity.startActivityForResult(intent,0);
                }
            	
            	
            	}
            	
            	@Override
            	public void onFailure(@NonNull String message) {
            		super.onFailure(message);
            		dismissProgress();
            		ToastUtil.ToastBottomMsg(mActivity, "网络连接失败!");
            		}
    		};
        	new Api(checkStartCallback, mActivity).isStartedConsultant();
    	}else{
    		dismissProgress();
    		ToastUtil.ToastBottomMsg(mActivity, "使用该功能前请先登录!");
    		Intent loginIntent = new Intent(mActivity, LoginActivity.class);
			loginIntent.putExtra("isback", true);
			// The login screen gets the same result-based return path as the web page.
			loginIntent.putExtra("isRong", true);
			mActivity.startActivityForResult(loginIntent, 0);
    	}
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only an OK result carrying start = "rong" restarts the consultant flow; other results
    	// are ignored. hasExtra is checked first so getStringExtra is not read for an intent
    	// lacking the key.
    	if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("start")&&data.getStringExtra("start").equals("rong")) {
    		startConsultant();
        }
    }
    
    //getSupport()
    public void getSupport(){
	  	// Fetches the support list in the background so a support entry is ready before it is
	  	// needed.
	  	CallBack supportCallback = new CallBack() {
	  		@Override
        	public void onSuccess(int code, String message, String data) {
        		List<Conversation.Support> result = JSONUtils.fromJson(data, new TypeToken<List<Conversation.Support>>() {
                });
        		if (result == null || result.isEmpty()) {
                	return;
            	}
                Random rand = new Random();
                // nextInt(size) yields 0 to size-1; a list of three gives an index of 0, 1 or 2.
                int i = rand.nextInt(result.size());
                VolleyLog.d("Support index: " + i);
                support = result.get(i);
        		}
        	};
        	new Api(supportCallback, this).getSupportList();
    }
    

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getPushMessage(intent);
	}

	 //开始融云聊天
    public void startRong() {
    	// Unlike getSupport, this fetches a fresh list on every call and opens the chat with the
    	// entry it picks.
    	CallBack supportCallback = new CallBack() {
	  		@Override
        	public void onSuccess(int code, String message, String data) {
        		List<Conversation.Support> result = JSONUtils.fromJson(data, new TypeToken<List<Conversation.Support>>() {
                });
        		if (result == null || result.isEmpty()) {
                	return;
            	}
                Random rand = new Random();
                int i = rand.nextInt(result.size());
                VolleyLog.d("Support index: " + i);
                support = result.get(i);
                if(support!=null)
                	RongUtils.startPublicService(SlidingMainActivity.this, support.rongyunId,"在线心理顾问");
        		}
        	};
        	new Api(supportCallback, this).getSupportList();
    }
    
	private void getPushMessage(Intent intent) {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Kept so the server callbacks and dialogs can use the activity as their context.
		mActivity = this;
		VolleyLog.d("onCreate()");

		// Window flags and background are set before setContentView inflates the layout.
		initTheme();
		setContentView(R.layout.activity_sliding_main);
		// Must follow setContentView; the bound views are looked up in that layout.
		ButterKnife.bind(this);

		// 设置左右侧划滑动
		initSlidingMenu();
		// On a new instance support is still null, so the list is fetched here.
		if (support == null || TextUtils.isEmpty(support.rongyunId))
			getSupport();
		
		cover = findViewById(R.id.cover);
		// setup must run before addTab; the tab fragments go into the realtabcontent container.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.getTabWidget().setDividerDrawable(null);

		mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(R.color.bg_title));
		mTabHost.setBackgroundColor(getResources().getColor(R.color.bg_title));
		mTabHost.addTab(
				mTabHost.newTabSpec(TAB_ID_EVENT).setIndicator(
						getLayoutInflater().inflate(R.layout.indicator_home, null)), EventFragment.class,
						null);
		mTabHost.addTab(
				mTabHost.newTabSpec(TAB_ID_INTERVIEW).setIndicator(
						getLayoutInflater().inflate(R.layout.indicator_conversation, null)), ConversationFragment.class, null);
		mTabHost.addTab(
				mTabHost.newTabSpec(TAB_ID_INFORMATION).setIndicator(
						getLayoutInflater().inflate(R.layout.indicator_information, null)), UserFragment.class,null);

		// Setting this listener replaces the tab widget's own click handling for that tab, so a
		// tap runs startConsultant instead of simply selecting it.
		mTabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startConsultant();
			}
		});
		

		// OnAttachStateChangeListener is only available from API 12.
		if (android.os.Build.VERSION.SDK_INT >= 12) {
			mTabHost.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewDetachedFromWindow(View v) {

				}

				@TargetApi(12)
				@Override
				public void onViewAttachedToWindow(View v) {
					// Runs after the view has attached, undoing TabHost's own touch-mode listener
					// so leaving touch mode does not move focus to the current tab.
					mTabHost.getViewTreeObserver().removeOnTouchModeChangeListener(mTabHost);
				}
			});
		}
		
		

		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Cleared on every switch so only the interview tab leaves a title click listener
				// set.
				tvTitle.setOnClickListener(null);
				if (tabId.equals(TAB_ID_EVENT)) {
					tvTitle.setText("心吧");
				}  else if (tabId.equals(TAB_ID_INTERVIEW)) {
					tvTitle.setText("心吧");
					tvTitle.setTextColor(getResources().getColor(R.color.white));
					tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.text_size_title));
					
					tvTitle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentByTag(TAB_ID_INTERVIEW);
							tvTitle.setTextColor(getResources().getColor(R.color.text_red));
							tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size_title));
							
						}
					});
				}else if (tabId.equals(TAB_ID_INFORMATION)) {
					tvTitle.setText("心吧");
				} else if (tabId.equals(TAB_ID_PROFESSOR)) {
					tvTitle.setText("心吧");
				}
			}
		});

		// The observer writes to tvPrompt; the static observable keeps a reference to it until
		// onDestroy removes it.
		letterObserver  = new JPushReceiver.LetterObserver(tvPrompt);
		JPushReceiver.systemLetterObservable.addObserver(letterObserver);
		 //检查更新
		UpdateUtils updateUtils = new UpdateUtils(mActivity, true,false, true);
    	updateUtils.update();
		getPushMessage(getIntent());
	}


	private void initSlidingMenu() {
		SlidingMenu mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		// TOUCHMODE_NONE blocks swipe-open, so the menu opens only through showMenu calls such as
		// showPersonalInfo.
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setFadeEnabled(true);
		mSlidingMenu.setOnOpenListener(this);
		mSlidingMenu.setOnCloseListener(this);

		// 个人资料
		leftMenuFragment =  UserInfoFragment.getInstance();

		// Supplies the slide_menu container; it has to exist before the fragment transaction below
		// targets it.
		setBehindContentView(R.layout.slide_menu);

		getSupportFragmentManager().beginTransaction().replace(R.id.slide_menu, leftMenuFragment).commit();

	}

	/**
	 * Position 0 gives the left profile menu with full-screen swipe, 1 the right menu with swipe
	 * off; any other value only turns swipe off and keeps the current mode and fragment.
	 */
	private void setMenuStatus(int position) {
		SlidingMenu mSlidingMenu = getSlidingMenu();
		switch (position) {
		case 0: // 个人资料
			mSlidingMenu.setMode(SlidingMenu.LEFT);
			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			getSupportFragmentManager().beginTransaction().replace(R.id.slide_menu, leftMenuFragment).commit();
			break;

		case 1: // 群条件分组
			mSlidingMenu.setMode(SlidingMenu.RIGHT);
			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			getSupportFragmentManager().beginTransaction().replace(R.id.slide_menu, rightMenuFragment).commit();
			break;

		default:
			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is always consumed here: it first hides the cover shown by showGroupFilter, and
		// only when the cover is hidden does it move on to the exit check.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cover.getVisibility() == View.VISIBLE) {
				cover.setVisibility(View.GONE);
			} else {
				exit();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long exitTime = 0;

	public void exit() {
		// A press 1500 ms after the toast gives 1500, not over 2000, so the app exits; a press
		// 3000 ms later shows the toast again and restarts the timer.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {

			// Pending requests are cancelled before the home screen is launched and this activity
			// finishes.
			Client.cancelAllRequests();

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Removed before super so the static observable stops holding this screen's views.
		JPushReceiver.systemLetterObservable.deleteObserver(letterObserver);
		super.onDestroy();
		mTabHost = null;
	}

	@Override
	protected void onPause() {
		// Library pause hooks run before super.onPause; the resume hooks below run after
		// super.onResume, mirroring that order.
		Statistics.onPause(this);
		Bugtags.onPause(this);
		AnalysisModule.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistics.onResume(this);
		Bugtags.onResume(this);
		AnalysisModule.onResume();
		VolleyLog.d("onResume()");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	    // Bugtags sees every touch before normal dispatch; its result does not change the return
	    // value.
	    Bugtags.onDispatchTouchEvent(this, event);
	    return super.dispatchTouchEvent(event);
	}

	public void showPersonalInfo() {
		SlidingMenu mSlidingMenu = getSlidingMenu();
		// Mode and fragment are only changed when the menu is not already on the left; the touch
		// mode is left as is.
		if (SlidingMenu.LEFT != mSlidingMenu.getMode()) {
			mSlidingMenu.setMode(SlidingMenu.LEFT);
			getSupportFragmentManager().beginTransaction().replace(R.id.slide_menu, leftMenuFragment).commit();
		}
		mSlidingMenu.showMenu();
	}
	

	public void showGroupFilter() {
		SlidingMenu mSlidingMenu = getSlidingMenu();
		if (SlidingMenu.RIGHT != mSlidingMenu.getMode()) {
			mSlidingMenu.setMode(SlidingMenu.RIGHT);
			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			getSupportFragmentManager().beginTransaction().replace(R.id.slide_menu, rightMenuFragment).commit();
		}
		// The cover stays visible until a back press hides it.
		cover.setVisibility(View.VISIBLE);
		mSlidingMenu.showMenu();
	}

	public void closeGroupFilter() {
		SlidingMenu mSlidingMenu = getSlidingMenu();
		// Returns to the left profile menu with full-screen swipe but neither closes the menu nor
		// hides the cover.
		if( mSlidingMenu.getMode()!=SlidingMenu.LEFT){
			mSlidingMenu.setMode(SlidingMenu.LEFT);
			mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			getSupportFragmentManager().beginTransaction().replace(R.id.slide_menu, leftMenuFragment).commit();
		}
	}
	
	
	/**
	 * Also wired through the view binder's debouncing listener on img_message.
	 */
	@OnClick(R.id.img_message)
	public void onMessageClicked() {
		Intent intent = new Intent();
		intent.setClass(mActivity,MyMessageActivity.class);
		startActivity(intent);
	}

	public void hideSlidingMenu() {
		SlidingMenu mSlidingMenu = getSlidingMenu();
		// showContent slides any open menu closed, whichever side it is on.
		mSlidingMenu.showContent();
	}

	/**
	 * Both callbacks are registered in initSlidingMenu; they take no action.
	 */
	@Override
	public void onOpen() {
		
	}

	@Override
	public void onClose() {
		
	}

	@TargetApi(19)
	private void initTheme() {
		// Translucent navigation needs API 19; the black window background shows under that bar.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
}
