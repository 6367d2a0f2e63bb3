/*
 * Tilts each page in its own plane about its top-centre point by -15 degrees per unit position, so
 * position 1 gives -15; every call also resets horizontal translation to zero.
 */
package cn.mimeria.joycharge.common.banner.transformer;

import android.view.View;

/**
 * 描述：向上旋转
 */
public class RotateUpTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float rotation = ROT_MOD * position;

        view.setPivotX(width * 0.5f);
        view.setPivotY(0F);
        view.setTranslationX(0F);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
