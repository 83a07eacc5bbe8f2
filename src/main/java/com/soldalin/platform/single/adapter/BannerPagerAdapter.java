package com.soldalin.platform.single.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldalin.platform.single.download.AdClickManager;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.item.game.GameItem;
import com.soldalin.platform.single.util.ChannelConfig;
import com.soldalin.platform.single.view.InsertBannerDialog;

import java.util.List;

/**
 * The insert banner's pages; a tap on a page closes the banner and downloads its game.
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
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView page = pages.get(position);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.closeInsertView();
				GameItem item = items.get(position);
				RecommendGameData game = new RecommendGameData();
				game.setGameId(item.getId());
				game.setGameName(item.getName());
				game.setApkName(item.getApkName());
				game.setGameDownloadUrl(item.getDownloadUrl());
				game.setApkSize(item.getApkSize());
				game.setPackageName(item.getPackageName());
				game.setVersionCode(item.getVersionCode());
				game.setGameIconUrl(item.getImageUrl());
				AdClickManager manager = AdClickManager.getInstance();
				if (!manager.isInstalled(context, item.getId(), item.getApkName(), item.getApkSize(),
						item.getPackageName(), item.getVersionCode(), ChannelConfig.TYPE_INNER_ADS)) {
					manager.addTask(null, game, false);
					manager.startTasks(context);
				}
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
