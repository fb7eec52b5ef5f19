/*
 * Holds the room id, title and stream pull address of a live video.
 */
package com.welvovel.objects;

public class Live {
	//直播中的视频的id，用于在没有直播时候跳转的医生的所有的直播video页
	public String room_id;
	//直播中的视频的标题
	public String title;
	//直播中视频的拉流地址
	public String pullUrl;
}
