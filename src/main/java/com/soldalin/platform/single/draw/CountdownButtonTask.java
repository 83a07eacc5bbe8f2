/*
 * Runnable that counts a button down once per second through a Handler; setHandler and setButton
 * must both be called before the first post. Each run with seconds left disables the button, shows
 * a prefix string plus the seconds in grey, decrements, and reposts itself after 1000 ms. At zero,
 * or once the static running flag is false, it re-enables the button with reload text in blue,
 * removes its pending posts and resets the count to 120.
 */
package com.soldalin.platform.single.draw;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.Button;

import com.soldalin.platform.single.util.ResourceUtil;

/**
 * 倒计时任务
 *
 */
public class CountdownButtonTask implements Runnable{
	/**
	 * Static, so every instance shares it; this class only ever sets it to false, and any later
	 * run with it false goes straight to the reset branch.
	 */
	public static boolean running = true;
	/**倒计时时间，这里设置的是2分钟*/
	public static final int COUNTDOWN_SECONDS = 120;
	/**倒计时秒数*/
	private int countdownSeconds = COUNTDOWN_SECONDS;
	/**要显示倒计时过程的按钮*/
	private Button reloadButton = null;
	/**异步工作者*/
	private Handler mhandler = null;
	public Context mContext;
	
	public CountdownButtonTask(Context c) {
		this.mContext = c;
	}
	
	public CountdownButtonTask setHandler(Handler handler){
		this.mhandler = handler;
		return this;
	}
	
	public CountdownButtonTask setButton(Button button){
		this.reloadButton = button;
		return this;
	}

	@Override
	public void run() {
		if (running) {
			// Counting from 120, the runs show "120s" down to "1s" over 120 ticks, and the run
			// after that finds 0 and resets.
			if(countdownSeconds > 0){
				if(reloadButton.isEnabled()){
					reloadButton.setEnabled(false);
				}
	            String text = new StringBuilder(mContext.getString(ResourceUtil.getStringId(mContext, "xl_dialog_string_leaving"))).append(countdownSeconds).append("s").toString();
	            reloadButton.setText(text);
	            countdownSeconds--;
	            reloadButton.setTextColor(Color.parseColor(mContext.getString(ResourceUtil.getColorId(mContext, "xl_color_9c9c9c"))));
	            mhandler.postDelayed(this, 1000);
			}else{
				running = false;
				countdownSeconds = COUNTDOWN_SECONDS;
				reloadButton.setEnabled(true);
	            reloadButton.setText(ResourceUtil.getStringId(mContext, "xl_dialog_string_reget"));
	            reloadButton.setTextColor(Color.parseColor(mContext.getString(ResourceUtil.getColorId(mContext, "xl_color_0066cc"))));
				mhandler.removeCallbacks(this);
			}
		} else {
			reloadButton.setEnabled(true);
            reloadButton.setText(ResourceUtil.getStringId(mContext, "xl_dialog_string_reget"));
            reloadButton.setTextColor(Color.parseColor(mContext.getString(ResourceUtil.getColorId(mContext, "xl_color_0066cc"))));
			mhandler.removeCallbacks(this);
			countdownSeconds = COUNTDOWN_SECONDS;
		}
	}
}
