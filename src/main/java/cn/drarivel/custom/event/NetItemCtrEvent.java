/*
 * Wraps a single Ctr so it can be delivered to subscribers.
 */
package cn.drarivel.custom.event;

import cn.drarivel.custom.model.Ctr;

/**
 * 常用元素默认图
 */
public class NetItemCtrEvent {

    public Ctr ctr;

    public NetItemCtrEvent(Ctr ctr) {
        this.ctr = ctr;
    }
}
