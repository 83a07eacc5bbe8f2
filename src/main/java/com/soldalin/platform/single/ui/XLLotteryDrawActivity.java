/*
 * Runs a six-sector prize wheel screen and the panels that follow a draw. It loads the wheel's
 * prizes, spins the wheel while a draw request is pending, and rotates to the sector the server
 * picked. It then shows phone binding, award details, recommended games or draw history. Every
 * server call is an XML POST through HttpClient with a numeric action code, and each reply comes
 * back to onRequestSuccess or onRequestError, which switch on that code to choose the next view.
 * Fields such as prizeNames, phoneNumber, bindState and recordInfo carry data from one reply to
 * the next screen, while the activity swaps its content between the wheel layout (contentView) and
 * an inflated panel (dialogLayout) or opens a separate Dialog.
 */
package com.soldalin.platform.single.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldalin.platform.single.adapter.PrizeAdapter;
import com.soldalin.platform.single.adapter.RecordAdapter;
import com.soldalin.platform.single.download.AdClickManager;
import com.soldalin.platform.single.draw.CountdownButtonTask;
import com.soldalin.platform.single.draw.TurntableAnimator;
import com.soldalin.platform.single.draw.XLDrawTurntableView;
import com.soldalin.platform.single.item.ExtraData;
import com.soldalin.platform.single.item.PointerGameData;
import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.item.ScheduledItem;
import com.soldalin.platform.single.item.StateInfo;
import com.soldalin.platform.single.net.HttpClient;
import com.soldalin.platform.single.net.NetworkChecker;
import com.soldalin.platform.single.net.RequestCallback;
import com.soldalin.platform.single.net.response.BaseResponse;
import com.soldalin.platform.single.net.response.ConfirmAwardResponse;
import com.soldalin.platform.single.net.response.GoodGameResponse;
import com.soldalin.platform.single.net.response.LotteryDrawResponse;
import com.soldalin.platform.single.net.response.LotteryRecordResponse;
import com.soldalin.platform.single.request.RequestManager;
import com.soldalin.platform.single.setting.XLSingleSDKSettings;
import com.soldalin.platform.single.stats.StatsManager;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ChannelConfig;
import com.soldalin.platform.single.util.ExitDialogHelper;
import com.soldalin.platform.single.util.ImageLoaderHolder;
import com.soldalin.platform.single.util.PhoneUtil;
import com.soldalin.platform.single.util.ResourceUtil;
import com.soldalin.platform.single.util.ToastUtil;
import com.soldalin.platform.single.view.ProgressDialog;
import com.soldalin.platform.single.view.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own RequestCallback, so each request here passes this and replies are dispatched by
 * action code: 48 confirm award, 50 send verify code, 51 init wheel, 52 draw once, 53 history
 * page, 54 recommended games.
 */
public class XLLotteryDrawActivity extends XLBaseActivity implements RequestCallback {

	/**
	 * Values for nextAction, matching the cases of its switch in onRequestSuccess: 0 only stores
	 * the history reply in recordInfo, 1 also opens the history list, 2 the record panel and 3 the
	 * remaining-draws panel.
	 */
	public static final int NEXT_ACTION_STORE_RECORDS = 0;
	public static final int NEXT_ACTION_SHOW_HISTORY = 1;
	public static final int NEXT_ACTION_SHOW_RECORD_PANEL = 2;
	public static final int NEXT_ACTION_SHOW_REMAINING = 3;

	/**
	 * Panel layout inflated by showDrawPanel; once it is set, contentView is null and
	 * showContent/hideContent act on this layout instead.
	 */
	RelativeLayout dialogLayout;
	Button startDrawButton;
	/**
	 * Wheel layout set in initWindow; showDrawPanel nulls it when it replaces the activity
	 * content.
	 */
	View contentView;
	/**
	 * Set to null by closeAll, which is why showLoading and hideLoading check for null first.
	 */
	private ProgressDialog loadingDialog;

	private XLDrawTurntableView turntableView;
	/**
	 * Spins the wheel: startSpin runs while the draw request is in flight, and rotateTo takes the
	 * final angle from the draw reply.
	 */
	TurntableAnimator drawController;

	RecordAdapter recordAdapter;
	Handler handler = new Handler();
	
	/**
	 * Back-key gate read by onKeyDown; reset to allowed after a failed draw request.
	 */
	final FinishGuard finishGuard = new FinishGuard();

	/**
	 * Separate window for history and result panels; replaced on each createDrawDialog and nulled
	 * by closeAll.
	 */
	Dialog drawDialog;
	
	private Dialog confirmDialog;
	/**
	 * Created lazily by the first addRecordList call, which also sends the recommend request whose
	 * reply fills it.
	 */
	PrizeAdapter prizeAdapter;

	// runtime request info
	String phoneNumber = null;
	/**
	 * Taken from the draw reply's content and passed as the content argument when the award is
	 * confirmed.
	 */
	String bindPhone = "";
	/**
	 * Tag of the drawn prize; used in the success titles of the phone-bind and game-prize panels.
	 */
	String prizeName ="";
	
	/**
	 * Award text built by showAwardInfo or showPrizeResult: the icon text first, then each extra
	 * field on its own line.
	 */
	StringBuilder resultText;
	
	/**
	 * Countdown for the send-code button, built for each phone-bind panel and posted to handler
	 * only after the send request succeeds.
	 */
	private CountdownButtonTask verifyTimer;

	/**
	 * Prize tags in the order the init reply lists them, always six when set; a tag's index is the
	 * wheel sector used for targetAngle.
	 */
	String[] prizeNames;

	/**
	 * Final wheel rotation in degrees; the draw reply sets it to 720 plus 60 per sector of offset.
	 */
	int targetAngle = 360;
	/**
	 * Repeat count from the draw reply; 1 sends onStartClick to the phone-bind panel, any other
	 * value confirms the award at once.
	 */
	int bindState;
	int prizeType = -1;
	
	int pendingAction = 0;
	
	private static final String ICON_TIMEPASSED_KEY = "xl_draw_icon_timepassed";
	
	/**
	 * Lottery id from the init reply; -1 until then, and the stats event is sent only when the
	 * reply's id is not -1.
	 */
	int lotteryId = -1;
	
	/**
	 * History paging marker: the init reply sets it to 0, and only a value above 0 together with
	 * an existing recordInfo makes a history reply append to the open list.
	 */
	int recordPage = -1;
	
	boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All setup, including the first network request, happens in initWindow right after the
		// base call.
		super.onCreate(savedInstanceState);
		initWindow();
	}

	@Override
	protected void onDestroy() {
		// Clears the flag initWindow stored in the "isShow" preferences; commit writes it
		// synchronously before the base teardown.
		destroyed = true;
		getSharedPreferences("isShow", Context.MODE_PRIVATE).edit().putBoolean("isView", false).commit();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent key) {
		// While finishGuard forbids finishing, the back key is consumed and nothing else happens;
		// other keys and the allowed case go to the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK && !finishGuard.isFinishAllowed()){
			return true;
		}
		return super.onKeyDown(keyCode, key);
	}
	
	private void initWindow() {
		// Marks this screen as shown in the "isShow" preferences; onDestroy resets the same key to
		// false.
		getSharedPreferences("isShow", Context.MODE_PRIVATE).edit().putBoolean("isView", true).commit();
		// Has to come before setContentView below, because Android rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setGravity(Gravity.CENTER_VERTICAL);

		contentView = LayoutInflater.from(this).inflate(
				ResourceUtil.getLayout(this, "xl_new_draw_dialog"), null,
				false);
		this.setContentView(contentView);

		// Stays hidden until the init reply labels the wheel; case 51 then calls showContent.
		hideContent();

		// Created before any request so that showLoading in requestInitChosenItems has a dialog to
		// use.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setCancelable(true);
		
		bindButtons();

		initDrawController();

		// initDrawController has just set drawController, so the wheel view is attached and the
		// init request is sent.
		if (drawController != null) {
			turntableView = (XLDrawTurntableView) findViewById(ResourceUtil.getId(this,
					"xl_draw_turnableview"));
			drawController.setTargetView(turntableView);
			// Sends action 51; its reply decides between labelling the wheel and opening the
			// record panel.
			requestInitChosenItems();

		}
	}

	private void bindButtons() {
		startDrawButton = (Button) findViewById(ResourceUtil.getId(this,
				"xl_draw_startdraw_btn"));
		Button closeButton = (Button) findViewById(ResourceUtil.getId(this,
				"xl_draw_close_btn"));

		// The start and close buttons and the history text each get their own listener class bound
		// to this activity.
		startDrawButton.setOnClickListener(new LotteryPvClickListener(this));

		closeButton.setOnClickListener(new ConditionalCloseClickListener(this));

		historyRecordView = (TextView) findViewById(ResourceUtil.getId(this, "xl_draw_historyrecord_tv"));
		historyRecordView.getPaint().setFakeBoldText(true);
		historyRecordView.setOnClickListener(new HistoryRecordClickListener(this));
	}

	private void initDrawController() {
		drawController = new TurntableAnimator();
		// The listener is given this activity so that animation events can call back into it.
		drawController.setAnimationListener(new LotteryAnimationListener(this));
	}
	
	/**
	 * Order matters: the wheel starts spinning first, then the draw request goes out; case 52 in
	 * onRequestSuccess rotates it to the drawn sector, and onRequestError calls stopSpin on
	 * failure.
	 */
	final void spinAndDraw(){
		drawController.startSpin();
		requestDrawOnce();
	}

	/**
	 * Runs after a draw reply has set bindState, phoneNumber and bindPhone. A bindState of 1 asks
	 * for phone and code first; otherwise the award is confirmed at once with the known phone, an
	 * empty code and bindPhone as content.
	 */
	public void onStartClick() {
		if (phoneNumber != null && !phoneNumber.equals("")) {
		}
		
		if (bindState == 1) {
			showPhoneBindPanel();
		} else {
			requestConfirmAward(phoneNumber, "", bindPhone);
		}
	}

	/**
	 * Shows the wait dialog; case 51 hides it when the wheel is shown, while on the record-panel
	 * path it stays up until the history reply in case 53.
	 */
	private void requestInitChosenItems() {
		
		showLoading("请稍等...");
		String xml = RequestManager.getBuilder().initChosenItems();
		HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/lotteryInitChosenItems",
				51, xml, this);
		
	}

	/**
	 * Action 50; a successful reply starts the countdown on the send-code button.
	 */
	void requestSendVerifyCode(String phone) {
		showLoading("请稍等...");
		String xml = RequestManager.getBuilder().sendVerifyCode(phone);
		HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/lotterySendVerifycode",
				50, xml, this);
	}
	
	/**
	 * The builder takes phone, content and then code, a different order from this method's
	 * parameters. The reply goes to case 48.
	 */
	void requestConfirmAward(String phone, String verifyCode, String content) {
		showLoading("请稍等...");
		String xml = RequestManager.getBuilder().confirmAward(phone, content, verifyCode);
		HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/lotteryConfirmaward",
				48, xml, this);
	}

	/**
	 * No wait dialog here: the spinning wheel shows progress, and onRequestError re-enables the
	 * start button on failure.
	 */
	private void requestDrawOnce() {
		String xml = RequestManager.getBuilder().drawOnce( lotteryId);
		HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/lotteryDrawOnce",
				52, xml, this);
	}

	/**
	 * Asks for one page of 10 history records for the given lottery; the reply goes to case 53.
	 */
	void requestLotteryHistory(int pageIndex, int lotteryId) {
		showLoading("请稍等...");
		String xml = RequestManager.getBuilder().lotteryHistory(pageIndex,
				10, lotteryId);
		HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/lotteryHistory",
				53, xml, this);
	}
	
	/**
	 * Sets nextAction before sending so the first-page reply in case 53 knows which view to build;
	 * case 53 resets it to 1 afterwards.
	 */
	void requestHistoryPage(int page, int lotteryId, int action){
		nextAction = action;
		requestLotteryHistory(page, lotteryId);
	}

	/**
	 * Action 54 without a wait dialog; the reply fills prizeAdapter through showPrizes.
	 */
	private void requestRecommend() {
		String xml = RequestManager.getBuilder().recommend();
		HttpClient.getInstance().post(XLSingleSDKSettings.SERVER_BASE_URL + "/sdkServer/lotteryRecommend",
				54, xml, this);
	}

	/**
	 * Replaces the activity's whole content with a fresh panel layout. A showing drawDialog loses
	 * its dismiss listener before it is dismissed, so dismissing it here fires no callback.
	 * contentView becomes null, so showContent and hideContent act on dialogLayout from here on.
	 */
	private RelativeLayout showDrawPanel() {
		if (drawDialog != null && drawDialog.isShowing()) {
			drawDialog.setOnDismissListener(null);
			drawDialog.dismiss();
		}
		dialogLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				ResourceUtil.getLayout(this, "xl_layout_dialog_draw"), null,
				false);
		setContentView(dialogLayout);
		contentView = null;
		showContent();
		return dialogLayout;
	}
	
	/**
	 * Builds a new Dialog on each call and dismisses any showing one without its callback. The
	 * caller fills the layout and calls show; callers may replace the dismiss listener set here,
	 * as showHistoryRecords does.
	 */
	private Dialog createDrawDialog(){
		if (drawDialog != null && drawDialog.isShowing()) {
			drawDialog.setOnDismissListener(null);
			drawDialog.dismiss();
		}
		drawDialog = null;
		drawDialog = new Dialog(this,
				ResourceUtil.getStyle(this, "XL.Theme.NoBackGround.NoAnimation"));
		drawDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		drawDialog.setContentView(ResourceUtil.getLayout(this,
				"xl_layout_dialog_draw"));
		drawDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		drawDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		drawDialog
				.setOnDismissListener(new ShowContentOnDismissListener(this));
		return drawDialog;
	}

	/**
	 * Dismisses and nulls each open window, then finishes; later loading calls are skipped by
	 * their null checks.
	 */
	final void closeAll(){
		if (drawDialog != null) {
			drawDialog.dismiss();
			drawDialog = null;
		}
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		finish();
	}

	// When the recommend list is the only content, its buttons move into the second button bar
	private void updateRecommendButtons() {
		LinearLayout layout = (LinearLayout) dialogLayout
				.findViewById(ResourceUtil.getId(this, "xl_dialog_draw_unfixed_linear"));
		// Only layouts that have the unfixed area are rearranged, and only when container2 holds
		// nothing but a ListView, as after showPrizes removes the list header.
		if (layout != null) {
			LinearLayout container2 = (LinearLayout) dialogLayout
					.findViewById(ResourceUtil.getId(this, "xl_dialog_draw_container2"));
			if (container2.getChildCount() == 1) {
				if (container2.getChildAt(0) instanceof ListView) {
					layout.setVisibility(View.GONE);
					LinearLayout main = (LinearLayout) dialogLayout
							.findViewById(ResourceUtil.getId(this,
									"xl_dialog_draw_main_linear"));
					// The main area shrinks to its content once the unfixed area is gone.
					main.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

					LinearLayout btnContainer2 = (LinearLayout) dialogLayout
							.findViewById(ResourceUtil.getId(this, "btnContainer2"));
					btnContainer2.setVisibility(View.VISIBLE);
					btnContainer2.removeAllViews();
					LinearLayout btnPanel;
					// channelType 1 selects the alternative button layout; every panel here that
					// builds recommend buttons makes the same choice.
					if (ChannelConfig.channelType == 1) {
						btnPanel = ((LinearLayout) LayoutInflater.from(this)
								.inflate(
										ResourceUtil.getLayout(this,
												"bd_draw_pannel_recommendbuttons"),
										null, false));
					} else {
						btnPanel = ((LinearLayout) LayoutInflater.from(this)
								.inflate(
										ResourceUtil.getLayout(this,
												"xl_draw_pannel_recommendbuttons"),
										null, false));
					}
					btnContainer2.addView(btnPanel);

					Button btn1 = (Button) btnPanel.findViewById(ResourceUtil.getId(this, "xl_dialog_btn1"));

					Button btn2 = (Button) btnPanel.findViewById(ResourceUtil.getId(this, "xl_dialog_btn2"));

					LinearLayout btnContainer = (LinearLayout) dialogLayout
							.findViewById(ResourceUtil.getId(this, "btnContainer"));
					Button btn1Proxy = (Button) btnContainer
							.findViewById(ResourceUtil.getId(this, "xl_dialog_btn1"));
					Button btn2Proxy = (Button) btnContainer
							.findViewById(ResourceUtil.getId(this, "xl_dialog_btn2"));
					// The listeners of the new buttons receive the buttons with the same ids
					// inside btnContainer.
					btn1.setOnClickListener(new MoreGamesProxyClickListener(btn1Proxy));
					btn2.setOnClickListener(new CloseProxyClickListener(btn2Proxy));
				}
			}
		}

	}
	
	/**
	 * isDialog selects where the header views are looked up, drawDialog or dialogLayout, so the
	 * chosen one must already exist. A null title keeps the layout's text, and the close listener
	 * is told which case applies.
	 */
	public void setHeader(boolean isDialog, String title, boolean showDetailButton){
		TextView titleView;
		TextView historyRecord;
		ImageView close;
		
		if(isDialog){
			titleView = (TextView) drawDialog.findViewById(ResourceUtil.getId(this,
					"xlMainHeadTxt"));
			historyRecord = (TextView) drawDialog.findViewById(ResourceUtil.getId(this, "xl_draw_historyrecord_btn"));
			close = (ImageView) drawDialog.findViewById(ResourceUtil.getId(this, "xlMainHeadClose"));
		}else{
			titleView = (TextView) dialogLayout.findViewById(ResourceUtil.getId(this,
					"xlMainHeadTxt"));
			historyRecord = (TextView) dialogLayout.findViewById(ResourceUtil.getId(this, "xl_draw_historyrecord_btn"));
			close = (ImageView) dialogLayout.findViewById(ResourceUtil.getId(this, "xlMainHeadClose"));
		}
		if(title != null){
			titleView.setText(title);
		}
		if(showDetailButton){
			historyRecord.setVisibility(View.VISIBLE);
			historyRecord.setOnClickListener(new HeaderHistoryClickListener(this));
		}else{
			historyRecord.setVisibility(View.GONE);
		}
		close.setOnClickListener(new DismissOrCloseListener(this, isDialog));
		
		
	}
	
	// 填写（补充）信息
	public void showPhoneBindPanel() {
		// Rebuilds the activity content as a panel before filling it.
		showDrawPanel();
		setHeader(false, "抽奖详情", false);
		
		// Keys name the views addResultReminder should show; it replaces each null with the found
		// view, which the two casts below depend on.
		Map<String, View> initVisibilities = new HashMap<String, View>();
		initVisibilities.put("xl_draw_title_iv", null);
		initVisibilities.put("xl_draw_title_main_tv", null);
		
		LinearLayout container1 = (LinearLayout) dialogLayout.findViewById(ResourceUtil.getId(this,
				"xl_dialog_draw_container1"));
		LinearLayout alertPanel = addResultReminder(container1, initVisibilities);
		// In landscape the reminder gets an extra 65 px of top padding.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			alertPanel.setPadding(alertPanel.getPaddingLeft(), alertPanel.getPaddingTop()+65, alertPanel.getPaddingRight(), alertPanel.getPaddingBottom());
		}

		((ImageView) initVisibilities.get("xl_draw_title_iv")).setImageResource(ResourceUtil.getDrawable(this, "xl_draw_icon_pleased"));
		((TextView) initVisibilities.get("xl_draw_title_main_tv")).setText(String.format("手气真赞,获得%s", prizeName));

        // The list header is stored as container2's tag, which lets removeHeader find it later.
        LinearLayout container2 = (LinearLayout) dialogLayout
                .findViewById(ResourceUtil.getId(this, "xl_dialog_draw_container2"));
        
        addListHeader(container2, true,"输入手机号、验证码去领取");
        
        // A null map keeps the verify panel's layout defaults; the type tip is hidden separately
        // below.
        LinearLayout verifyLinear = addVerifyInput(container2, null);
		
		LinearLayout btnContainer = (LinearLayout) dialogLayout
				.findViewById(ResourceUtil.getId(this, "btnContainer"));
		// btnContainer is emptied; the two buttons used below are looked up across the whole
		// dialogLayout.
		btnContainer.removeAllViews();

		final EditText phoneNumEdt = (EditText) verifyLinear
				.findViewById(ResourceUtil.getId(this, "xl_dialog_et_phone"));
		final EditText verifyEdt = (EditText) verifyLinear
				.findViewById(ResourceUtil.getId(this, "xl_dialog_et_verifycode"));

		// Prefills the phone number from the last draw reply.
		if (phoneNumber != null) {
			phoneNumEdt.setText(phoneNumber);
		}

		Button sendVerifyButton = (Button) verifyLinear
				.findViewById(ResourceUtil.getId(this, "xl_dialog_btn_getverify"));
		verifyTimer = new CountdownButtonTask(this).setButton(sendVerifyButton).setHandler(handler);
		// Resets the shared countdown flag so the new timer stays idle until case 50 sets it after
		// the code is sent.
		CountdownButtonTask.running = false;
		
		sendVerifyButton.setOnClickListener(new SendVerifyCodeClickListener(this, phoneNumEdt));
		verifyLinear.findViewById(ResourceUtil.getId(this, "xl_dialog_tv_drawtype_tip")).setVisibility(
				View.GONE);

		final ImageView clearIv = (ImageView) verifyLinear.findViewById(ResourceUtil.getId(this,
				"xl_dialog_cleartext_iv"));
		clearIv.setVisibility(View.GONE);
		clearIv.setOnClickListener(new ClearTextClickListener(phoneNumEdt));
		// The watcher is added after setText, so a prefilled number does not trigger it and the
		// clear icon stays hidden until the next edit.
		phoneNumEdt.addTextChangedListener(new ClearIconWatcher(clearIv));

		Button closeBtn = (Button) dialogLayout.findViewById(ResourceUtil.getId(this,
				"xl_dialog_btn1"));
		Button btnOk = (Button) dialogLayout.findViewById(ResourceUtil.getId(this, "xl_dialog_btn2"));

		closeBtn.setOnClickListener(new PhoneBindCloseClickListener(this));
		btnOk.setOnClickListener(new SubmitClickListener(this, phoneNumEdt, verifyEdt));
	}

	/**
	 * Shows a confirmed award as text: phone and user rows, the award lines, then the recommended
	 * games and the more-games and close buttons. An empty code or name hides its row, and when
	 * both rows are hidden the user-info caption is hidden too.
	 */
	public void showAwardInfo(
			final ExtraData extradata) {
		showDrawPanel();
		setHeader(false, "抽奖详情", false);

		LinearLayout fillInPanel = addTextDetail((LinearLayout) dialogLayout
				.findViewById(ResourceUtil.getId(this, "xl_dialog_draw_container1")), null);

		TextView sendPhoneTip = (TextView) fillInPanel.findViewById(ResourceUtil.getId(this,
				"xl_dialog_tv_sendphone_tip"));
		TextView phoneValue = (TextView) fillInPanel.findViewById(ResourceUtil.getId(this,
				"xl_dialog_phone_linear")).findViewById(ResourceUtil.getId(this, "xl_dialog_phone_tv_value"));
		int hiddenCount;
		if (extradata.getCode() != null && !extradata.getCode().equals("")) {
			phoneValue.setText(extradata.getCode());
			// The tip's text serves as a format pattern whose %s slot gets the same code.
			sendPhoneTip.setText(String.format(sendPhoneTip.getText().toString(), extradata.getCode()));
			hiddenCount = 0;
		} else {
			sendPhoneTip.setVisibility(View.GONE);
			dialogLayout.findViewById(ResourceUtil.getId(this, "xl_dialog_phone_linear")).setVisibility(View.GONE);
			hiddenCount = 1;
		}

		TextView userIdValue = (TextView) dialogLayout.findViewById(ResourceUtil.getId(this,
				"xl_dialog_baiduid_linear")).findViewById(ResourceUtil.getId(this, "xl_dialog_baiduid_tv_value"));
		if (extradata.getName() != null && !extradata.getName().equals("")) {
			userIdValue.setText(extradata.getName());
		} else {
			hiddenCount++;
			dialogLayout.findViewById(ResourceUtil.getId(this, "xl_dialog_baiduid_linear")).setVisibility(View.GONE);
		}
		// both user info rows are hidden, so their caption goes too
		if (hiddenCount == 2) {
			dialogLayout.findViewById(ResourceUtil.getId(this, "xl_dialog_tv_userinfo_tip")).setVisibility(View.GONE);
		}

		// Step 1 puts the icon text in the success tip; an empty icon hides the tip and ends the
		// loop, so no value rows show. Steps 2 to 5 put getFieldByIndex(i) into
		// xl_dialog_tv_value(i-1) and stop at the first null; with only fields 2 and 3 present,
		// value1 and value2 are filled.
		resultText = new StringBuilder();
		for (int i = 1; i <= 5; i++) {
			if (i == 1) {
				TextView successTip = (TextView) dialogLayout.findViewById(ResourceUtil.getId(this,
						"xl_dialog_tv_drawsuccess_tip"));
				if (extradata.getIcon() == null || extradata.getIcon().equals("")) {
					successTip.setVisibility(View.GONE);
					break;
				}
				successTip.setText(extradata.getIcon());
				resultText.append(extradata.getIcon());
			} else {
				TextView valueView = (TextView) dialogLayout.findViewById(ResourceUtil.getId(this,
						"xl_dialog_tv_value" + (i - 1)));
				String field = extradata.getFieldByIndex(i);
				if (field == null) {
					break;
				}
				valueView.setVisibility(View.VISIBLE);
				valueView.setText(field);
				resultText.append("\n").append(field);
			}
		}

		// Recommended games go below; this may send the recommend request.
		addRecordList((LinearLayout) dialogLayout.findViewById(ResourceUtil.getId(this,
		"xl_dialog_draw_container2")));
		LinearLayout btnContainer = (LinearLayout) dialogLayout
				.findViewById(ResourceUtil.getId(this, "btnContainer"));
		btnContainer.removeAllViews();
		LinearLayout btnPanel;
		if (ChannelConfig.channelType == 1) {
			btnPanel = ((LinearLayout) LayoutInflater.from(this).inflate(
					ResourceUtil.getLayout(this, "bd_draw_pannel_recommendbuttons"), null, false));
		} else {
			btnPanel = ((LinearLayout) LayoutInflater.from(this).inflate(
					ResourceUtil.getLayout(this, "xl_draw_pannel_recommendbuttons"), null, false));
		}
		btnContainer.addView(btnPanel);
		
		Button btn1 = (Button) dialogLayout.findViewById(ResourceUtil.getId(this, "xl_dialog_btn1"));

		Button btn2 = (Button) dialogLayout.findViewById(ResourceUtil.getId(this, "xl_dialog_btn2"));

		btn1.setOnClickListener(new AwardInfoMoreGamesClickListener(this));
		btn2.setOnClickListener(new AwardInfoCloseClickListener(this));
	}

	// 展示推荐奖品
	private void showPrizes(List<PointerGameData> prizes) {
		// Games already installed are dropped first. An empty result removes the list header and
		// moves the buttons, but only when a panel layout exists.
		prizes = filterAvailablePrizes(prizes);
		prizeAdapter.setItems(prizes);
		prizeAdapter.notifyDataSetChanged();
		if(prizes.isEmpty() && dialogLayout != null){
			LinearLayout container2 = (LinearLayout) dialogLayout.
					findViewById(ResourceUtil.getId(this, "xl_dialog_draw_container2"));
			removeHeader(container2);
			updateRecommendButtons();
		}
	}
	
	/**
	 * Removes the view stored as the parent's tag only when it is a header containing the title
	 * view; other tags are left alone.
	 */
	private void removeHeader(ViewGroup parent){
		Object header =  parent.getTag();
		if(header != null){
			if(header instanceof View){
				if(((View) header).findViewById(ResourceUtil.getId(this,
						"xl_draw_title_tv")) != null){
					parent.removeView((View)header);
				}
			}
		}
	}
	
	// 展示历史记录
	public void showHistoryRecords(LotteryRecordResponse response) {
		// With no records the dialog panel shows only the icon and title. Otherwise a list dialog
		// shows the total count label and a paging list.
		if(response.getTotalCount() == 0 ){
			showDialogPanel("中奖记录",false,true, new String[]{"xl_draw_title_iv","xl_draw_title_main_tv"},
					new ResultViewBinder(this));
		}else{
			createDrawDialog();
			// Replaces the dismiss listener that createDrawDialog set.
			drawDialog.setOnDismissListener(new DismissStateListener(this));
			setHeader(true, "中奖记录", false);
			
			drawDialog.findViewById(ResourceUtil.getId(this, "xl_dialog_draw_container1")).setVisibility(View.GONE);
			LinearLayout container2 = (LinearLayout) drawDialog.findViewById(ResourceUtil.getId(this, "xl_dialog_draw_container2"));
			// The foot area is hidden in landscape and shown in portrait.
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				drawDialog.findViewById(ResourceUtil.getId(this, "xl_dialog_draw_foot_wrap")).setVisibility(View.GONE);
			}else{
				drawDialog.findViewById(ResourceUtil.getId(this, "xl_dialog_draw_foot_wrap")).setVisibility(View.VISIBLE);
			}
			drawDialog.findViewById(ResourceUtil.getId(this, "btnContainer")).setVisibility(View.GONE);
			
			TextView totalItems = new TextView(this);
			totalItems.setText("共" + response.getTotalCount() + "条记录");
			totalItems.setGravity(Gravity.CENTER);
			totalItems.setPadding(0, 25, 0, 15);
			container2.addView(totalItems);
			
			recordAdapter = new RecordAdapter(this, response.getHistory());
			recordListView = (PullToRefreshListView) LayoutInflater.from(this)
					.inflate(ResourceUtil.getLayout(this, "xl_draw_pannel_listview"), null, false);
			container2.addView(recordListView);

			recordListView.setAdapter(recordAdapter);
			// The footer is the load-more row: a total of 12 with 10 loaded keeps it, while a
			// total of 10 with 10 loaded hides it.
			if(response.getHistory().size() == response.getTotalCount()){
				recordListView.hideFooter();
			}
			
			recordAdapter.setDrawResultListener(new DrawResultListener(this, response));
			// Load-more replies come back to case 53, which appends to recordInfo when recordPage
			// is above 0.
			recordListView.setOnLoadMoreListener(new LoadMoreListener(this));
			drawDialog.show();
			// The activity content is hidden while the dialog is showing.
			hideContent();
		}
	}
	

	// 展示剩余抽奖情况
	public void showRemainingDraws(LotteryRecordResponse response) {
		StringBuilder title = new StringBuilder();
		StringBuilder remainingDraws = new StringBuilder();
		// With no chance, the title stays empty and only the buying hint shows. Otherwise the
		// title holds the remaining count, and the text holds the first draw time as HH:mm.
		if (!hasDrawChance(response)) {
			remainingDraws.append("购买游戏道具可以增加抽奖机会");
		} else {
			title.append("剩余抽奖次数:").append(response.getDrawTimes().size());
			SimpleDateFormat fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat toDate = new SimpleDateFormat("HH:mm");
			String dateString;
			try {
				// Reads recordInfo, which case 53 has just set to this same response. A start time
				// of 14:30:00 on any day becomes "14:30", and a time that fails to parse is shown
				// unchanged.
				dateString = toDate.format(fromDate.parse(recordInfo.getDrawTimes().get(0).startTime));
			} catch (ParseException e) {
				e.printStackTrace();
				dateString = recordInfo.getDrawTimes().get(0).startTime;
			}
			remainingDraws.append("下次抽奖时间\n").append(dateString);
		}
		// Uses the panel form: no history button in the header, the recommend buttons replace the
		// button area, and all five reminder views are shown for the handler to fill.
		showDrawDetail("抽奖详情", false, true, new String[]{"xl_draw_title_iv","xl_draw_title_main_tv",
				"xl_draw_group_alert","xl_draw_alert_line1_tv","xl_draw_alert_line2_tv"},
				new NoPrizeDialogHandler(this, title, remainingDraws));
	}
	
	/**
	 * Works like showRemainingDraws but adds a no-chance title, keeps the next time in its own
	 * builder and shows the history button in the header.
	 */
	public void showRecordPanel(LotteryRecordResponse response) {
		StringBuilder title = new StringBuilder();
		StringBuilder remainingDraws = new StringBuilder();
		StringBuilder nextDrawTime = new StringBuilder();
		if (!hasDrawChance(response)) {
			title.append("木有抽奖机会了,\n过段时间再来吧！");
			remainingDraws.append("购买游戏道具可以增加抽奖机会");
		} else {
			title.append("剩余抽奖次数:").append(response.getDrawTimes().size());
			SimpleDateFormat fromDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat toDate = new SimpleDateFormat("HH:mm");
			String dateString;
			try {
				dateString = toDate.format(fromDate.parse(recordInfo.getDrawTimes().get(0).startTime));
			} catch (ParseException e) {
				e.printStackTrace();
				dateString = recordInfo.getDrawTimes().get(0).startTime;
			}
			remainingDraws.append("下次抽奖时间");
			nextDrawTime.append(dateString);
		}
		showDrawDetail("抽奖详情", true, true, new String[]{"xl_draw_title_iv","xl_draw_title_main_tv",
				"xl_draw_group_alert","xl_draw_alert_line1_tv","xl_draw_alert_line2_tv"},
				new SmileDialogHandler(this, title, remainingDraws, nextDrawTime));
	}
	
	/**
	 * contentView takes priority; once showDrawPanel has nulled it, the panel layout is the one
	 * toggled.
	 */
	public void showContent(){
		if(contentView != null){
			contentView.setVisibility(View.VISIBLE);
		}else if(dialogLayout != null){
			dialogLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideContent(){
		if(contentView != null){
			contentView.setVisibility(View.GONE);
		}else if(dialogLayout != null){
			dialogLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Trims before checking. An empty entry, any length other than 11 or a number PhoneUtil
	 * rejects each marks the field red, focuses it and shows a toast, returning false; a 10-digit
	 * entry fails the length check.
	 */
	boolean checkPhoneInput(EditText phoneEdit) {
		boolean valid = false;
		String phone = phoneEdit.getText().toString().trim();
		if ("".equals(phone)) {
			phoneEdit.requestFocus();
			phoneEdit.setBackgroundResource(ResourceUtil.getDrawable(this, "xl_editview_pay_wrong"));
			ToastUtil.show(this, "请输入正确手机号");
		} else if (phone.length() != 11) {
			phoneEdit.requestFocus();
			phoneEdit.setBackgroundResource(ResourceUtil.getDrawable(this, "xl_editview_pay_wrong"));
			ToastUtil.show(this, getString(ResourceUtil.getString(this, "xl_toast_error_credit_phone_length")));
		} else if (PhoneUtil.isInvalidPhoneNumber(phone)) {
			phoneEdit.requestFocus();
			phoneEdit.setBackgroundResource(ResourceUtil.getDrawable(this, "xl_editview_pay_wrong"));
			ToastUtil.show(this, getString(ResourceUtil.getString(this, "xl_phonenum_rule_error")));
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Only checks that the trimmed code is not empty.
	 */
	boolean checkVerifyInput(EditText verifyEdit) {
		boolean valid;
		if ("".equals(verifyEdit.getText().toString().trim())) {
			verifyEdit.requestFocus();
			verifyEdit.setBackgroundResource(ResourceUtil.getDrawable(this, "xl_editview_pay_wrong"));
			ToastUtil.show(this, "请输入验证码");
			valid = false;
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Sets the message on a dialog that is not showing; ProgressDialog.setMessage also shows it.
	 */
	public void showLoading(String message) {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.setMessage(message);
		}
	}

	/**
	 * Dismisses only a showing dialog; after closeAll the dialog is null and this does nothing.
	 */
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * Starts at 1, which opens the history list, and case 53 sets it back to 1 after each
	 * first-page history reply.
	 */
	int nextAction = 1;
	@Override
	public void onRequestSuccess(int action, BaseResponse response, int extra) {
		switch (action) {
		default:
			break;
		case 54:
			List<PointerGameData> games = ((GoodGameResponse) response).getData()
					.getPointerGameData();
			showPrizes(games);
			break;
		case 53:
			hideLoading();
			LotteryRecordResponse recordResponse = (LotteryRecordResponse) response;
			
			// Later page: the draw times and phone are updated, the new items are added to the
			// existing history, and the footer stays only while fewer items than the total are
			// loaded.
			if(recordInfo != null && recordPage > 0) {
				recordInfo.setPageIndex(recordResponse.getPageIndex());
				recordInfo.setDrawTimes(recordResponse.getDrawTimes());
				recordInfo.setPhoneNumber(recordResponse.getPhoneNumber());
				
				recordInfo.getHistory().addAll(recordResponse.getHistory());
				if(recordInfo.getHistory().size() == recordInfo.getTotalCount()){
					recordListView.hideFooter();
				}else{
					recordListView.showFooter();
				}
				recordAdapter.notifyDataSetChanged();
			}else{
				// First page: the reply is stored and the view picked by nextAction is built; 0
				// only stores it.
				switch (nextAction) {
				case 0:
					recordInfo = recordResponse;
					break;
				case 1:
					recordInfo = recordResponse;
					showHistoryRecords(recordInfo);
					break;
				case 2:
					recordInfo = recordResponse;
					showRecordPanel(recordInfo);
					break;
				case 3:
					recordInfo = recordResponse;
					showRemainingDraws( recordInfo);
					break;
				}
				nextAction = 1;
			}
			break;
		case 52:

			LotteryDrawResponse drawResponse = (LotteryDrawResponse) response;
			int index = 0;
			// A linear scan finds the sector whose tag equals the drawn tag and stops at the first
			// match.
			for (index = 0; index < prizeNames.length; index++) {
				if (prizeNames[index].equals(drawResponse.getDrawResult().getTag())) {
					break;
				}
			}
			// an unknown prize lands on the first sector
			if (index >= prizeNames.length) {
				index = 0;
			}

			// Stores the draw result for onStartClick and the panels that follow.
			prizeName = drawResponse.getDrawResult().getTag();
			prizeType = drawResponse.getDrawResult().getLevel();
			bindPhone = drawResponse.getDrawResult().getContent();
			bindState = drawResponse.getDrawResult().getRepeatCount();
			phoneNumber = drawResponse.getPhoneNumber();

			// two full turns plus the offset of the hit sector
			targetAngle = 6 - index;

			// Index 2 gives (6-2)*60 = 240, plus 720 = 960 degrees; index 0 gives 360 + 720 =
			// 1080, which is one extra turn.
			targetAngle *= 60;
			targetAngle += 720;

			// Passes the final angle to the animator that spinAndDraw started.
			drawController.rotateTo(targetAngle);
			break;

		case 48:
			// Result 0 shows a binding-failed toast. Result 1 shows the award, as a game-prize
			// panel when the extra carries a payload. Any other value only hides the wait dialog.
			hideLoading();
			ConfirmAwardResponse awardResponse = (ConfirmAwardResponse) response;
			if(awardResponse.getResult() == 0){
				ToastUtil.show(this, "手机号绑定失败,请稍后再试");
			}else if(awardResponse.getResult() == 1){
				if((awardResponse.getExtra()).getPayload() != null){
					showPrizeResult(awardResponse.getExtra());
				}else{
					showAwardInfo(awardResponse.getExtra());
				}
			}
			break;
			
		case 50:
			hideLoading();
			// The flag and timer start only after the server has accepted the send.
			CountdownButtonTask.running = true;
			if(verifyTimer != null){
				handler.post(verifyTimer);
			}
			break;
		case 51:
			// Init reply. Status 0 skips the wheel: recordPage becomes 0 and history page 0 is
			// fetched with action 2, which opens the record panel.
			LotteryDrawResponse initResponse = (LotteryDrawResponse) response;
			lotteryId =  initResponse.getLotteryId();
			if(lotteryId != -1){
				StatsManager.getInstance().sendRecommend("lottery_show", "", "", lotteryId);
			}
			if(initResponse.getStatus() == 0){
				recordPage = 0;
				requestHistoryPage(0,lotteryId,2);
			}else{
				hideLoading();
				// The wheel has six sectors; any other prize count closes the screen after an
				// error toast.
				if (initResponse.getPrizes().size() != 6) {
					ToastUtil.show(this, "网络异常,请稍后再试");
					closeAll();
					break;
				}
				prizeNames = new String[initResponse.getPrizes().size()];
				for (int i = 0; i < prizeNames.length; i++) {
					prizeNames[i] = initResponse.getPrizes().get(i).getTag();
				}
				// The wheel shows the tags in reply order, the same order the draw reply is
				// matched against.
				turntableView.setLabels(prizeNames);
				showContent();
			}
			break;
		}
	}
	private void scheduleResponse(final int action, final BaseResponse response) {
		// Posts the given reply for action to this activity after 5000 ms on handler.
		handler.postDelayed(new DelayedResponseRunnable(this, action, response), 5000L);
	}
	@Override
	public void onRequestError(int action, int extra, int errType, String errMsg) {
		// The wait dialog is hidden first for every error.
		hideLoading();
		// A message containing the verify-code error text gets its own toast and nothing more,
		// whatever the action.
		if(errMsg != null && errMsg.contains("验证码错")){
			ToastUtil.show(this, "验证码错误,请重新填写");
		}else if(action == 51){
			ToastUtil.showError(this, action, extra, errType, errMsg);
			closeAll();
		}else{
			// A failed draw undoes spinAndDraw: the wheel stops, the start button works again, and
			// the back key is allowed again.
			if(action == 52){
				if(drawController != null){
					drawController.stopSpin();
				}
				if(startDrawButton != null){
					startDrawButton.setEnabled(true);
				}
				finishGuard.setFinishAllowed(true, "访问失败恢复用户操作");
			}
			ToastUtil.showError(this, action, extra, errType, errMsg);
		}
	}

	@Override
	public void onProgress(long currentProgress, long totalProgress, int action) {

	}

	@Override
	public void onRequestState(RequestCallback.ErrorReason state, int action) {

	}

	public void showGameList() {
		// Hands this activity to ExitDialogHelper.
		ExitDialogHelper.showGameList(this);
	}

	private PullToRefreshListView recordListView;
	private TextView historyRecordView;
	/**
	 * Latest history reply; case 53 replaces it on a first page and adds to its history list on
	 * later pages.
	 */
	LotteryRecordResponse recordInfo;

	/**
	 * Inflates a list header, stores it as the parent's tag for removeHeader and adds it. With
	 * showLines false both decoration views become invisible but keep their space; a null title
	 * keeps the layout's text.
	 */
	private LinearLayout addListHeader(
			LinearLayout parent,
			boolean showLines, String title){
		
		LinearLayout header = (LinearLayout) LayoutInflater
				.from(this).inflate(ResourceUtil.getLayout(this, "xl_draw_lvheader"),
				null, false);
		parent.setTag(header);
		parent.addView(header);
		if(!showLines){
			View line1 = header.findViewById(ResourceUtil.getId(this, "xl_draw_decorate_view1"));
			View line2 = header.findViewById(ResourceUtil.getId(this, "xl_draw_decorate_view2"));
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.INVISIBLE);
		}
		if(title != null){
			TextView prizeRecommend = (TextView) header.findViewById(ResourceUtil.getId(this,
					"xl_draw_title_tv"));
			prizeRecommend.setText(title);
		}
		return header;
	}
	
	/**
	 * Adds the header, then handles three cases. With no adapter yet, it creates an empty one and
	 * requests recommended games, whose reply fills the list. An adapter that is already empty
	 * goes through showPrizes, and null is returned with no list added. Otherwise the existing
	 * items are reused.
	 */
	private PullToRefreshListView addRecordList(LinearLayout parent) {
		addListHeader(parent, true, null);
		PullToRefreshListView listView = (PullToRefreshListView) LayoutInflater
				.from(this).inflate(ResourceUtil.getLayout(this, "xl_draw_pannel_listview"),
				null, false);
		if(prizeAdapter == null){
			prizeAdapter = new PrizeAdapter(this, null);
			requestRecommend();
		}else if(prizeAdapter.getCount() == 0){
			showPrizes(prizeAdapter.getItems());
			return null;
		}
		prizeAdapter.setItemClickCallback(new ListItemClickCallback(this));
		
		listView.setAdapter(prizeAdapter);
		listView.hideFooter();
		parent.addView(listView);
		listView.setOnItemClickListener(new ListItemClickListener(this));

		return listView;
	}

	/**
	 * False when there are no draw times, or when there is exactly one whose start is "00:01" and
	 * end is "23:59"; any other list counts as a chance. && binds tighter than ||, so the size-1
	 * test pairs only with the two time checks.
	 */
	public boolean hasDrawChance(LotteryRecordResponse response) {
		return !((response.getDrawTimes() == null || response.getDrawTimes().size() == 0) || (response
				.getDrawTimes().size() == 1) && "00:01".equals(response.getDrawTimes().get(0).startTime)
				&& "23:59".equals(response.getDrawTimes().get(0).endTime));
	}

	/**
	 * All four add-panel helpers work alike. They inflate a layout and, when a map is given, show
	 * each listed view whose tag is a key (storing it in the map) and hide the rest; a null map
	 * keeps the layout's own visibility. The panel is then added to parent.
	 */
	private LinearLayout addGameSoloPanel(LinearLayout parent, Map<String, View> initVisibility) {
		LinearLayout gameDetail = (LinearLayout) LayoutInflater.from(this).inflate(
				ResourceUtil.getLayout(this, "xl_draw_pannel_gamesolo"), null, false);

		String[] tags = new String[5];
		tags[0] = "xl_draw_title_tv";
		tags[1] = "xl_draw_icon_iv";
		tags[2] = "xl_draw_name_tv";
		tags[3] = "xl_draw_des_tv";
		tags[4] = "xl_draw_download_btn";
		
		if(initVisibility != null){
			for (int i = 0; i < tags.length; i++) {
				View view = gameDetail.findViewById(ResourceUtil.getId(this, tags[i]));
				if(initVisibility.containsKey(tags[i])){
					view.setVisibility(View.VISIBLE);
					initVisibility.put(tags[i], view);
				}else{
					view.setVisibility(View.GONE);
				}
				
			}
		}
		
		parent.addView(gameDetail);
		return gameDetail;
	}
	
	/**
	 * Same pattern over the ten text-detail views; showAwardInfo passes null and switches rows
	 * itself.
	 */
	private LinearLayout addTextDetail(LinearLayout parent, Map<String, View> initVisibility) {
		LinearLayout textDetail = (LinearLayout) LayoutInflater.from(this).inflate(
				ResourceUtil.getLayout(this, "xl_draw_pannel_txtdetail"), null, false);

		String[] tags = new String[10];
		tags[0] = "xl_dialog_tv_userinfo_tip";
		tags[1] = "xl_dialog_baiduid_linear";
		tags[2] = "xl_dialog_phone_linear";
		tags[3] = "xl_dialog_tv_drawsuccess_tip";
		tags[4] = "xl_dialog_tv_sendphone_tip";
		tags[5] = "xl_dialog_tv_value1";
		tags[6] = "xl_dialog_tv_value2";
		tags[7] = "xl_dialog_tv_value3";
		tags[8] = "xl_dialog_tv_value4";
		tags[9] = "xl_dialog_tv_value5";
		
		if(initVisibility != null){
			for (int i = 0; i < tags.length; i++) {
				View view = textDetail.findViewById(ResourceUtil.getId(this, tags[i]));
				if(initVisibility.containsKey(tags[i])){
					view.setVisibility(View.VISIBLE);
					initVisibility.put(tags[i], view);
				}else{
					view.setVisibility(View.GONE);
				}
				
			}
		}
		
		parent.addView(textDetail);
		return textDetail;
	}

	/**
	 * Same pattern over the five reminder views; callers read the icon, title and alert lines back
	 * out of the map.
	 */
	private LinearLayout addResultReminder(LinearLayout parent,Map<String, View> initVisibility) {
		LinearLayout alertPanel = (LinearLayout) LayoutInflater.from(this).inflate(
				ResourceUtil.getLayout(this, "xl_draw_pannel_resultreminder"), null, false);

		String[] tags = new String[5];
		tags[0] = "xl_draw_title_iv";
		tags[1] = "xl_draw_title_main_tv";
		tags[2] = "xl_draw_group_alert";
		tags[3] = "xl_draw_alert_line1_tv";
		tags[4] = "xl_draw_alert_line2_tv";
		
		if(initVisibility != null){
			for (int i = 0; i < tags.length; i++) {
				View view = alertPanel.findViewById(ResourceUtil.getId(this, tags[i]));
				if(initVisibility.containsKey(tags[i])){
					view.setVisibility(View.VISIBLE);
					initVisibility.put(tags[i], view);
				}else{
					view.setVisibility(View.GONE);
				}
				
			}
		}
		parent.addView(alertPanel);
		return alertPanel;
	}
	
	/**
	 * Same pattern over the five verify-input views.
	 */
	private LinearLayout addVerifyInput(LinearLayout parent, Map<String, View> initVisibility) {
		LinearLayout bindPhone = (LinearLayout) LayoutInflater.from(this).inflate(
				ResourceUtil.getLayout(XLLotteryDrawActivity.this, "xl_draw_pannel_verifyinput"), null, false);

		String[] tags = new String[5];
		tags[0] = "xl_dialog_tv_drawtype_tip";
		tags[1] = "xl_dialog_et_phone";
		tags[2] = "xl_dialog_cleartext_iv";
		tags[3] = "xl_dialog_et_verifycode";
		tags[4] = "xl_dialog_btn_getverify";
		
		if(initVisibility != null){
			for (int i = 0; i < tags.length; i++) {
				View view = bindPhone.findViewById(ResourceUtil.getId(this, tags[i]));
				if(initVisibility.containsKey(tags[i])){
					view.setVisibility(View.VISIBLE);
					initVisibility.put(tags[i], view);
				}else{
					view.setVisibility(View.GONE);
				}
				
			}
		}
		
		parent.addView(bindPhone);
		return bindPhone;
	}

	// 展示结果+信息填写（补充）
	public void showPrizeResult(ExtraData extra) {
		// A string payload is parsed as JSON into RecommendGameData and stored back, so a repeat
		// call skips the parsing. Missing keys become empty strings or 0 through optString and
		// optInt. Invalid JSON falls back to the text award view.
		if(extra.getPayload() instanceof String){
			try {
				JSONObject prizeResultData = new JSONObject((String) extra.getPayload());
				
				RecommendGameData detail = new RecommendGameData();
				detail.setGameId(prizeResultData.optString("game_id"));
				detail.setGameName(prizeResultData.optString("game_name"));
				detail.setGameIconUrl(prizeResultData.optString("game_icon_url"));
				detail.setGameDownloadUrl(prizeResultData.optString("game_download_url"));
				detail.setApkName(prizeResultData.optString("apk_name"));
				detail.setApkSize(prizeResultData.optString("apk_size"));
				detail.setPackageName(prizeResultData.optString("packagename"));
				detail.setVersionCode(prizeResultData.optInt("vercode"));
				detail.setDownloadNum(prizeResultData.optString("downloaded"));
				detail.setSupportHDown(prizeResultData.optInt("hdown_flag"));
				detail.setHDownApkName(prizeResultData.optString("hdown_apkname"));
				detail.setGameDesc(prizeResultData.optString("dldesc"));
				extra.setPayload(detail);
			} catch (JSONException e) {
				e.printStackTrace();
				showAwardInfo(extra);
				return;
			}
		
		}
		
		// Only a game payload gets this panel; any other payload type goes to showAwardInfo.
		if(extra.getPayload() instanceof RecommendGameData){
			RecommendGameData gameData = (RecommendGameData) extra.getPayload();
			// The package name and version code decide whether the download panel is added below.
			boolean isGameInstalled = AppInstallChecker
					.isInstalled(this, 
							gameData.getPackageName(), gameData.getVersionCode());
			showDrawPanel();
			setHeader(false, "抽奖详情", false);

			// The icon, title and first alert line are shown; the second alert line stays hidden.
			Map<String, View> initVisibilities = new HashMap<String, View>();
			initVisibilities.put("xl_draw_title_iv", null);
			initVisibilities.put("xl_draw_title_main_tv", null);
			initVisibilities.put("xl_draw_group_alert", null);
			initVisibilities.put("xl_draw_alert_line1_tv", null);

			addResultReminder((LinearLayout) dialogLayout.findViewById(ResourceUtil.getId(this,
					"xl_dialog_draw_container1")), initVisibilities);
			((ImageView) initVisibilities.get("xl_draw_title_iv")).setImageResource(ResourceUtil.getDrawable(this, "xl_draw_icon_pleased"));

			// The title combines the game name with prizeName from the last draw.
			String title = String.format("好赞！获得由'%s'提供的%s", gameData.getGameName(), prizeName);
			((TextView) initVisibilities.get("xl_draw_title_main_tv")).setText(title);
			resultText = new StringBuilder();
			// Unlike showAwardInfo, an empty icon does not stop the loop: step 1 then reads
			// getFieldByIndex(1), and the first null field ends it.
			for (int i = 1; i <= 5; i++) {
				if (i == 1 && extra.getIcon() != null && !extra.getIcon().equals("")) {
					resultText.append(extra.getIcon());
				} else {
					String field = extra.getFieldByIndex(i);
					if (field != null) {
						resultText.append("\n").append(field);
					} else {
						break;
					}
				}
			}
			((TextView)initVisibilities.get("xl_draw_alert_line1_tv")).setText(resultText.toString());

		if (!isGameInstalled) {
			LinearLayout gameDetail = addGameSoloPanel((LinearLayout) dialogLayout
					.findViewById(ResourceUtil.getId(this, "xl_dialog_draw_container2")), null);
			
			// Portrait hides the panel title, and landscape fills it with the game name.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				gameDetail.findViewById(ResourceUtil.getId(this,
						"xl_draw_title_tv")).setVisibility(View.GONE);
			}else{
				((TextView) gameDetail.findViewById(ResourceUtil.getId(this,"xl_draw_title_tv")))
						.setText(String.format("下载《%s》,及时享用奖品吧！", gameData.getGameName()));
			}

			ImageView icon = (ImageView) gameDetail.findViewById(ResourceUtil.getId(this,"xl_draw_icon_iv"));
			// The icon is requested only when the network is up and a loader exists.
			if (NetworkChecker.isNetworkAvailable()) {
				ImageLoader imageLoader = ImageLoaderHolder.getInstance().getImageLoader();
				if(imageLoader != null){
					imageLoader.displayImage(gameData.getGameIconUrl(), icon);
				}
				
			}
			TextView gameName = (TextView) gameDetail.findViewById(ResourceUtil
					.getId(this, "xl_draw_name_tv"));
			gameName.setText(gameData.getGameName());

			TextView downloadInfo = (TextView) gameDetail.findViewById(ResourceUtil.getId(this,
					"xl_draw_des_tv"));
			StringBuilder builder = new StringBuilder();
			// Counts are formatted by size: 250000000 gives w=25000 and y=2, so "2亿次下载"; 35000
			// gives w=3 and "3万次下载"; 5000 is shown as is. 1000 or less is replaced by a random
			// count, which is also written back to gameData. Non-numeric text is shown unchanged.
			int downloads = 0;
			try {
				downloads = Integer.parseInt(gameData.getDownloadNum());
				int w = downloads / 10000;
				int y = w / 10000;
				if (y > 0) {
					builder.append(y).append("亿次下载");
				} else if (w > 0) {
					builder.append(w).append("万次下载");
				} else if (downloads > 1000) {
					builder.append(downloads).append("次下载");
				} else {
					int count = AppInstallChecker.getRandomDownloadNum();
					gameData.setDownloadNum(String.valueOf(count));
					builder.append(count).append("次下载");
				}
			} catch (NumberFormatException numberFormat) {
				builder.append(gameData.getDownloadNum());
			}

			downloadInfo.setText(builder.toString());

			// The download listener receives this game's data.
			gameDetail.findViewById(ResourceUtil.getId(this, "xl_draw_download_btn"))
					.setOnClickListener(new PrizeGameDownloadClickListener(this, gameData));

		}

		// Recommended games follow in the same container as the game panel.
		addRecordList((LinearLayout) dialogLayout.findViewById(ResourceUtil.getId(this,
				"xl_dialog_draw_container2")));
		
		LinearLayout btnContainer = (LinearLayout) dialogLayout
				.findViewById(ResourceUtil.getId(this, "btnContainer"));
		btnContainer.removeAllViews();
		LinearLayout btnPanel;
		if (ChannelConfig.channelType == 1) {
			btnPanel = ((LinearLayout) LayoutInflater.from(this).inflate(
					ResourceUtil.getLayout(this, "bd_draw_pannel_recommendbuttons"), null, false));
		} else {
			btnPanel = ((LinearLayout) LayoutInflater.from(this).inflate(
					ResourceUtil.getLayout(this, "xl_draw_pannel_recommendbuttons"), null, false));
		}
		btnContainer.addView(btnPanel);

		Button btn1 = (Button) dialogLayout.findViewById(ResourceUtil.getId(this, "xl_dialog_btn1"));

		Button btn2 = (Button) dialogLayout.findViewById(ResourceUtil.getId(this, "xl_dialog_btn2"));

		btn1.setOnClickListener(new PrizeResultMoreGamesClickListener(this));
		btn2.setOnClickListener(new PrizeResultCloseClickListener(this));
		}else{
			showAwardInfo(extra);
		}
	}
	
	/**
	 * Calls AdClickManager.init before checking. Keeps the input order and returns a new list,
	 * which is empty for empty input.
	 */
	private List<PointerGameData> filterAvailablePrizes(List<PointerGameData> selectedGames) {
		List<PointerGameData> prizes = new ArrayList<PointerGameData>();
		AdClickManager.init();
		for(PointerGameData game : selectedGames){
			if(!AppInstallChecker.isInstalled(this, game.getPackageName())){
				prizes.add(game);
			}
		}
		return prizes;
	}

	/**
	 * Builds fixed replies for actions 47, 48, 51, 52 and 53 and passes each to scheduleResponse;
	 * other actions do nothing.
	 */
	public void mockResponse(String url, int action, String body,
			RequestCallback callback) {
		StateInfo prize1 = new StateInfo();
		prize1.setState(5);
		prize1.setTag("很遗憾1");
		prize1.setHint("1");
		
		StateInfo prize2 = new StateInfo();
		prize2.setState(5);
		prize2.setTag("很遗憾2");
		prize2.setHint("2");
		
		StateInfo prize3 = new StateInfo();
		prize3.setState(5);
		prize3.setTag("很遗憾3");
		prize3.setHint("3");
		
		StateInfo prize4 = new StateInfo();
		prize4.setState(1);
		prize4.setTag("中奖4");
		prize4.setHint("1234567");
		
		StateInfo prize5 = new StateInfo();
		prize5.setState(5);
		prize5.setTag("很遗憾5");
		prize5.setHint("5");
		
		StateInfo prize6 = new StateInfo();
		prize6.setState(5);
		prize6.setTag("很遗憾6");
		prize6.setHint("6");
		
		// Six entries in wheel order; the fourth is the only one with state 1 and is also set as
		// the drawn prize for action 47.
		List<StateInfo> results = new ArrayList<StateInfo>();
		results.add(prize1);
		results.add(prize2);
		results.add(prize3);
		results.add(prize4);
		results.add(prize5);
		results.add(prize6);
		
		
		switch(action){
		case 47: {
			LotteryDrawResponse drawResponse = new LotteryDrawResponse();
			drawResponse.setRequestId("2014");
			drawResponse.setPrizes(results);
			drawResponse.setPrize(prize4);
			scheduleResponse(action, drawResponse);
			break;
		}
		case 48: {
			ExtraData extra = new ExtraData();
			extra.setName("baiduxmosijfijsoidf");
			extra.setCode("13812341234");
			extra.setIcon("消灭星星激活码");
			extra.setDescription("XMOSDFJIWOIEJ");
			ConfirmAwardResponse awardResponse = new ConfirmAwardResponse();
			awardResponse.setResult(1);
			awardResponse.setExtra(extra);
			scheduleResponse(action, awardResponse);
			break;
		}
		case 51: {
			LotteryDrawResponse drawResponse = new LotteryDrawResponse();
			drawResponse.setRequestId("2014");
			drawResponse.setPrizes(results);
			scheduleResponse(action, drawResponse);
			break;
		}
		// Actions 52 and 53 share one history reply with a total count of 2, one draw time and
		// four history items.
		case 52:
		case 53: {
			LotteryRecordResponse recordResponse = new LotteryRecordResponse();
			List<LotteryRecordResponse.RecordItem> timeList = new ArrayList<LotteryRecordResponse.RecordItem>();
			recordResponse.setPhoneNumber("13900000000");
			recordResponse.setTotalCount(2);
			LotteryRecordResponse.RecordItem timer1 = new LotteryRecordResponse.RecordItem();
			timer1.index = 1;
			timer1.startTime = "2015-03-16 00:00:00";
			timer1.endTime = "2015-03-16 18:03:83";
			LotteryRecordResponse.RecordItem timer2 = new LotteryRecordResponse.RecordItem();
			timer2.index = 2;
			timer2.startTime = "2015-03-17 00:00:00";
			timer2.endTime = "2015-03-17 18:03:83";
			timeList.add(timer1);
			recordResponse.setDrawTimes(timeList);
			
			List<ScheduledItem> history = new ArrayList<ScheduledItem>();
			ScheduledItem record1 = new ScheduledItem();
			record1.setContent("1001");
			record1.setTitle("再来一瓶");
			record1.setSummary("2015-12-30");
			record1.setLevel(4);
			record1.setRepeatCount(0);
			history.add(record1);
			
			ScheduledItem record2 = new ScheduledItem();
			record2.setContent("1002");
			record2.setTitle("消灭星星验证码");
			record2.setSummary("2015-2-23");
			record2.setLevel(3);
			record2.setRepeatCount(1);
			ExtraData extra = new ExtraData();
			extra.setName("sdfsafsadfsdfsdaf");
			extra.setIcon("您获得的验证码是");
			extra.setDescription("wawawaawawawaawa");
			extra.setDownloadUrl("hahahhahahahahahh");
			extra.setThumbnail("doodododo");
			record2.setPayload(extra);
			history.add(record2);
			
			ScheduledItem record3 = new ScheduledItem();
			record3.setContent("1003");
			record3.setTitle("又来一瓶");
			record3.setSummary("2013-12-14");
			record3.setLevel(4);
			record3.setRepeatCount(2);
			history.add(record3);
			
			ScheduledItem record4 = new ScheduledItem();
			record4.setContent("1004");
			record4.setTitle("游戏激活码");
			record4.setSummary("2013-12-14");
			record4.setLevel(3);
			record4.setRepeatCount(2);
			ExtraData extra2 = new ExtraData();
			extra2.setName("sdfsafsadfsdfsdaf");
			extra2.setIcon("您获得的游戏内兑换码是");
			extra2.setDescription("wawawaawawawaawa");
			extra2.setDownloadUrl("hahahhahahahahahh");
			extra2.setThumbnail("doodododo");
			new RecommendGameData();
			extra2.setPayload("我去");
			record4.setPayload(extra2);
			history.add(record4);
			recordResponse.setHistory(history);
			scheduleResponse(action, recordResponse);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Holds the back-key gate, which starts allowed; every read and write is logged under the
	 * "Config" tag, and writes include the given reason.
	 */
	class FinishGuard{
		private boolean finishAllowed = true;

		private FinishGuard() {
		}
		
		public void setFinishAllowed(boolean allowed,String reason){
			Log.d("Config", reason +"\nset isActivityFinishAllowed = " + allowed);
			finishAllowed = allowed;
		}
		
		public boolean isFinishAllowed(){
			Log.d("Config", "get isActivityFinishAllowed = " + finishAllowed);
			return finishAllowed;
		}
	}
	
	/**
	 * Panel form of the shared builder. It shows the reminder views named by tags, adds the
	 * recommended list and optionally the recommend buttons, then calls handler.bindViews with the
	 * tag-to-view map, which includes the two buttons under their ids. Both buttons get listeners
	 * that receive handler and addRecommend.
	 */
	public void showDrawDetail(String headerText,boolean showRecord,boolean addRecommend, String[] tags, 
			ViewHandler handler){
		showDrawPanel();
		setHeader(false, headerText, showRecord);
		
		Map<String, View> initVisibility = new HashMap<String, View>();
		for (int i = 0; i < tags.length; i++) {
			initVisibility.put(tags[i], null);
		}
		LinearLayout container1 = (LinearLayout) dialogLayout.findViewById(ResourceUtil.getId(this,
				"xl_dialog_draw_container1"));
		
		addResultReminder(container1, initVisibility);
		LinearLayout container2 = (LinearLayout) dialogLayout
				.findViewById(ResourceUtil.getId(this, "xl_dialog_draw_container2"));
		addRecordList(container2);
		LinearLayout buttonContainer = (LinearLayout) dialogLayout
				.findViewById(ResourceUtil.getId(this, "btnContainer"));
		if(addRecommend){
			buttonContainer.removeAllViews();
			LinearLayout btnPanel;
			if (ChannelConfig.channelType == 1) {
				btnPanel = ((LinearLayout) LayoutInflater.from(this).inflate(
						ResourceUtil.getLayout(this, "bd_draw_pannel_recommendbuttons"), null, false));
			} else {
				btnPanel = ((LinearLayout) LayoutInflater.from(this).inflate(
						ResourceUtil.getLayout(this, "xl_draw_pannel_recommendbuttons"), null, false));
			}
			buttonContainer.addView(btnPanel);
		}
		
		Button moreGamesButton = (Button) dialogLayout.findViewById(ResourceUtil.getId(this,
				"xl_dialog_btn1"));

		Button closeButton = (Button) dialogLayout.findViewById(ResourceUtil.getId(this,
				"xl_dialog_btn2"));
		
		initVisibility.put("xl_dialog_btn1", moreGamesButton);
		initVisibility.put("xl_dialog_btn2", closeButton);
		
		handler.bindViews(initVisibility);
		moreGamesButton.setOnClickListener(new DialogButtonListener(this, handler, addRecommend));
		closeButton.setOnClickListener(new PanelCloseClickListener(this, handler, addRecommend));
		
	}
	
	
	/**
	 * Dialog form of showDrawDetail: it builds a new drawDialog, fills it the same way, shows it
	 * and hides the activity content.
	 */
	public void showDialogPanel(String headerText,boolean showRecord,boolean addRecommend, String[] tags, ViewHandler handler){
		createDrawDialog();
		setHeader(true, headerText, showRecord);
		
		Map<String, View> initVisibility = new HashMap<String, View>();
		for (int i = 0; i < tags.length; i++) {
			initVisibility.put(tags[i], null);
		}
		addResultReminder((LinearLayout) drawDialog.findViewById(ResourceUtil.getId(this,
				"xl_dialog_draw_container1")), initVisibility);
		addRecordList((LinearLayout) drawDialog.findViewById(ResourceUtil.getId(this,
				"xl_dialog_draw_container2")));
		LinearLayout buttonContainer = (LinearLayout) drawDialog.findViewById(ResourceUtil.getId(this, "btnContainer"));
		if(addRecommend){
			buttonContainer.removeAllViews();
			LinearLayout btnPanel;
			if (ChannelConfig.channelType == 1) {
				btnPanel = ((LinearLayout) LayoutInflater.from(this).inflate(
						ResourceUtil.getLayout(this, "bd_draw_pannel_recommendbuttons"), null, false));
			} else {
				btnPanel = ((LinearLayout) LayoutInflater.from(this).inflate(
						ResourceUtil.getLayout(this, "xl_draw_pannel_recommendbuttons"), null, false));
			}
			buttonContainer.addView(btnPanel);
		}
		
		Button moreGamesButton = (Button) drawDialog.findViewById(ResourceUtil.getId(this,
				"xl_dialog_btn1"));

		Button closeButton = (Button) drawDialog.findViewById(ResourceUtil.getId(this,
				"xl_dialog_btn2"));
		
		initVisibility.put("xl_dialog_btn1", moreGamesButton);
		initVisibility.put("xl_dialog_btn2", closeButton);
		
		handler.bindViews(initVisibility);
		moreGamesButton.setOnClickListener(new PrimaryClickListener(this, handler, addRecommend));
		closeButton.setOnClickListener(new DismissClickListener(this, handler, addRecommend));
		drawDialog.show();
		hideContent();
	}

	/**
	 * Fills a panel and reacts to it: bindViews gets the tag-to-view map before any click, and
	 * onButtonClick gets a button id and its view.
	 */
	public interface ViewHandler {
		void bindViews(Map<String, View> views);

		boolean onButtonClick(int id, View v);
	}
}
