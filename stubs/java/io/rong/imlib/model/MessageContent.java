/* Stand-in for RongCloud IMLib 2.x's MessageContent: the base of a message type's content. */
package io.rong.imlib.model;

public abstract class MessageContent {
}
