/*
 * Shows a countdown in a TextView. Each message with code 10010 makes the handler display
 * remainingMillis as MM:SS, subtract tickMillis, and post the message again after tickMillis;
 * after each message the listener learns whether time has run out. The view is held weakly, and
 * rescheduling stops once it has been collected.
 */
package app.intent;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class CountdownHelper {
	public long totalMillis = 60 * 1000;
	public long tickMillis = 1000;
	public long remainingMillis;
	public WeakReference<TextView> viewRef;
	public CountdownListener finishListener;

	// 倒计时的Handler
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 10010) {

				if (remainingMillis > 0) {
					updateView(true);
					remainingMillis -= tickMillis;

					TextView view = viewRef.get();
					if(view != null) {
						// The message is posted again whatever time remains. With 1000 ms left,
						// that tick already reports finished, and the next message shows 00:00 and
						// reports finished again.
						handler.sendEmptyMessageDelayed(10010, tickMillis);
					}
				} else {
					updateView(false);
					handler.removeMessages(10010);
				}
				
				if (finishListener != null) {
					finishListener.onCountdownTick(remainingMillis <= 0);
				}
			}

		}
	};

	private void updateView(boolean active) {
		TextView view = viewRef.get();
		if (view != null) {
			String showText = "";
			if (!active) {
				showText = "00:00";
			} else {		
				// Only the part below one hour is shown: 125000 ms gives 125 s, 125/60 floored is
				// 2 and 125%60 is 5, so 02:05; 3725 s also shows 02:05.
				long seconds = remainingMillis / 1000;
				double days = 86400;
				//totalTime % 一天的时间 % 一小时的时间
				double mins = Math.ceil(seconds);
				double surplus = mins % days;
				
				double hours = 3600;
				surplus = surplus % hours;
				
				int minutes = 60;
				hours = surplus / minutes;
				hours = Math.floor(hours);
				
				surplus = surplus % minutes;
				mins = Math.floor(surplus);
				
				String minuteStr = formatTwoDigits(hours);
				String secondsStr = formatTwoDigits(mins);
				showText = minuteStr + ":" + secondsStr;
			}
			view.setText(showText);
		}
	}

	public interface CountdownListener {
		public void onCountdownTick(boolean finished);
	}

	/**
	 * 
	 * @param view
	 *            倒计时的View
	 * @param totalMillis
	 *            总时间
	 * @param listener
	 *            倒计时的回调
	 */
	public CountdownHelper(TextView view, long totalMillis,
			CountdownListener listener) {
		viewRef = new WeakReference<TextView>(view);
		this.totalMillis = totalMillis;
		this.finishListener = listener;
	}

	

	public static String formatTwoDigits(double value) {
		String numStr = "";
		int itemp = (int) value;
		int itemp1 = (int) (value * 1000);
		// Whole values print as integers with a leading zero below 10, so 5.0 gives 05. Other
		// values use two decimals, fail the integer parse and stay unpadded, so 5.5 gives 5.50.
		if ((itemp * 1000) == itemp1) {
			numStr = "" + itemp;
		} else {
			numStr = new DecimalFormat("######0.00").format(value);
		}

		try {
			itemp = Integer.parseInt(numStr);
			if (itemp < 10) {
				numStr = "0" + numStr;
			}
		} catch (Exception e) {
		}

		return numStr;
	}
}
