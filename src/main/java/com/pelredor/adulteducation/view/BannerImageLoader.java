/*
 * Banner image loader that turns each item's path into a string and hands it to Picasso, which
 * fetches the image and shows it in the banner's ImageView.
 */
package com.pelredor.adulteducation.view;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

//轮播图加载网络图片
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.with(context).load(String.valueOf(path)).into(imageView);
    }
}
