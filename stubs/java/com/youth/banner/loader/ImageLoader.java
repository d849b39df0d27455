// Stand-in for Banner 1.x's ImageLoader (com.youth.banner), which no registry here serves: the app
// subclasses it to show one banner image (path) in the page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
