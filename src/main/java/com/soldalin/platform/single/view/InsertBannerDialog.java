/*
 * Shows a non-cancelable dialog that pages through up to four game banner images in a ViewPager,
 * with matching indicator dots and an automatic advance every five seconds. The view is built only
 * when the shared "isShow" preferences don't already flag an insert view. Each page image is then
 * loaded by a cache-or-network task or a cache-or-placeholder task, depending on connectivity. A
 * scheduled executor started in onStart bumps currentPage and messages PageSwitchHandler, which
 * moves the pager on the handler's thread. Closing clears the preference flags, cancels the latest
 * load task and recycles the last loaded bitmap.
 */
package com.soldalin.platform.single.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldalin.platform.single.adapter.BannerPagerAdapter;
import com.soldalin.platform.single.item.game.GameItem;
import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.net.response.GoodGameResponse;
import com.soldalin.platform.single.stats.StatsManager;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ExitDialogHelper;
import com.soldalin.platform.single.util.ImageLoaderHolder;
import com.soldalin.platform.single.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class InsertBannerDialog extends Dialog implements OnClickListener {
	
	Context context;
	private View bannerView;
	
	private LayoutInflater inflater;
	private ImageView closeButton;
	private List<ImageView> pageImages;
	private List<GameItem> items;
	private List<View> dotViews;
	
	private SharedPreferences prefs;
	private boolean insertShown;

	private RecycleSafeImageView firstPageImage;
	private RecycleSafeImageView secondPageImage;
	private RecycleSafeImageView thirdPageImage;
	private RecycleSafeImageView fourthPageImage;
	
	ViewPager viewPager;
	int currentPage = 0;
	/**
	 * Bitmap most recently delivered by a page load task; each task overwrites it, so
	 * closeInsertView recycles only the last one.
	 */
	Bitmap currentBitmap;
	private boolean largeLayout = false;
	/**
	 * Holds only the most recently started load task, so earlier page tasks can no longer be
	 * cancelled from here.
	 */
	private AsyncTask<Void, Void, Bitmap> loadTask;
	private ScheduledExecutorService scrollExecutor;
	private Handler pageHandler = new PageSwitchHandler(this);
	/**
	 * Cached game response that loadAds reads and that both load tasks consult from their
	 * background threads.
	 */
	GoodGameResponse cachedResponse;

	private class PageChangeListener implements OnPageChangeListener {

		/**
		 * Index whose dot is currently highlighted, so the next selection can reset it to the
		 * normal drawable.
		 */
		private int lastSelected = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			InsertBannerDialog.this.currentPage = position;
			// With no pages or more than four, setupDots adds no dots, so the position is only
			// tracked here.
			if (InsertBannerDialog.this.dotViews == null || InsertBannerDialog.this.dotViews.isEmpty()) {
				lastSelected = position;
				return;
			}
			// With a single page only the hidden first dot is listed, and the position stays 0, so
			// both indexes stay in range.
			InsertBannerDialog.this.dotViews.get(lastSelected).setBackgroundResource(
					ResourceUtil.getDrawableId(InsertBannerDialog.this.context, "xl_suspension_item_circle_normal"));
			InsertBannerDialog.this.dotViews.get(position).setBackgroundResource(
					ResourceUtil.getDrawableId(InsertBannerDialog.this.context, "xl_suspension_item_circle_select"));
			lastSelected = position;
		}

	}

	private class AutoScrollTask implements Runnable {

		@Override
		public void run() {
			// Runs on the executor thread and only updates currentPage and posts a message,
			// leaving the ViewPager call to the handler. Example: three pages at index 2 give
			// (2+1) % 3 = 0, wrapping to the first page.
			synchronized (InsertBannerDialog.this.viewPager) {
				InsertBannerDialog.this.currentPage = (InsertBannerDialog.this.currentPage + 1) % InsertBannerDialog.this.pageImages.size();
				InsertBannerDialog.this.pageHandler.obtainMessage().sendToTarget();
			}
		}

	}

	class RecycleSafeImageView extends ImageView {

		public RecycleSafeImageView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Exceptions thrown while drawing, such as drawing a bitmap already recycled by
			// closeInsertView, are caught and printed instead of propagated.
			try {
				super.onDraw(canvas);
			} catch (Exception e) {
				System.out.println("MyImageView  -> onDraw() Canvas: trying to use a recycled bitmap");
			}
		}

	}
	
	public InsertBannerDialog(Context context, List<GameItem> items, boolean largeLayout) {
		super(context);
		this.context = context;
		this.largeLayout = largeLayout;
		this.items = items;
		initialize();
	}
	
	/**
	 * Must run before any content is set, because requestWindowFeature is only accepted before
	 * setContentView. When isInsertView is already true (for example while NoticeDialog is up),
	 * nothing is inflated and the dialog stays empty; otherwise the flag is set and the view is
	 * built.
	 */
	private void initialize() {
		inflater = LayoutInflater.from(this.context);
		prefs = this.context.getSharedPreferences("isShow", Context.MODE_PRIVATE);
		insertShown = prefs.getBoolean("isInsertView", false);
	    // isView is set to true whether or not the banner gets built.
	    prefs.edit().putBoolean("isView", true).commit();
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    if (! insertShown) {
	    	prefs.edit().putBoolean("isInsertView", true).commit();
		    showInsertView(items);
	    }
	}
	
	private void showInsertView(List<GameItem> pageItems) {
		
		
		bannerView = inflater.inflate(ResourceUtil.getLayoutId(context, "xl_banner_insert_view"), null);
		setContentView(bannerView);
		adjustWindowSize();
		
		// Dots and page images are created before the adapter and loadAds, which both use
		// pageImages and the four page image fields.
		setupDots(pageItems);
		
		createPageImages(pageItems);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
		
		viewPager = (ViewPager) bannerView.findViewById(ResourceUtil.getViewId(context, "vp_banner_insert_icon"));
		viewPager.setAdapter(new BannerPagerAdapter(this.context, pageImages, pageItems, this));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		StatsManager.getInstance().sendRecommend("inads_show", "", "", 1);

		loadAds(pageItems);

		// The dialog is shown only when the shared ExitDialogHelper.initialized flag is false;
		// closeInsertView sets it back to false.
		if (! ExitDialogHelper.initialized) {
			show();
			ExitDialogHelper.initialized = true;
		}
		
	}

	/**
	 * For one to four pages, makes visible and lists one dot per page; a single page hides all
	 * four dots but still lists dot0. Any other count leaves the list empty.
	 */
	private void setupDots(List<GameItem> pageItems) {
		closeButton = (ImageView) bannerView.findViewById(ResourceUtil.getViewId(context, "iv_banner_insert_close"));
		closeButton.setOnClickListener(this);
		
		dotViews = new ArrayList<View>();
		int pageCount = pageItems.size();
		
		View dot0 = bannerView.findViewById(ResourceUtil.getViewId(context, "v_dot0"));
		View dot1 = bannerView.findViewById(ResourceUtil.getViewId(context, "v_dot1"));
		View dot2 = bannerView.findViewById(ResourceUtil.getViewId(context, "v_dot2"));
		View dot3 = bannerView.findViewById(ResourceUtil.getViewId(context, "v_dot3"));
		
		if (pageCount == 1) {
            dot0.setVisibility(View.GONE);
            dot1.setVisibility(View.GONE);
            dot2.setVisibility(View.GONE);
            dot3.setVisibility(View.GONE);
            dotViews.add(dot0);
        } else if (pageCount == 2) {
        	dot0.setVisibility(View.VISIBLE);
            dot1.setVisibility(View.VISIBLE);
            dot2.setVisibility(View.GONE);
            dot3.setVisibility(View.GONE);
            dotViews.add(dot0);
            dotViews.add(dot1);
        } else if (pageCount == 3) {
        	dot0.setVisibility(View.VISIBLE);
            dot1.setVisibility(View.VISIBLE);
            dot2.setVisibility(View.VISIBLE);
            dot3.setVisibility(View.GONE);
            dotViews.add(dot0);
            dotViews.add(dot1);
            dotViews.add(dot2);
		} else if (pageCount == 4) {
			dot0.setVisibility(View.VISIBLE);
            dot1.setVisibility(View.VISIBLE);
            dot2.setVisibility(View.VISIBLE);
            dot3.setVisibility(View.VISIBLE);
            dotViews.add(dot0);
            dotViews.add(dot1);
            dotViews.add(dot2);
            dotViews.add(dot3);
		}
	}

	/**
	 * Sizes the window from the display: the large layout takes half of each dimension, otherwise
	 * 30% of the height and 75% of the width, so a 1080 by 1920 display gives 810 wide by 576
	 * high. It also clears isInsertView each time, including right after initialize set it and on
	 * every focus change.
	 */
	public void adjustWindowSize () {
    	prefs.edit().putBoolean("isInsertView", false).commit();
    	Window dialogWindow = getWindow();
        WindowManager m = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay();
        LayoutParams l = dialogWindow.getAttributes();
        if (largeLayout) {
            l.height = (int) (d.getHeight() * 0.5);
            l.width = (int) (d.getWidth() * 0.5);
        } else {
       	l.height = (int)(d.getHeight()* 0.3);
        l.width = (int)(d.getWidth()* 0.75);
        }
        dialogWindow.setAttributes(l);
	}
	
	/**
	 * Offline path: PageImageLoadTask looks up the cached bitmap by the stored list's URL at this
	 * position and otherwise shows the insert_normal drawable.
	 */
	public void loadPageImage (ImageView iconView, int position) {
		loadTask = new PageImageLoadTask(this, position, iconView);
		loadTask.execute();
	}
	
	/**
	 * Online pages use AdImageLoadTask, which can fall back to the network loader.
	 */
	public void showPageImage (GameItem item, ImageView iconView, int position) {
		if (NetworkChecker.isNetworkAvailable()) {
			loadAdImage(item, iconView, position);
		} else {
			loadPageImage(iconView, position);
		}
	}
	
	/**
	 * Does nothing when offline or when the holder returns no ImageLoader.
	 */
	public void displayImage (String imageUrl, ImageView view) {
		boolean isNetworkAvailable = NetworkChecker.isNetworkAvailable();
		if (isNetworkAvailable) {
			ImageLoader imageLoader = ImageLoaderHolder.getInstance().getImageLoader();

			if (imageLoader != null) {
				imageLoader.displayImage(imageUrl, view);
			}
		}
	}
	
	/**
	 * Only the first four items get an image view and extra items are ignored; each view is also
	 * kept in the matching field for loadAds.
	 */
	public void createPageImages (List<GameItem> pageItems) {
		pageImages = new ArrayList<ImageView>();
		int pageCount = pageItems.size();
		for (int i = 0; i < pageCount; i++) {
			if (i == 0) {
				firstPageImage = new RecycleSafeImageView(context);
				pageImages.add(firstPageImage);
			} else if (i == 1) {
				secondPageImage = new RecycleSafeImageView(context);
				pageImages.add(secondPageImage);
			} else if (i == 2) {
				thirdPageImage = new RecycleSafeImageView(context);
				pageImages.add(thirdPageImage);
			} else if (i == 3) {
				fourthPageImage = new RecycleSafeImageView(context);
				pageImages.add(fourthPageImage);
			}
		}
	}
	/**
	 * Clears both flags and resets the shared shown flag, so a later dialog can build and show
	 * again.
	 */
	public void closeInsertView () {
		prefs.edit().putBoolean("isView", false).commit();
		prefs.edit().putBoolean("isInsertView", false).commit();
		dismiss();
		ExitDialogHelper.initialized = false;
		
	    if (loadTask != null) {
	    	loadTask.cancel(true);
	    	loadTask = null;
	    }
	    if(currentBitmap != null) {
    	   currentBitmap.recycle();
	    }
	   
	}

	public void loadAdImage (final GameItem item, final ImageView iconView, final int position) {
        loadTask = new AdImageLoadTask(this, item, position, iconView);
        loadTask.execute();
    }
	
	public void loadAds (final List<GameItem> pageItems) {
        // Must be read before the page loads start, because both load tasks read cachedResponse in the
        // background.
        cachedResponse = (GoodGameResponse) AppInstallChecker.loadCachedObject(AppInstallChecker.goodGameType, 
		    		AppInstallChecker.goodGameKey);
        int pageCount = pageItems.size();
        // Pages beyond the fourth are skipped, matching createPageImages.
        for (int i = 0; i < pageCount; i++) {
        	if (i == 0) {
        		showPageImage(pageItems.get(0), firstPageImage, 0);
        	} else if (i == 1) {
        		showPageImage(pageItems.get(1), secondPageImage, 1);
			} else if (i == 2) {
				showPageImage(pageItems.get(2), thirdPageImage, 2);
			} else if (i == 3) {
				showPageImage(pageItems.get(3), fourthPageImage, 3);
			}
        }
        
    
    }

	@Override
	public void onClick(View v) {
		int clicked = v.getId();
		if (clicked == ResourceUtil.getViewId(context, "iv_banner_insert_close")) {
			closeInsertView();
		}
	}
	
	@Override
	protected void onStart () {
		// A new executor is created on every start; the first advance comes one second later, then
		// every five seconds.
		scrollExecutor = Executors.newSingleThreadScheduledExecutor();
		scrollExecutor.scheduleAtFixedRate(new AutoScrollTask(), 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}
	
	@Override
	protected void onStop () {
		// Shutting down stops further ticks; the next onStart creates a fresh executor.
		scrollExecutor.shutdown();
		super.onStop();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		adjustWindowSize();
		super.onWindowFocusChanged(hasFocus);
	}
}
