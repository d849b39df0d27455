/*
 * Public-field holder of an order ID, return URL and pay way, with TypePayWay preset to 5.
 */
package cn.drarivel.custom.model.data;

public class CreatePaymentData {

    public int OrderID;
    public int TypePayWay = 5;
    public String ReturnURL;
    public String Payway;
}
