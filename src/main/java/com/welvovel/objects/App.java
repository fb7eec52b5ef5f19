/*
 * Describes one target the app can open, which is an internal screen, a WebView page or another
 * installed app, and opens it. analysis builds an App and picks its Activity class and Bundle from
 * type and code, and startActivity then launches it. parseClickedUrl turns http tokens in text
 * into clickable spans, and a click on one goes to afterParse. afterParse sends site links on the
 * internal path through analysis and startActivity, and opens every other link in WebViewActivity.
 */
package com.welvovel.objects;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;

import com.welvovel.modules.conversation.ConversationDetailActivity;
import com.welvovel.modules.event.EventDetailActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.start.MyApplication;
import com.zalritor.utils.VolleyLog;

import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用
 */
public class App{
	
	/**
	 * Only this code and APP_CODE_DETAIL_MENTALITY get their own screen in analysis; every other
	 * code, the remaining constants here included, keeps the WebView target.
	 */
	public static final String APP_CODE_DETAIL_EVENT = "detailEvent";
	public static final String APP_CODE_EVENT_DETAIL = "eventDetails"; //老版本的code
	public static final String APP_CODE_DETAIL_ARTICLE = "detailArticle"; //文章
	public static final String APP_CODE_DETAIL_MENTALITY = "detailMentality"; //心情
	public static final String APP_CODE_DETAIL_PROFESSOR = "detailProfessor"; //专家
	
	/**
	 * Used with find, so it can pick an http or https link for the fixed site out of longer text;
	 * matching ignores case.
	 */
	public static final Pattern pattern = Pattern.compile("(http|https)://[\\w\\.-]*c.appsite.example[\\w\\.-/?%&=]*", Pattern.CASE_INSENSITIVE);
	
	public static final String COLUMN_CODE = "code"; //数据记录中的code
	
	public static final int TYPE_WEBVIEW = 1;//WebView
	public static final int TYPE_INTERNAL = 2;//内部应用
	public static final int TYPE_OTHER_APP = 3;//其他App
	
	public int id;
	/**
	 * Defaults to an internal screen; startActivity does nothing for a type other than the three
	 * constants.
	 */
	public int type = TYPE_INTERNAL;
	public boolean isVisible = true; //是否展示
	public String code = ""; //service - native
	public String name = ""; //名称 ， 应用名称
	public String desc = ""; //描述
	/**
	 * Target Activity for the internal and WebView types; analysis always sets it.
	 */
	public Class<?> clazz = null; //class
	/**
	 * Transient, so Java serialization leaves it out; analysis fills it.
	 */
	public transient Bundle bundle = null; //参数
	public String url = ""; //地址
	public String pkg = ""; //app的包名


	/**
	 * afterParse compares this, ignoring case, with a link's whole path, so /internal without the
	 * slash or with more segments goes to the WebView instead.
	 */
	public static final String INTERNAL_PATH = "/internal/";


	/**
	 * WebView
	 * @param app
	 */
	private static void setWebViewBundle(App app){
		// Built fresh each time, replacing any earlier bundle on the app.
		Bundle bundle = new Bundle();
		bundle.putString("intent.webview.title", app.name);
		bundle.putString("intent.webview.url", app.url);
		app.bundle = bundle;
	}

	private static void setEventDetailBundle(App app, String id) {
		Bundle bundle = new Bundle();
		bundle.putString("intent.event.id", id);
		app.bundle = bundle;
	}

	/**
	 * 晒心情跳转
	 * @param app
	 * @param conversationId
     */
	private static void setConversationDetailBundle(App app, String conversationId) {
		Bundle bundle = new Bundle();
		bundle.putString("intent.conversation.id", conversationId);
		app.bundle = bundle;
	}
	
	/**
	 * Starts every App as a WebView target with a WebView bundle, then overrides only what the
	 * type needs. Example: type 2, code detailEvent, jumpId 12 gives EventDetailActivity with
	 * intent.event.id 12; type 2 with code detailArticle keeps the WebView target. For type 3 the
	 * class and bundle stay, but startActivity ignores them and uses pkg.
	 */
	public static App analysis(int type, String code, String name, String url, String jumpId, String pkg){
		App app = new App();
		app.code = code;
		app.type = type;
		app.url = url;
		app.name = name;
		app.clazz = WebViewActivity.class;
		setWebViewBundle(app);
		if(type == TYPE_INTERNAL) {
			if(code != null && code.equals(APP_CODE_DETAIL_EVENT)) {
				app.clazz = EventDetailActivity.class;
				setEventDetailBundle(app, jumpId);
			} else if(code != null && code.equals(APP_CODE_DETAIL_MENTALITY)){
				app.clazz = ConversationDetailActivity.class;
				setConversationDetailBundle(app, jumpId);
			}
		} else if(type == TYPE_WEBVIEW) {
			if(app.clazz == null) {
				app.clazz = WebViewActivity.class;
			}
			setWebViewBundle(app);
		} else if(type == TYPE_OTHER_APP) {
			// Only this type keeps pkg; the others leave it at the empty default.
			app.pkg = pkg;
		}
		return app;
	}
	
	/**
	 * 启动App
	 * @param context
     */
	public static void launchApp(Context context, MobileApp mobileapp) {
		// Returns quietly on null input; getLaunchIntentForPackage yields null when the package
		// has no launcher entry, and then nothing opens.
		if(context == null || mobileapp == null) return;
		String packageName = mobileapp.mPkgName;
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if(launchIntent != null){
			try {
				// A failed launch is dropped here and no error reaches the caller.
				context.startActivity(launchIntent);
			} catch (ActivityNotFoundException e) {
			}
		}
	}
	
