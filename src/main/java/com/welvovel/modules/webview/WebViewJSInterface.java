/*
 * Bridges scripts in a WebView page to native app actions: each JavascriptInterface method either
 * returns session values, logs, opens an activity, calls the Api with a CallBack, or starts an
 * Alipay payment. Most page calls are posted through the shared handler so that activities,
 * dialogs and network callbacks are started on the handler's thread rather than the thread the
 * page call arrived on. JSON text in ext arguments is parsed into JSExtObject or JSWebViewObject
 * to pick the target and its ids. Results go back through the optional WebViewListener (title,
 * close, close and refresh) or by calling the page's getreturncode function with webView.loadUrl.
 * Coupon orders finish either by handing a RESULT_OK intent back to the host activity when its
 * intent carries a true Rong extra, or by opening a chat with a randomly chosen support account.
 */
package com.welvovel.modules.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.RongCloud.RongUtils;
import com.welvovel.modules.event.EventApplyActivity;
import com.welvovel.modules.event.EventMemberActivity;
import com.welvovel.modules.event.alipay.Alipay;
import com.welvovel.modules.information.ExpertApplyActivity;
import com.welvovel.modules.live.PlayActivity;
import com.welvovel.modules.registerLogin.LoginActivity;
import com.welvovel.modules.userInfo.UserInfoActivity;
import com.welvovel.objects.AliPayInfo;
import com.welvovel.objects.Conversation;
import com.welvovel.objects.JSExtObject;
import com.welvovel.objects.JSWebViewObject;
import com.welvovel.objects.Live;
import com.welvovel.objects.OrderPayInfo;
import com.welvovel.objects.Share;
import com.welvovel.start.WelvoVelSession;
import com.welvovel.start.SlidingMainActivity;
import com.welvovel.utils.ShareSDKUtil;
import com.welvovel.utils.Statistics;
import com.google.gson.reflect.TypeToken;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;
import com.zalritor.utils.VolleyLog;

import java.util.List;
import java.util.Random;

public class WebViewJSInterface
{
    /**
     * Public constant that is not read anywhere in this class.
     */
    public static final String NAME = "Mobile";
    /**
     * Both constructors set mContext and mActivity to the same activity, and many paths cast them
     * to FLActivity for progress dialogs, so the activity passed in must be an FLActivity for
     * those paths to work.
     */
    private Context mContext = null;
    private Activity mActivity = null;
    /**
     * Stays null when the two-argument constructor is used, in which case setTitle, closeWeb and
     * closeWebAndRedresh do nothing.
     */
    private WebViewListener listener = null;
    /**
     * Target of the getreturncode calls back into the page, of reload after applyConversation, and
     * the context for the close-with-message dialogs.
     */
    private WebView webView = null;

    /**
     * Creates a bridge with no listener, so title and close requests from the page are silently
     * ignored.
     */
    public WebViewJSInterface(Activity activity, WebView webView)
    {
        mActivity = activity;
        mContext = mActivity;
        this.webView = webView;
    }

    /**
     * Creates a bridge whose listener receives title changes and close requests from the page.
     */
    public WebViewJSInterface(Activity activity, WebView webView, WebViewListener listener)
    {
        mActivity = activity;
        mContext = activity;
        this.webView = webView;
        this.listener = listener;
    }

    /**
     * Returns the logged-in user's uid from the token session.
     */
    @JavascriptInterface
    public String getUid()
    {
        String uid = WelvoVelSession.getUserTokenSession().uid;

        // A missing uid becomes an empty string, so the page always gets a string value.
        if (uid == null)
        {
            uid = "";
        }

        return uid;
    }

    /**
     * Returns the OAuth token from the same session object as getUid.
     */
    @JavascriptInterface
    public String getToken()
    {
        String token = WelvoVelSession.getUserTokenSession().oauth_token;

        // A missing token is likewise turned into an empty string.
        if (token == null)
        {
            token = "";
        }

        return token;
    }

