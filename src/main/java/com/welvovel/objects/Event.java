package com.welvovel.objects;

import java.util.List;

/**
 * eStatus takes the EVENT_STATUS_ values: 0 not started, 1 underway, 2 ended. hasJoin takes
 * EVENT_JOINED or EVENT_UNJOINED.
 */
public class Event {

	/** 参加过**/
	public static final int EVENT_JOINED = 1;
	/** 未参加过**/
	public static final int EVENT_UNJOINED = 0;

	/** 活动状态 进行中 */
	public static final int EVENT_STATUS_UNDERWAY = 1;
	/** 活动状态 未开始 */
	public static final int EVENT_STATUS_NO_START = 0;
	/** 活动状态 结束 */
	public static final int EVENT_STATUS_END = 2;

	/** 活动id */
	public String id;
	/** 活动图片 */
	public String eHead;
	/** 活动大图 */
	public String eHeadBig;
	/** 活动说明 */
	public String eIntro;
	/** 活动主题 */
	public String eName;
	/** 活动状态 */
	public int eStatus;
	/** 参与费用 */
	public List<EventFee> eFee;
	/** 活动标签  */
	public List<String> eTagList;
	/** 活动地址 */
	public String eAddress;
	/** 活动时间 */
	public String eTime;
	/** 活动详情H5页面url */
	public String eventUrl;
	/** 活动报名费用 */
	public double currentPrice;
	/** 活动原价 */
	public String applyFee;
	/** 活动参与状态 */
	public int hasJoin;
	/** 评论数 */
	public int cCount;
	/** 评论页面跳转url */
	public String commenturl;
	/** 活动报名页面跳转url **/
	public String signupurl;
	/** 活动开始多少小时前不给报名*/
	public String startline;
	///分享内容
	public String shareContent;
	//字体颜色
	public String bgColor;
	//活动描述
	public String description;
	//分享的url
	public String shareUrl;
	public int is_cansignup;
	public int joinCount;
	public int remainCount;
	/**
	 * status and is_cansignup have no constants here. isTop and isHot are strings and need
	 * parsing.
	 */
	public int status;
	public String isTop;
	public String isHot;
	public String url;
	public String text;

}
