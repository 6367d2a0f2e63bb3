/*
 * A TextView that, while a download is flagged, draws a progress bar in place of its normal
 * content: a full-width background and a foreground whose width is the progress fraction, in a
 * plain or round-ended shape. Colors and shape come from ProgressButton XML attributes. Callers
 * call startDownload, feed setProgress, then call downloadFinish or downloadFail to return to the
 * text.
 */
package cn.mimeria.joycharge.common.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.mimeria.joycharge.R;

public class ProgressButton extends TextView {

    public static final int SHAPE_RECT = 1;

    public static final int SHAPE_ROUND = 2;

    // 下载中
    private boolean isDownloading = false;

    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    // 当前进度
    private double mProgress = 0.0;

    // 进度的背景颜色
    private int mBackgroundColor = Color.parseColor("#66000000");

    // 进度前景颜色
    private int mFloatColor = Color.parseColor("#FFFFFF");

    private int mShape = SHAPE_RECT;


    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
            // Read by index, so 0, 1 and 2 must match the attribute order in the styleable; the
            // defaults equal the field defaults.
            mBackgroundColor = typedArray.getInt(0, Color.parseColor("#66000000"));
            mFloatColor = typedArray.getInt(1, Color.parseColor("#FFFFFF"));
            mShape = typedArray.getInt(2, SHAPE_RECT);
            typedArray.recycle();
        }
    }


    public void startDownload() {
        isDownloading = true;
        postInvalidate();
    }

    public void downloadFinish() {
        isDownloading = false;
        postInvalidate();
    }

    public void downloadFail() {
        isDownloading = false;
        setText("下载");
    }

    public void setProgress(double progress) {
        // Clamps only from above: 1.4 becomes 1.0, while values below 0 pass through.
        // postInvalidate lets this be called off the UI thread.
        mProgress = progress > 1.0 ? 1.0 : progress;
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth();
        mHeight = getHeight();
        // onDraw relies on this Paint, which exists only once layout has run.
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isDownloading) {
            if (mShape == SHAPE_RECT) {
                mPaint.setColor(mBackgroundColor);
                canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
                mPaint.setColor(mFloatColor);
                // Foreground right edge: width 300 at progress 0.25 gives 75.
                canvas.drawRect(0, 0, (float) (mWidth * mProgress), mHeight, mPaint);
            } else if (mShape == SHAPE_ROUND) {
                mPaint.setColor(mBackgroundColor);
                RectF rectF = new RectF();
                rectF.left = 0;
                rectF.top = 0;
                rectF.right = mWidth;
                rectF.bottom = mHeight;
                // A radius of half the height gives semicircular ends; integer division means a
                // height of 41 gives 20.
                canvas.drawRoundRect(rectF, mHeight / 2, mHeight / 2, mPaint);
                mPaint.setColor(mFloatColor);
                rectF.right = (float) (mWidth * mProgress);
                canvas.drawRoundRect(rectF, mHeight / 2, mHeight / 2, mPaint);

            }

        } else {
            super.onDraw(canvas);
        }
    }
}
