package com.welvovel.objects;

/**
 * Plain ints, so each count starts at 0 until set.
 */
public class OrderCount {
    //需要支付
    public int needpay;
    //已支付
    public int haspay;
    //评价
    public int needevaluation;
    //退款
    public int refund;
}
