/*
 * Handles push-service callbacks. Binding stores the device's push ids and tags it with the SDK
 * app id, and a pass-through message is parsed into an ActionData, turned into a click Intent and
 * shown as a notification. onMessage picks the click target from the message's action type,
 * resolves it to a concrete activity and wraps it in a PendingIntent keyed by a rotating
 * notification id. loadImageAndNotify then loads the icon asynchronously, and ImageLoadCallback
 * calls showNotification once the load finishes or fails. The configUtil field is set in onBind,
 * or lazily in onMessage.
 */
package com.soldalin.platform.single.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldalin.platform.single.core.PlatformImpl;
import com.soldalin.platform.single.net.HttpClient;
import com.soldalin.platform.single.item.ActionData;
import com.soldalin.platform.single.request.RequestManager;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.util.ChannelConfig;
import com.soldalin.platform.single.util.ConfigUtil;
import com.soldalin.platform.single.util.ImageLoaderHolder;
import com.soldalin.platform.single.util.Logger;
import com.soldalin.platform.single.util.ResourceUtil;
import com.soldalin.platform.single.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 * onBind用来处理startWork返回值；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； 
 * onUnbind是stopWork接口的返回值回调
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

	private String tag  = MyPushMessageReceiver.class.getSimpleName();
	private Logger logger = Logger.getLogger(tag);
	
	private ConfigUtil configUtil;
	/**
	 * Notification ids are this base plus a stored counter, so push notifications get ids from
	 * just above 10101 up to about 50000.
	 */
	private final int notificationIdBase = 10101;
	
	/**
	 * Run with execute(url, fileName): the URL is fetched on a background thread, progress goes to
	 * the progress bar in views, and the saved file is opened with a viewer chosen by its
	 * extension. When views is null no progress is shown.
	 */
	public class FileDownloadTask extends AsyncTask<String, Integer, String> {
		
		RemoteViews views;
		public FileDownloadTask(RemoteViews views){
			
			this.views = views;
		}

		@Override
		protected String doInBackground(String... params) {
			return downloadFile(params);
		}

		@Override
		protected void onPostExecute(String result) {
			openFile(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// 更新进度
			updateProgress(values);
		}

		/**
		 * Returns the path of the saved file, or null when the name escapes the cache directory,
		 * the server answers anything but HTTP 200, or any exception occurs.
		 */
		protected String downloadFile(String... params) {

			String result = null;

			String url = params[0];
			String fileName = params[1];
			HttpURLConnection conn = null;
			try {
				File dir = new File("/sdcard/spread/cache");
				if(!dir.exists()){
					dir.mkdirs();
				}
				
				result = "/sdcard/spread/cache" + File.separator+ fileName;
				
				// Comparing canonical paths rejects file names such as ../x that would land
				// outside the cache directory; the trailing separator stops a sibling such as
				// /sdcard/spread/cachex from passing the prefix test.
				String dirPath = dir.getCanonicalPath() + File.separator;
				if (!new File(result).getCanonicalPath().startsWith(dirPath)) {
					return null;
				}
				
				URL downloadUrl = new URL(url);

				conn = (HttpURLConnection) downloadUrl
						.openConnection();
				// Only the connect phase gets the 5-second limit; no read timeout is set here.
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				// Read once the request is configured (reading it connects); this value is the
				// divisor for the percentage below, and -1 when the server does not send it.
				int lengthOfFile = conn.getContentLength();
				
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					try (InputStream is = conn.getInputStream();
							FileOutputStream fos = new FileOutputStream(result)) {
						byte[] buffer = new byte[1024];
						int len, total = 0;
						while ((len = is.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
							total += len;
							if (lengthOfFile > 0) {
								// Multiplying as long avoids int overflow on large files; for
								// example, 512000 of 1024000 bytes gives 50. An unknown length of
								// -1 skips progress entirely.
								publishProgress((int) (total * 100L / lengthOfFile));
							}
						}
					}
				} else {
					result = null;
				}

			} catch (final Exception e) {
				e.printStackTrace();
				result = null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return result;
		}

		/**
		 * 下载完成，打开文件
		 */
		protected void openFile(String result) {
			// Nothing is opened when the download failed. The MIME type comes from the file
			// extension, so a name without a recognised extension gives a null type.
			super.onPostExecute(result);
			if (result != null) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(result)), MimeTypeMap.getSingleton()
						.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(result)));
				PlatformImpl.getInstance().getAppContext().startActivity(intent);
			}
		}

		/**
		 * 更新进度
		 */
		protected void updateProgress(Integer... values) {
			// The bar is made visible on the first update and set, as a determinate bar, to
			// values[0] out of 100.
			super.onProgressUpdate(values);
			if (views != null) {
				views.setViewVisibility(ResourceUtil.getViewId(PlatformImpl.getInstance().getAppContext(), "notification_pb"), View.VISIBLE);
				views.setProgressBar(ResourceUtil.getViewId(PlatformImpl.getInstance().getAppContext(), "notification_pb"),
						100, values[0], false);
			}
		}
	}

	/**
	 * 调用PushManager.startWork后，sdk会向Push Server请求绑定。绑定完成后， Push Server会以此方法的方式将绑定的结果通知调用方。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。errorCode非0时为null
	 * @param userId
	 *            应用user id。errorCode非0时为null
	 * @param channelId
	 *            应用channel id。errorCode非0时为null
	 * @param requestId
	 *            向服务端发起的请求id。在追查问题时有用；
	 * @return none
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		logger.debug("onBind:"+responseString);
		
		// The stored push ids and the shared configUtil come from here; on a non-zero errorCode
		// only configUtil is set and nothing else happens.
		configUtil = ConfigUtil.getInstance(context);
		if (errorCode == 0) {
			configUtil.putString("push_user_id",userId);
			configUtil.putString("push_channel_id",channelId);
			
			// The device is tagged with the app id only when that id is non-null and non-empty.
			if(XLSingleSDKSettings.SDK_APPID != null && !("").equals(XLSingleSDKSettings.SDK_APPID))
			{
			    List<String> tags = new ArrayList<String>();
				tags.add(XLSingleSDKSettings.SDK_APPID);
				PushManager.setTags(context, tags);
			}
			
			// Posts a recommend request with no action and a count of 0, using request tag 101 and
			// no callback, so its result is not observed.
			String jsonPostData = RequestManager.getBuilder().buildRecommend(null,null,null,0);
			HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/recommend", 101, jsonPostData, null);
			
		} 
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		
		logger.info("onMessage: "+message);		
		if(configUtil == null){
			configUtil = ConfigUtil.getInstance(context);
		}
		PlatformImpl.getInstance().loadGameData(context);
		
		ActionData actionData = null;
		
		if(message != null && !"".equals(message))
		{
			try {
				// Keeps only the text from the first { to the last }, dropping anything wrapped
				// around the JSON. A message with no braces makes substring throw, which the catch
				// below swallows, so no notification appears.
				message = message.substring(message.indexOf("{"),(message.lastIndexOf("}")+1));
				JSONObject jsonTotal = new JSONObject(message);
				JSONArray pushArray = jsonTotal.getJSONArray("pushList");
				for(int i =0; i< pushArray.length(); i++)
				{
					JSONObject json = pushArray.getJSONObject(i);
					String action = json.getString("pushId");
					// Only the first entry whose pushId equals duokusdk_100, ignoring case and
					// surrounding spaces, is used; the break below stops there. With no match
					// actionData stays null and nothing is shown.
					if(!"duokusdk_100".equalsIgnoreCase(action.trim())){
						continue;
					}
					actionData = new ActionData();	
					actionData.setAction(action.trim());		
					// Push fields are kept in ActionData fields: title in mimeType, content in
					// target, icon URL in data, click URL in referrer, pushType in openMode and
					// pushAction in source. Later code reads them back under these names.
					if (json.has("pushTitle")) {
						String name = json.getString("pushTitle");
						actionData.setMimeType(name.trim());
					}
					if (json.has("pushContent")) {
						String desc = json.getString("pushContent");
						actionData.setTarget(desc.trim());
					}
					if (json.has("pushIcon")) {
						String imgUrl = json.getString("pushIcon");
						actionData.setData(imgUrl.trim());
					}
					if (json.has("pushUrl")) {
						String pushUrl = json.getString("pushUrl");
						actionData.setReferrer(pushUrl.trim());
					}
					if(json.has("pushType")){
						int openMode = json.getInt("pushType");
						actionData.setOpenMode(openMode);
					}
		            if (json.has("pushAction")) {
						String pushAction = json.getString("pushAction");
						actionData.setSource(pushAction);
					}
					break;
				}
				if(actionData != null)
				{
					// Worked example: a stored pushIndex of 39899 gives index 39900 and id 50001.
					// The check then stores 0, so this push still uses 50001 and the next one gets
					// 10102.
					int index = configUtil.getInteger("pushIndex") + 1;
					int notificationId = notificationIdBase + index;
					// 超过上限时下次从头计数
					if(notificationId > 50000){
						index = 0;
					}
					configUtil.putInt("pushIndex", index);
					
					String nextAction = actionData.getReferrer();
					//构造点击通知时打开的Intent
					Intent intent = new Intent();
					// The source field picks the click target. download and page open the URL with
					// ACTION_VIEW, app launches a package, and anything else opens the URL with
					// source used as the MIME type.
					if("download".equals(actionData.getSource()) && StringUtils.isValid(nextAction)){
						intent.setAction(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse(nextAction));
					}else if("app".equals(actionData.getSource())){
						PackageManager packageManager = context.getPackageManager();
						try {
							// An empty target falls back to this application's own package.
							if(!StringUtils.isValid(nextAction)){
								//没有packageName的情况
								nextAction = context.getPackageName();
							}
							intent = packageManager.getLaunchIntentForPackage(nextAction);
							// With no launch activity, the notification is shown with an empty
							// Intent, and the early return skips the activity-resolution step
							// below.
							if(intent == null){
								//找不到启动Intent的情况
								intent = new Intent();
								PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), notificationId, intent, 0);
								loadImageAndNotify(context, actionData, pendingIntent, notificationId, actionData.getMimeType(), actionData.getData(), actionData.getTarget());
								return;
							}
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						} catch (Exception e) {
							// If the lookup throws, a bare ACTION_MAIN intent is used, again
							// bypassing the resolution step.
							intent = new Intent();
							intent.setAction(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), notificationId, intent, 0);
							loadImageAndNotify(context, actionData, pendingIntent, notificationId, actionData.getMimeType(), actionData.getData(), actionData.getTarget());
							return;
						}
					}else if("page".equals(actionData.getSource()) && StringUtils.isValid(nextAction)){
						intent.setAction(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse(nextAction));
					}else{
						intent.setAction(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.parse(nextAction), actionData.getSource());
					}
			
					PackageManager packageManager = context.getPackageManager();
					// The first matching activity is pinned as the explicit target; if none
					// matches, no notification is posted at all.
					List<ResolveInfo> acts = packageManager.queryIntentActivities(intent, 0);
					if (acts != null && acts.size() != 0) {
						ResolveInfo info = acts.get(0);
						intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
					}else
					{
						logger.info("no interested activities");
						return;
					}
			
					// Using notificationId as the request code keeps each notification's
					// PendingIntent separate, since PendingIntents with equal intents and equal
					// request codes count as the same one.
					PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), notificationId, intent, 0);
					loadImageAndNotify(context, actionData, pendingIntent, notificationId, actionData.getMimeType(), actionData.getData(), actionData.getTarget());
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		// Only logs the click details; no navigation happens in this callback.
		String responseString = "onNotificationClicked title=" + title
				+ " description=" + description + " customContentString="
				+ customContentString;
		Log.d(tag, responseString);		

	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
	}

	/**
	 * PushManager.stopWork() 的回调函数。

	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		
		logger.debug(responseString);
		Log.d(tag, responseString);
	}
	
    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {


    }
    
    
	/**
	 * openMode 2 uses the single-image layout and openMode 1 the layout with title, text and
	 * image. Any other value leaves contentView unset, so the system draws the icon and title
	 * given to the constructor. Both custom layouts use the downloaded bitmap when present,
	 * otherwise the drawable named icon.
	 */
	void showNotification(Context context, ActionData actionData, PendingIntent pendingIntent, int notificationId, String title, Bitmap icon, String desc){
		int iconId = ResourceUtil.getDrawableId(context.getApplicationContext(), "icon");
		Notification notification = new Notification(iconId, title, System.currentTimeMillis());
		// Auto-cancel removes the notification when tapped; DEFAULT_ALL adds the default sound,
		// vibration and lights.
		notification.flags |= Notification.FLAG_AUTO_CANCEL; 
		notification.defaults |= Notification.DEFAULT_ALL;
		if(2 == actionData.getOpenMode()){

			RemoteViews views = new RemoteViews(context.getApplicationContext().getPackageName(), ResourceUtil.getLayoutId(context.getApplicationContext(), "xl_notification_with_single_icon"));
			int imgId;
			// channelType 1 selects the notification_image view; every other channel uses
			// notification_image_bd.
			if(ChannelConfig.channelType == 1){
				imgId = ResourceUtil.getViewId(context.getApplicationContext(), "notification_image");
			}else{
				imgId = ResourceUtil.getViewId(context.getApplicationContext(), "notification_image_bd");
			}
			if(icon != null){
				views.setImageViewBitmap(imgId, icon);
			}else{
				views.setImageViewResource(imgId, iconId);
			}
			notification.contentView = views;
			
		}else if(1 == actionData.getOpenMode()){
			
			RemoteViews contentView = new RemoteViews(context.getApplicationContext().getPackageName(), ResourceUtil.getLayoutId(context.getApplicationContext(), "xl_notification_with_custom_icon"));
			contentView.setTextViewText(ResourceUtil.getViewId(context.getApplicationContext(), "notification_title"), title);
			contentView.setTextViewText(ResourceUtil.getViewId(context.getApplicationContext(),"notification_text"), desc);
			
			int imgId;
			if(ChannelConfig.channelType == 1){
				imgId = ResourceUtil.getViewId(context.getApplicationContext(), "notification_image");
			}else{
				imgId = ResourceUtil.getViewId(context.getApplicationContext(), "notification_image_bd");
			}
			if(icon != null){
				contentView.setImageViewBitmap(imgId, icon);
			}else{
				contentView.setImageViewResource(imgId, iconId);
			}
			
			notification.contentView = contentView;
		
		}

		notification.contentIntent = pendingIntent;
		NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an id already in use replaces that notification rather than adding another.
		notificationManager.notify(notificationId, notification);
		
	}
    
    /**
     * The notification is shown only from ImageLoadCallback, so when the holder has no ImageLoader
     * the push ends here with nothing shown.
     */
    private void loadImageAndNotify(Context context, ActionData actionData, PendingIntent pendingIntent, int notificationId, String title, String imageUri, String desc){
    	
    	ImageLoader imageLoader =  ImageLoaderHolder.getInstance().getImageLoader();
    	if (imageLoader != null) {
    		imageLoader.loadImage(imageUri, new ImageLoadCallback(this, context, actionData, pendingIntent, notificationId, title, desc));
    	}
    }

}
