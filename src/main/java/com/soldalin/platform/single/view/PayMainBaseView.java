/*
 * Inflates xl_pay_main_view and listens to its pay button; setData must run before a click, since
 * onClick hands the product it stored to Billing.pay. The billing answer goes to the callback held
 * by the SDK facade's container manager, then the activity finishes. The page is full screen,
 * always shown and pushed, and leaves the back key unhandled.
 */
package com.soldalin.platform.single.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.soldalin.platform.single.core.SdkFacade;
import com.soldalin.platform.single.event.EventType;
import com.soldalin.platform.single.event.ViewType;
import com.soldalin.platform.single.util.ResourceUtil;

import standin.Billing;

/**
 * The pay page of XLContainerActivity: the pay button hands the product ("cp_to_duoku_data") to
 * billing, gives its answer to the game's pay callback and closes the page.
 */
public class PayMainBaseView implements ContainerView, View.OnClickListener {
	private final Activity activity;
	private final View view;
	private Object product;

	public PayMainBaseView(Activity activity) {
		this.activity = activity;
		view = LayoutInflater.from(activity).inflate(ResourceUtil.getLayout(activity, "xl_pay_main_view"), null);
		view.findViewById(ResourceUtil.getId(activity, "xl_pay_btn")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		SdkFacade.getInstance().getContainerManager().getCallback().onResponse(Billing.pay(product));
		activity.finish();
	}

	public View getView() {
		return view;
	}

	public boolean isHalfScreen() {
		return false;
	}

	public void setData(Object data) {
		// A non-Intent argument throws ClassCastException; an Intent without the extra leaves
		// product null.
		product = ((Intent) data).getSerializableExtra("cp_to_duoku_data");
	}

	public boolean shouldShow() {
		return true;
	}

	public boolean shouldPush() {
		return true;
	}

	public boolean onBackKey() {
		return false;
	}

	public ViewType getViewType() {
		return ViewType.VT_PayMainBaseView;
	}

	public int getViewId() {
		// The id is the object's hash code, so no field or counter is needed to tell pages apart.
		return hashCode();
	}

	public void update(EventType eventType, Object obj) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}
}
