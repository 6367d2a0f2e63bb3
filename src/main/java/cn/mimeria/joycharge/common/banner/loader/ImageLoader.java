/*
 * Base loader for ImageView pages: it makes a plain ImageView for each page, and subclasses supply
 * only displayImage.
 */
package cn.mimeria.joycharge.common.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 描述：ImageView 的图片加载器，子类只需实现 displayImage
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
