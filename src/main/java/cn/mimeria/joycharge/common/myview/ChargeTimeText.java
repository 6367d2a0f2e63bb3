/*
 * Counts seconds upward as the view's text. A Timer task fires each second and posts to a Handler,
 * which writes the seconds and adds 1000 ms to time. Past 60000 ms it enables the view, calls the
 * listener's secondMax and, through clearTimer, counts again from zero. onDestroy saves time and
 * the clock into the static HappyCharge.chargeTimeState map, and onCreate adds the elapsed gap and
 * resumes.
 */
package cn.mimeria.joycharge.common.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.mimeria.joycharge.HappyCharge;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChargeTimeText extends TextView {

	private View.OnClickListener mOnclickListener;

	private SecondAddListener addListener;

	public ChargeTimeText(Context context) {
		super(context);
	}

	public ChargeTimeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAddListener(SecondAddListener addListener) {
		this.addListener = addListener;
	}
	
	/**
	 * Start value in ms that initTimer copies into time; setLenght changes it only for the next
	 * initTimer.
	 */
	private long lenght = 0L;

	/**
	 * A new Timer is built each time, since a cancelled Timer cannot schedule again.
	 */
	private void initTimer() {
		time = lenght;
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		};
	}

	/**
	 * Cancels the running timer and starts counting again from zero.
	 */
	private void clearTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		start(0);
	}
	
	/**
	 * Unlike clearTimer, this only cancels; it nulls the references so the next start builds fresh
	 * ones.
	 */
	public void stopTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	public void start(long lenght) {
		this.lenght = lenght;
		initTimer();
		setEnabled(false);
		timer.schedule(timerTask, 0, 1000);
	}

	private long time;
	private Timer timer;
	private TimerTask timerTask;
	private String textafter = "s";
	private String textbefore = "00";

	public interface SecondAddListener {
		public void secondMax();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Pads below ten seconds with a zero: time 5000 shows "05" and 10000 shows "10". The
			// value shown is time before this tick's increment, so when starting from 0 the tick
			// that shows "60" moves time to 61000 and ends the count.
			if ((time >= 0L) && (time < 10000L))
				ChargeTimeText.this.setText("0" + time / 1000L);
			else {
				ChargeTimeText.this.setText("" + time / 1000L);
			}
			time += 1000L;
			if (time > 60000L) {
				ChargeTimeText.this.setEnabled(true);
				ChargeTimeText.this.addListener.secondMax();
				
				clearTimer();
			}
		}

	};

	private final String TIME = "time";
	private final String CTIME = "ctime";

	Map<String, Long> map = new HashMap<>();

	public void onDestroy() {
		if (HappyCharge.chargeTimeState == null) {
			HappyCharge.chargeTimeState = new HashMap<>();
		}
		HappyCharge.chargeTimeState.put(TIME, time);
		HappyCharge.chargeTimeState.put(CTIME, System.currentTimeMillis());
		stopTimer();
	}

	public void onCreate(Bundle bundle) {
		if (HappyCharge.chargeTimeState != null && HappyCharge.chargeTimeState.size() > 0) {
			// The result is the saved count plus the elapsed time. With 40000 saved and 15000
			// elapsed, counting resumes at 55000. If that is past the minute, nothing restarts.
			long time = HappyCharge.chargeTimeState.get(TIME) + System.currentTimeMillis() - HappyCharge.chargeTimeState.get(CTIME);
			// Cleared so that only one onCreate uses the saved state.
			HappyCharge.chargeTimeState.clear();
			if (time <= 60000L) {
				initTimer();
				// Must follow initTimer, which resets time to lenght.
				this.time = time;
				timer.schedule(timerTask, 0, 1000);
				setText(time / 1000L + "");
				setEnabled(false);
			}
		}
	}

	public ChargeTimeText setTextAfter(String text) {
		this.textafter = text;
		return this;
	}
	
	public ChargeTimeText setTextBefore(String text) {
		this.textbefore = text;
		setText(textbefore);
		return this;
	}
	
	public ChargeTimeText setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}
	
	
}
