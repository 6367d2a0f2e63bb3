/*
 * Serializable contract for banner images: createImageView builds a view of type T, and
 * displayImage fills it from a path, with a guide flag.
 */
package cn.mimeria.joycharge.common.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * 描述：ImageLoader
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView,boolean guide);

    T createImageView(Context context);
}
