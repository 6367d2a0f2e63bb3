/*
 * Shrinks pages toward an edge: the pivot is the left edge for negative positions and the right
 * otherwise, and the scale is 1 - |position|, so ±0.5 gives half size.
 */
package cn.mimeria.joycharge.common.banner.transformer;

import android.view.View;

/**
 * 描述：缩放（输入/输出）
 */

public class ScaleInOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0 ? 0 : view.getWidth());
        view.setPivotY(view.getHeight() / 2.0f);

        float scale = position < 0 ? 1 + position : 1 - position;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

}
