/*
 * Gives subscribers a type string and an isLoadAll flag when loading of that type ends.
 */
package cn.drarivel.custom.event;

/**
 * 常用/热点购物车元素载入完的时候
 */
public class HotLoadedEvent {
    public boolean isLoadAll;
    public String type;

    public HotLoadedEvent(boolean isLoadAll, String type) {
        this.isLoadAll = isLoadAll;
        this.type = type;
    }
}
