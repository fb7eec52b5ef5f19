/*
 * Stand-in for RongCloud IMLib 2.x's RongIMClient (instant messaging service): an in-process client
 * that reaches no server and carries no messages. connect accepts only the tokens the app's server
 * issues: "<userId>.<SHA-1 hex of APP_SECRET + userId>", signed with the app secret that the chat
 * service shares with that server. It connects as the token's user; any other token is refused.
 * It answers later on the main thread, as the SDK does.
 * The client keeps the connection status, the current user and the conversations opened while
 * connected (the stand-in's conversation list).
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class RongIMClient {

    private static final String APP_SECRET = "welvovel-rong-secret";

    private static RongIMClient sInstance;

    /**
     * Null until the first connect, as the caller's null check expects.
     */
    private ConnectionStatusListener.ConnectionStatus mStatus = null;
    private ConnectionStatusListener mConnectionStatusListener;
    private String mCurrentUserId;
    private UserInfo mCurrentUserInfo;
    private final List<Conversation> mConversations = new ArrayList<Conversation>();

    public static synchronized RongIMClient getInstance() {
        if (sInstance == null) {
            sInstance = new RongIMClient();
        }
        return sInstance;
    }

    /**
     * A fresh client, as in a newly started process.
     */
    public static synchronized void init() {
        sInstance = new RongIMClient();
    }

    public void connect(final String token, final ConnectCallback callback) {
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCurrentUserId = userOf(token);
                if (mCurrentUserId == null) {
                    setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    callback.onTokenIncorrect();
                } else {
                    setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    callback.onSuccess(mCurrentUserId);
                }
            }
        });
    }

    /**
     * The user id of a token signed with APP_SECRET, else null.
     */
    private static String userOf(String token) {
        int dot = token == null ? -1 : token.lastIndexOf('.');
        if (dot <= 0) {
            return null;
        }
        String userId = token.substring(0, dot);
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest((APP_SECRET + userId).getBytes("UTF-8"))) {
                sign.append(String.format("%02x", b));
            }
            return sign.toString().equals(token.substring(dot + 1)) ? userId : null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Disconnects and forgets the user and their conversations.
     */
    public void logout() {
        mCurrentUserId = null;
        mCurrentUserInfo = null;
        mConversations.clear();
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        mConnectionStatusListener = listener;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
    }

    /**
     * Stand-in only: remembers a conversation the connected user opened, newest first. Nothing is
     * remembered while no user is connected.
     */
    public void saveConversation(Conversation conversation) {
        if (mCurrentUserId == null) {
            return;
        }
        for (int i = 0; i < mConversations.size(); i++) {
            Conversation c = mConversations.get(i);
            if (c.getConversationType() == conversation.getConversationType()
                    && TextUtils.equals(c.getTargetId(), conversation.getTargetId())) {
                mConversations.remove(i);
                break;
            }
        }
        mConversations.add(0, conversation);
    }

    public List<Conversation> getConversationList() {
        return new ArrayList<Conversation>(mConversations);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        mStatus = status;
        if (mConnectionStatusListener != null) {
            mConnectionStatusListener.onChanged(status);
        }
    }

    public static abstract class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * The stand-in never fails a connect with an error code; only a rejected token is reported.
     */
    public enum ErrorCode {
        UNKNOWN
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED(0),
            CONNECTING(1),
            DISCONNECTED(2),
            TOKEN_INCORRECT(4);

            private int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
