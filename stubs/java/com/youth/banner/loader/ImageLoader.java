package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for com.youth.banner's image loader: the app's subclass puts an image into the view. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
