/*
 * Scales pages about their centre by position + 1 below zero and |1 - position| otherwise; alpha
 * is 2 - scale, or 0 beyond ±1, so position 0 gives scale 1, alpha 1.
 */
package cn.mimeria.joycharge.common.banner.transformer;

import android.view.View;

/**
 * 描述：放大
 */
public class ZoomInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
    }
}
