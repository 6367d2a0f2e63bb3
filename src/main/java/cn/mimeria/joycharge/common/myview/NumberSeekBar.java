package cn.mimeria.joycharge.common.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.math.BigDecimal;

/**
 * 带数字的拖动条
 * The number is progress / 10 (a max of 30 reads 0 to 3, in yuan or km). It is drawn in a box
 * above the thumb; setMyPadding leaves room for the box over the bar.
 */
public class NumberSeekBar extends SeekBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();
    private int mImageLeft;
    private int mImageTop;
    private int mTextLeft;
    private int mTextTop;

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSize(int px) {
        mPaint.setTextSize(px);
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * top is the space above the number box; the box's height is added to it.
     */
    public void setMyPadding(int left, int top, int right, int bottom) {
        setPadding(left, top + (int) Math.ceil(mPaint.getFontSpacing() * 1.5f), right, bottom);
    }

    /**
     * Moves the box from its place centred over the thumb.
     */
    public void setImagePadding(int left, int top) {
        mImageLeft = left;
        mImageTop = top;
    }

    /**
     * Moves the number inside the box.
     */
    public void setTextPadding(int left, int top) {
        mTextLeft = left;
        mTextTop = top;
    }

    public double getTextNumber() {
        return getProgress() / 10.0;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = BigDecimal.valueOf(getTextNumber()).stripTrailingZeros().toPlainString();
        float spacing = mPaint.getFontSpacing();
        float halfWidth = mPaint.measureText(text) / 2 + spacing / 2;
        float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX() + mImageLeft;
        float bottom = getPaddingTop() - spacing / 4 + mImageTop;
        mBox.set(x - halfWidth, bottom - spacing * 1.25f, x + halfWidth, bottom);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(mBox, spacing / 4, spacing / 4, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x + mTextLeft, mBox.centerY() - (mPaint.ascent() + mPaint.descent()) / 2 + mTextTop, mPaint);
    }
}
