/*
 * Carries one flag telling subscribers whether the payment succeeded.
 */
package cn.drarivel.custom.event;

/**
 * 支付结果通知
 */
public class PayResultEvent {

    public boolean isSuccess;

    public PayResultEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

}
