/*
 * Turns pages about a vertical edge at mid-height: the right edge for negative positions, the left
 * otherwise; position 0.5 gives a 45-degree rotation.
 */
package cn.mimeria.joycharge.common.banner.transformer;

import android.view.View;

/**
 * 描述：立方体（出去）
 */

public class CubeOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * position);
    }

    @Override public boolean isPagingEnabled() {
        return true;
    }
}
