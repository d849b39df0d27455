/*
 * Carries a scale ratio as a double. Subscribers outside the package read it through
 * getScaleRatio.
 */
package cn.drarivel.custom.event;

/**
 * 缩放图片
 */
public class ImgScaleEvent {

    double scaleRatio;

    public ImgScaleEvent(double scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    public double getScaleRatio() {
        return scaleRatio;
    }
}
