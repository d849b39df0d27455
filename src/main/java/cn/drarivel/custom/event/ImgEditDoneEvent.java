/*
 * Carries one success flag, giving subscribers the outcome of the image edit.
 */
package cn.drarivel.custom.event;

/**
 * 编辑图片完成
 */
public class ImgEditDoneEvent {
    public boolean success;

    public ImgEditDoneEvent(boolean success) {
        this.success = success;
    }
}
