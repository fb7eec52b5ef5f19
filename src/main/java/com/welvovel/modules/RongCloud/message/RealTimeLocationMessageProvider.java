package com.welvovel.modules.RongCloud.message;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

/**
 * Template for real-time location messages in a conversation, registered with RongIM at start-up.
 * The IM stand-in shows no messages, so it draws nothing.
 */
public class RealTimeLocationMessageProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
}
