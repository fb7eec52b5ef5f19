package com.welvovel.objects;

/**
 * Top-level expert record, separate from Conversation.Expert, which has only name, id, url and
 * bgColor.
 */
public class Expert {
	//专家页面跳转url
	public String direct;
    /** 节点拿到专家id **/
    public String expertId;

    public String name;
	//专家的头像
	public String face;
	//专家的职位
	public String title;
	//专家的专业
	public String major;
	//专家的介绍
	public String intro;
	//专家的挂号
	public String star;
	//背景色
	public String bgColor;
    //经验值
    public String experienceValue;
    //专家预约跳转url
    public String appointurl;
    public String url;
}
