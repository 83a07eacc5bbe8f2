/*
 * Builds the SDK's game-recommendation dialogs: an award result dialog, a quit confirmation, a
 * scrolling "good games" list, and plain dialog shells for draw, payment and download views. Most
 * state is static and shared: context, exitDialog, exitListView, footerView, gameItems and
 * imageOptions are set by the show methods and read later by the adapters, downloadGame and
 * showExitDialog. The list path runs showGameList → showExitGames, then setupListView →
 * showExitDialog, either at once from cached hot games or after an HTTP request handled by
 * dataCallback. The award and quit dialogs pick one of three display areas from the flag in
 * CrossRecommendData. Because the state is static, any show method can replace the context or
 * dialog used by a later call.
 */
package com.soldalin.platform.single.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.soldalin.platform.single.adapter.GridViewAdapter;
import com.soldalin.platform.single.callback.IXLSDKCallBack;
import com.soldalin.platform.single.download.AdClickManager;
import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.item.ExtraData;
import com.soldalin.platform.single.item.PointerGameData;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.net.HttpClient;
import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.net.RequestCallback;
import com.soldalin.platform.single.request.RequestManager;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.stats.StatsManager;
import com.soldalin.platform.single.suspend.SuspensionWindow;
import com.soldalin.platform.single.suspend.XLSuspensionView;
import com.soldalin.platform.single.view.InsertBannerDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ExitDialogHelper {

	/**
	 * Shared by every method here; messages go through its debug level.
	 */
	static Logger logger = Logger.getLogger(ExitDialogHelper.class.getSimpleName());
	/**
	 * Replaced on each createAwardDialog or createQuitDialog call with the data's list. It may be
	 * swapped for a trimmed copy of at most four games, and is then handed to GridViewAdapter.
	 */
	static List<PointerGameData> recommendGames = null;// 推荐的游戏列表
	public static InsertBannerDialog insertBannerDialog = null;
	static Dialog exitDialog;// 精品游戏对话框
	static ListView exitListView;// 列表展示视图
	/**
	 * Static context set by showExitGames and downloadGameWithContext. The adapters, downloadGame,
	 * showProgressDialog and showExitDialog all read it, and showExitDialog casts it to Activity.
	 */
	static Context context;// 上下文
	public static boolean initialized = false;
	static int requestCount = 0;
	static boolean loaded = false;
	/**
	 * Set back to true by showGameList whenever it has to rebuild the list dialog.
	 */
	static boolean forceRefresh = true;// 是否强制刷新
	/**
	 * Cleared when showExitGames starts a new dialog and set by setupListView once the list has
	 * its adapter.
	 */
	static boolean dataLoaded = false;// 是否已加载数据
	private static DisplayImageOptions imageOptions;// 图片显示配置
	private static LruCache<String, Bitmap> bitmapCache;// 图片缓存器
	/**
	 * Goes after every formatted download count; the four trailing spaces keep the apk size, which
	 * the long adapter appends next, apart from the count.
	 */
	public static String downloadCountSuffix = "次下载" + "    ";// 下载数量后缀
	private static Dialog progressDialog;// 进度条对话框
	/**
	 * Inflated again by both create dialogs and by showGameList, so it always refers to the newest
	 * instance. Only setupListView and addFooterIfVisible attach it, and only to exitListView.
	 */
	static LinearLayout footerView;// 推荐列表尾部
	/**
	 * Attached to exitListView in setupListView.
	 */
	private static AbsListView.OnScrollListener scrollListener = new HotGameScrollListener();// 推荐列表滚动监听
	static BaseAdapter exitAdapter;// 适配器
	/**
	 * Backing list for both adapters, which index straight into it. showExitGames clears it for
	 * each new dialog and then refills it from cache or from the response path.
	 */
	static List<RecommendGameData> gameItems = new ArrayList<RecommendGameData>();// 游戏数据项
	/**
	 * Icon URLs collected in the same order as gameItems when they are filled from the cached hot
	 * games.
	 */
	static List<String> gameIconUrls = new ArrayList<String>();
	/**
	 * Passed as the callback for the tag-46 recommend request that showExitGames posts when no hot
	 * games are cached.
	 */
	static RequestCallback dataCallback = new GoodGameResponseHandler();// 请求回调
	/**
	 * Set on exitListView by setupListView.
	 */
	private static AdapterView.OnItemClickListener itemClickListener = new DownloadItemClickListener(); // 列表项点击

	/**
	 * Fills the award layout from extraData, which may be null for the "no award" variant, and
	 * fills the recommendation area from data. A null data hides all three game areas. The caller
	 * shows the returned dialog; listener, when given, runs on dismiss and is passed to the back
	 * and copy handlers.
	 */
	public static Dialog createAwardDialog(final Activity activity,
			CrossRecommendData data, final DialogInterface.OnDismissListener listener,
			ExtraData extraData,String awardText,String tipText,String txt_other) {

		// 绑定布局及样式---start
		Dialog dialog = null;

		// Collects the headline and then each extra field, joined by newlines. The whole text is
		// built before the dialog is returned, so PrizeCopyClickListener sees it complete when
		// clicked.
		final StringBuilder copyContent = new StringBuilder();
		// Channel type 1 selects the bd_ layout and any other value the xl_ one. Both must carry
		// the same view ids, because the lookups below are used without null checks.
		if (ChannelConfig.channelType == 1) {
			dialog = createStyledDialog(activity, "bd_layout_award_dialog");
		} else {
			dialog = createStyledDialog(activity, "xl_layout_award_dialog");
		}
		if (listener != null) {
			dialog.setOnDismissListener(listener);
		}
		// 绑定布局及样式---end

		// 中奖内容设置--start
		if (extraData != null) {
			// The win-content block is made visible only when extraData exists; otherwise the
			// layout's own visibility stands.
			View content_layout = dialog
					.findViewById(ResourceUtil.getId(activity,"xl_dialog_linear_content"));
			content_layout.setVisibility(View.VISIBLE);
			TextView sendphone_tip = (TextView) content_layout
					.findViewById(ResourceUtil.getId(activity,"xl_dialog_tv_sendphone_tip"));// 提示文案
			TextView phone_value = (TextView) content_layout.findViewById(
					ResourceUtil.getId(activity,"xl_dialog_phone_linear")) // 手机号
					.findViewById(ResourceUtil.getId(activity,"xl_dialog_tv_value"));
			// Counts how many of the two user fields (code, name) are empty. Example: an empty
			// code and the name "abc" give 1, so the user-info tip stays; both empty give 2 and
			// the tip is hidden.
			int missingInfo;
			if (extraData.getCode() != null && !extraData.getCode().equals("")) {
				phone_value.setText(extraData.getCode());
				// The layout's current tip text is used as the format pattern, and the code is
				// substituted into its placeholder.
				sendphone_tip.setText(String.format(
						sendphone_tip.getText().toString(), extraData.getCode()));
				missingInfo = 0;
			} else {
				missingInfo = 1;
				// 手机号不存在，隐藏提示文案和item view
				sendphone_tip.setVisibility(View.GONE);
				content_layout.findViewById(
						ResourceUtil.getId(activity,"xl_dialog_phone_linear")).setVisibility(View.GONE);
			}
			TextView baiduid_value = (TextView) content_layout.findViewById(
					ResourceUtil.getId(activity,"xl_dialog_baiduid_linear")).findViewById(
							ResourceUtil.getId(activity,"xl_dialog_tv_value"));
			if (extraData.getName() != null && !extraData.getName().equals("")) {
				baiduid_value.setText(extraData.getName());
			} else {
				missingInfo++;
				// 百度ID不存在，隐藏item view
				content_layout.findViewById(
						ResourceUtil.getId(activity,"xl_dialog_baiduid_linear")).setVisibility(View.GONE);
			}

			if (missingInfo == 2) {
				// 手机号、百度ID均不存在时，隐藏用户信息提示文案
				content_layout.findViewById(
						ResourceUtil.getId(activity,"xl_dialog_tv_userinfo_tip")).setVisibility(View.GONE);
			}

			// Pass 1 sets the headline from getIcon; passes 2 to 5 fill views xl_dialog_tv_value1
			// to value4 from getFieldByIndex(2) to (5). Example: at i = 3 the view is
			// "xl_dialog_tv_value2" and the field index is 3. An empty headline or the first null
			// field ends the loop, so later fields are never shown.
			for (int i = 1; i <= 5; i++) {
				if (i == 1) {
					TextView tv_drawsuccess = (TextView) content_layout
							.findViewById(ResourceUtil.getId(activity,"xl_dialog_tv_drawsuccess_tip"));
					if (extraData.getIcon() != null && !extraData.getIcon().equals("")) {
						tv_drawsuccess.setText(extraData.getIcon());
						copyContent.append(extraData.getIcon());
					} else {
						tv_drawsuccess.setVisibility(View.GONE);
						// 不存在中奖提示语时不展示后续中奖内容
						break;
					}
				} else {
					TextView valueView = (TextView) content_layout
							.findViewById(ResourceUtil.getId(activity,"xl_dialog_tv_value" + (i - 1)));
					// The field index is i itself, while the view suffix is i - 1.
					String valueTxt = extraData.getFieldByIndex(i);
					if (valueTxt == null) {
						break;
					} else {
						valueView.setVisibility(View.VISIBLE);
						valueView.setText(valueTxt);
						copyContent.append("\n").append(valueTxt);
					}
				}
			}

		}
		// 中奖内容设置--end

		// 页脚布局绑定
		LayoutInflater inflater = LayoutInflater.from(activity);
		// The shared footer is replaced here even though this dialog never attaches it.
		footerView = (LinearLayout) inflater.inflate(
				ResourceUtil.getLayout(activity, "xl_suspension_progress_load"), null);

		// 顶部标题栏布局及事件---start
		dialog.findViewById(ResourceUtil.getId(activity,"xlMainHeadClose")).setVisibility(
				View.INVISIBLE);
		ImageView headerBackView = (ImageView) dialog
				.findViewById(ResourceUtil.getId(activity,"xlMainHeadBack"));
		headerBackView
		.setOnClickListener(new DismissOrFinishClickListener(listener,
				dialog, activity));
		TextView headerText = (TextView) dialog
				.findViewById(ResourceUtil.getId(activity,"xlMainHeadTxt"));
		TextView tv_other_text = (TextView) dialog
				.findViewById(ResourceUtil.getId(activity,"tv_other_text"));
		TextView tv_noaward_text = (TextView) dialog
				.findViewById(ResourceUtil.getId(activity,"tv_noaward_text"));
		Button btn_return_game = (Button) dialog
				.findViewById(ResourceUtil.getId(activity,"xl_btn_return_game"));
		headerText.setText(awardText);
		// With award data, the button copies and returns and tv_other_text is shown; without it,
		// the button only returns and tv_noaward_text is shown instead.
		if(extraData!=null){
			btn_return_game.setText("复制并返回游戏");
			tv_other_text.setVisibility(View.VISIBLE);
			tv_noaward_text.setVisibility(View.GONE);
		}else if(extraData==null){
			btn_return_game.setText("返回游戏");
			tv_other_text.setVisibility(View.GONE);
			tv_noaward_text.setVisibility(View.VISIBLE);
		}
		btn_return_game.setOnClickListener(new PrizeCopyClickListener(extraData,activity,copyContent,listener,dialog));
		// 顶部标题栏布局及事件---end

		// 精品推荐跳转按钮
		Button recommend_switch = (Button) dialog
				.findViewById(ResourceUtil.getId(activity,"xl_btn_pointer_game_recommend"));
		recommend_switch.setOnClickListener(new BoutiqueShowClickListener(activity));

		// 列表视图初始化---start
		final HorizontalScrollView horizontalScrollView = (HorizontalScrollView) dialog
				.findViewById(ResourceUtil.getId(activity,"xl_games_scrollview"));
		GridView gridView = (GridView) dialog.findViewById(ResourceUtil.getId(activity,"xl_game_recomend_arrays"));
		// A transparent selector removes the press highlight from grid cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		final LinearLayout pointerGameAreaLayout = (LinearLayout) dialog
				.findViewById(ResourceUtil.getId(activity,"xl_game_pointer_area_layout"));
		// Full width; the height is set to 100dp once a featured game is inflated.
		LinearLayout.LayoutParams pointerItemParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		if (data != null) {
			int flag = data.getFlagPointRecommend();
			logger.debug("----------exit flag is = " + flag);
			recommendGames = data.getPointerGameData();
			// flag=0 隐藏展示区，flag=1 展示单个精品游戏，其余展示推荐列表
			if (flag == 0) {
				// Flag 0: the tip text, if any, is centred with 15px top and 5px bottom padding
				// (setPadding takes pixels). The game areas are hidden and the stub view is shown
				// in their place.
				if (tipText != null && !"".equals(tipText)) {
					tv_noaward_text.setText(tipText);
					tv_other_text.setText(tipText);
					tv_noaward_text.setPadding(0, 15, 0, 5);
					tv_noaward_text.setGravity(Gravity.CENTER);
					tv_other_text.setPadding(0, 15, 0, 5);
					tv_other_text.setGravity(Gravity.CENTER);
				} else {
					tv_noaward_text.setVisibility(View.GONE);
					tv_other_text.setVisibility(View.GONE);
				}
				gridView.setVisibility(View.GONE);
				pointerGameAreaLayout.setVisibility(View.GONE);
				horizontalScrollView.setVisibility(View.GONE);
				dialog.findViewById(ResourceUtil.getId(activity,"xl_dialog_stub_view"))
						.setVisibility(View.VISIBLE);
			} else if (1 == flag) {
				// 精品展示区展示
				List<PointerGameData> pointerGames = data.getPointerGameData();
				// With a featured game present, the tip is prefixed to txt_other, and a null
				// tipText counts as "".
				if (pointerGames != null && pointerGames.size() > 0) {
					tv_noaward_text
							.setText((tipText == null ? "" : tipText) + txt_other);
					tv_other_text
							.setText((tipText == null ? "" : tipText) + txt_other);
				} else {
					if (tipText != null
							&& !"".equals(tipText)) {
						tv_noaward_text.setText(tipText);
						tv_other_text.setText(tipText);
						tv_noaward_text.setPadding(0, 15, 0, 5);
						tv_noaward_text.setGravity(Gravity.CENTER);
						tv_other_text.setPadding(0, 15, 0, 5);
						tv_other_text.setGravity(Gravity.CENTER);
					} else {
						tv_noaward_text.setVisibility(View.GONE);
						tv_other_text.setVisibility(View.GONE);
					}
				}

				if (pointerGames != null && pointerGames.size() > 0) {
					gridView.setVisibility(View.GONE);
					horizontalScrollView.setVisibility(View.GONE);
					pointerGameAreaLayout.setVisibility(View.VISIBLE);
					// Only the first entry is displayed; any further entries are ignored.
					final PointerGameData gameData = pointerGames.get(0); // 指针推荐游戏只推荐一个，如果请求到多个无效
					StatsManager.getInstance().sendRecommend(
							"statistics_single_pointer_game_show",
							gameData.getGameId(), "", 2);
					Map<String, String> eventMap = new HashMap<String, String>();
					eventMap.put("game", gameData.getGameId());
					// Style 0 gets the game content text; other styles keep the layout's default
					// text.
					int styleIndex = gameData.getStyleIndex();
					pointerGameAreaLayout.removeAllViews();
					RelativeLayout item_layout = (RelativeLayout) inflater
							.inflate(
									ResourceUtil.getLayout(activity,
											"xl_layout_pointer_game_style_vertical"),
											null);
					// dip2px converts 100dp to pixels, so the featured item has the same physical
					// height on any density.
					pointerItemParams.height = DensityUtil.dip2px(
							activity, 100.0F);
					pointerGameAreaLayout.addView(item_layout, pointerItemParams);
					RelativeLayout bgLayout = (RelativeLayout) item_layout
							.findViewById(ResourceUtil.getId(activity,"xl_pointer_game_bglayout"));
					bgLayout.setOnClickListener(new GameInstallClickListener(activity,gameData));
					// The background image is requested only when the network is up; with no
					// loader, a toast is shown instead.
					if (NetworkChecker.isNetworkAvailable()) {
						ImageLoader loader = ImageLoaderHolder.getInstance()
								.getImageLoader();
						if (loader != null) {
							loader.loadImage(gameData.getGameImgUrl(),
									new LayoutBackgroundLoader(bgLayout));
						} else {
							Toast.makeText(activity,
									"-----isNetConnect is false----",
									Toast.LENGTH_SHORT).show();
						}
					}
					final TextView gameContent = (TextView) item_layout
							.findViewById(ResourceUtil.getId(activity,"xl_game_content_txt"));
					Button downloadBtn = (Button) item_layout
							.findViewById(ResourceUtil.getId(activity,"xl_btn_download_game"));
					downloadBtn
					.setOnClickListener(new GameInfoInstallListener(gameData,activity));

					if (styleIndex == 0) {
						gameContent.setText(gameData.getGameContent());
					}
				} else {
					gridView.setVisibility(View.GONE);
					horizontalScrollView.setVisibility(View.GONE);
					pointerGameAreaLayout.setVisibility(View.GONE);
				}

			} else {

				// Column width by count: 2 or 3 games get 80dp each; 4, 1 or more than 4 get 70dp.
				// Above four, the first four are copied into a new list. Example: 6 games become
				// 4, the width becomes 4 × dip2px(70), and at density 2 that is 4 × 140 = 560px.
				if (recommendGames != null && recommendGames.size() > 0) {
					int columnWidthDp;
					if (recommendGames.size() == 2) {
						columnWidthDp = 80;
					} else if (recommendGames.size() == 3) {
						columnWidthDp = 80;
					} else if (recommendGames.size() == 4) {
						columnWidthDp = 70;
					} else {
						columnWidthDp = 70;
						if (recommendGames.size() > 4) {
							List<PointerGameData> subList = recommendGames
									.subList(0, 4);
							recommendGames = new ArrayList<PointerGameData>();
							recommendGames.addAll(subList);
						}
					}
					if (recommendGames.size() > 0) {
						// tipText, or "" when null, is followed by txt_other, as in the
						// single-game case.
						tv_noaward_text
						.setText((tipText == null ? "" : tipText) + txt_other);
						tv_other_text
						.setText((tipText == null ? "" : tipText) + txt_other);
						gridView.setVisibility(View.VISIBLE);
						horizontalScrollView.setVisibility(View.VISIBLE);
						pointerGameAreaLayout.setVisibility(View.GONE);

					} else {
						if (tipText != null
								&& !"".equals(tipText)) {
							tv_noaward_text.setText(tipText);
							tv_other_text.setText(tipText);
							tv_noaward_text.setPadding(0, 15, 0, 5);
							tv_noaward_text.setGravity(Gravity.CENTER);
							tv_other_text.setPadding(0, 15, 0, 5);
							tv_other_text.setGravity(Gravity.CENTER);
							gridView.setVisibility(View.GONE);
							horizontalScrollView.setVisibility(View.GONE);
							pointerGameAreaLayout.setVisibility(View.GONE);
						} else {
							tv_noaward_text.setVisibility(View.GONE);
							tv_other_text.setVisibility(View.GONE);
						}
					}
					// Each column is 50dp, while the grid's own width is reserved per game at the
					// 70 or 80dp chosen above.
					gridView.setColumnWidth(DensityUtil.dip2px(activity, 50.0F));
					gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
					// The grid width is fixed to count × per-game width, so the horizontal scroll
					// view scrolls only when that exceeds the screen.
					int width = DensityUtil.dip2px(activity, columnWidthDp)
							* recommendGames.size();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							width, LayoutParams.WRAP_CONTENT);
					gridView.setLayoutParams(params);
					GridViewAdapter adapter = new GridViewAdapter(activity,
							recommendGames);
					gridView.setAdapter(adapter);

					gridView.setOnItemClickListener(new ListItemInstallClickListener(activity));
				} else {
					gridView.setVisibility(View.GONE);
					horizontalScrollView.setVisibility(View.GONE);
					pointerGameAreaLayout.setVisibility(View.GONE);
				}

				// Sends one show event listing every displayed game id, and only when online.
				// Example: ids "a" and "b" build "a,b,", and the final comma is cut off to give
				// "a,b". The size check above keeps the string non-empty, so the cut is in range.
				if (NetworkChecker.isNetworkAvailable()) {
					if (recommendGames != null && recommendGames.size() > 0) {
						StringBuffer buffer = new StringBuffer();
						int sizePointer = recommendGames.size();
						Map<String, String> params = new HashMap<String, String>();
						for (int j = 0; j < sizePointer; j++) {
							buffer.append(recommendGames.get(j).getGameId())
							.append(",");
							params.put("game" + j, recommendGames
									.get(j).getGameId());
						}
						String gameStr = buffer.toString();
						gameStr = gameStr.substring(0, gameStr.length() - 1);
						StatsManager.getInstance().sendRecommend(
								"statistics_recommend_game_show", gameStr, "",2);
					}

				}

			}

		} else {
			gridView.setVisibility(View.GONE);
			horizontalScrollView.setVisibility(View.GONE);
			pointerGameAreaLayout.setVisibility(View.GONE);
		}

		return dialog;
	}

	/**
	 * Builds the quit confirmation with the same three-way game area as createAwardDialog, but
	 * with no award block and no tip text. It uses separate click and image handlers, and the
	 * title names the running app. The back arrow only dismisses; the confirm handler receives the
	 * recommend button, the dialog and callBack.
	 */
	public static Dialog createQuitDialog(Activity activity,
			CrossRecommendData data, final IXLSDKCallBack callBack) {
		Dialog dialog = null;
		if (ChannelConfig.channelType == 1) {
			dialog = createStyledDialog(activity, "bd_layout_dialog");
		} else {
			dialog = createStyledDialog(activity, "xl_layout_dialog");
		}

		LayoutInflater inflater = LayoutInflater.from(activity);

		footerView = (LinearLayout) inflater.inflate(
				ResourceUtil.getLayout(activity, "xl_suspension_progress_load"), null);

		dialog.findViewById(ResourceUtil.getId(activity,"xlMainHeadClose")).setVisibility(
				View.INVISIBLE);
		ImageView backView = (ImageView) dialog
				.findViewById(ResourceUtil.getId(activity,"xlMainHeadBack"));
		backView.setOnClickListener(new DismissDialogClickListener(dialog));
		TextView quitText = (TextView) dialog
				.findViewById(ResourceUtil.getId(activity,"xl_dialog_title"));
		// The string resource is a format pattern, and the app name from AppInstallChecker fills
		// its placeholder.
		quitText.setText(String.format(activity.getString(ResourceUtil.getString(activity,
				"xl_text_quit_game_confirm_txt")),
				AppInstallChecker.getAppName(activity)));
		Button recommend_switch = (Button) dialog
				.findViewById(ResourceUtil.getId(activity,"xl_btn_pointer_game_recommend"));
		Button confirmBtn = (Button) dialog
				.findViewById(ResourceUtil.getId(activity,"xl_btn_quit_game"));
		recommend_switch.setOnClickListener(new BoutiqueOpenClickListener(activity));
		confirmBtn.setOnClickListener(new ExitConfirmClickListener(
				recommend_switch, activity, dialog, callBack));
		final HorizontalScrollView horizontalScrollView = (HorizontalScrollView) dialog
				.findViewById(ResourceUtil.getId(activity,"xl_games_scrollview"));
		GridView gridView = (GridView) dialog.findViewById(ResourceUtil.getId(activity,"xl_game_recomend_arrays"));
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		final LinearLayout pointerGameAreaLayout = (LinearLayout) dialog
				.findViewById(ResourceUtil.getId(activity,"xl_game_pointer_area_layout"));
		LinearLayout.LayoutParams pointerItemParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		if (data != null) {
			int flag = data.getFlagPointRecommend();
			logger.debug("----------exit flag is = " + flag);
			// The same static field as in createAwardDialog, so building either dialog replaces
			// the list the other last set.
			recommendGames = data.getPointerGameData();
			// flag=0 隐藏展示区，flag=1 展示单个精品游戏，其余展示推荐列表
			if (flag == 0) {
				gridView.setVisibility(View.GONE);
				pointerGameAreaLayout.setVisibility(View.GONE);
				horizontalScrollView.setVisibility(View.GONE);
				dialog.findViewById(ResourceUtil.getId(activity,"xl_dialog_stub_view"))
						.setVisibility(View.VISIBLE);
			} else if (1 == flag) {
				// 精品展示区展示
				List<PointerGameData> pointerGames = data.getPointerGameData();
				if (pointerGames != null && pointerGames.size() > 0) {
					gridView.setVisibility(View.GONE);
					horizontalScrollView.setVisibility(View.GONE);
					pointerGameAreaLayout.setVisibility(View.VISIBLE);
					// Only the first featured game is used; the title is set for every style, and
					// the content only for style 0.
					final PointerGameData gameData = pointerGames.get(0); // 指针推荐游戏只推荐一个，如果请求到多个无效
					StatsManager.getInstance().sendRecommend(
							"statistics_single_pointer_game_show",
							gameData.getGameId(), "", 2);
					Map<String, String> eventMap = new HashMap<String, String>();
					eventMap.put("game", gameData.getGameId());
					int styleIndex = gameData.getStyleIndex();
					pointerGameAreaLayout.removeAllViews();
					RelativeLayout item_layout = (RelativeLayout) inflater
							.inflate(
									ResourceUtil.getLayout(activity,
											"xl_layout_pointer_game_style_vertical"),
											null);
					pointerItemParams.height = DensityUtil.dip2px(
							activity, 100.0F);
					pointerGameAreaLayout.addView(item_layout, pointerItemParams);

					RelativeLayout bgLayout = (RelativeLayout) item_layout
							.findViewById(ResourceUtil.getId(activity,"xl_pointer_game_bglayout"));
					bgLayout.setOnClickListener(new GameDownloadClickListener(activity,gameData));
					if (NetworkChecker.isNetworkAvailable()) {
						ImageLoader loader = ImageLoaderHolder.getInstance()
								.getImageLoader();
						if (loader != null) {
							loader.loadImage(gameData.getGameImgUrl(),
									new ImageBackgroundLoader(bgLayout));
						} else {
							Toast.makeText(activity,
									"-----isNetConnect is false----",
									Toast.LENGTH_SHORT).show();
						}
					}
					final TextView gameTitle = (TextView) item_layout
							.findViewById(ResourceUtil.getId(activity,"xl_game_title_txt"));
					final TextView gameContent = (TextView) item_layout
							.findViewById(ResourceUtil.getId(activity,"xl_game_content_txt"));
					Button downloadBtn = (Button) item_layout
							.findViewById(ResourceUtil.getId(activity,"xl_btn_download_game"));
					downloadBtn
					.setOnClickListener(new QuitDialogDownloadClickListener(gameData, activity));

					gameTitle.setText(gameData.getGameTitle());
					if (styleIndex == 0) {
						gameContent.setText(gameData.getGameContent());
					}
				} else {
					gridView.setVisibility(View.GONE);
					horizontalScrollView.setVisibility(View.GONE);
					pointerGameAreaLayout.setVisibility(View.GONE);
				}

			} else {

				// Same width rules as the award dialog: 80dp per game for 2 or 3, 70dp otherwise,
				// and more than four trimmed to a new list of the first four.
				if (recommendGames != null && recommendGames.size() > 0) {
					int columnWidthDp;
					if (recommendGames.size() == 2) {
						columnWidthDp = 80;
					} else if (recommendGames.size() == 3) {
						columnWidthDp = 80;
					} else if (recommendGames.size() == 4) {
						columnWidthDp = 70;
					} else {
						columnWidthDp = 70;
						if (recommendGames.size() > 4) {
							List<PointerGameData> subList = recommendGames
									.subList(0, 4);
							recommendGames = new ArrayList<PointerGameData>();
							recommendGames.addAll(subList);
						}
					}
					// Unlike the award dialog, the grid is shown as soon as any game exists,
					// without a further size check.
					gridView.setVisibility(View.VISIBLE);
					horizontalScrollView.setVisibility(View.VISIBLE);
					pointerGameAreaLayout.setVisibility(View.GONE);
					gridView.setColumnWidth(DensityUtil.dip2px(activity, 50.0F));
					gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
					int width = DensityUtil.dip2px(activity, columnWidthDp)
							* recommendGames.size();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							width, LayoutParams.WRAP_CONTENT);
					gridView.setLayoutParams(params);
					GridViewAdapter adapter = new GridViewAdapter(activity,
							recommendGames);
					gridView.setAdapter(adapter);

					gridView.setOnItemClickListener(new GameItemClickListener(activity));

					// One comma-joined show event for all displayed ids, sent only when online;
					// the trailing comma is removed the same way as in createAwardDialog.
					if (NetworkChecker.isNetworkAvailable()) {
						StringBuffer buffer = new StringBuffer();
						int sizePointer = recommendGames.size();
						Map<String, String> eventParams = new HashMap<String, String>();
						for (int j = 0; j < sizePointer; j++) {
							buffer.append(recommendGames.get(j).getGameId())
							.append(",");
							eventParams.put("game" + j, recommendGames
									.get(j).getGameId());
						}
						String gameStr = buffer.toString();
						gameStr = gameStr.substring(0, gameStr.length() - 1);
						StatsManager.getInstance().sendRecommend(
								"statistics_recommend_game_show", gameStr, "",
								2);
					}
				} else {
					gridView.setVisibility(View.GONE);
					horizontalScrollView.setVisibility(View.GONE);
					pointerGameAreaLayout.setVisibility(View.GONE);
				}

			}

		} else {
			gridView.setVisibility(View.GONE);
			horizontalScrollView.setVisibility(View.GONE);
			pointerGameAreaLayout.setVisibility(View.GONE);
		}

		return dialog;
	}

	/**
	 * A dialog shell for the draw view in the no-background theme. Unlike createStyledDialog, it
	 * leaves cancel-on-outside-touch at the Dialog default.
	 */
	public static Dialog createDrawDialog(Context context) {
		// 绑定布局及样式---start
		Dialog dialog = new Dialog(context,
				ResourceUtil.getStyle(context,"XL.Theme.NoBackground.NoAnimation"));
		// Window features must be requested before setContentView, so this call comes first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ResourceUtil.getLayout(context,
				"xl_new_draw_dialog"));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置window背景
		dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);// 设置从布局的位置:居中
		return dialog;

	}

	/**
	 * 按布局名创建推荐样式的弹窗
	 * 
	 * @param context
	 * @param bindLayout
	 * @return
	 */
	private static Dialog createStyledDialog(Context context, String bindLayout) {
		// Common shell for the recommend-style dialogs: no title, transparent window, centred
		// vertically, and closable only through its own buttons. Every layout-bound dialog here is
		// built through it except the draw, payment and download shells.
		Dialog dialog = new Dialog(context, ResourceUtil.getStyle(context,
				"xl_recommend_dialog_style"));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ResourceUtil.getLayout(context, bindLayout));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置window背景
		dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);// 设置从布局的位置:居中
		dialog.setCanceledOnTouchOutside(false);// 无论如何就是不能点击弹窗外面区域进行消失
		return dialog;
	}

	/**
	 * The same window setup as createStyledDialog, but with no content view; the caller must set
	 * one before showing.
	 */
	public static Dialog createRecommendDialog(Context context) {
		Dialog dialog = new Dialog(context, ResourceUtil.getStyle(context,
				"xl_recommend_dialog_style"));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置window背景
		dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);// 设置从布局的位置:居中
		dialog.setCanceledOnTouchOutside(false);// 无论如何就是不能点击弹窗外面区域进行消失
		return dialog;
	}

	/**
	 * Needs exitDialog built and context set to an Activity first (showExitGames does both). It
	 * skips the show when already visible or when the activity is finishing.
	 */
	public static void showExitDialog() {

		if (!exitDialog.isShowing() && !((Activity) context).isFinishing()) {
			exitDialog.show();
		}
	}

	/**
	 * Shortens a numeric count to 万 units. Example: "35000" gives 35000/10000 = 3 → "3万". "5000"
	 * gives 0, and since 5000 > 1000 the text is returned unchanged. "800" gives 0, so yi is also
	 * 0 and a random download number is returned. A non-numeric txt gives 0 from parseCount, and
	 * Integer.parseInt then throws NumberFormatException to the caller.
	 */
	public static String formatCount(String txt) {
		String countTxt = txt;
		int count = parseCount(txt);
		int yi = parseCount(String.valueOf(count));
		if (count > 0) {
			countTxt = String.valueOf(count) + "万";
		} else {
			if (Integer.parseInt(txt) <= 1000) {
				countTxt = yi > 0 ? String.valueOf(yi) + "亿"
						: String.valueOf(AppInstallChecker
								.getRandomDownloadNum());
			}
		}
		return countTxt;
	}

	/**
	 * Uses the static context, so a show method or downloadGameWithContext must set it first.
	 * Nothing happens when AdClickManager reports the game installed. Otherwise the task is queued
	 * and then started, through the boutique path with a stats event or through the normal one.
	 */
	public static void downloadGame(RecommendGameData item,
			boolean flagBoutique) {
		AdClickManager manager = AdClickManager.getInstance();
		boolean hasInstalled = manager.isInstalled(context,
				item.getGameId(), item.getApkName(), item.getApkSize(),
				item.getPackageName(), item.getVersionCode(),
				ChannelConfig.TYPE_BOUTIQUE);
		if (!hasInstalled) {
			// The task is added before either start call, so the manager already holds the item
			// when the download begins.
			manager.addTask(null, item, false);
			if (flagBoutique) {
				StatsManager.getInstance().sendRecommend(
						"statistics_boutique_download", "", "", 1);
				manager.startBoutiqueDownload(context);
			} else {
				manager.startDownload(context);
			}
		}
	}

	/**
	 * Replaces the shared context, which also changes what the adapters, showExitDialog and
	 * showProgressDialog use later.
	 */
	public static void downloadGameWithContext(RecommendGameData item,
			boolean flagBoutique, Context newContext) {
		context = newContext;
		downloadGame(item, flagBoutique);
	}

	/**
	 * Payment dialog shell whose layout is chosen by channel type like the others. It also leaves
	 * cancel-on-outside-touch at the default.
	 */
	public static Dialog createPaymentDialog(Context context) {
		Dialog dialog = new Dialog(context, ResourceUtil.getStyle(context,
				"XL.Theme.NoBackGround.NoAnimation"));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (ChannelConfig.channelType == 1) {
			dialog.setContentView(ResourceUtil.getLayout(context,
					"bd_new_payment_dialog"));
		} else {
			dialog.setContentView(ResourceUtil.getLayout(context,
					"xl_new_payment_dialog"));
		}
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置window背景
		dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);// 设置从布局的位置:居中
		return dialog;

	}

	/**
	 * Called with the scrolled list. When the footer sits at the last visible position, it is
	 * attached to exitListView once (the footer count check prevents duplicates) and made visible.
	 * If the lookup throws, the footer is attached and shown anyway, so loading still shows.
	 */
	static void addFooterIfVisible(AbsListView view) {
		try {
			int position = view.getPositionForView(footerView);
			if (position == view.getLastVisiblePosition()) {
				if (exitListView.getFooterViewsCount() == 0) {
					exitListView.addFooterView(footerView);
				}
				footerView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (exitListView.getFooterViewsCount() == 0) {
				exitListView.addFooterView(footerView);
			}
			footerView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Non-boutique download: no boutique stats event, and startDownload rather than
	 * startBoutiqueDownload.
	 */
	static void startDownload(RecommendGameData targetGame) {
		downloadGame(targetGame, false);
	}

	/**
	 * 图片动画加载器
	 */
	private static class ImageFadeListener extends SimpleImageLoadingListener {

		static final List<String> list = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean isDis = !list.contains(imageUri);
				if (isDis) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					list.add(imageUri);
				}
			}
		}

	}

	/**
	 * Row views cached in each row's tag. GameListAdapter fills only icon, title and count;
	 * SuspensionListAdapter also uses describeView and actionButton.
	 */
	static class GameViewHolder {
		ImageView iconView;
		TextView titleView, countView;
		TextView describeView;
		ImageButton actionButton;
	}

	/**
	 * 精品游戏列表适配器
	 */
	private static class SuspensionListAdapter extends GameListAdapter {

		/**
		 * Builds a ranked row: rank 1 to 20 for the first twenty positions and hidden after that,
		 * plus a description of the formatted count and apk size. Example: "25000000" → 2500, no 亿
		 * → "2500万". "300000000" → 30000, and 30000/10000 = 3 → "3亿".
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GameViewHolder holder;
			if (convertView == null) {
				holder = new GameViewHolder();
				convertView = View.inflate(context, ResourceUtil.getLayout(context,
						"xl_suspension_item"), null);
				holder.titleView = (TextView) convertView.findViewById(ResourceUtil
						.getId(context, "xl_suspension_item_tv"));
				holder.describeView = (TextView) convertView.findViewById(ResourceUtil
						.getId(context, "xl_suspension_item_describe_tv"));
				holder.iconView = (ImageView) convertView.findViewById(ResourceUtil
						.getId(context, "xl_suspension_item_iv"));
				holder.countView = (TextView) convertView.findViewById(ResourceUtil
						.getId(context, "xl_suspension_num_tv"));
				holder.actionButton = (ImageButton) convertView
						.findViewById(ResourceUtil.getId(context, "xl_suspension_item_ib"));
				convertView.setTag(holder);
			} else {
				holder = (GameViewHolder) convertView.getTag();
			}
			RecommendGameData item = getGameItem(position);
			holder.titleView.setText(item.getGameName());
			if (position >= 20) {
				holder.countView.setVisibility(View.GONE);
			} else {
				holder.countView.setVisibility(View.VISIBLE);
				holder.countView.setText(String.valueOf(position + 1));
			}
			String downloadCount = item.getDownloadNum();
			// This parse sits outside the try below, so a non-numeric apk size throws out of
			// getView.
			String size = AppInstallChecker.formatSize(Long.parseLong(item.getApkSize()));
			if (TextUtils.isEmpty(downloadCount)) {
				// The random count is written back to the item, so later rebinds of the same game
				// show the same number.
				item.setDownloadNum(String.valueOf(AppInstallChecker
						.getRandomDownloadNum()));
				holder.describeView
				.setText(item.getDownloadNum() + downloadCountSuffix + size);
			} else {
				try {
					int target = parseCount(downloadCount);
					int yi = parseCount(String.valueOf(target));
					if (yi > 0) {
						holder.describeView.setText(String.valueOf(yi) + "亿"
								+ downloadCountSuffix + size);
					} else {
						if (target > 0) {
							holder.describeView.setText(String.valueOf(target)
									+ "万" + downloadCountSuffix + size);
						} else {
							// A small count (at most 1000) is replaced by a stored random number,
							// the same way as an empty one.
							if (Integer.parseInt(item.getDownloadNum()) > 1000) {
								holder.describeView.setText(downloadCount
										+ downloadCountSuffix + size);
							} else {
								item.setDownloadNum(String.valueOf(AppInstallChecker
										.getRandomDownloadNum()));
								holder.describeView.setText(item.getDownloadNum()
										+ downloadCountSuffix + size);
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A count that is not a plain int is shown as it is, so a recycled row does
					// not keep the previous game's text.
					holder.describeView.setText(downloadCount + downloadCountSuffix + size);
				}
			}

			String iconUrl = item.getGameIconUrl();
			ImageLoader loader = ImageLoaderHolder.getInstance().getImageLoader();
			if (loader != null) {
				loader.displayImage(iconUrl, holder.iconView, imageOptions,
						imageListener);
			}
			// A new listener on every bind, so a recycled button always downloads the game now
			// bound to it.
			holder.actionButton
			.setOnClickListener(new DownloadClickListener(item));
			return convertView;
		}
	}

	/**
	 * Base adapter over the static gameItems, so changes to that list show up on the next notify
	 * or rebind. Its fade listener is shared with the subclass through the protected field.
	 */
	private static class GameListAdapter extends BaseAdapter {

		protected ImageLoadingListener imageListener = new ImageFadeListener();

		public RecommendGameData getGameItem(int i) {
			return gameItems.get(i);
		}

		@Override
		public int getCount() {
			return gameItems.size();
		}

		@Override
		public Object getItem(int i) {
			return getGameItem(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			GameViewHolder holder;
			if (convertView == null) {
				holder = new GameViewHolder();
				convertView = View
						.inflate(
								context,
								ResourceUtil.getLayout(context,
										"xl_game_dialog_item"), null);
				holder.iconView = (ImageView) convertView.findViewById(ResourceUtil.getId(
						context, "xl_game_dialog_iv"));
				holder.titleView = (TextView) convertView.findViewById(ResourceUtil.getId(
						context, "xl_game_dialog_name_tv"));
				holder.countView = (TextView) convertView.findViewById(ResourceUtil.getId(
						context, "xl_game_dialog_num_tv"));
				convertView.setTag(holder);
			} else {
				holder = (GameViewHolder) convertView.getTag();
			}
			RecommendGameData item = getGameItem(position);
			holder.titleView.setText(item.getGameName());
			String downloadCount = item.getDownloadNum();
			if (TextUtils.isEmpty(downloadCount)) {
				item.setDownloadNum(String.valueOf(AppInstallChecker
						.getRandomDownloadNum()));
				holder.countView.setText(item.getDownloadNum()
						+ downloadCountSuffix + "");
			} else {
				// Calling parseCount outside the try is safe, since it catches parse errors itself
				// and returns 0. The Integer.parseInt further down is covered by the catch.
				int target = parseCount(downloadCount);
				int yi = parseCount(String.valueOf(target));
				try {
					if (yi > 0) {
						holder.countView.setText(String.valueOf(yi) + "亿"
								+ downloadCountSuffix);
					} else {
						if (target > 0) {
							holder.countView.setText(String.valueOf(target)
									+ "万" + downloadCountSuffix + "");
						} else {
							if (Integer.parseInt(item.getDownloadNum()) > 1000) {
								holder.countView.setText(downloadCount
										+ downloadCountSuffix);
							} else {
								item.setDownloadNum(String.valueOf(AppInstallChecker
										.getRandomDownloadNum()));
								holder.countView.setText(item.getDownloadNum()
										+ downloadCountSuffix + "");
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// An unparseable count is shown as it is with the suffix, so a recycled row
					// never keeps another game's text.
					holder.countView.setText(downloadCount + downloadCountSuffix);
				}
			}

			String iconUrl = item.getGameIconUrl();
			ImageLoader loader = ImageLoaderHolder.getInstance().getImageLoader();
			if (loader != null) {
				loader.displayImage(iconUrl, holder.iconView, imageOptions,
						imageListener);
			}
			return convertView;
		}
	}

	private static class DownloadClickListener implements
	View.OnClickListener {

		private RecommendGameData item = null;

		public DownloadClickListener(RecommendGameData item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Repeated taps judged too fast by ClickGuard are dropped before any download starts.
			if (ClickGuard.isFastClick()) {
				return;
			}
			// Downloads from this list take the boutique path, which also sends the boutique
			// download stats event.
			downloadGame(item, true);
		}
	}

	/**
	 * Only the most recent progress dialog is reachable, because showProgressDialog replaces the
	 * field on every call.
	 */
	static void dismissProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}

	/**
	 * Sets the new adapter on the current exitListView. The footer is added before setAdapter, the
	 * order that older Android list views require. Calling it twice on the same list would add the
	 * footer again; showExitGames avoids that by building a new list each time.
	 */
	static void setupListView() {
		dataLoaded = true;
		if (exitListView != null) {
			// 好游推荐
			exitAdapter = new SuspensionListAdapter();
			exitListView.addFooterView(footerView);
			exitListView.setAdapter(exitAdapter);
			exitListView.setOnItemClickListener(itemClickListener);
			exitListView.setOnScrollListener(scrollListener);
		} else {
			logger.debug("-exit dialog gridView and listView both nil");

		}

	}

	/**
	 * Rebuilds the image options and the exit dialog on every call and stores the context statically;
	 * showExitDialog later casts it to Activity, so a non-Activity context fails there.
	 */
	public static void showExitGames(Context newContext) {
		context = newContext;

		// Loading, empty-URI and failed images all use the same default drawable; loaded images
		// are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(
				ResourceUtil.getDrawable(context,
						"xl_recommend_game_bg_default"))
						.showImageForEmptyUri(
								ResourceUtil.getDrawable(context,
										"xl_recommend_game_bg_default"))
										.showImageOnFail(
												ResourceUtil.getDrawable(context,
														"xl_recommend_game_bg_default")).cacheInMemory(true)
														.cacheOnDisk(true).considerExifParams(true).build();
		if (ChannelConfig.channelType == 1) {
			exitDialog = createStyledDialog(context,
					"bd_exit_good_games_dialog");
		} else {
			exitDialog = createStyledDialog(context,
					"xl_exit_good_games_dialog");
		}

		exitDialog.findViewById(ResourceUtil.getId(context,"xlMainHeadClose"))
		.setVisibility(View.INVISIBLE);
		ImageView backView = (ImageView) exitDialog
				.findViewById(ResourceUtil.getId(context,"xlMainHeadBack"));
		backView.setOnClickListener(new ExitDialogDismissClickListener());

		exitListView = (ListView) exitDialog
				.findViewById(ResourceUtil.getId(context,"xl_good_game_lv"));

		// With no cached hot games, page data is requested and the dialog is shown from the
		// callback. Otherwise the cached items fill gameItems. Either way the new dialog's list
		// starts empty and not yet set up.
		gameItems.clear();
		// Cleared together with gameItems so both lists keep the same order.
		gameIconUrls.clear();
		dataLoaded = false;
		if (XLSuspensionView.hotGames == null
				|| XLSuspensionView.hotGames.size() <= 0) {
			// The three values are passed to the builder as they are, with
			// XLSuspensionView.hotPage as the middle one.
			String requestData = RequestManager.getBuilder()
					.buildParams(new int[] { 1, XLSuspensionView.hotPage, 10 });
			logger.debug("-request tag 46 data is " + requestData);
			// 显示进度条
			showProgressDialog().show();
			// 请求数据
			HttpClient
			.getInstance().post(
					XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/recommend",
					46,
					requestData,dataCallback);
		} else {
			// Cached games are copied, not shared, so clearing gameItems later leaves
			// XLSuspensionView.hotGames intact.
			gameItems.addAll(XLSuspensionView.hotGames);
			for (RecommendGameData item : gameItems) {
				gameIconUrls.add(item.getGameIconUrl());
			}// 显示列表
			setupListView();
			// 展示弹窗
			showExitDialog();
		}

	}

	/**
	 * Entry point for the list dialog; it needs the network, and shows a toast otherwise. It
	 * rebuilds when there is no dialog or no items yet, or when the context differs, and reuses
	 * the existing dialog only for the same context. The parameter hides the static field, so the
	 * class name is needed to reach the stored one.
	 */
	public static void showGameList(Context context) {

		// A new footer is inflated on every call, even when the existing dialog is reused.
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(
				ResourceUtil.getLayout(context, "xl_suspension_progress_load"), null);

		if (NetworkChecker.isNetworkAvailable()) {
			StatsManager.getInstance().sendRecommend(
					"statistics_boutique_show", XLSingleSDKSettings.SDK_APPID,
					"", 1);
			if (exitDialog == null || gameItems.size() == 0) {
				forceRefresh = true;
				showExitGames(context);
			} else {

				if (!exitDialog.isShowing()) {
					// A reference comparison: only the very same context object reuses the dialog,
					// which was built against it.
					if (context == ExitDialogHelper.context) {
						exitDialog.show();
					} else {
						showExitGames(context);
					}
				}
			}
		} else {
			Toast.makeText(context,
					ResourceUtil.getString(context, "xl_payment_error_2003"),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Download dialog shell with the general dialog style and a layout chosen by channel type.
	 */
	private static Dialog createDownloadDialog(Context context) {
		// 绑定布局及样式---start
		Dialog dialog = new Dialog(context,
				ResourceUtil.getStyle(context, "xl_dialog_style"));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (ChannelConfig.channelType == 1) {
			dialog.setContentView(ResourceUtil.getLayout(context,
					"bd_layout_download_dialog"));
		} else {
			dialog.setContentView(ResourceUtil.getLayout(context,
					"xl_layout_download_dialog"));
		}
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置window背景
		dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);// 设置从布局的位置:居中
		return dialog;

	}

	/**
	 * Integer-divides by 10000 and truncates. Example: "129999" → 12; "-50000" → -5. Text that is
	 * not an int, including values past the int range such as "3000000000", prints a stack trace
	 * and returns 0.
	 */
	private static int parseCount(String txt) {
		int count = 0;
		try {
			count = Integer.parseInt(txt);
			count = count / 10000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Creates a new progress dialog on every call, replacing the field that dismissProgress reads,
	 * and refreshes the SuspensionWindow for the same context. The dialog is returned unshown, and
	 * the caller shows it.
	 */
	private static Dialog showProgressDialog() {
		progressDialog = createStyledDialog(context,
				"xl_suspension_progress_load");
		SuspensionWindow.getInstance(context)
		.refresh();
		return progressDialog;
	}

}
