/*
 * A LinearLayout inflated from XML that shows recommended games, either as two tabbed ListViews
 * (new and hot) or as a ViewPager of four-item pages. onFinishInflate creates the inflater and one
 * loading footer. setupNewList or setupPager must then supply the SuspensionWindow and
 * recommendation data before clicks can work. Reaching the end of a list posts a request for the
 * next page with listType, a page number and a page size of 10, and the response listener adds
 * results through appendGames. The game lists and page counters are static, so every instance
 * shares them.
 */
package com.soldalin.platform.single.suspend;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldalin.platform.single.download.AdClickManager;
import com.soldalin.platform.single.net.HttpClient;
import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.net.RequestCallback;
import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.request.RequestManager;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.stats.StatsManager;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ChannelConfig;
import com.soldalin.platform.single.util.ClickGuard;
import com.soldalin.platform.single.util.ImageLoaderHolder;
import com.soldalin.platform.single.util.Logger;
import com.soldalin.platform.single.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class XLSuspensionView extends LinearLayout implements View.OnClickListener {

	/**
	 * Set by setupNewList or setupPager; startDownload dismisses its popup and passes it to the
	 * click manager.
	 */
	private SuspensionWindow window;
	/**
	 * Chooses which list requests, footers and appendGames act on: TAB_NEW targets the new list,
	 * any other value the hot list.
	 */
	protected int listType;
	
	private int selectedColor;
	static final int TAB_NEW = 0;
	static final int TAB_HOT = 1;
	
	CrossRecommendData gameInfo;
	
	private static final String recommendItemLayout = "xl_recommend_game_item";
	
	private Button newButton, hotButton;
	protected ListView newGameList;
	/**
	 * Static and replaced by setupNewList with the list from the data, so the adapter and
	 * appendGames work on the same shared object.
	 */
	public static List<RecommendGameData> newGames;
	public static List<RecommendGameData> hotGames;
	
	private int listHeight;
	private int listBottom;
	//new list last position
	private int newLastPosition;
	//hot list last position
	private int hotLastPosition;
	private GameListAdapter newAdapter;
	GameListAdapter hotAdapter;
	
	//current use this page Num
	public static int newPage = 1;
	/**
	 * Each counter is incremented just before its scroll-triggered request, so the first such
	 * request sends page 2; requestRecommend sends newPage as it stands.
	 */
	public static int hotPage = 1;
	
	protected ListView hotGameList;
	private LayoutInflater inflater;
	LinearLayout progressLayout;
	Logger logger;
	Context context;

	private final String circleNormalRes = "xl_suspension_circle_normal";
	private final String circleSelectedRes = "xl_suspension_circle_selected";
	
	/**
	 * Until the measured rows reach the list's height, scrolling to the end does not call
	 * checkLoadMore from onScroll.
	 */
	private boolean needsFill = true;
	
	//parse download number string
	private int parseCount(String count) {
		// Parses a decimal count and divides by 10000, so "123456" gives 12; null or non-numeric
		// text, or a value outside int range, yields 0 after printing the stack trace.
		int result = 0;
		try {
			result = Integer.parseInt(count);
			result /= 10000;
		} catch (Exception e) {
			// ignore the exception
			e.printStackTrace();
		}
		
		return result;
	}
	
	public XLSuspensionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		logger = Logger.getLogger(XLSuspensionView.class.getSimpleName());
	}
	
	/**
	 * Requires the inflater from initView; only the title is filled here, and the icon is appended
	 * to itemIcons, so items must be created in position order for that indexing to hold.
	 */
	View createItemView(RecommendGameData game) {
		View view = inflater.inflate(ResourceUtil.getLayout(context, recommendItemLayout), null);
		ImageView iconView = (ImageView) view.findViewById(ResourceUtil.getId(context, "xl_recommend_game_icon"));
		TextView titleView = (TextView) view.findViewById(ResourceUtil.getId(context, "xl_recommend_game_title"));
		TextView downloadNumView = (TextView) view.findViewById(ResourceUtil.getId(context, "xl_recommend_game_num_tv"));
		// Every created item icon is also collected, so itemIcons grows with each item built.
		itemIcons.add(iconView);
		titleView.setText(game.getGameName());
		
		return view;
	}
	
	private void initView() {
		selectedColor = Color.rgb(31, 140, 248);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The footer must exist before setupNewList adds it to both lists.
		initFooter();
	}
	
	/**
	 * TAB_NEW shows the new list and highlights its button; any other index shows the hot list. It
	 * needs bindTabButtons and the list lookups from setupNewList to have run.
	 */
	void selectTab(int tabIdx) {
		switch (tabIdx) {
		case TAB_NEW:
			newButton.setBackgroundResource(ResourceUtil.getDrawable(context, "xl_suspension_item_left_press"));
			newButton.setTextColor(selectedColor);
			newGameList.setVisibility(View.VISIBLE);
			hotGameList.setVisibility(View.GONE);
			hotButton.setBackgroundResource(ResourceUtil.getDrawable(context, "xl_suspension_item_right_normal"));
			hotButton.setTextColor(Color.WHITE);
			break;
		default:
			hotButton.setBackgroundResource(ResourceUtil.getDrawable(context, "xl_suspension_item_right_press"));
			hotButton.setTextColor(selectedColor);
			hotGameList.setVisibility(View.VISIBLE);
			newGameList.setVisibility(View.GONE);
			newButton.setBackgroundResource(ResourceUtil.getDrawable(context, "xl_suspension_item_left_normal"));
			newButton.setTextColor(Color.WHITE);
			break;
		}
	}
	
	private class GameClickListener implements android.view.View.OnClickListener {

		private RecommendGameData game = null;
		
		public GameClickListener(RecommendGameData game) {
			this.game = game;
		}
		
		@Override
		public void onClick(View v) {
			// The row's download button takes the stats-and-download-page path of startDownload.
			startDownload(game, true);
		}

	}
	
	/**
	 * Unlike a button click, this path sends no statistic and opens the detail page.
	 */
	final void downloadGame(RecommendGameData game) {
		startDownload(game, false);
	}
	
	private void startDownload(RecommendGameData game, boolean isSuspendSend) {
		// Null games and rapid repeat taps are ignored; the popup is dismissed before the install
		// check, so it closes even when isInstalled ends the click.
		if (game == null || ClickGuard.isFastClick()) {
			return;
		}
		window.dismissPopup();
		AdClickManager clicker = AdClickManager.getInstance();
		if (clicker.isInstalled(context, game.getGameId(), game.getApkName(), game.getApkSize(), game.getPackageName()
				, game.getVersionCode(), ChannelConfig.TYPE_SUSPEND)) {
			return;
		}
		clicker.handleClick(window, game, false);
		if (isSuspendSend) {
			StatsManager.getInstance().sendRecommend("statistics_suspend2_download", "", "", 1);
			clicker.openDownloadPage(context);
		} else {
			clicker.openDetail(context);
		}
	}
	
	private class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Acts only when the last row is visible in a non-empty list; for example, first 5
			// plus 6 visible equals a total of 11.
			if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0) {
				if (needsFill) {
					// Measures every adapter row unconstrained and sums the heights; once the sum
					// reaches the list's current height, needsFill stays false. This local
					// listHeight hides the field of the same name.
					int measuredHeight = 0;
					int listHeight = view.getHeight();
					
					final ListAdapter adapter = view.getAdapter();
					
					if (adapter != null) {
						final int count = adapter.getCount();
						for (int i = 0; i < count; ++i) {
							// Passing null as convertView makes the adapter inflate a fresh row
							// for each item on every such pass.
							View v = adapter.getView(i, null, view);
							v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
							measuredHeight += v.getMeasuredHeight();
						}
					}
					if (measuredHeight >= listHeight) {
						needsFill = false;
					}
				}
				if (!needsFill) {
					checkLoadMore(view);
				}
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case SCROLL_STATE_TOUCH_SCROLL:
				break;
			case SCROLL_STATE_FLING:
				break;
			case SCROLL_STATE_IDLE:
				// When scrolling stops, the footer is shown if needed. If the last visible
				// position reaches count - 1, then for 10 games plus the footer, which is 11,
				// position 10 qualifies. The list then either reports its end with a toast and
				// drops the footer, or requests the next page.
				checkLoadMore(view);
				// Get last visible item position, which determines whether it's need to load more data
				if (listType == TAB_NEW) { // It is new game list show page
					newLastPosition = newGameList.getLastVisiblePosition();
					// is move to last visible item
					if (newLastPosition >= newGameList.getCount() - 1) {
						if (newListEnd) {
							Toast.makeText(context, "\u5df2\u52a0\u8f7d\u5168\u90e8\u6700\u65b0\u6e38\u620f", Toast.LENGTH_SHORT).show();
							if (newGameList.getFooterViewsCount() > 0) {
								newGameList.removeFooterView(loadingFooter);
							}
						} else {
							// The page counter advances before posting, and the shared
							// requestCallback receives the answer.
							newPage++;
							String requestData = RequestManager.getBuilder().buildParams(new int[]{listType, newPage, 10});
							logger.debug("-request pageNum is =" + newPage + " , data = " + requestData);
							HttpClient.getInstance()
								.post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/recommend",
										46, requestData, requestCallback);
							
						}
					} else {
						logger.debug("---is last item position ---");
					}
				} else { // listType is good list show
					hotLastPosition = hotGameList.getLastVisiblePosition();
					// The hot branch also requires hotGames to be non-null before it requests or
					// reports the end.
					if (hotGames != null && hotLastPosition >= hotGameList.getCount() - 1) {
						if (hotListEnd) {
							Toast.makeText(context, "\u5df2\u52a0\u8f7d\u5168\u90e8\u70ed\u95e8\u6e38\u620f", Toast.LENGTH_SHORT).show();
							if (hotGameList.getFooterViewsCount() > 0) {
								hotGameList.removeFooterView(loadingFooter);
							}
						} else {
							hotPage++;
							String requestData = RequestManager.getBuilder().buildParams(new int[]{listType, hotPage, 10});
							logger.debug("-request pageNum2 is =" + hotPage +  " , data = " + requestData);
							HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/recommend", 46, requestData, requestCallback);
						}
						
					}
				}
				break;

			default:
				break;
			}
		}

	}
	
	private AdapterView.OnItemClickListener itemClickListener = new SuspensionItemClickListener(this);
	
	/**
	 * Runs only with a network. When the footer is the last visible position and the current list
	 * has not ended, it adds the footer if it is absent, or else makes it and its bar visible. If
	 * the lookup throws, the catch only adds an absent footer.
	 */
	private void checkLoadMore(final AbsListView view) {
		if (NetworkChecker.isNetworkAvailable()) {
			try {
				// One footer view is shared by both lists, so its position depends on which list
				// holds it.
				if (view.getPositionForView(loadingFooter) == view.getLastVisiblePosition()) {
					
					if (listType == TAB_NEW) {
						if (newGameList.getFooterViewsCount() == 0 && !newListEnd) {
							newGameList.addFooterView(loadingFooter);
							loadingFooter.setVisibility(View.VISIBLE);
							loadingBar.setVisibility(View.VISIBLE);
						} else if (newGameList.getFooterViewsCount() > 0 && !newListEnd) {
							loadingFooter.setVisibility(View.VISIBLE);
							loadingBar.setVisibility(View.VISIBLE);
						}
					} else {
						if (hotGameList.getFooterViewsCount() == 0 && !hotListEnd) {
							hotGameList.addFooterView(loadingFooter);
							loadingFooter.setVisibility(View.VISIBLE);
							loadingBar.setVisibility(View.VISIBLE);
						} else if (hotGameList.getFooterViewsCount() > 0 && !hotListEnd) {
							loadingFooter.setVisibility(View.VISIBLE);
							loadingBar.setVisibility(View.VISIBLE);
						}
					}
				}
			} catch (Exception e) {
				// ignore the exception
				e.printStackTrace();
				if (listType == TAB_NEW) {
					if (newGameList.getFooterViewsCount() == 0 && !newListEnd) {
						newGameList.addFooterView(loadingFooter);
						loadingFooter.setVisibility(View.VISIBLE);
						loadingBar.setVisibility(View.VISIBLE);
					}
				} else {
					if (hotGameList.getFooterViewsCount() == 0 && !hotListEnd) {
						hotGameList.addFooterView(loadingFooter);
						loadingFooter.setVisibility(View.VISIBLE);
						loadingBar.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	/**
	 * Filled by createItemView in creation order; PageBuildTask indexes it by item position.
	 */
	List<ImageView> itemIcons = new ArrayList<ImageView>();

	/**
	 * Wraps the given list itself, so addGames and appendGames grow the same list the static
	 * fields refer to; item ids equal positions.
	 */
	class GameListAdapter extends BaseAdapter {
		
		private List<RecommendGameData> games;
		
		public GameListAdapter(List<RecommendGameData> games) {
			this.games = games;
		}
		
		public RecommendGameData getGame(int position) {
			return games.get(position);
		}
		
		public void addGames(List<RecommendGameData> games) {
			this.games.addAll(games);
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Object getItem(int position) {
			return getGame(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder vh = null;
			// A new row caches its child views in a ViewHolder tag; recycled rows reuse them.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(ResourceUtil.getLayout(context, "xl_suspension_item"), null);
				//R.layout.xl_suspension_item
				vh.title = (TextView) convertView.findViewById(ResourceUtil.getId(context, "xl_suspension_item_tv"));
				//xl_suspension_item_describe_tv
				vh.describe = (TextView) convertView.findViewById(ResourceUtil.getId(context, "xl_suspension_item_describe_tv"));
				//xl_suspension_item_iv
				vh.icon = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "xl_suspension_item_iv"));
				//xl_suspension_item_ib
				vh.downloadButton = (ImageButton) convertView.findViewById(ResourceUtil.getId(context, "xl_suspension_item_ib"));
				//xl_suspension_num_tv
				vh.countText = (TextView) convertView.findViewById(ResourceUtil.getId(context, "xl_suspension_num_tv"));
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			RecommendGameData game = getGame(position);
			// set ranking number
			if (position >= 20) {
				vh.countText.setVisibility(View.GONE);
			} else {
				vh.countText.setText(String.valueOf(position + 1));
				vh.countText.setVisibility(View.VISIBLE);
			}
			vh.title.setText(game.getGameName());
			// A non-numeric apk size throws here, and the catch leaves the description empty.
			try {
				String size = AppInstallChecker.formatSize(Long.parseLong(game.getApkSize()));
				// An empty download count is filled with a random value, which the text shows.
				if (TextUtils.isEmpty(game.getDownloadNum())) {
					game.setDownloadNum(String.valueOf((AppInstallChecker.getRandomDownloadNum())));
					vh.describe.setText(game.getDownloadNum() + "\u6b21\u4e0b\u8f7d    " + size);
				} else {
					// number is the count divided by 10000 and digit is that divided again.
					// "250000000" gives digit 2 and uses the first unit, "35000" gives number 3
					// and uses the second, "5000" is shown as it is, and "800" is replaced by a
					// random value. A count too large for int makes the parse on the third branch
					// throw, which the catch turns into empty text.
					int number = parseCount(game.getDownloadNum());
					int digit = parseCount(number + "");
					if (digit > 0) {
						vh.describe.setText(digit + "\u4ebf\u6b21\u4e0b\u8f7d    " + size);
					} else if (number > 0) {
						vh.describe.setText(number + "\u4e07\u6b21\u4e0b\u8f7d    " + size);
					} else if (Integer.parseInt(game.getDownloadNum()) > 1000) {
						vh.describe.setText(game.getDownloadNum() + "\u6b21\u4e0b\u8f7d    " + size);
					} else {
						game.setDownloadNum(String.valueOf((AppInstallChecker.getRandomDownloadNum())));
						vh.describe.setText(game.getDownloadNum() + "\u6b21\u4e0b\u8f7d    " + size);
					}
				}
			} catch (Exception e) {
				// it will show nothing.
				e.printStackTrace();
				vh.describe.setText("");
			}
			
			// Icons are requested only when a network is available and the loader exists.
			if (NetworkChecker.isNetworkAvailable()) {
				ImageLoader loader = ImageLoaderHolder.getInstance().getImageLoader();
				if (loader != null) {
					loader.displayImage(game.getGameIconUrl(), vh.icon);
				}
			}
			// A fresh listener on each bind ties the button to the game now in this row.
			vh.downloadButton.setOnClickListener(new GameClickListener(game));
			return convertView;
		}
		
	}
	
	/**
	 * Initial footer view to handle listView scrolling download more data
	 */
	LinearLayout loadingFooter = null;
	/** Load more data progressbar **/
	ProgressBar loadingBar = null;
	/**
	 * Builds the single footer and its progress bar that both lists use for loading more data.
	 */
	private void initFooter() {
		loadingFooter = (LinearLayout) inflater.inflate(ResourceUtil.getLayout(context, "xl_suspension_progress_load"), null);
		loadingBar = (ProgressBar) loadingFooter.findViewById(ResourceUtil.getId(context, "xl_loadingImageView"));
	}
	
	/**
	 * Posts a first request for listType with newPage and a page size of 10; without a network it
	 * only hides the footer.
	 */
	private void requestRecommend() {
		if (NetworkChecker.isNetworkAvailable()) {
			String requestData = RequestManager.getBuilder().buildParams(new int[]{listType, newPage, 10});
			logger.debug("-request pageNum is =" + newPage + " , data = " + requestData);
			HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/recommend", 46, requestData, this.requestCallback);
		} else {
			loadingFooter.setVisibility(View.GONE);
			return;
		}
	}
	
	private int showType = 1;
	
	/**
	 * Adds the page to the current tab's static list, drops the footer and refreshes that tab's
	 * adapter; the adapter wraps the same list, so notifying is enough.
	 */
	void appendGames(List<RecommendGameData> list) {
		if (listType == TAB_NEW) {
			newGames.addAll(list);
			newGameList.removeFooterView(loadingFooter);
			newAdapter.notifyDataSetChanged();
		} else {
			hotGames.addAll(list);
			hotGameList.removeFooterView(loadingFooter);
			hotAdapter.notifyDataSetChanged();
		}
	}
	
	private void bindTabButtons() {
		newButton = (Button) findViewById(ResourceUtil.getId(context, "xl_suspension_new_bt"));
		hotButton = (Button) findViewById(ResourceUtil.getId(context, "xl_suspension_good_bt"));
		hotButton.setOnClickListener(new HotGamesTabClickListener(this));
		newButton.setOnClickListener(new NewGamesTabClickListener(this));
	}
	
	public void setupNewList(SuspensionWindow window, CrossRecommendData info) {
		this.window = window;
		
		bindTabButtons();
		newGames = info.getCommonGamesList();
	    // When SCREEN_ORIENT is 0, fewer than 3 preset games trigger a request; otherwise fewer
	    // than 5 do. A null list also triggers one.
	    if (XLSingleSDKSettings.SCREEN_ORIENT == 0) {
	    	if (newGames == null || newGames.size() < 3) {
	    		requestRecommend();
	    	}
	    } else {
	    	if (newGames == null || newGames.size() < 5) {
	    		requestRecommend();
	    	}
	    }
		// Without preset games the list starts empty and the requested pages fill it.
		if (newGames == null) {
			newGames = new ArrayList<RecommendGameData>();
		}
		
		// Passed to the click manager when a pager icon is clicked.
		showType = info.getSuspendShowType();
		
		newGameList = (ListView) findViewById(ResourceUtil.getId(context,"xl_suspension_item_lv"));
		hotGameList = (ListView) findViewById(ResourceUtil.getId(context,"xl_suspension_item_lv2"));
		
		newAdapter = new GameListAdapter(newGames);
		// The footer is added before setAdapter and then hidden, so it only reappears when
		// checkLoadMore shows it.
		newGameList.addFooterView(loadingFooter);
		loadingFooter.setVisibility(View.GONE);
		newGameList.setAdapter(newAdapter);
		listHeight = newGameList.getHeight();
		listBottom = newGameList.getBottom();
		ScrollListener scrollListener = new ScrollListener();
		// One ScrollListener serves both lists and reads listType to decide which list it acts on.
		newGameList.setOnScrollListener(scrollListener);
		newGameList.setOnItemClickListener(itemClickListener);
		hotGameList.setOnItemClickListener(itemClickListener);
		hotGameList.addFooterView(loadingFooter);
		hotGameList.setOnScrollListener(scrollListener);
		
		// Starts on the new-games tab.
		selectTab(TAB_NEW);
	}

	/**
	 * With null data only the window and gameInfo are stored. Otherwise the page count is worked
	 * out here and PageBuildTask builds the pages and fills the pager.
	 */
	public void setupPager(SuspensionWindow window, CrossRecommendData info) {
		this.window = window;
		this.gameInfo = info;
		ViewPager pager = (ViewPager) findViewById(ResourceUtil.getId(context, "xl_suspension_vp"));
		if (info != null) {
			showType = info.getSuspendShowType();
			List<RecommendGameData> games = info.getCommonGamesList();
			// Without games the pager has no pages.
			if (games == null) {
				games = new ArrayList<RecommendGameData>();
			}
			// Four games per page; for example 10 games give 2 full pages plus 1 for the
			// remainder, 3 in all.
			int size = games.size();
			// four games per page, plus one page for the remainder
			int fullPages = size / 4;
			// Adds one page for any remainder; 8 games give 2 pages, 9 give 3.
			int extraPage = size % 4 > 0 ? 1 : 0;
			new PageBuildTask(this, fullPages + extraPage, size, games, pager).execute(new Void[0]);
		}
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView describe;
		TextView countText;
		ImageButton downloadButton;
	}

	/**
	 * Once set, scroll-to-end shows a toast and removes the footer instead of requesting, and
	 * checkLoadMore no longer shows the footer.
	 */
	boolean newListEnd, hotListEnd;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * One callback instance receives the answers to every recommendation request from this view.
	 */
	RequestCallback requestCallback = new RecommendResponseListener(this);

	/**
	 * Serves a fixed list of prebuilt page layouts; each page view is its own key, so
	 * isViewFromObject compares by identity.
	 */
	class GamePagerAdapter extends PagerAdapter {

		private List<LinearLayout> pages;

		public GamePagerAdapter(List<LinearLayout> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * currentPage starts at 0. Selecting a page marks the new indicator as selected before
	 * resetting the old one to normal, then remembers the new position.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		int currentPage;
		List<ImageView> indicators;
		public PageChangeListener(List<ImageView> indicators) {
			this.indicators = indicators;
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			
			// change indicator image
			indicators.get(position).setBackgroundResource(ResourceUtil.getDrawable(context, circleSelectedRes));
			indicators.get(currentPage)
					.setBackgroundResource(ResourceUtil.getDrawable(context, circleNormalRes));
			currentPage = position;
		}
		
	}

	/**
	 * Only views with the icon id and a RecommendGameData tag act. If the game is not reported as
	 * installed, the click goes to the click manager with showType and the detail page opens.
	 */
	@Override
	public void onClick(View v) {
		int icon = ResourceUtil.getId(context, "xl_recommend_game_icon");

		if (v.getId() != icon) return;

		Object obj = v.getTag();
		if (obj instanceof RecommendGameData) {
			RecommendGameData data = (RecommendGameData) obj;
			AdClickManager clicker = AdClickManager.getInstance();
			if (clicker.isInstalled(context, data.getGameId(), data.getApkName(), data.getApkSize(), data.getPackageName()
					, data.getVersionCode(), ChannelConfig.TYPE_SUSPEND)) {
				return;
			}
			clicker.handleClick(window, data, false, showType);
			clicker.openDetail(context);
		}
	}
	
}
