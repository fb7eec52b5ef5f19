package com.welvovel.modules.RongCloud.message;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

/**
 * Template for contact notifications in a conversation, registered with RongIM at start-up. The IM
 * stand-in shows no messages, so it draws nothing.
 */
public class ContactNotificationMessageProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
}
