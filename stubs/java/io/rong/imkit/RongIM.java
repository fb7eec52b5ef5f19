/*
 * Stand-in for RongCloud IMKit 2.x's RongIM (instant messaging UI kit) over the in-process
 * RongIMClient stand-in. Starting a conversation fires the kit's VIEW intent
 * rong://<package>/conversation/<type>?targetId=..&title=.. for the app's conversation screen, and
 * the conversation is remembered for the conversation list.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM sInstance = new RongIM();

    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.init();
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().setConnectionStatusListener(listener);
    }

    /**
     * The stand-in carries no messages, so message types are accepted and not used.
     */
    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
    }

    /**
     * The stand-in shows no messages, so templates are accepted and not used.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongIMClient.getInstance().setCurrentUserInfo(userInfo);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        // Chat rooms are joined while open and are never listed.
        if (conversationType != Conversation.ConversationType.CHATROOM) {
            RongIMClient.getInstance().saveConversation(Conversation.obtain(conversationType, targetId, title));
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }
}
