package com.welvovel.modules.RongCloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvovel.httpClient.Api;
import com.welvovel.objects.Conversation;
import com.welvovel.start.MyApplication;
import com.zalritor.utils.VolleyLog;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Random;

public class RongUtils {

    private static final String TAG = "RongUtils";

    /**
     * An empty or null token makes no call at all. The callback reports one of three outcomes:
     * token rejected, connected with a user id, or an error code, which is only logged.
     */
    public static void connect(String token, final String nickName, final String face) {
        if (!TextUtils.isEmpty(token)) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                // Token rejected: open the alert screen so a new token can be obtained
                @Override
                public void onTokenIncorrect() {
                    VolleyLog.d("%s %s", TAG, "Connect Token 失效的状态处理，需要重新获取 Token");
                    Intent intent = new Intent(MyApplication.get(), RongAlertActivity.class);
                    // The intent is started from the application context, not an Activity, so the
                    // new-task flag is required to launch it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.get().startActivity(intent);
                }

                @Override
                public void onSuccess(String userId) {
                    VolleyLog.d("%s %s", TAG, "userId: " + userId);
                    // The current user's name and avatar are set only when a nickname was given. A
                    // null face becomes an empty URI instead of failing in Uri.parse.
                    if (!TextUtils.isEmpty(nickName)) {
                        RongIM.getInstance().setCurrentUserInfo(
                                new UserInfo(userId, nickName,
                                        Uri.parse(face == null ? "" : face)));
                    }
                    // Further listeners are set up only after a successful connect, because they
                    // rely on the live connection.
                    RongCloudEvent.getInstance().setOtherListener();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    VolleyLog.d("%s %s", TAG, "errorCode: " + errorCode);
                }
            });
        }
    }

    public static void startPrivateChat(@NonNull Context context, String targetUserId, String title) {
        if (context != null && !TextUtils.isEmpty(targetUserId) && RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(context, targetUserId, title);
        }
    }
    
    public static void startChatroom(@NonNull Context context, Conversation conversation) {
    	if (context != null && conversation != null && !TextUtils.isEmpty(conversation.conversationId) && RongContext.getInstance() != null) {
    	    if (!conversation.isSignUp()) {
    	        new Api(null, context).applyConversation(conversation.conversationId, 0);
    	    }
    	    
			final String serviceId;
			final String serviceTitle;
			final ArrayList<String> supportExpertList = new ArrayList<String>();
			
			// Expert ids come first in the list, followed by all support ids.
			if (conversation.experts != null && !conversation.experts.isEmpty()) {
				for (Conversation.Expert e : conversation.experts) {
					supportExpertList.add(e.expertId);
				}
			}
			
			if (conversation.support != null && !conversation.support.isEmpty()) {
				// One support entry is picked at random as the service contact, e.g. 3 entries
				// give pos 0, 1 or 2. Every support id is still added to the list.
				int pos = new Random().nextInt(conversation.support.size());
				serviceId = conversation.support.get(pos).rongyunId;
				serviceTitle = conversation.support.get(pos).chatroomTitle;
				for (int i = 0; i < conversation.support.size(); i++) {
					supportExpertList.add(conversation.support.get(i).supportId);
				}
			} else {
				serviceId = null;
				serviceTitle = null;
			}
			
			Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().processName).buildUpon()
			.appendPath("conversation").appendPath(io.rong.imlib.model.Conversation.ConversationType.CHATROOM.getName().toLowerCase())
			.appendQueryParameter("targetId", conversation.conversationId)
			.appendQueryParameter("title", conversation.title)
			.appendQueryParameter("targetId2", conversation.chatroomId);
			
			// serviceId and serviceTitle are added only when a support entry was picked and its id
			// is non-empty.
			if (!TextUtils.isEmpty(serviceId)) {
				builder.appendQueryParameter("serviceId", serviceId)
				.appendQueryParameter("serviceTitle", serviceTitle);
			}
			
			if (!supportExpertList.isEmpty()) {
				// The ids are joined with "--", so [a, b, c] becomes "a--b--c" with no trailing
				// separator.
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < supportExpertList.size(); i++) {
					sb.append(supportExpertList.get(i));
					if (i < supportExpertList.size() - 1) {
						sb.append("--");
					}
				}
				builder.appendQueryParameter("supportExpertList", sb.toString());
			}
			
			// The URI is started with ACTION_VIEW, so whichever activity handles this URI opens
			// the room.
			context.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
    	}
    }
    
    /**
     * Opens a chatroom straight by id, with no sign-up step and no extra query parameters.
     */
    public static void startChatroom(@NonNull Context context, String targetId, String title) {
        if (RongIM.getInstance() != null && !TextUtils.isEmpty(targetId)) {
            RongIM.getInstance().startConversation(context, io.rong.imlib.model.Conversation.ConversationType.CHATROOM, targetId, title);
        }
    }
    
    public static void startPublicService(@NonNull Context context, String targetId, String title) {
    	// An empty target id shows a short "no customer service for now" toast instead of opening
    	// a conversation.
    	if (TextUtils.isEmpty(targetId)) {
    		Toast.makeText(context, "暂时没有客服", Toast.LENGTH_SHORT).show();
    	} else if (RongIM.getInstance() != null) {
            RongIM.getInstance().startConversation(context, io.rong.imlib.model.Conversation.ConversationType.APP_PUBLIC_SERVICE, targetId, title);
        }
    }

    public static void logout() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().logout();
        }
    }
}
