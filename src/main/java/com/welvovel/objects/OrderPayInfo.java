/*
 * Holds only the alipay_info string used to pay an order.
 */
package com.welvovel.objects;

public class OrderPayInfo {
    public String alipay_info;
}
