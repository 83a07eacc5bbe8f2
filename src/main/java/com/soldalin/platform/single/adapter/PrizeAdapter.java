/*
 * Shows a list of PointerGameData in the lottery panel layout, one row per game, and reports a tap
 * on a row's download button to the OnItemSelectedListener with that row's index. The list can be
 * swapped with setItems; a null list becomes an empty one so getCount never fails.
 */
package com.soldalin.platform.single.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldalin.platform.single.adapter.prize.OnItemSelectedListener;
import com.soldalin.platform.single.item.PointerGameData;
import com.soldalin.platform.single.util.ImageLoaderHolder;
import com.soldalin.platform.single.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The lottery's recommended prize games: icon, name, description and a download button per row.
 */
public class PrizeAdapter extends BaseAdapter {
	private final Context context;
	private List<PointerGameData> items = new ArrayList<PointerGameData>();
	private OnItemSelectedListener callback;

	public PrizeAdapter(Context context, List<PointerGameData> items) {
		this.context = context;
		setItems(items);
	}

	public void setItems(List<PointerGameData> items) {
		// Swaps the list only; nothing here notifies the list view of the change.
		this.items = items != null ? items : new ArrayList<PointerGameData>();
	}

	public List<PointerGameData> getItems() {
		return items;
	}

	public void setItemClickCallback(OnItemSelectedListener callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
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
			// The title is hidden once, when the row is inflated; recycled rows keep it hidden.
			convertView.findViewById(ResourceUtil.getId(context, "xl_draw_title_tv")).setVisibility(View.GONE);
		}
		PointerGameData game = items.get(position);
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "xl_draw_name_tv"))).setText(game.getGameTitle());
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "xl_draw_des_tv"))).setText(game.getDldesc());
		ImageLoader loader = ImageLoaderHolder.getInstance().getImageLoader();
		if (loader != null) {
			loader.displayImage(game.getGameImgUrl(),
					(ImageView) convertView.findViewById(ResourceUtil.getId(context, "xl_draw_icon_iv")));
		}
		// A new listener is set on each bind, so a recycled button reports its current position,
		// not the one it was inflated for.
		convertView.findViewById(ResourceUtil.getId(context, "xl_draw_download_btn")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// callback is read at tap time, so a listener set after binding still gets
						// the event; with none, the tap does nothing.
						if (callback != null) {
							callback.onItemSelected(position);
						}
					}
				});
		return convertView;
	}
}
