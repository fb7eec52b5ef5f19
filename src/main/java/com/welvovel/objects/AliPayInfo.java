package com.welvovel.objects;

public class AliPayInfo {
	public static final int CANNOT_PAY = 0; //不能支付
	public static final int CAN_PAY = 1; //能支付
	public String tradeNumber; //商户订单号
	public String subject; //商品名称
	public double price; //价格
	public String body; //描述
	public String timeOut; //支付超时
	/**
	 * Compare with CANNOT_PAY (0) and CAN_PAY (1); any other value is neither.
	 */
	public int isPay; //是否能支付
	public String notifyUrl; //支付回调地址
	public String alipay_info;
}
