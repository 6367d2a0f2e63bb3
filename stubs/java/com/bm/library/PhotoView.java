package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView (com.bm.library.PhotoView); why: a library not served under this name. An
 * ImageView that, once enable() is called, zooms with a pinch between 1x and 4x.
 */
public class PhotoView extends ImageView {
    private boolean mZoomEnabled;
    private float mScale = 1f;
    private final ScaleGestureDetector mDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScale = Math.max(1f, Math.min(mScale * detector.getScaleFactor(), 4f));
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    public void enable() {
        mZoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mZoomEnabled) {
            mDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
