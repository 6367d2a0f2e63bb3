/*
 * Loads a banner image into an ImageView with Glide, bound to the application context and with
 * animation turned off. The guide flag picks CENTER_INSIDE, which keeps the whole image inside the
 * view; otherwise FIT_XY stretches it to fill the view.
 */
package cn.mimeria.joycharge.common.image;

import android.content.Context;
import android.widget.ImageView;

import cn.mimeria.joycharge.common.banner.loader.ImageLoader;

import com.bumptech.glide.Glide;

/**
 * 描述：Banner图片加载引擎（使用Glide加载）
 * 在这个类你可以根据自己的需求改变ImageView的属性。建议属性修改完整之后，
 * 重新写一个类继承自ImageLoader，这样更灵活一点代码更简洁
 */

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView, boolean guide) {
        if (guide) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        Glide.with(context.getApplicationContext())
                .load(path)
                .dontAnimate()
                .into(imageView);
    }
}
