/*
 * Holds the element type for which subscribers should load more items.
 */
package cn.drarivel.custom.event;

/**
 * 下拉加载更多元素
 */
public class LoadMoreHotEvent {
    public String type;

    public LoadMoreHotEvent(String type) {
        this.type = type;
    }
}
