package cn.drarivel.custom.event;

/**
 * 渲染完成
 */

public class RenderFinishEvent {
}
