/*
 * Builds form requests for a remote service and sends each one through Client.post, with one
 * method per server action. Each method fills a RequestParams and posts it with the context and
 * handler inherited from BaseApi, plus two strings that name the server route. The RequestParams
 * usually starts from MyApplication.get().getToken(), but some methods start from a fresh instance
 * and some fill one the caller passes in. No method returns a value, and the CallBack given to the
 * constructor goes to BaseApi. Optional fields are added only when they hold text, and a file part
 * is left out when its file cannot be opened.
 */
package com.welvovel.httpClient;

import android.content.Context;
import android.text.TextUtils;

import com.welvovel.start.WelvoVelSession;
import com.welvovel.start.MyApplication;
import com.loopj.android.http.RequestParams;
import com.zalritor.utils.VolleyLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Hashtable;

/**
 * mContext and handler come from BaseApi, and every request method below posts with that same
 * handler.
 */
public class Api extends BaseApi {

	/**
	 * Used only by update, which sends it as the from field.
	 */
	private final static String DEVICE = "2";

	/**
	 * The callback and context go straight to BaseApi, and this class keeps no state of its own
	 * beyond DEVICE.
	 */
	public Api(CallBack callback, Context context) {
		super(callback, context);
	}

	/**
	 * Starts from the token params, unlike checkRegMobile and checkForgetMobile, and adds the
	 * mobile number and an integer type.
	 */
	public void getVerificationCode(String mobile, int type) {
		RequestParams params = MyApplication.get().getToken();
		params.put("mobile", mobile);
		params.put("type", type);
		// Client.post takes the context, the two route strings, the filled params and the handler,
		// in that order.
		Client.post(mContext, "Sitelist", "mobileCodeForActive", params, handler);
	}

	public void checkRegMobile(String mobile, String code) {
		// Starts from an empty RequestParams, so nothing from getToken is sent; register,
		// authorize, checkForgetMobile and doResetPwd do the same.
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("code", code);
		Client.post(mContext, "Sitelist", "checkRegMobile", params, handler);
	}

	public void register(String mobile, String code, String nickname, String realName,
	                     String password, File picFile) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("nickname", nickname);
		params.put("realname", realName);

		params.put("password", password);

		// picFile must be non-null, because its path is read before the test; an empty path leaves
		// the pic part out.
		if (!TextUtils.isEmpty(picFile.getAbsolutePath())) {
			VolleyLog.d("upload avatar: %s", picFile.getAbsolutePath());

			try {
				// If the file cannot be opened, the exception is only printed and the registration
				// is still posted, without pic.
				params.put("pic", picFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		Client.post(mContext, "Sitelist", "register", params, handler);
	}

	/**
	 * Keys the login on username, while register and the password-reset calls key on mobile.
	 */
	public void authorize(String username, String password) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		Client.post(mContext, "Sitelist", "authorize", params, handler);
	}

	public void checkForgetMobile(String mobile, String code) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("code", code);
		Client.post(mContext, "Sitelist", "checkForgetMobile", params, handler);
	}

