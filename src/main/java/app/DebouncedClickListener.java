/*
 * Splits clicks by timing: onClick compares wall-clock time with the last accepted click and calls
 * onSingleClick or onFastClick, so subclasses implement both.
 */
package app;

import android.view.View;

/**
 * Click listener that ignores clicks arriving faster than timeInterval.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
	public long timeInterval = 1000;
	public long mLastClickTime;
	public DebouncedClickListener() {
	}
	public DebouncedClickListener(long interval) {
		this.timeInterval = interval;
	}
	public abstract void onSingleClick(View v);
	public abstract void onFastClick(View v);
	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// The comparison is strict: with a 1000 ms interval, a click exactly 1000 ms after the
		// last accepted one counts as a fast click.
		if(currentTime - mLastClickTime > timeInterval) {
			onSingleClick(v);
			// Only accepted clicks move the reference time, so rejected clicks never extend the
			// window.
			mLastClickTime = currentTime;
		} else {
			onFastClick(v);
		}
	}
	
	
}
