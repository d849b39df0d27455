/*
 * Mutable line of a price list. The constructor sets the name, unit price and type; count starts
 * at 1, and totalPrice and desc stay unset until a caller fills them.
 */
package cn.drarivel.custom.model;

/**
 * 价格明细中的一项：同类型的加工合并为一项，count 为数量
 */
public class PriceItem {
    public String name;
    public double price;
    public int type;
    public int count = 1;
    public double totalPrice;
    public String desc;

    public PriceItem(String name, double price, int type) {
        this.name = name;
        this.price = price;
        this.type = type;
    }
}
