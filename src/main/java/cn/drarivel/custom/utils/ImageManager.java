package cn.drarivel.custom.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads network images into ImageViews with Glide.
 */
public class ImageManager {

    public static void display(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).crossFade().into(imageView);
    }

    /**
     * placeholderRes shows while loading and when the load fails. No cross-fade: a
     * CircleImageView (the avatar) would keep showing the fade's first frame, the placeholder.
     */
    public static void display(ImageView imageView, String url, int placeholderRes) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes)
                .dontAnimate().into(imageView);
    }

    /**
     * Shows the image as it is: no animation and no transformation.
     */
    public static void displayNoDeal(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).dontAnimate().dontTransform().into(imageView);
    }
}
