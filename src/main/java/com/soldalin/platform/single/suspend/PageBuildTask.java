/*
 * Builds the recommended-games pager, with four games per page and one indicator dot per page. The
 * background step only computes the dp margins. onPostExecute, on the UI thread, clears the old
 * dots, rows and the owner's itemIcons, then builds a row per page through owner.createItemView.
 * It then installs a GamePagerAdapter and a PageChangeListener that share the dot list. Finally it
 * binds each game to its icon as tag and click target, and loads the icon image when online.
 */
package com.soldalin.platform.single.suspend;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.util.DensityUtil;
import com.soldalin.platform.single.util.ImageLoaderHolder;
import com.soldalin.platform.single.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

class PageBuildTask extends AsyncTask<Void,Void,Void> {
    final XLSuspensionView owner;
    private final int pageCount;
    private final int itemCount;
    private final List items;
    private final ViewPager pager;
    ImageView dot = null;
    LinearLayout row = null;
    LinearLayout circleLayout;
    List<LinearLayout> rows;
    List<ImageView> dots;
    LinearLayout.LayoutParams rowParams;
    LinearLayout.LayoutParams dotParams;

    PageBuildTask(XLSuspensionView suspensionView, int pageCount, int itemCount, List data,
                  ViewPager pager) {
        this.owner = suspensionView;
        this.pageCount = pageCount;
        this.itemCount = itemCount;
        items = data;
        this.pager = pager;
        circleLayout = (LinearLayout) suspensionView.findViewById(ResourceUtil.getId(suspensionView.context, "xl_suspension_circle_layout"));
        rows = new ArrayList<LinearLayout>();
        dots = new ArrayList<ImageView>();
        rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dots are 10 by 10 raw pixels, while their margins are in dp.
        dotParams = new LinearLayout.LayoutParams(10, 10);


    }

    /**
     * Only margin setup happens here; clearing the old views and lists and all view creation wait
     * for onPostExecute, on the UI thread.
     */
    @Override
    protected Void doInBackground(Void... params) {

        rowParams.setMargins(DensityUtil.dip2px(this.owner.context, 10.0F), 0, 0, 0);
        dotParams.setMargins(DensityUtil.dip2px(this.owner.context, 5.0F), 0, DensityUtil.dip2px(this.owner.context, 5.0F), 0);

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        circleLayout.removeAllViews();
        rows.clear();
        dots.clear();
        // itemIcons is cleared so that only icons added while building these rows remain for the
        // binding loop.
        this.owner.itemIcons.clear();

        for (int i = 0; i < pageCount; i++) {
            row = new LinearLayout(owner.context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // 一页4个
            for (int j = 0; j < 4; j++) {
                // For example, with itemCount 6 and pageCount 2, page 0 holds items 0 to 3. Page 1
                // holds items 4 and 5, and j values 2 and 3 are skipped.
                if (i * 4 + j < itemCount) {
                    row.addView(this.owner.createItemView((RecommendGameData) items.get(i * 4 + j)), rowParams);
                }
            }
            dot = new ImageView(owner.context);
            // The pager starts on page 0, so only the first dot begins selected.
            if (i == 0) {
                dot.setBackgroundResource(ResourceUtil.getDrawable(owner.context, "xl_suspension_circle_selected"));
            } else {
                dot.setBackgroundResource(ResourceUtil.getDrawable(owner.context, "xl_suspension_circle_normal"));
            }
            dots.add(dot);
            circleLayout.addView(dot, dotParams);
            rows.add(row);
        }

        XLSuspensionView.GamePagerAdapter adapter = owner.new GamePagerAdapter(rows);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(owner.new PageChangeListener(dots));
        // With a single page the indicator is hidden. With zero pages it stays visible but empty.
        if (dots.size() == 1) {
            circleLayout.setVisibility(View.GONE);
        }

        ImageLoader imgLoader = ImageLoaderHolder.getInstance().getImageLoader();

        int size = items.size();

        // itemIcons must hold at least items.size() entries, or get(i) throws.
        for (int i = 0; i < size; i++) {
            ImageView icon = owner.itemIcons.get(i);
            RecommendGameData game = (RecommendGameData) items.get(i);
            icon.setTag(game);
            // The owner is the click listener, and the tag tells it which game was tapped.
            icon.setOnClickListener(owner);
            // When offline, or without a loader, the icon keeps the image it already has.
            if (NetworkChecker.isNetworkAvailable() && imgLoader != null) {
                imgLoader.displayImage(game.getGameIconUrl(), icon);
            }
        }
    }
}