	/**
	 * 跳转到对应Activity
	 * @param context
	 * @param app
	 */
	public static void startActivity(Context context,App app){
		if(context == null || app == null){
			return;
		}
		// Both types open app.clazz directly, with app.bundle as extras when it is set.
		if(app.type == TYPE_INTERNAL || app.type == TYPE_WEBVIEW) {
			Intent intent = new Intent(context, app.clazz);
			if(app.bundle != null){
				intent.putExtras(app.bundle);
			}
			context.startActivity(intent);
		} else if(app.type == TYPE_OTHER_APP) {
			// Whether it is installed is checked through the application object; if installed, it
			// launches by package name.
			MobileApp mobileapp = new MobileApp(app.name, app.url, app.pkg);
			if(MyApplication.get().isInstalled(mobileapp)) {
				launchApp(context, mobileapp);
			} else {
				// Not installed: app.url is handed to whatever handles the VIEW action; with no
				// such handler nothing opens.
				Intent intent = new Intent();        
			    intent.setAction("android.intent.action.VIEW");    
			    Uri content_url = Uri.parse(app.url);   
			    intent.setData(content_url);  
			    try {
			    	context.startActivity(intent);
			    } catch (ActivityNotFoundException e) {
			    }
			}
		}
	}

	/**
	 * 解析点击的文字
	 * @param content 内容
     */
	public static SpannableString parseClickedUrl(final Context context, String content) {
		// Returns null, not an empty span string, for a null context or empty content.
		if(context == null || TextUtils.isEmpty(content)) return null;
		// Unescapes &amp; before building the span string, so offsets match the shown text.
		content = content.replace("&amp;", "&");
		SpannableString spanStr = new SpannableString(content);
		// Splits on single spaces only; a tab or newline stays inside a token.
		String[] sp = content.split(" ");
		int at = 0; // where sp[i] starts in content
		if(sp!=null){
			for(int i=0;i< sp.length;i++){
				int start = at;
				at += sp[i].length() + 1;
				if(TextUtils.isEmpty(sp[i])){
					continue;
				}
				String tempStr = sp[i].toLowerCase();
				// Lower-casing makes the test ignore case; any token starting with http matches,
				// and the span covers the whole token, trailing punctuation included.
				if(tempStr.startsWith("http")||tempStr.startsWith("https")){
					final String urlContent = sp[i];
					Log.i("test--", "urlContent: " + urlContent);
					spanStr.setSpan(new UnderlineSpan(), start, start + urlContent.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The click hands the raw token to afterParse with no WebView title.
					spanStr.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View view) {
							afterParse(context, urlContent);
						}
					}, start , start + urlContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return spanStr;
	}

	public static boolean afterParse(Context context,String urlContent){
		// An empty title means no title extra is put on the WebView intent.
		return afterParse(context, urlContent, "");
	}

	/**
	 * 对跳转url进行解析
	 * @param context
	 * @param urlContent
	 */
	public static boolean afterParse(Context context,String urlContent,String webViewTitle){
		//过滤出URL
		boolean result = true;
		// find searches anywhere in the text, so when a site link is found only the matched part
		// is used.
		Matcher m = pattern.matcher(urlContent);

		if (m.find()) {
			String url = m.group();

			// Written out in full because this package's own URL class would otherwise take the
			// simple name.
			java.net.URL mUrl;
			try {
				mUrl = new java.net.URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// A matched link that java.net.URL rejects returns false and opens nothing.
				return false;
			}
			VolleyLog.d("content = " + urlContent);
			VolleyLog.d("url = " + mUrl.toString());
			VolleyLog.d("host = " + mUrl.getHost());
			VolleyLog.d("path = " + mUrl.getPath());
			VolleyLog.d("query = " + mUrl.getQuery());
			//内部跳转链接
			if (INTERNAL_PATH.equalsIgnoreCase(mUrl.getPath())) {

				try {
					// A link on the internal path with no query throws here and falls to the
					// catch, returning false. Each key and value is decoded after the split.
					String query = mUrl.getQuery();
					HashMap<String, String> mapKeyValue = new HashMap<>();
					// Pairs that don't split into exactly two parts, such as a=b=c or a=, are
					// dropped.
					String[] arrays = query.split("&");
					for (String str : arrays) {
						String[] kv = str.split("=");
						if (kv.length == 2) {
							mapKeyValue.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
						}
					}
					// A missing key gives null; a null code leaves the WebView target in analysis.
					String code = mapKeyValue.get(COLUMN_CODE);
					String name = mapKeyValue.get("name");
					String desc = mapKeyValue.get("desc");

					// desc is passed as jumpId, so it becomes the event or conversation id.
					// Example: code=detailEvent&name=A&desc=12 opens EventDetailActivity with
					// event id 12.
					App app = App.analysis(App.TYPE_INTERNAL, code, name, "", desc, "");

					App.startActivity(context, app);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure above, including one thrown while starting the Activity, returns
					// false.
					return false;
				}
			} else {
				// A site link with another path opens in WebViewActivity with only the matched
				// URL, not the surrounding text.
				Intent intent = new Intent(context, WebViewActivity.class);
				if(!TextUtils.isEmpty(webViewTitle))
					intent.putExtra("intent.webview.title", webViewTitle);
				intent.putExtra("intent.webview.url", url);
				context.startActivity(intent);
			}
		} else {
			// With no site link found, the whole input is passed to WebViewActivity as the URL.
			Intent intent = new Intent(context, WebViewActivity.class);
			if(!TextUtils.isEmpty(webViewTitle))
				intent.putExtra("intent.webview.title", webViewTitle);
			intent.putExtra("intent.webview.url", urlContent);
			context.startActivity(intent);
		}
		// false only comes from the early returns; every path that reaches here returns true.
		return result;
	}

}
