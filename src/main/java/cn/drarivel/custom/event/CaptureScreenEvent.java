/*
 * Carries the path of a captured screen image to subscribers.
 */
package cn.drarivel.custom.event;

public class CaptureScreenEvent {
    public String screenImgPath;

    public CaptureScreenEvent(String path) {
        screenImgPath = path;
    }
}
