/*
 * Wraps a single int order ID set through its constructor.
 */
package cn.drarivel.custom.model.data;

public class OrderDetailData {
    public int orderId;

    public OrderDetailData(int orderId) {
        this.orderId = orderId;
    }
}
