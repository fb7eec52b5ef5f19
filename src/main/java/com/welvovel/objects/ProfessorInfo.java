/*
 * Holds one expert's profile page data, with appointment and comment urls, a status code, address
 * and colors. Unlike Expert, it also has status, address and commenturl.
 */
package com.welvovel.objects;

public class ProfessorInfo {
    public String appointurl;
    public String commenturl;
    //专家页面跳转url
    public String direct;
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
    //状态（1-挂号中，0-全约满，-1-暂停预约）
    public int status;
    //地址
    public String address;
    //背景色
    public String bgColor;
    //经验值
    public String experienceValue;
    public String expertId;
    public String url;
    public String name;
}
