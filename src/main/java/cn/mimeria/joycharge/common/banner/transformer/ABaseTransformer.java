package cn.mimeria.joycharge.common.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 描述：切换动画基类
 * Resets the page before onTransform. Without paging the page is held in place (translationX
 * cancels the scroll) and pages a whole position or more away are hidden.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        page.setRotation(0f);
        page.setRotationX(0f);
        page.setRotationY(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setTranslationY(0f);
        page.setTranslationX(isPagingEnabled() ? 0f : -page.getWidth() * position);
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        onTransform(page, position);
    }

    protected boolean isPagingEnabled() {
        return false;
    }
}
