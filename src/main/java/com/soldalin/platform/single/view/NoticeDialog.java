/*
 * Shows a non-cancelable notice built from a DetailData: text, an optional icon, and click actions
 * that open a link, trigger a platform action or start a download of the promoted game. The
 * constructor marks isView and isInsertView in the shared "isShow" preferences, which keeps
 * InsertBannerDialog from building while the notice is up, and every close path clears both. Setup
 * inflates a channel-specific layout and tags the icon with a RecommendGameData for the download
 * path. It then shows the text and loads the icon from the network or a placeholder.
 */
package com.soldalin.platform.single.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.download.AdClickManager;
import com.soldalin.platform.single.item.DetailData;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.stats.StatsManager;
import com.soldalin.platform.single.util.ChannelConfig;
import com.soldalin.platform.single.util.ClickGuard;
import com.soldalin.platform.single.util.ImageLoaderHolder;
import com.soldalin.platform.single.util.ResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticeDialog extends Dialog implements OnClickListener {
	
	private Context context;
	private DetailData notice;
	private View contentView;
	private boolean largeLayout = false;
	
	private ImageView closeButton;
	private ImageView iconView;
	private TextView descText;
	private String clickUrl;
	
	private SharedPreferences prefs;
	private String linkUrl;
	private String noticeText;
	
	private LayoutInflater inflater;
	
	public NoticeDialog(Context context, DetailData notice, boolean largeLayout) {
		super(context);
		this.context = context;
		this.largeLayout = largeLayout;
		this.notice = notice;
		inflater = LayoutInflater.from(this.context);
		prefs = this.context.getSharedPreferences("isShow", Context.MODE_PRIVATE);
	    prefs.edit().putBoolean("isView", true).commit();
	    prefs.edit().putBoolean("isInsertView", true).commit();
	    setupView(notice);
	}
	
	/**
	 * build the download tag for the icon view
	 */
	private RecommendGameData buildItemTag(DetailData notice) {
		// The click handler reads gameId, apkName, apkSize and packageName from this object, so
		// they carry the notice's icon URL, apk size, package name and tag respectively.
		RecommendGameData item = new RecommendGameData();
		
		item.setGameId(notice.getIconUrl());
		item.setGameName(notice.getDownloadUrl());
		item.setApkName(notice.getApkSize());
		item.setGameDownloadUrl(notice.getApkName());
		item.setApkSize(notice.getPackageName());
		item.setGameIconUrl(notice.getSubtitle());
		item.setHDownApkName(notice.getDescription());
		item.setSupportHDown(notice.getVersionCode());
		item.setGameDesc(notice.getCategory());
		item.setPackageName(notice.getTag());

		return item;
	}
	
	/**
	 * Cuts the text at its last CRLF, dropping that line break and everything after it, so
	 * "a\r\nb\r\nc" becomes "a\r\nb"; text without a CRLF is returned unchanged.
	 */
	public String trimAtLineBreak(String input) {
		if (input.contains("\r\n")) {
			int stopPoint = input.lastIndexOf("\r\n");
			return input.substring(0, stopPoint);
		} else {
			return input;
		}
	}
	
	/**
	 * Height wraps content; width is 45% of the display in the large layout and 75% otherwise,
	 * except for a few display widths that get fixed values. Example: a 480-wide display gets 400
	 * in the small layout instead of 0.75 × 480 = 360, and 270 in the large layout instead of 216.
	 */
	public void adjustWindowSize () {
    	Window dialogWindow = getWindow();
        WindowManager m = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay();//获取屏幕、宽、高
        LayoutParams l = dialogWindow.getAttributes();
        if (largeLayout) {
        	l.height = WindowManager.LayoutParams.WRAP_CONTENT;
            l.width = (int) (d.getWidth() * 0.45); //宽度为屏幕的0.45
            if (d.getWidth()==800) {
            	l.width = 400;
            } else if (d.getWidth()==480){
            	l.width = 270;
            } else if (d.getWidth()==1196) {
            	l.width = 570;
            }
         } else {
    	    l.height = WindowManager.LayoutParams.WRAP_CONTENT;
        	l.width = (int) (d.getWidth() * 0.75); //宽度为屏幕的0.75
            if (d.getWidth()==480) {
            	l.width = 400;
            } else if (d.getWidth()==320){
            	l.width = 270;
            } else if (d.getWidth()==720) {
            	l.width = 570;
            }
        }
        dialogWindow.setAttributes(l);
	}
	
	/**
	 * inflate the notice view 
	 */
	public void setupView(DetailData notice) {
		
		// Requested before setContentView below, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// channelType 1 picks the bd layout and every other value picks the xl one; both must
		// contain the three view ids looked up next.
		if (ChannelConfig.channelType == 1) {
			contentView = inflater.inflate(
					ResourceUtil.getLayoutId(context, "bd_notice_view"), null);
		} else {
			contentView = inflater.inflate(ResourceUtil.getLayoutId(context, "xl_notice_view"), null);
		}
		
		descText = (TextView) contentView.findViewById(ResourceUtil.getViewId(context, "tv_notice_des"));	
		closeButton = (ImageView) contentView.findViewById(ResourceUtil.getViewId(context, "iv_notice_close"));
		iconView = (ImageView) contentView.findViewById(ResourceUtil.getViewId(context, "iv_notice_icon"));	
		
		descText.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		iconView.setOnClickListener(this);
		
		iconView.setTag(buildItemTag(notice));
		
		setContentView(contentView);
		applyNotice(notice);
	}

	public void displayImage (String imageUrl, ImageView view) {
		boolean isNetworkAvailable = NetworkChecker.isNetworkAvailable();
		if (isNetworkAvailable) {
			ImageLoader imageLoader = ImageLoaderHolder.getInstance().getImageLoader();

			if (imageLoader != null) {
				imageLoader.displayImage(imageUrl, view);
			}
		}
	}
	
	public String extractUrl (String noticeText) {
		StringBuffer sb = new StringBuffer();
		Pattern p = Pattern.compile("(?i)http://[^\u4e00-\u9fa5]+");
		Matcher m = p.matcher(noticeText);
		while (m.find()) {
			sb.append(m.group());
		}
		return sb.toString().trim();
	}
	
	/**
	 * Acts only while the dialog is showing, so repeated or late calls leave the flags untouched.
	 */
	public void closeNotice () {
        if (isShowing()) {
        	prefs.edit().putBoolean("isView", false).commit();
    		prefs.edit().putBoolean("isInsertView", false).commit();
	        dismiss();
        }
        
    }

	/**
	 * The icon step runs even when showNotice returned early on empty text.
	 */
	public void applyNotice(DetailData notice) {
		if (NetworkChecker.isNetworkAvailable()) {
			showNotice(notice);
			loadRemoteIcon(notice);
		} else {
			showNotice(notice);
			setDefaultIcon(notice);
		}
	}
	
	public void showNotice (DetailData notice) {
		// sortIndex 0 hides the icon and 1 or 2 shows it; any other value leaves the text view
		// unset and the icon as inflated.
		int type = notice.getSortIndex();
		noticeText = notice.getTitle().toString().trim();
		// With empty text the dialog is never shown and the link fields stay null; the flags the
		// constructor set are cleared, since no close will clear them.
		if (noticeText.equals("") || noticeText == null) {
			prefs.edit().putBoolean("isView", false).commit();
			prefs.edit().putBoolean("isInsertView", false).commit();
			return;
		}
		linkUrl = extractUrl(noticeText);
		// clickUrl comes from the notice's apk name; when it is non-empty, an icon click takes the
		// download path.
		clickUrl = notice.getApkName().toString().trim();
		if (type == 0) {
			descText.setText(noticeText);
	    	iconView.setVisibility(View.GONE);
		} else if (type == 1) {
	    	descText.setText(noticeText);
	    	iconView.setVisibility(View.VISIBLE);
		} else if (type == 2) {
	    	descText.setText(noticeText);
	    	iconView.setVisibility(View.VISIBLE);
		}
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
		adjustWindowSize();
		show();
		StatsManager.getInstance().sendRecommend("notice_show", "", "", 1);
	}
	
	/**
	 * The subtitle serves as the icon URL and an empty one hides the icon; the image loads only if
	 * the network is still up.
	 */
	public void loadRemoteIcon (DetailData notice) {
		if (!notice.getSubtitle().equals("")) {
			iconView.setScaleType(ScaleType.FIT_XY);
			displayImage(notice.getSubtitle(), iconView);
		} else {
			iconView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Offline, a non-empty subtitle gets the notice_normal placeholder instead of a download.
	 */
	public void setDefaultIcon (DetailData notice) {
	    if (!notice.getSubtitle().equals("")) {
	    	iconView.setImageResource(ResourceUtil.getDrawableId(context, "notice_normal"));
		} else {
			iconView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int clicked = v.getId();
		// A text click opens linkUrl in a viewer activity, counts a notice_pv event and closes; an
		// empty link does nothing.
		if (clicked == ResourceUtil.getViewId(context, "tv_notice_des")) {
			if (linkUrl.equals("") || linkUrl == null) {
				return;
			} 
			StatsManager.getInstance().sendRecommend("notice_pv", "", "", 1);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(linkUrl));
			context.startActivity(intent);
			closeNotice();
		} else if (clicked == ResourceUtil.getViewId(context, "iv_notice_close")) {
			closeNotice();
		} else if (clicked == ResourceUtil.getViewId(context, "iv_notice_icon")) {
			// A download count of 1 makes the icon trigger a platform action whose callback
			// ignores the result.
			if (notice.getDownloadCount() == 1) {
				PlatformImpl.getInstance().performAction(new NoticeCallback());
				closeNotice();
			} else {
				// Without a clickUrl, the icon falls back to the same link behavior as the text.
				if (clickUrl.equals("") || clickUrl == null) {
					if (linkUrl.equals("") || linkUrl == null) {
						return;
					} 
					StatsManager.getInstance().sendRecommend("notice_pv", "", "", 1);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(linkUrl));
					context.startActivity(intent);
					closeNotice();
				} else {
					Object tag = v.getTag();
					if (tag instanceof RecommendGameData) {
						// Fast repeated clicks are dropped. The flags are cleared and the dialog
						// dismissed before the install check, so the closeNotice call after it
						// finds the dialog no longer showing and does nothing.
						if (!ClickGuard.isFastClick()) {
							prefs.edit().putBoolean("isView", false).commit();
							prefs.edit().putBoolean("isInsertView", false).commit();
							dismiss();
							RecommendGameData item = (RecommendGameData) tag;
							AdClickManager cm = AdClickManager.getInstance();
							boolean installed = cm.isInstalled(context, item.getGameId(), item.getApkName(),
									item.getApkSize(), item.getPackageName(), item.getVersionCode(), ChannelConfig.TYPE_NOTICE);
							if (!installed) {
								// Before downloading, the item's description is replaced by the
								// notice text up to its last line break.
								item.setGameDesc(trimAtLineBreak(noticeText));				
								cm.startDownload(null, item, false);
								cm.init(context);
							}
							closeNotice();
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		adjustWindowSize();
		super.onWindowFocusChanged(hasFocus);
	}
}
