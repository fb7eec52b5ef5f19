package com.welvovel.objects;

/**
 * status: 0 unpaid, 1 paid, 2 awaiting review, 3 reviewed, -1 refunded. eventStatus is a string: 0
 * not started, 1 ending, 2 expired, 3 started. Price fields are strings and may be points rather
 * than money.
 */
public class Order {
    public int id;
    public String orderSn;
    //订单退款时间
    public String refundTime;
    //状态：0-待付款，1-已付款，2-待评价，3-已评价，-1-已退款
    public int status;
    public String statusmsg;
    public int payType;
    public String operation;
    public int count;
    //专家的头像
    public String eHead;
    //专家名字
    public String eName;
    //问诊方式
    public String consultationType;
    //问诊地址
    public String consultationLocation;
    //状态：2/已过期	3/开始。和0/未开始	1/待结束	几个状体下面用下面的text填充
    public String eventStatus;
    //对应eventStatus填充一个字段，和标签颜色一致
    public String eventmsg;
    //订单提交时间
    public String sTime;
    //专家预约的时间
    public String eTime;
    //退款url
    public String refundurl;
    //美文URL。
    public String url;
    //评价url
    public String commenturl;

    //实际支付的金额，可能是消耗点数。排除优惠。
    public String refundPrice;
    //实际支付的金额，可能是消耗点数。排除优惠券。
    public String price;
    //待支付，以及已支付 的时候用到下面的字段
    public String format_price;
}
