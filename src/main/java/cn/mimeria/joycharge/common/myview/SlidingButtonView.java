/*
 * Swipe-to-reveal row. Every down or move is reported to the listener before the scroller handles
 * it; on release or cancel the scroll snaps fully open or closed, and an opening is reported.
 * closeMenu scrolls back to the start. The listener must be set before any touch arrives, because
 * both touch paths call it.
 */
package cn.mimeria.joycharge.common.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 侧滑删除的条目
 * Its one child is a row wider than the view: the content (screen wide) and then tv_delete. A drag
 * that ends past half of the delete button opens the menu, otherwise it springs back.
 */
public class SlidingButtonView extends HorizontalScrollView {

    /**
     * Receives down/move and menu-open events; it is set through setSlidingButtonListener.
     */
    private IonSlidingButtonListener mIonSlidingButtonListener;

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Reported before the scroller sees the event, so the listener can act on other rows
            // before this row scrolls.
            mIonSlidingButtonListener.onDownOrMove(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The default drag handling runs first; the snap below then decides where the row comes to
        // rest.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The menu width is how far the child overhangs the view: a 1280 px child in a 1080 px
            // view gives 200.
            int menuWidth = getChildAt(0).getWidth() - getWidth();
            // Past half the menu width opens the menu: with a 200 px menu, a scrollX of 120 opens
            // it and a scrollX of 100 closes it.
            if (getScrollX() > menuWidth / 2) {
                smoothScrollTo(menuWidth, 0);
                mIonSlidingButtonListener.onMenuIsOpen(this);
            } else {
                smoothScrollTo(0, 0);
            }
        }
        return handled;
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
