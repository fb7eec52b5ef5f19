/*
 * Plain data holder for the list of posts returned for one topic.
 */
package com.welvovel.objects;

import java.util.ArrayList;

public class WeiboTopicDetail {
	public ArrayList<Weibo> list;
}
