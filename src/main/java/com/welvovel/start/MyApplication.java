/*
 * Application subclass that sets up the app's SDKs once per process and offers process-wide
 * helpers. onCreate stores the instance for the static accessors, then starts push and statistics.
 * It sets up LeCloud and RongIM only after checking the current process name, so main-process work
 * is not repeated in the io.rong.push process. Login state comes from WelvoVelSession. Logout
 * stops push and chat and drops the session, clears the verify flags and web cache on the main
 * thread, wipes the cache table on a background thread, and restarts the main screen in a fresh
 * task.
 */
package com.welvovel.start;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.blueware.agent.android.PerformanceConfiguration;
import com.bugtags.library.BugtagsOptions;
import com.welvovel.modules.RongCloud.RongCloudEvent;
import com.welvovel.modules.RongCloud.RongUtils;
import com.welvovel.modules.RongCloud.message.ContactNotificationMessageProvider;
import com.welvovel.modules.RongCloud.message.DeAgreedFriendRequestMessage;
import com.welvovel.modules.RongCloud.message.RealTimeLocationMessageProvider;
import com.welvovel.objects.MobileApp;
import com.welvovel.ormliteDB.CacheDbHelper;
import com.welvovel.ormliteDB.LocalDataManager;
import com.welvovel.receiver.DownloadAppReceiver;
import com.welvovel.utils.Statistics;
import com.lecloud.config.LeCloudPlayerConfig;
import com.letv.proxy.LeCloudProxy;
import com.loopj.android.http.RequestParams;
import com.zalritor.utils.VolleyLog;
import com.pelrovo.agent.android.PelroVoAgent;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Set in onCreate; the static accessors return null before that runs.
     */
    private static MyApplication mInstance;
    public static final boolean isDebug = false;
    public final static String OAUTH_TOKEN = "oauth_token";
    public final static String OAUTH_TOKEN_SECRET = "oauth_token_secret";

    private DownloadAppReceiver downloadAppReceiver;
    private LocalDataManager mLocalDataMgr = null;

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed here so classes in secondary dex files can load before onCreate
        // runs.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Looks up a pid among the running processes and returns that process's name; returns null
     * when the list is unavailable or no entry matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that get() and getContext() already work for the setup calls below.
        mInstance = this;
        VolleyLog.d("onCreate()");
        new BugtagsOptions.Builder()
                .trackingLocation(true)//是否获取位置
                .trackingCrashLog(true)//是否收集crash
                .trackingConsoleLog(true)//是否收集控制台日志
                .trackingUserSteps(true)//是否收集用户操作步骤
                .build();

        //性能管理
        PelroVoAgent.init(getApplicationContext()).setToken("PELROVO_TOKEN_PLACEHOLDER").start();
        PerformanceConfiguration.getInstance().setEnableFps(true);

        downloadAppReceiver = new DownloadAppReceiver();
        downloadAppReceiver.registerReceiver();

        //极光推送
        JPushInterface.setDebugMode(false);     // 关闭日志
        JPushInterface.init(this);      //初始化 JPush

        //统计
        Statistics.init(this);

        //仅在主进程中初始化乐视云
        String processName = getProcessName(this, android.os.Process.myPid());
        // The package name is the main process's name by default, so LeCloud is initialized only
        // in the main process.
        if (getApplicationInfo().packageName.equals(processName)) {
            LeCloudProxy.init(getApplicationContext());
            LeCloudPlayerConfig.getInstance().setDeveloperMode(true).setIsApp();
        }

        //融云 Init IMKit SDK
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            // RongIM is initialized in both the main process and io.rong.push, but event handlers
            // and message types are registered only in the main process.
            RongIM.init(this);

            //融云 主进程中注册事件和消息类型
            if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
                RongCloudEvent.init(this);

                // Registration errors are printed and swallowed, so a failure here does not stop
                // application startup.
                try {
                    // 在消息通道中注册MessageType
                    RongIM.registerMessageType(DeAgreedFriendRequestMessage.class);
                    // 消息模版定制
                    RongIM.registerMessageTemplate(new ContactNotificationMessageProvider());
                    RongIM.registerMessageTemplate(new RealTimeLocationMessageProvider());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            VolleyLog.d("融云 END");
        }
    }

    /**
     * Same lookup as getProcessName, applied to the current process's pid.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static Context getContext() {
        return mInstance == null ? null : mInstance.getApplicationContext();
    }

    /**
     * Returns the versionName from the package manager, or an empty string when the instance is
     * not set yet or the lookup throws.
     */
    public static String getAppVersion() {
        String v = "";
        if (mInstance != null) {
            try {
                v = mInstance.getPackageManager().getPackageInfo(mInstance.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    public static MyApplication get() {
        return mInstance;
    }

    /**
     * Logged on means a token session exists with a non-empty uid; the first call may load the
     * token from the database.
     */
    public boolean isLogon() {
        if (WelvoVelSession.getUserTokenSession() == null || TextUtils.isEmpty(WelvoVelSession.getUserTokenSession().uid))
            return false;
        else return true;
    }

    //用户注销登录
    public void logout(Context context) {
        // 停止推送
        JPushInterface.stopPush(this);
        // 清空融云数据
        RongUtils.logout();

        //清空登录Session
        WelvoVelSession.clearSession();
        //清空用户verify信息
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper because a WebView must be created on the UI thread;
                // clearCache(true) also removes cached files on disk.
                MyApplication.get().getLocalDataMgr().clearUserVerifyInfo();
                WebView webView = new WebView(MyApplication.get());
                webView.clearCache(true);
            }
        });

        // Database clearing runs on its own thread so logout does not block the caller; the helper
        // is closed once the clear is done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //清空本地登录Cache数据
                CacheDbHelper mCacheDbHelper = CacheDbHelper.getHelper(MyApplication.get());
                mCacheDbHelper.clear();
                mCacheDbHelper.close();
            }
        }).start();

        //打开默认页面
        Intent intent = new Intent(context, SlidingMainActivity.class);
        // NEW_TASK combined with CLEAR_TASK discards the existing back stack, so no logged-in
        // screen remains beneath the main screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        //关闭当前页面
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Asks the system installer to open the APK through a file URI; NEW_TASK is required because
     * an Application context has no activity task. Returns true whether or not the install goes
     * through.
     */
    public Boolean installPackage(File mFile) {
        Uri uri = Uri.fromFile(mFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return true;
    }

    /**
     * Synchronized so that concurrent first calls create only one LocalDataManager.
     */
    public synchronized LocalDataManager getLocalDataMgr() {
        if (mLocalDataMgr == null) {
            mLocalDataMgr = new LocalDataManager(this);
        }
        return mLocalDataMgr;
    }

    /**
     * Adds both OAuth values only when both are non-empty, e.g. a secret paired with an empty
     * oauth_token adds neither and the params stay empty.
     */
    public RequestParams getToken() {
        RequestParams params = new RequestParams();
        String oauth_token = "";
        String oauth_token_secret = "";
        if (WelvoVelSession.getUserTokenSession() != null) {
            oauth_token = WelvoVelSession.getUserTokenSession().oauth_token;
            oauth_token_secret = WelvoVelSession.getUserTokenSession().oauth_token_secret;
        }
        if (!TextUtils.isEmpty(oauth_token) && !TextUtils.isEmpty((oauth_token_secret))) {
            params.put(OAUTH_TOKEN, oauth_token);
            params.put(OAUTH_TOKEN_SECRET, oauth_token_secret);
        }
        return params;
    }

    /**
     * A package counts as installed when the package manager finds its name; a
     * NameNotFoundException is logged and reported as false.
     */
    public boolean isInstalled(MobileApp mInfo) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(mInfo.mPkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            VolleyLog.e(e, "");
        }

        return packageInfo != null ? true : false;
    }

    /**
     * Unregisters the download receiver that onCreate registered.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        if (downloadAppReceiver != null) {
            downloadAppReceiver.unregisterReceiver();
        }
    }
}
