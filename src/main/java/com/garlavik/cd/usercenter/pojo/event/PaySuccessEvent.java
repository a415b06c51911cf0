/*
 * Carries no data, so only its type matters to whoever receives it.
 */
package com.garlavik.cd.usercenter.pojo.event;

/**
 * Description: 支付完成
 *
 */

public class PaySuccessEvent {
    public PaySuccessEvent() {
        super();
    }
}
