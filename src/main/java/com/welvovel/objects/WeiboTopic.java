/*
 * Holds a topic name and count; getTopic formats them, e.g. name "a" and count "3" give "a (3) ".
 */
package com.welvovel.objects;

public class WeiboTopic {
	public String name;
	public String count;

	public String getTopic() {
		return name + " (" + count + ") ";
	}
}
