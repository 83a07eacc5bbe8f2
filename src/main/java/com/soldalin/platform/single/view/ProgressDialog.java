/*
 * Non-cancelable, untitled loading dialog with a transparent background, centered vertically,
 * whose message is set and shown in one call.
 */
package com.soldalin.platform.single.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soldalin.platform.single.util.ResourceUtil;

public class ProgressDialog extends Dialog {
	public static final int STYLE_DEFAULT = 0;
	public static final int STYLE_THEME = 1;
	
	private Context context;
	private TextView messageText;
	
	public ProgressDialog(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public ProgressDialog (Context context, int theme) {
		super(context, theme);
		this.context = context;
		initView();
	}
	
	/**
	 * Both constructors call this; requestWindowFeature must come before setContentView, and the
	 * message view is looked up in the inflated layout.
	 */
	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(ResourceUtil.getLayoutId(context, "xl_custom_progress"), null);
		messageText = (TextView) view.findViewById(ResourceUtil.getViewId(context, "xl_tv_loading_msg"));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		setCancelable(false);
	}
	
	/**
	 * Updates the text and shows the dialog, so callers need no separate show call; dismissing is
	 * left to the caller.
	 */
	public void setMessage (String message) {
		messageText.setText(message);
		show();
	}
	

}
