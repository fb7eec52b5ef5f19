package com.welvovel.modules.RongCloud.message;

import io.rong.imlib.model.MessageContent;

/**
 * Message type "friend request agreed", registered with RongIM at start-up. The app never sends
 * one and the IM stand-in carries no messages, so it has no content.
 */
public class DeAgreedFriendRequestMessage extends MessageContent {
}
