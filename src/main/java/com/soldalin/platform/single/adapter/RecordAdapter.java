/*
 * Binds each ScheduledItem to a lottery panel row with its title, summary and a button labelled
 * from its level and repeat count; a button tap passes the row's position and record to the
 * OnDrawResultListener, if one is set.
 */
package com.soldalin.platform.single.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalin.platform.single.adapter.draw.OnDrawResultListener;
import com.soldalin.platform.single.item.ScheduledItem;
import com.soldalin.platform.single.util.ResourceUtil;

import java.util.List;

/**
 * The lottery's prize records: prize, date and an action per row (level 5 no prize, repeat count 0
 * claim, 1 view, other expired). It keeps the caller's list, which load-more appends to.
 */
public class RecordAdapter extends BaseAdapter {
	private final Context context;
	private final List<ScheduledItem> records;
	private OnDrawResultListener listener;

	public RecordAdapter(Context context, List<ScheduledItem> records) {
		this.context = context;
		this.records = records;
	}

	public void setDrawResultListener(OnDrawResultListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayout(context, "xl_draw_pannel_gamesolo"), parent, false);
			// Title hiding and the timepassed icon are set once at inflation; recycled rows keep
			// them, and only the icon's visibility changes per row.
			convertView.findViewById(ResourceUtil.getId(context, "xl_draw_title_tv")).setVisibility(View.GONE);
			((ImageView) convertView.findViewById(ResourceUtil.getId(context, "xl_draw_icon_iv")))
					.setImageResource(ResourceUtil.getDrawable(context, "xl_draw_icon_timepassed"));
		}
		final ScheduledItem record = records.get(position);
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "xl_draw_name_tv"))).setText(record.getTitle());
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "xl_draw_des_tv"))).setText(record.getSummary());
		String action;
		// Level is tested first, so a level 5 record says no prize even with repeat count 0; a
		// level 3 record with repeat count 2 falls through to expired.
		if (record.getLevel() == 5) {
			action = "未中奖";
		} else if (record.getRepeatCount() == 0) {
			action = "领取";
		} else if (record.getRepeatCount() == 1) {
			action = "查看";
		} else {
			action = "已过期";
		}
		// The icon shows only for expired records, and is reset on each bind so a recycled row
		// does not keep it.
		convertView.findViewById(ResourceUtil.getId(context, "xl_draw_icon_iv")).setVisibility(
				"已过期".equals(action) ? View.VISIBLE : View.GONE);
		Button button = (Button) convertView.findViewById(ResourceUtil.getId(context, "xl_draw_download_btn"));
		button.setText(action);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The record was captured at bind time, so the listener gets the item that row
					// showed, not a later lookup.
					listener.onDrawResult(position, record);
				}
			}
		});
		return convertView;
	}
}
