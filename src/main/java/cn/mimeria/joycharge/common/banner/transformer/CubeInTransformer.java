/*
 * Turns each page about a vertical edge: the left edge for positive positions, the right edge
 * otherwise, at -90 degrees per unit position.
 */
package cn.mimeria.joycharge.common.banner.transformer;

import android.view.View;

/**
 * 描述： 立方体（进入）
 */
public class CubeInTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
