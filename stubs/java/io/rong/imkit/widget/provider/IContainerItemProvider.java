/*
 * Stand-in for RongCloud IMKit 2.x's IContainerItemProvider: MessageProvider is the base of a
 * message template (how a message type is shown in a conversation). The stand-in shows no messages,
 * so a template has nothing to do.
 */
package io.rong.imkit.widget.provider;

import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider {
    }
}
