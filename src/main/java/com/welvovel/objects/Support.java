/*
 * Holds a support entry's ids, name and chatroom title; Conversation has its own nested copy.
 */
package com.welvovel.objects;

public class Support {
    public String supportId;
    public String rongyunId;
    public String name;
    public String chatroomTitle;
}