    /**
     * Forwards a page title to the listener; without a listener the call is dropped.
     */
    @JavascriptInterface
    public void setTitle(final String title)
    {
        if (listener != null)
        {
            // A fresh Handler on the main Looper is used here, so the listener's setTitle always
            // runs on the main thread regardless of which thread built this object.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.setTitle(title);
                }
            });
        }
    }

    @JavascriptInterface
    public void statistics(String label)
    {
        // The label is passed unchanged as the event id.
        Statistics.onEvent(mContext, label);
    }

    @JavascriptInterface
    public void log(String message)
    {
        // Writes page messages to the app's debug log.
        VolleyLog.d(message);
    }

    /**
     * Recognises only the codes showEventMember and showUserInfo, with desc carrying the id; type,
     * name, ico, url and pkg are accepted but not read. For example code "showUserInfo" with desc
     * "42" opens UserInfoActivity with intent.user.id set to "42". Any other code, or an empty
     * desc, does nothing.
     */
    @JavascriptInterface
    public void openInternalPage(String code, int type, String name,
                                 final String desc, String ico, String url, String pkg)
    {
        if ("showEventMember".equals(code) && !TextUtils.isEmpty(desc))
        {
            // Posted through the shared handler so the activity is started on the handler's
            // thread.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Guards against the context having been cleared before the posted runnable
                    // runs.
                    if (mContext != null)
                    {
                        Intent intent = new Intent(mContext, EventMemberActivity.class);
                        intent.putExtra("intent.event.id", desc);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if ("showUserInfo".equals(code) && !TextUtils.isEmpty(desc))
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mContext != null)
                    {
                        Intent intent = new Intent(mContext, UserInfoActivity.class);
                        intent.putExtra("intent.user.id", desc);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Main dispatcher for page actions: code names the action and ext is JSON parsed into a
     * JSExtObject whose fields supply ids and options. An empty code, or ext that does not parse
     * to an object, does nothing. Codes are compared after trim, so " Login " matches Login, and
     * the comparison is case-sensitive, so "login" matches nothing.
     */
    @JavascriptInterface
    public void openNativeWithCodeExt(String code, String ext)
    {
        VolleyLog.d(code);
        VolleyLog.d(ext);
        if (!TextUtils.isEmpty(code))
        {
            // Parsing happens before the code is examined, so every branch below reads the same
            // object.
            final JSExtObject object = JSONUtils.fromJson(ext, JSExtObject.class);
            if (object != null)
            {
                if ("showEventMember".equals(code.trim()) && !TextUtils.isEmpty(ext))
                {
                    // The eventId field, not the id field, is what showEventMember needs.
                    if (!TextUtils.isEmpty(object.eventId))
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (mContext != null)
                                {
                                    Intent intent = new Intent(mContext, EventMemberActivity.class);
                                    intent.putExtra("intent.event.id", object.eventId);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    }
                } else if ("showUserInfo".equals(code.trim()) && !TextUtils.isEmpty(ext))
                {
                    // The uid field supplies the user id for the profile screen.
                    if (!TextUtils.isEmpty(object.uid))
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (mContext != null)
                                {
                                    Intent intent = new Intent(mContext, UserInfoActivity.class);
                                    intent.putExtra("intent.user.id", object.uid);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    }
                } else if ("applyEvent".equals(code.trim()) && !TextUtils.isEmpty(ext))
                {
                    VolleyLog.d("applyEvent");
                    // Requires the id field; without it nothing is opened.
                    if (!TextUtils.isEmpty(object.id))
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (mContext != null)
                                {
                                    Intent intent = new Intent();
                                    intent.setClass(mActivity, EventApplyActivity.class);
                                    if (object.id != null)
                                    {
                                        intent.putExtra("id", object.id);
                                    }
                                    // Started for a result with request code 0x12, the same code
                                    // the applyExpert branch uses, so the host's onActivityResult
                                    // sees both under one code.
                                    mActivity.startActivityForResult(intent, 0x12);
                                }
                            }
                        });
                    }
                } else if ("Login".equals(code.trim()) && !TextUtils.isEmpty(ext))
                {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null) {
                                Intent intent = new Intent();
                                intent.setClass(mActivity, LoginActivity.class);
                                // Compared ignoring case, so "TRUE" and "true" both add
                                // isback=true; any other value or a null field leaves the extra
                                // out.
                                if (object.isBack != null && object.isBack.equalsIgnoreCase("true")) {
                                    intent.putExtra("isback", true);
                                }
                                mActivity.startActivity(intent);
                            }
                        }
                    });
                } else if ("applyExpert".equals(code.trim()) && !TextUtils.isEmpty(ext))
                {
                    VolleyLog.d("applyExpert");
                    if (!TextUtils.isEmpty(object.id))
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (mContext != null)
                                {
                                    Intent intent = new Intent();
                                    intent.setClass(mActivity, ExpertApplyActivity.class);
                                    if (object.id != null)
                                    {
                                        intent.putExtra("id", object.id);
                                    }
                                    mActivity.startActivityForResult(intent, 0x12);
                                }
                            }
                        });
                    }
                } else if ("saveCouponByCode".equals(code.trim()) && !TextUtils.isEmpty(ext))
                {
                    VolleyLog.d("saveCouponByCode " + code + " " + ext);
                    // Only type is required; object.code may be null and is passed on unchanged.
                    if (object.type != null)
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // saveCouponByCode shows a progress dialog, so it is run from the
                                // posted runnable.
                                saveCouponByCode(object.type, object.code);
                            }
                        });
                    }
                }  else if ("saveCouponByAlipay".equals(code.trim()) && !TextUtils.isEmpty(ext))
                {
                    VolleyLog.d("saveCouponByCode " + code + " " + ext);
                    if (object.type != null)
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Starts the paid coupon order from the handler's thread.
                                saveCouponByAlipay(object.type);
                            }
                        });
                    }
                } else if ("chatroom".equals(code.trim()) && !TextUtils.isEmpty(ext))
                {
                    // Opens a chat room by id; the title may be null and is passed through as is.
                    if (object.id != null)
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                RongUtils.startChatroom(mContext, object.id, object.title);
                            }
                        });
                    }
                } else if ("applyConversation".equals(code.trim()) && !TextUtils.isEmpty(ext))
                {

                    // The progress dialog is shown before the request is posted and is dismissed
                    // on both success and failure.
                    if (object.id != null)
                    {
                        ((FLActivity) mActivity).showProgress("请稍后", "处理中......");
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                CallBack callBack = new CallBack()
                                {
                                    @Override
                                    public void onSuccess(int status, String msg, String data)
                                    {
                                        super.onSuccess(status, msg, data);
                                        ((FLActivity) mActivity).dismissProgress();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                        builder.setTitle("提示");
                                        builder.setMessage(msg);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Reloading lets the page show the state after the
                                                // conversation request has been handled.
                                                webView.reload();
                                            }
                                        });

                                        // The dialog cannot be cancelled, so the reload only
                                        // happens once the user taps the button.
                                        builder.setCancelable(false);
                                        builder.create();
                                        builder.show();
                                    }

                                    @Override
                                    public void onFailure(@NonNull String message)
                                    {
                                        super.onFailure(message);
                                        ((FLActivity) mActivity).dismissProgress();
                                    }
                                };
                                Api api = new Api(callBack, mContext);
                                // The room id goes to the server; the reply message is shown in
                                // the dialog whatever its status.
                                api.applyConversation(object.id);
                            }
                        });
                    }
                }else if ("live".equals(code.trim()) && !TextUtils.isEmpty(ext))
                {
                    VolleyLog.d("live click");
                    // Requests the stream details for the given id before opening the player.
                    if (object.id != null)
                    {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((FLActivity) mContext).showProgress("请稍后", "正在处理中...");
                                CallBack callback = new CallBack() {
                                    @Override
                                    public void onSuccess(int status, String msg, String data) {
                                        super.onSuccess(status, msg, data);
                                        ((FLActivity) mContext).dismissProgress();
                                        Intent intent = new Intent(mContext, PlayActivity.class);
                                        Bundle playData = new Bundle();
                                        // The play mode, and below it the pull URL under path,
                                        // travel inside a nested Bundle stored as the data extra,
                                        // while title and room id are separate intent extras.
                                        playData.putInt("playMode", 0x1005);
                                        // The success data is parsed as a Live record that
                                        // supplies the pull URL, title and room id.
                                        Live live = JSONUtils.fromJson(data, Live.class);

                                        playData.putString("path", live.pullUrl);
                                        intent.putExtra("title", live.title);
                                        intent.putExtra("id", live.room_id);
                                        intent.putExtra("data", playData);
                                        mContext.startActivity(intent);
                                    }

                                    @Override
                                    public void onFailure(@NonNull String message) {
                                        super.onFailure(message);
                                        ((FLActivity) mContext).dismissProgress();
                                        ToastUtil.ToastBottomMsg(mContext,"网络连接失败");
                                    }
                                };
                                Api api = new Api(callback, mContext);
                                api.getStreamURL(object.id);
                            }
                        });
                    }
                }else if ("Copy".equals(code.trim()) && !TextUtils.isEmpty(ext))
                {
                    VolleyLog.d("copy click");
                    // Copies the title field to the clipboard, then confirms with a toast; a null
                    // title does nothing.
                    if (object.title != null)
                    {
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(object.title);
                        ToastUtil.ToastBottomMsg(mContext,"复制成功!");
                    }
                }
            }
        }
    }

    /**
     * Opens a new WebViewActivity where code is the URL to load and ext is optional JSON styling.
     * The title bar flag maps to type 0 when visible and type 2 when hidden. A bgColor of "ff0000"
     * becomes "#ff0000", while " #00ff00 " is trimmed to "#00ff00". If ext is empty or does not
     * parse, only the URL extra is set.
     */
    @JavascriptInterface
    public void openWebViewWithUrlExt(final String code, final String ext)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mContext != null)
                {
                    // An empty URL opens nothing.
                    if (!TextUtils.isEmpty(code))
                    {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("intent.webview.url", code);
                        if (!TextUtils.isEmpty(ext))
                        {
                            JSWebViewObject object = JSONUtils.fromJson(ext, JSWebViewObject.class);
                            if (object != null)
                            {
                                if (!TextUtils.isEmpty(object.titleName))
                                {
                                    intent.putExtra("intent.webview.title", object.titleName);
                                }
                                // Only reached when ext parsed, so type is absent when there is no
                                // usable styling JSON.
                                if (object.isTitleBarVisibility)
                                {
                                    intent.putExtra("intent.webview.type", 0);
                                } else
                                {
                                    intent.putExtra("intent.webview.type", 2);
                                }
                                if (!TextUtils.isEmpty(object.bgColor))
                                {
                                    if (object.bgColor.trim().startsWith("#"))
                                    {
                                        intent.putExtra("intent.webview.titleBg", object.bgColor.trim());
                                    } else
                                    {
                                        intent.putExtra("intent.webview.titleBg", "#" + object.bgColor.trim());
                                    }
                                }
                            }
                        }

                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Runs the listener's close directly on the calling thread; the dialog buttons and coupon
     * success paths also call it.
     */
    @JavascriptInterface
    public void closeWeb()
    {
        VolleyLog.d("closeWeb");
        if (listener != null)
        {
            listener.close();
        }
    }

    /**
     * Same as closeWeb but asks the listener to refresh as well.
     */
    @JavascriptInterface
    public void closeWebAndRedresh()
    {
        VolleyLog.d("closeWeb");
        if (listener != null)
        {
            listener.closeAndRefresh();
        }
    }

    /**
     * Shows a progress dialog, fetches share data for the article and opens the share sheet. The
     * shared text is shareContent followed directly by shareUrl. A null id, or a reply that does
     * not parse, dismisses the progress and shows a try-again toast.
     */
    @JavascriptInterface
    public void shareArticle(String id)
    {
        ((FLActivity) mActivity).showProgress("请稍后", "处理中......");

        // The null check comes after showProgress, so the else branch must dismiss the dialog it
        // just opened.
        if (id!=null) {
            CallBack callBack = new CallBack() {
                @Override
                public void onSuccess(int status, String msg, String data) {
                    super.onSuccess(status, msg, data);
                    Share share = JSONUtils.fromJson(data, Share.class);
                    ((FLActivity) mActivity).dismissProgress();
                    if (share != null) {
                        ShareSDKUtil.showShare(mActivity, false, share.shareContent + share.shareUrl, share.shareUrl, null, share.shareImage);
                    } else {
                        ToastUtil.ToastBottomMsg(mActivity, "请稍后再试~");
                    }
                }

                @Override
                public void onFailure(@NonNull String message) {
                    // On network failure only the progress dialog is dismissed; no message is
                    // shown.
                    super.onFailure(message);
                    ((FLActivity) mActivity).dismissProgress();
                }
            };
            Api api = new Api(callBack, mActivity);
            api.shareArticle(id);
        }else
        {
            ((FLActivity) mActivity).dismissProgress();
            ToastUtil.ToastBottomMsg(mActivity, "请稍后再试~");
        }
    }

    /**
     * Same flow as shareArticle, but the share data comes from Api.shareExperts.
     */
    @JavascriptInterface
    public void shareExpert(String id)
    {
        ((FLActivity) mActivity).showProgress("请稍后", "处理中......");

        if (id!=null) {
            CallBack callBack = new CallBack() {
                @Override
                public void onSuccess(int status, String msg, String data) {
                    super.onSuccess(status, msg, data);
                    Share share = JSONUtils.fromJson(data, Share.class);
                    ((FLActivity) mActivity).dismissProgress();
                    if (share != null) {
                        ShareSDKUtil.showShare(mActivity, false, share.shareContent + share.shareUrl, share.shareUrl, null, share.shareImage);
                    } else {
                        ToastUtil.ToastBottomMsg(mActivity, "请稍后再试~");
                    }
                }

                @Override
                public void onFailure(@NonNull String message) {
                    super.onFailure(message);
                    ((FLActivity) mActivity).dismissProgress();
                }
            };
            Api api = new Api(callBack, mActivity);
            api.shareExperts(id);
        }else
        {
            ((FLActivity) mActivity).dismissProgress();
            ToastUtil.ToastBottomMsg(mActivity, "请稍后再试~");
        }
    }

    /**
     * Shows a dialog with the page's message, and tapping the button closes the page through
     * closeWeb.
     */
    @JavascriptInterface
    public void closeWebWithMsg(final String msg)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The WebView's own context hosts the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
                builder.setTitle("提示");
                builder.setMessage(msg);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeWeb();
                    }
                });

                // Because the dialog cannot be cancelled, the page is only closed through the
                // button.
                builder.setCancelable(false);
                builder.create();
                builder.show();
            }
        });
    }

    /**
     * Same as closeWebWithMsg, but the button runs closeWebAndRedresh so the listener also
     * refreshes.
     */
    @JavascriptInterface
    public void closeWebWithMsgAndRefresh(final String msg)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
                builder.setTitle("提示");
                builder.setMessage(msg);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeWebAndRedresh();
                    }
                });

                builder.setCancelable(false);
                builder.create();
                builder.show();
            }
        });
    }

    /**
     * Implemented by the host screen to react to page requests; all three methods are only reached
     * when a listener was given to the constructor.
     */
    public interface WebViewListener
    {
        public void close();
        public void closeAndRefresh();

        public void setTitle(String title);
    }

    /**
     * Fetches the support account list and opens a chat with one of them, picked at random. For
     * example with three entries nextInt(3) yields 0, 1 or 2. An empty or unparseable list, or a
     * null entry, opens nothing; failure is left to the base CallBack.
     */
    public void startRong()
    {
        CallBack callBack = new CallBack()
        {
            @Override
            public void onSuccess(int status, String msg, String data)
            {
                // A TypeToken is needed so the JSON array is parsed as a list of
                // Conversation.Support.
                List<Conversation.Support> result = JSONUtils.fromJson(data, new TypeToken<List<Conversation.Support>>()
                {
                });

                if (result != null && !result.isEmpty())
                {
                    // pick a random support account to chat with
                    int pos = new Random().nextInt(result.size());
                    VolleyLog.d("Support index: " + pos);
                    Conversation.Support support = result.get(pos);
                    if (support != null)
                    {
                        RongUtils.startPublicService(mContext, support.rongyunId, "在线心理顾问");
                    }
                }
            }
        };
        new Api(callBack, mContext).getSupportList();
    }

    /**
     * Places a coupon order by type and code. On status 1 it toasts the server message and then
     * either returns to the host or opens a support chat. Any other status only toasts the
     * message, and a network failure toasts a fixed error.
     */
    @JavascriptInterface
    public void saveCouponByCode(String type, String code)
    {
        ((FLActivity) mActivity).showProgress("请稍后", "正在处理中...");
        CallBack callBack = new CallBack()
        {
            @Override
            public void onSuccess(int status, String msg, String data)
            {
                super.onSuccess(status, msg, data);
                ((FLActivity) mActivity).dismissProgress();
                if (status == 1)
                {
                    ToastUtil.ToastBottomMsg(mContext, msg);
                    // Only a Rong extra that is present and true counts; an absent extra defaults
                    // to false and leads to startRong.
                    if (mActivity.getIntent().hasExtra("Rong")&&mActivity.getIntent().getBooleanExtra("Rong", false))
                    {
                        Intent intent = new Intent(mActivity, SlidingMainActivity.class);
                        intent.putExtra("start", "rong");
                        // Sets a RESULT_OK result with start=rong before closing, so the host that
                        // started this page gets it back when the page closes.
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        closeWeb();
                    } else
                    {
                        startRong();
                    }
                } else
                {
                    ToastUtil.ToastBottomMsg(mContext, msg);
                }
            }

            @Override
            public void onFailure(@NonNull String message)
            {
                super.onFailure(message);
                ((FLActivity) mActivity).dismissProgress();
                ToastUtil.ToastBottomMsg(mContext, "网络连接失败!");
            }
        };
        Api api = new Api(callBack, mContext);
        api.consultantOrder(type, code);
    }

    /**
     * Places a coupon order by type that needs payment. On status 1 the reply is parsed as
     * OrderPayInfo and its alipay_info is handed to Alipay. Payment success follows the same
     * Rong-or-chat choice as saveCouponByCode, while payment failure shows a fixed failure dialog.
     * Any other status shows the server message in a dialog.
     */
    @JavascriptInterface
    public void saveCouponByAlipay(String type)
    {
        ((FLActivity) mActivity).showProgress("请稍后", "正在处理中...");
        CallBack callBack = new CallBack()
        {
            @Override
            public void onSuccess(int status, String msg, String data)
            {
                super.onSuccess(status, msg, data);
                ((FLActivity) mActivity).dismissProgress();
                if (status == 1)
                {
                    final OrderPayInfo orderPayInfo = JSONUtils.fromJson(data, OrderPayInfo.class);
                    // mContext is cast to FLActivity here for the Alipay helper.
                    Alipay alipay = new Alipay(((FLActivity) mContext));
                    alipay.payForInfo(orderPayInfo.alipay_info, new Alipay.AliPayResultListener()
                    {
                        @Override
                        public void onPaySucceed()
                        {
                            ToastUtil.ToastBottomMsg(mContext, "支付成功");
                            if (mActivity.getIntent().hasExtra("Rong")&&mActivity.getIntent().getBooleanExtra("Rong", false))
                            {
                                Intent intent = new Intent(mActivity, SlidingMainActivity.class);
                                intent.putExtra("start", "rong");
                                mActivity.setResult(Activity.RESULT_OK, intent);
                                closeWeb();
                            } else
                            {
                                startRong();
                            }
                        }

                        @Override
                        public void onPayFailed()
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage("支付失败");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            builder.setCancelable(false);
                            builder.create();
                            builder.show();
                        }
                    });
                }else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    // The server's message explains why the order was refused.
                    builder.setMessage(msg);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.setCancelable(false);
                    builder.create();
                    builder.show();
                }
            }

            @Override
            public void onFailure(@NonNull String message)
            {
                super.onFailure(message);
                ((FLActivity) mActivity).dismissProgress();
                ToastUtil.ToastBottomMsg(mContext, "网络连接失败!");
            }
        };
        Api api = new Api(callBack, mContext);
        api.consultantOrder(type);
    }

    // what == 0: the order needs no payment, report result code 7001 to the page
    private Handler handler = new Handler()
    {
        // Besides messages, this handler is the target of every post in this class; the
        // no-argument constructor binds it to the Looper of the thread that constructs this
        // object, which is where those runnables run.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 0)
            {
                if (webView != null)
                {
                    String tradeNumber = (String) msg.obj;
                    // The trade number is inserted without quotes. For example, trade number 123
                    // produces javascript:getreturncode(123,7001).
                    webView.loadUrl("javascript:getreturncode" + "(" + tradeNumber + "," + 7001 + ")");
                }
            }
        }
    };

    /**
     * Shared by every alipayWithIdDescription call. On status 1, isPay 1 starts an Alipay payment,
     * and isPay 0 posts a what=0 message so the handler reports the free order to the page. On
     * status 0 the server message is shown, falling back to a fixed text when it is empty. Other
     * statuses do nothing.
     */
    private CallBack alipayCallBack = new CallBack()
    {
        @Override
        public void onSuccess(int status, String msg, String data)
        {
            super.onSuccess(status, msg, data);
            if (status == 1)
            {
                AliPayInfo info = JSONUtils.fromJson(data, AliPayInfo.class);
                if (info.isPay == 1)
                {
                    aliPay(info);
                } else if (info.isPay == 0)
                {
                    // Sending through the handler moves the webView.loadUrl call onto the
                    // handler's thread instead of running it inside the network callback.
                    Message message = new Message();
                    message.what = 0;
                    message.obj = info.tradeNumber;
                    handler.sendMessage(message);
                }
            } else if (status == 0)
            {
                if (TextUtils.isEmpty(msg))
                {
                    ToastUtil.ToastBottomMsg(mActivity, "支付请求失败");
                } else
                {
                    ToastUtil.ToastBottomMsg(mActivity, msg);
                }
            }
        }

        @Override
        public void onFailure(@NonNull String message)
        {
            super.onFailure(message);
            ToastUtil.ToastBottomMsg(mActivity, "支付请求失败");
        }
    };

    /**
     * Requests an order for the given id and description; all further steps happen in
     * alipayCallBack.
     */
    @JavascriptInterface
    public void alipayWithIdDescription(String id, String description)
    {
        new Api(alipayCallBack, mActivity).getProfessorApplyOrder(id, description);
    }

    /**
     * Pays with the fields from the order reply, with price turned into text by String.valueOf.
     */
    private void aliPay(final AliPayInfo info)
    {
        Alipay alipay = new Alipay(
                mActivity);
        alipay.payForJs(info.tradeNumber, info.timeOut, info.notifyUrl, info.subject, info.body, String.valueOf(info.price), new Alipay.AliPayResultCodeListener()
        {

            @Override
            public void onPayResultCode(String code)
            {
                if (webView != null)
                {
                    // Whatever result code the payment returns is passed to the page unchanged,
                    // next to the trade number.
                    webView.loadUrl("javascript:getreturncode" + "(" + info.tradeNumber + "," + code + ")");
                }
            }
        });
    }
}
