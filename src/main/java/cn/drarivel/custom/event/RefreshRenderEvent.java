package cn.drarivel.custom.event;

/**
 * 刷新渲染
 */

public class RefreshRenderEvent {
}
