/*
 * Groups the home screen lists; articles and videos share the Information type.
 */
package com.welvovel.objects;

import java.util.List;

public class HomePage {
	public List<Event> eventList;
	public List<Information> articleList;
	public List<Expert> expertList;
	public List<Information> videoList;
}
