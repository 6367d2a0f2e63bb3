/*
 * Negative positions stay in place; others shift left by width × position, for example -50 px for
 * width 100 at 0.5.
 */
package cn.mimeria.joycharge.common.banner.transformer;

import android.view.View;

/**
 * 描述：堆栈
 */
public class StackTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
    }
}
