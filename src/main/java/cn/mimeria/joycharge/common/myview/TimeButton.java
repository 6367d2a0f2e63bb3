/*
 * Countdown button: each start() creates a new CountDownTimer of lenght milliseconds that ticks
 * once a second and remembers the label to restore.
 */
package cn.mimeria.joycharge.common.myview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 验证码倒计时按钮
 * start() disables the button and shows the seconds left, then restores the text and enables it.
 */
public class TimeButton extends Button {

    /**
     * Countdown length in milliseconds, 60 seconds by default.
     */
    private long lenght = 60 * 1000;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    public void start() {
        // Captured before the tick text replaces it, so onFinish can restore the original label.
        final CharSequence text = getText();
        setEnabled(false);
        new CountDownTimer(lenght, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,200 ms left gives (59200 + 999) / 1000 = 60.
                setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                setText(text);
                setEnabled(true);
            }
        }.start();
    }
}