	/**
	 * Posted to the doResetPass action, with the same mobile and code pair that checkForgetMobile
	 * sends.
	 */
	public void doResetPwd(String mobile, String code, String newpassword) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("newpassword", newpassword);
		Client.post(mContext, "Sitelist", "doResetPass", params, handler);
	}

	public void getSettingInfo() {
		RequestParams params = MyApplication.get().getToken();
		Client.post(mContext, "UserProfile", "setting", params, handler);
	}

	/**
	 * nums is sent as count and page as page, both as integers, so the caller picks the page size.
	 */
	public void getEventList(int nums, int page) {
		RequestParams params = MyApplication.get().getToken();
		params.put("count", nums);
		params.put("page", page);
		Client.post(mContext, "Event", "eventList", params, handler);
	}

	public void getHomePageList() {
		RequestParams params = MyApplication.get().getToken();
		Client.post(mContext, "Article", "home_page", params, handler);
	}

	/**
	 * Sends the same paging fields as getEventList plus userId; getMyEventList posts the same
	 * action name under a lowercase controller and also adds type.
	 */
	public void getUserEventList(int nums, int page, String userId) {
		RequestParams params = MyApplication.get().getToken();
		params.put("count", nums);
		params.put("page", page);
		params.put("userId", userId);
		Client.post(mContext, "Event", "myEventList", params, handler);
	}

	public void adList(String areaId, String place) {
		RequestParams params = MyApplication.get().getToken();
		params.put("areaId", areaId);
		params.put("place", place);
		Client.post(mContext, "Message", "adList", params, handler);
	}

	public void addEventComment(String eid, String content) {
		RequestParams params = MyApplication.get().getToken();
		params.put("eId", eid);
		params.put("content", content);
		Client.post(mContext, "Event", "addComment", params, handler);
	}

	public void getEventDetail(String id) {
		RequestParams params = MyApplication.get().getToken();
		params.put("eId", id);
		Client.post(mContext, "Event", "event", params, handler);
	}

	public void getEventComment(String id, int page) {
		RequestParams params = MyApplication.get().getToken();
		params.put("eId", id);
		params.put("page", page);
		Client.post(mContext, "Event", "commentList", params, handler);
	}

	public void addReply(String eid, String cid, String toUid, String content) {
		RequestParams params = MyApplication.get().getToken();
		params.put("eId", eid);
		params.put("cId", cid);
		params.put("toUId", toUid);
		params.put("content", content);
		Client.post(mContext, "Event", "addReply", params, handler);
	}

	public void getEventMemberList(String eid, int page) {
		RequestParams params = MyApplication.get().getToken();
		params.put("eId", eid);
		params.put("page", page);
		Client.post(mContext, "Event", "evenUserList", params, handler);
	}

	public void getApplyInfo(String id) {
		RequestParams params = MyApplication.get().getToken();
		// 载入申请页面
		params.put("id", id);
		Client.post(mContext, "Event", "eventApplyInfo", params, handler);
	}

	/**
	 * Sends the same id field as getApplyInfo, but under the Experts controller.
	 */
	public void getApplyInfoForExpert(String id) {
		RequestParams params = MyApplication.get().getToken();
		params.put("id", id);
		Client.post(mContext, "Experts", "expertApplyInfo", params, handler);
	}


	//获取名人分类 列表
	public void getInformationCategoryList() {
		RequestParams params = MyApplication.get().getToken();
		Client.post(mContext, "Article", "terms", params, handler);
	}


	/**
	 * This overload passes empty strings for province, city and type, so no region or type filter
	 * is added.
	 */
	public void getInformationList(String categoryId,
	                               String searchContent,
	                               int page
	) {
		getInformationList(categoryId,
				searchContent, "", "", "", page);
	}

	/**
	 * 获取名人分享列表
	 */
	public void getInformationList(String categoryId,
	                               String searchContent,
	                               String author_province,
	                               String author_city,
	                               String author_type,
	                               int page
	) {
		// Only categoryId and page are always sent; the other filters are added only when they
		// carry text.
		RequestParams params = MyApplication.get().getToken();
		params.put("categoryId", categoryId);

		// Whitespace-only search text counts as empty. Otherwise the trimmed text is sent, so "
		// tea " becomes keywords=tea.
		if (!TextUtils.isEmpty(searchContent) && !TextUtils.isEmpty(searchContent.trim())) {
			params.put("keywords", searchContent.trim());
		}


		// City wins over province, and "0" counts as no choice for either. City "0" with province
		// " 12 " sends author_region=12, while "0" for both sends no region.
		if (!TextUtils.isEmpty(author_city) && !TextUtils.isEmpty(author_city.trim())
				&& !author_city.trim().equals("0")) {
			params.put("author_region", author_city.trim());
		} else if (!TextUtils.isEmpty(author_province) && !TextUtils.isEmpty(author_province.trim())
				&& !author_province.trim().equals("0")) {
			params.put("author_region", author_province.trim());
		}

		// author_type is trimmed too but, unlike the region, a value of "0" is still sent.
		if (!TextUtils.isEmpty(author_type) && !TextUtils.isEmpty(author_type.trim())) {
			params.put("author_type", author_type.trim());
		}


		params.put("page", page);
		Client.post(mContext, "Article", "articleList", params, handler);
	}

	public void getInformationShareDetail(String articleId) {
		RequestParams params = MyApplication.get().getToken();
		params.put("articleId", articleId);
		Client.post(mContext, "Article", "detail", params, handler);
	}

	/**
	 * A Hashtable holds no null keys or values, so every entry has a value to put; keys become
	 * field names exactly as given.
	 */
	public void getProfessorList(int page, Hashtable<String, String> filters) {
		RequestParams params = MyApplication.get().getToken();
		params.put("page", page);
		// Every entry of filters is added as a field after page, so filters must not be null.
		for (String key : filters.keySet()) {
			params.put(key, filters.get(key));
		}
		Client.post(mContext, "Experts", "getExpertList", params, handler);
	}

	public void getMyOrderedProfessorList(int page) {
		RequestParams params = MyApplication.get().getToken();
		params.put("page", page);
		Client.post(mContext, "Experts", "myExpertList", params, handler);
	}

	public void getMyUserInfo() {
		RequestParams params = MyApplication.get().getToken();
		Client.post(mContext, "User", "selfhome", params, handler);
	}

	/**
	 * Uses the same selfhome action as getMyUserInfo; the added userId is the only difference.
	 */
	public void getOtherUserInfo(String userId) {
		RequestParams params = MyApplication.get().getToken();
		params.put("userId", userId);
		Client.post(mContext, "User", "selfhome", params, handler);
	}

	public void profilepassword(String oldpassword, String password, String repassword) {
		RequestParams params = MyApplication.get().getToken();
		params.put("oldpassword", oldpassword);
		params.put("password", password);
		params.put("repassword", repassword);
		Client.post(mContext, "UserProfile", "doModifyPassword", params, handler);
	}

	/**
	 * Works like register: face must be non-null, and an unreadable file leaves the face part out
	 * while the update is still posted.
	 */
	public void profileUpdate(String nickname, String realname, int sex, String sign, File face) {
		RequestParams params = MyApplication.get().getToken();
		params.put("nickname", nickname);
		params.put("realname", realname);
		params.put("sex", sex);
		params.put("sign", sign);
		// The path is read before the test, so a null face fails here, not in the try block.
		if (!TextUtils.isEmpty(face.getAbsolutePath())) {
			VolleyLog.d("upload avatar: %s", face.getAbsolutePath());

			try {
				params.put("face", face);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		Client.post(mContext, "UserProfile", "update", params, handler);
	}

	public void follow(String uid) {
		RequestParams params = MyApplication.get().getToken();
		params.put("userId", uid);
		Client.post(mContext, "Friendships", "create", params, handler);
	}

	public void unfollow(String uid) {
		RequestParams params = MyApplication.get().getToken();
		params.put("userId", uid);
		Client.post(mContext, "Friendships", "destroy", params, handler);
	}

	public void getApplyOrder(String id) {
		RequestParams params = MyApplication.get().getToken();
		params.put("id", id);
		Client.post(mContext, "Event", "Order", params, handler);
	}

	public void getApplyOrderForExpert(String id) {

		RequestParams params = MyApplication.get().getToken();
		params.put("id", id);
		Client.post(mContext, "Experts", "Order", params, handler);
	}

	/**
	 * Posts to the lowercase order action with a description, while getApplyOrderForExpert posts
	 * to Order with the id alone.
	 */
	public void getProfessorApplyOrder(String id, String description) {
		RequestParams params = MyApplication.get().getToken();
		params.put("id", id);
		params.put("description", description);
		Client.post(mContext, "Experts", "order", params, handler);
	}

	public void applyEvent(String id) {
		RequestParams params = MyApplication.get().getToken();
		params.put("id", id);
		Client.post(mContext, "Event", "applyEvent", params, handler);
	}

	public void applyExpert(String id) {
		RequestParams params = MyApplication.get().getToken();
		params.put("id", id);
		Client.post(mContext, "Experts", "applyExpert", params, handler);
	}

	/**
	 * page goes out as a string here, while most token-based calls put it as an int.
	 */
	public void systemMSG(int page) {
		RequestParams params = MyApplication.get().getToken();
		params.put("page", "" + page);
		Client.post(mContext, "Message", "notifyList", params, handler);
	}

	public void getConversationList(int page, String userId) {
		RequestParams params = MyApplication.get().getToken();
		params.put("page", page);
		// userId is optional: null or empty leaves it out, so only page is added to what getToken
		// supplied.
		if (!TextUtils.isEmpty(userId))
			params.put("userId", userId);
		Client.post(mContext, "Conversation", "getConversationList", params, handler);
	}

	public void getConversationDetail(String conversationId) {
		RequestParams params = MyApplication.get().getToken();
		params.put("conversationId", conversationId);
		Client.post(mContext, "Conversation", "getConversationDetail", params, handler);
	}

	public void getConversationMember(String conversationId, int page) {
		RequestParams params = MyApplication.get().getToken();
		params.put("conversationId", conversationId);
		params.put("page", page);
		Client.post(mContext, "Conversation", "getUserList", params, handler);
	}

	/**
	 * This overload sends remindTime, and the one-argument applyConversation further down posts
	 * the same action without it.
	 */
	public void applyConversation(String conversationId, int remindTime) {
		RequestParams params = MyApplication.get().getToken();
		params.put("conversationId", conversationId);
		params.put("remindTime", remindTime);
		Client.post(mContext, "Conversation", "applyConversation", params, handler);
	}

	public void cancelConversation(String conversationId) {
		RequestParams params = MyApplication.get().getToken();
		params.put("conversationId", conversationId);
		Client.post(mContext, "Conversation", "cancelConversation", params, handler);
	}

	public void public_timeline(int page) {
		RequestParams params = MyApplication.get().getToken();
		params.put("page", page);
		Client.post(mContext, "Statuses", "public_timeline", params, handler);
	}

	public void user_timeline(String userId, int page) {
		RequestParams params = MyApplication.get().getToken();
		params.put("userId", userId);
		params.put("page", page);
		Client.post(mContext, "Statuses", "user_timeline", params, handler);
	}

	public void friends_timeline(int page) {
		RequestParams params = MyApplication.get().getToken();
		params.put("page", page);
		Client.post(mContext, "Statuses", "friends_timeline", params, handler);
	}

	//@我的评论列表
	public void comments_receive_me(RequestParams params, int count, int page) {
		// From here on, callers pass in the RequestParams to fill, so any token fields must
		// already be in it; count and page are sent as strings.
		params.put("count", "" + count);
		params.put("page", "" + page);
		Client.post(mContext, "Statuses", "comments_receive_me", params, handler);
	}

	public void following(RequestParams params, String user_id, int count, int page) {
		params.put("userId", user_id);
		params.put("count", "" + count);
		params.put("page", "" + page);
		Client.post(mContext, "Statuses", "following", params, handler);
	}

	public void followers(RequestParams params, String user_id, int count, int page) {
		params.put("userId", user_id);
		params.put("count", "" + count);
		params.put("page", "" + page);
		Client.post(mContext, "Statuses", "followers", params, handler);
	}

	//搜索用户
	public void searchuser(RequestParams params, String sid, String departId, String keyword, int count, int page) {
		// departId goes under sid1 here but under departId in recommendUser, and keyword is sent
		// as key.
		params.put("sid", sid);
		params.put("sid1", departId);
		params.put("key", keyword);
		params.put("count", "" + count);
		params.put("page", "" + page);
		Client.post(mContext, "Statuses", "searchuser", params, handler);
	}

	public void recommendUser(RequestParams params, String sid, String departId) {
		params.put("sid", sid);
		params.put("departId", departId);
		Client.post(mContext, "Statuses", "recommendUser", params, handler);
	}

	/**
	 * A null or empty filePath skips the pic part; a path to a missing file prints the exception
	 * and posts content alone.
	 */
	public void upload(RequestParams params, String content, String filePath) {

		params.put("content", content);

		if (!TextUtils.isEmpty(filePath)) {
			try {
				params.put("pic", new File(filePath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		Client.post(mContext, "Statuses", "upload", params, handler);
	}

	/**
	 * Adds the fixed DEVICE value as from, so content is the only field the caller supplies.
	 */
	public void update(RequestParams params, String content) {
		params.put("content", content);
		params.put("from", DEVICE);
		Client.post(mContext, "Statuses", "update", params, handler);
	}

	public void comment(RequestParams params, String reply_comment_id, String weibo_id, String comment, String transpond) {
		params.put("reply_comment_id", reply_comment_id);
		params.put("weibo_id", weibo_id);
		params.put("comment", comment);
		params.put("transpond", transpond);
		Client.post(mContext, "Statuses", "comment", params, handler);
	}


	public void repost(RequestParams params, String content, String transpond_id) {
		params.put("content", content);
		params.put("transpond_id", transpond_id);
		Client.post(mContext, "Statuses", "repost", params, handler);
	}

	/**
	 * pic is a path string here, unlike the File arguments of register and profileUpdate. It is
	 * opened as a File only when non-empty and sent as image.
	 */
	public void newtopic(RequestParams params, String gid, String title, String content,String flash,String pic) {
		params.put("gid", gid);
		params.put("title", title);
		params.put("flash", flash);
		params.put("content", content);
		if (!TextUtils.isEmpty(pic)) {
			VolleyLog.d("upload image: %s", pic);
			File myFile = new File(pic);
			try {
				params.put("image", myFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		Client.post(mContext, "Group", "newtopic", params, handler);
	}

	public void replytopic(RequestParams params, String gid, String tid, String content) {
		params.put("gid", gid);
		params.put("tid", tid);
		params.put("content", content);
		Client.post(mContext, "Group", "replytopic", params, handler);
	}


	public void mentions(RequestParams params, int count, int page) {
		params.put("count", "" + count);
		params.put("page", "" + page);
		Client.post(mContext, "Statuses", "mentions", params, handler);
	}

	/**
	 * topic and mytopic send identical fields and differ only in action name.
	 */
	public void topic(RequestParams params, String k, int count, int page) {
		params.put("k", k);
		params.put("count", "" + count);
		params.put("page", "" + page);
		Client.post(mContext, "Statuses", "topic", params, handler);
	}

	public void mytopic(RequestParams params, String k, int count, int page) {
		params.put("k", k);
		params.put("count", "" + count);
		params.put("page", "" + page);
		Client.post(mContext, "Statuses", "mytopic", params, handler);
	}

	public void weibo(RequestParams params, int count, int page) {
		params.put("count", "" + count);
		params.put("page", "" + page);
		Client.post(mContext, "Statuses", "weibo", params, handler);
	}

	/**
	 * Paged like weibo but posted to the Heart controller's index action, the controller that
	 * addZan and delZan also use.
	 */
	public void indexZan(RequestParams params, int count, int page) {
		params.put("count", "" + count);
		params.put("page", "" + page);
		Client.post(mContext, "Heart", "index", params, handler);
	}

	//添加投诉
	public void complaint(RequestParams params, String from, String id, String fuid, String content, String reason) {
		// from is supplied by the caller here, unlike update, which fixes it to DEVICE.
		params.put("from", from);
		params.put("id", id);
		params.put("fuid", fuid);
		params.put("content", content);
		params.put("reason", reason);
		Client.post(mContext, "Message", "doDenounce", params, handler);
	}

	/**
	 * The weibo id is sent under the generic field name id, as fav, unfav, addZan and delZan also
	 * do.
	 */
	public void delweibo(RequestParams params, String weiboid) {
		params.put("id", weiboid);
		Client.post(mContext, "Statuses", "destroy", params, handler);
	}

	public void fav(RequestParams params, String id) {
		params.put("id", id);
		Client.post(mContext, "Favorites", "create", params, handler);
	}

	public void unfav(RequestParams params, String id) {
		params.put("id", id);
		Client.post(mContext, "Favorites", "destroy", params, handler);
	}

	public void delZan(RequestParams params, String id) {
		params.put("id", id);
		Client.post(mContext, "Heart", "destroy", params, handler);
	}

	public void addZan(RequestParams params, String id) {
		params.put("id", id);
		Client.post(mContext, "Heart", "create", params, handler);
	}

	//说说详细
	public void weiboDetail(String id, int page) {
		// Builds its own token params, unlike the neighbouring calls that take a RequestParams
		// argument.
		RequestParams params = MyApplication.get().getToken();
		params.put("id", id);
		params.put("page", page);
		Client.post(mContext, "Statuses", "show", params, handler);
	}

	/**
	 * Posts the caller's params unchanged and adds nothing.
	 */
	public void recommendTopic(RequestParams params) {
		Client.post(mContext, "Statuses", "recommendTopic", params, handler);
	}


	public void getUserInfo(String userId) {
		// A null userId makes no request at all, while an empty string is still posted.
		if (userId != null) {
			RequestParams params = MyApplication.get().getToken();
			params.put("userId", userId);
			Client.post(mContext, "User", "getUserInfo", params, handler);
		}
	}

	public void getSupportList() {
		RequestParams params = MyApplication.get().getToken();
		Client.post(mContext, "User", "getSupportList", params, handler);
	}

	public void getAuthorRegionList() {
		RequestParams params = MyApplication.get().getToken();
		Client.post(mContext, "Article", "author_region", params, handler);
	}
	

	public void getAuthorTypeList() {
		RequestParams params = MyApplication.get().getToken();
		Client.post(mContext, "Article", "author_type", params, handler);
	}

	/**
	 * Posted under the lowercase event controller, as getMyEventList also is.
	 */
	public void getOrderCount() {
		RequestParams params = MyApplication.get().getToken();
		Client.post(mContext, "event", "getOrderCount", params, handler);
	}

	public void getMyEventList(int nums, int page, String userId, String type) {
		RequestParams params = MyApplication.get().getToken();
		params.put("count", nums);
		params.put("page", page);
		params.put("userId", userId);
		params.put("type", type);
		Client.post(mContext, "event", "myEventList", params, handler);
	}

	/**
	 * Uses the same myExpertList action as getMyOrderedProfessorList, with a type field added.
	 */
	public void getMySubList(int page, String type) {
		RequestParams params = MyApplication.get().getToken();
		params.put("page", page);
		params.put("type", type);
		Client.post(mContext, "Experts", "myExpertList", params, handler);

	}

	public void getMyExpertList(int page) {
		RequestParams params = MyApplication.get().getToken();
		params.put("page", page);
		Client.post(mContext, "Experts", "myDiffExpert", params, handler);
	}

	//我的名人分享列表
	public void getmyArticleList(String type,int page) {
		RequestParams params = MyApplication.get().getToken();
		params.put("type", type);
		params.put("page", page);
		Client.post(mContext, "Article", "myArticleList", params, handler);
	}


	public void eventApply(String id) {
		RequestParams params = MyApplication.get().getToken();
		params.put("id", id);
		Client.post(mContext, "Event", "apply", params, handler);
	}

	public void eventCancelEventOrder(String id) {
		RequestParams params = MyApplication.get().getToken();
		params.put("id", id);
		Client.post(mContext, "Event", "cancelEventOrder", params, handler);
	}

	public void deleteMyArticle(String id){
		RequestParams params = MyApplication.get().getToken();
		params.put("articleId", id);
		Client.post(mContext, "Article", "deleteMyArticle", params, handler);
	}

	/**
	 * userId is taken from the session's uid, not from the userId argument. nums goes out as
	 * payType, the userId argument as dataType, and count is fixed at 12; getUserTokenSession()
	 * must return a session, because its uid is read directly.
	 */
	public void getOrderList(int nums, String userId, int page) {
		RequestParams params = MyApplication.get().getToken();
		params.put("userId", WelvoVelSession.getUserTokenSession().uid);
		params.put("count", 12);
		params.put("payType", nums);
		params.put("dataType", userId);
		params.put("page", page);
		Client.post(mContext, "Event", "getOrderList", params, handler);
	}

	public void deleteOrder(String orderid) {
		RequestParams params = MyApplication.get().getToken();
		params.put("id", orderid);
		Client.post(mContext, "Event", "deleteOrder", params, handler);
	}

	// 获取线上订单支付信息
	public void getOrderPayinfo(String order_id){

		// Uses the field name order_id, while deleteOrder sends its order under id.
		RequestParams params = MyApplication.get().getToken();
		params.put("order_id", order_id);
		Client.post(mContext, "Event", "getOrderPayinfo", params, handler);
	}


	/**
	 * Sends only what getToken supplies.
	 */
	public void isStartedConsultant(){

		RequestParams params = MyApplication.get().getToken();

		Client.post(mContext, "Event", "isStartedConsultant", params, handler);
	}

	public void consultantOrder(String type){
		RequestParams params = MyApplication.get().getToken();
		// This overload sends no code.
		params.put("type", type);
		Client.post(mContext, "Event", "consultantOrder", params, handler);
	}
	
	
	// 自己获取线上分享链接
	public void consultantOrder(String type,String code){
		
		RequestParams params = MyApplication.get().getToken();
		// Same action as the one-argument overload, with code added.
		params.put("type", type);
		params.put("code", code);
		Client.post(mContext, "Event", "consultantOrder", params, handler);
	}

	
	

	/**
	 * shareEvent, shareExperts and shareArticle send the same id field to the shareInfo action of
	 * different controllers, and getShareLiveInfo does the same for Conversation.
	 */
	public void shareEvent(String id) {
		RequestParams params = MyApplication.get().getToken();
		params.put("id", id);
		Client.post(mContext, "Event", "shareInfo", params, handler);
	}


	public void shareExperts(String id) {
		RequestParams params = MyApplication.get().getToken();
		params.put("id", id);
		Client.post(mContext, "Experts", "shareInfo", params, handler);

	}

	public void shareArticle(String id) {
		RequestParams params = MyApplication.get().getToken();
		params.put("id", id);
		Client.post(mContext, "Article", "shareInfo", params, handler);
	}

	/**
	 * Posts the same action as the two-argument applyConversation, but without remindTime.
	 */
	public void applyConversation(String conversation_id) {
		RequestParams params = MyApplication.get().getToken();
		params.put("conversationId", conversation_id);
		Client.post(mContext, "Conversation", "applyConversation", params, handler);
	}

	/**
	 * The conversation id is sent under id here, not under conversationId as in the other
	 * Conversation calls.
	 */
	public void getShareLiveInfo(String conversationId) {
		RequestParams params = MyApplication.get().getToken();
		params.put("id", conversationId);
		Client.post(mContext, "Conversation", "shareInfo", params, handler);
	}

	/**
	 * 获取视频的流地址
	 */
	public void getStreamURL(String conversationId) {
		RequestParams params = MyApplication.get().getToken();
		// The field name here is conversation_id, unlike the conversationId used elsewhere in this
		// class.
		params.put("conversation_id", conversationId);
		String key = "YOUR_STREAM_SIGN_KEY";
		// ts is whole minutes since the epoch, as text. For example, 1,700,000,000,000 ms gives
		// 1,700,000,000 s, which gives 28,333,333 minutes, so calls within the same minute produce
		// the same ts and sign.
		String ts = System.currentTimeMillis() / 1000 / 60 + "";
		//client这样传（sign=sha1(conversationId+ts+key+os_type)）
		String sign = HashKit.sha1(conversationId + ts + key + "android");
		params.put("os_type", "android");
		params.put("ts", ts);
		// Only ts and the digest go out; the key itself is never put into params.
		params.put("sign", sign);

		Client.post(mContext, "LiveStream", "getStreamPlayURL", params, handler);
	}
}
