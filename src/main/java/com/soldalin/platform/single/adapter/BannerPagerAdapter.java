/*
 * Pages are the caller's ready-made image views, paired by index with the game items. A tap closes
 * the banner, then looks the page's game id up in the platform's common games list; for each match
 * not already installed it stores the game with AdClickManager and opens its download page. If the
 * game is installed, isInstalled starts it instead.
 */
package com.soldalin.platform.single.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.download.AdClickManager;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.item.game.GameItem;
import com.soldalin.platform.single.util.ChannelConfig;
import com.soldalin.platform.single.view.InsertBannerDialog;

import java.util.List;

/**
 * The insert banner's pages; a tap on a page closes the banner and downloads its game from the
 * recommendation data.
 */
public class BannerPagerAdapter extends PagerAdapter {
	private final Context context;
	private final List<ImageView> pages;
	private final List<GameItem> items;
	private final InsertBannerDialog dialog;

	public BannerPagerAdapter(Context context, List<ImageView> pages, List<GameItem> items,
			InsertBannerDialog dialog) {
		this.context = context;
		this.pages = pages;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are returned as their own key objects, so a view matches only itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView page = pages.get(position);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.closeInsertView();
				String id = items.get(position).getId();
				AdClickManager manager = AdClickManager.getInstance();
				// Every entry with that id is handled, not only the first; with no match the tap
				// only closes the banner.
				for (RecommendGameData game : PlatformImpl.getInstance().getGameProps().getCommonGamesList()) {
					if (game.getGameId().equals(id) && !manager.isInstalled(context, id, game.getApkName(),
							game.getApkSize(), game.getPackageName(), game.getVersionCode(), ChannelConfig.TYPE_INNER_ADS)) {
						manager.addTask(null, game, false);
						manager.startTasks(context);
					}
				}
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view lets instantiateItem add the same ImageView again later.
		container.removeView((View) object);
	}
}
