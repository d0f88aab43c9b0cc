package com.obvotix.sinorelic.pay;

/**
 * 支付宝支付
 */

public class AliPay {
}
