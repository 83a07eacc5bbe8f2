/*
 * Binds one PointerGameData per grid cell, inflating the cell layout by resource name and reusing
 * any recycled view.
 */
package com.soldalin.platform.single.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldalin.platform.single.item.PointerGameData;
import com.soldalin.platform.single.util.ImageLoaderHolder;
import com.soldalin.platform.single.util.ResourceUtil;

import java.util.List;

/**
 * The exit dialog's grid of recommended games: icon and title per cell.
 */
public class GridViewAdapter extends BaseAdapter {
	/**
	 * The activity supplies both the layout inflater and the resource lookups.
	 */
	private final Activity activity;
	private final List<PointerGameData> games;

	public GridViewAdapter(Activity activity, List<PointerGameData> games) {
		this.activity = activity;
		this.games = games;
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Layout and view ids are found by name through ResourceUtil on every call, recycled
			// or not.
			convertView = activity.getLayoutInflater().inflate(
					ResourceUtil.getLayout(activity, "xl_recommend_game_item"), parent, false);
		}
		// Title and icon are set on every call because a recycled cell still shows its previous
		// game.
		PointerGameData game = games.get(position);
		ImageView icon = (ImageView) convertView.findViewById(ResourceUtil.getId(activity, "xl_recommend_game_icon"));
		TextView title = (TextView) convertView.findViewById(ResourceUtil.getId(activity, "xl_recommend_game_title"));
		title.setText(game.getGameTitle());
		ImageLoader loader = ImageLoaderHolder.getInstance().getImageLoader();
		// Without a loader from the holder, only the title is set and the icon is left as it was.
		if (loader != null) {
			loader.displayImage(game.getGameImgUrl(), icon);
		}
		return convertView;
	}
}
