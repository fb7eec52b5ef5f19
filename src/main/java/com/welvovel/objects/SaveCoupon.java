package com.welvovel.objects;

/**
 * 存放优惠券
 * 活动的详情接口
 */
public class SaveCoupon {
    //优惠券的类型：1.表示点数，2.表示优惠券或者邀请码
    public String type;
    //优惠券或者邀请码的数字
    public String code;
}
