/*
 * Shows a content view in its own application window, either beside a parent at a chosen side
 * (showAtLocation) or below or above an anchor view (showAtAnchor). The setters only store fields.
 * createLayoutParams and computeFlags turn them into WindowManager.LayoutParams at show time, and
 * update or updateFlags push later changes to the live window. With a background, the content is
 * wrapped in PopupContentLayout, which draws the background, dismisses on back or on an outside
 * touch, and carries the above-anchor drawable state. When the popup is anchored,
 * PopupScrollListener repositions it on scroll until dismiss removes the window and the listener.
 */
package com.soldalin.platform.single.suspend;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

@SuppressWarnings("deprecation")
public class SuspensionPopup extends BaseSuspensionView {

	private static final String TAG = "XLPopupWindowExtend";
	/**
	 * showAtLocation tests only ALIGN_START; every other value, ALIGN_CENTER included, puts the
	 * window on the right.
	 */
	public static final int ALIGN_START = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_END = 2;

	public static interface DismissListener {
		void onDismiss();
	}

	/**
	 * The view actually added to the window manager, either contentView or its wrapper. It is null
	 * before the first show and after dismiss.
	 */
	View container;
	/**
	 * These copy the params' width and height at build time, so they can be negative layout
	 * constants; updatePosition uses them for its overflow test.
	 */
	int popupWidth;
	int popupHeight;

	private Context context;

	private Drawable background;

	private View contentView;

	private DismissListener dismissListener;

	private boolean focusable;
	private boolean touchModal = true;

	private int softInputMode;
	private int inputMode = 0;
	private boolean outsideTouchable = true;
	private boolean watchOutside = false;

	/**
	 * Reused location buffers. getAvailableHeight also writes anchorLocation, so it shares that
	 * array with updatePosition.
	 */
	private int[] anchorLocation = new int[2];

	private int[] screenLocation = new int[2];
	private Rect padding = new Rect();

	private WindowManager windowManager;

	private View.OnTouchListener touchInterceptor;

	private boolean showing;
	private boolean anchored;
	private boolean layoutNoLimits = false;

	/**
	 * Held weakly so the popup does not keep the anchor reachable. PopupScrollListener reads it
	 * together with the offsets that attachToAnchor stores.
	 */
	WeakReference<View> anchorRef;
	int xOffset;
	int yOffset;

	private boolean aboveAnchor;

	private int animationStyle = -1;

	private int width;
	private int height;
	/**
	 * Only negative values take effect. showAtAnchor and update use them in place of the width and
	 * height, so setFixedSize(-1, -2) gives MATCH_PARENT and WRAP_CONTENT.
	 */
	private int fixedWidth;
	private int fixedHeight;
	private int layoutWidth;
	private int layoutHeight;

	private Drawable focusedBackground;
	private Drawable unfocusedBackground;

	private final int[] states_above_anchor = new int[] { android.R.attr.state_above_anchor };

	/**
	 * One instance is kept so that detachScrollListener removes the same object it added.
	 */
	private ViewTreeObserver.OnScrollChangedListener scrollListener = new PopupScrollListener(this);

	public SuspensionPopup(Context context) {
		this(context, null);
	}

	/**
	 * The window manager comes from context cast to Activity, so a non-Activity context throws
	 * ClassCastException. With a null view, context and windowManager stay null until
	 * setContentView gets a real one.
	 */
	public SuspensionPopup(Context context, View contentView) {
		super(context);
		if (contentView != null) {
			this.context = contentView.getContext();
			windowManager = ((Activity) context).getWindowManager();
		}
		setContentView(contentView);
	}

	/**
	 * Copies the requested size into layoutWidth and layoutHeight so update() compares against the
	 * size last applied. Without a background the window format is translucent. The flags come
	 * from the setters, as updateFlags applies them.
	 */
	private android.view.WindowManager.LayoutParams createLayoutParams(
			IBinder token) {
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		p.width = layoutWidth = width;
		p.height = layoutHeight = height;
		if (background != null) {
			p.format = background.getOpacity();
		} else {
			p.format = PixelFormat.TRANSLUCENT;
		}
		p.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		p.flags = computeFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		p.softInputMode = softInputMode;
		p.setTitle("PopupWindow:" + Integer.toHexString(hashCode()));
		return p;
	}

	private void buildContentView(WindowManager.LayoutParams p) {
		// All three are set only after setContentView has received a non-null view from an
		// Activity context.
		if (contentView == null || context == null || windowManager == null) {
			throw new IllegalStateException(
					"You must specify a valid content view by calling "
							+ "setContentView() before attempting to show the popup.");
		}

		if (background != null) {
			final ViewGroup.LayoutParams layoutParams = contentView
					.getLayoutParams();
			// The wrapped content fills the wrapper's width and keeps WRAP_CONTENT height only if
			// it asked for it; otherwise it fills the height too.
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			if (layoutParams != null
					&& layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}

			PopupContentLayout popuplayout = new PopupContentLayout(context);
			ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height);
			popuplayout.setBackgroundDrawable(background);
			popuplayout.addView(contentView, params);
			container = popuplayout;
		} else {
			container = this.contentView;
		}

		popupWidth = p.width;
		popupHeight = p.height;
	}

	/**
	 * Acts only on a change, and only with a background. If focusedBackground is set it swaps in
	 * focused (above) or unfocused (below); otherwise refreshDrawableState makes the wrapper
	 * re-query onCreateDrawableState.
	 */
	void setAboveAnchor(boolean aboveAnchor) {
		if (aboveAnchor != this.aboveAnchor) {
			this.aboveAnchor = aboveAnchor;
			if (background != null) {
				if (focusedBackground != null) {
					if (this.aboveAnchor) {
						container.setBackgroundDrawable(focusedBackground);
					} else {
						container.setBackgroundDrawable(unfocusedBackground);
					}
				} else {
					container.refreshDrawableState();
				}
			}
		}
	}

	public void setContentView(View contentView) {
		// A call while showing is dropped. context and windowManager are taken once, from the
		// first non-null view, and never replaced.
		if (isShowing()) {
			return;
		}
		this.contentView = contentView;
		if (this.context == null && this.contentView != null) {
			this.context = this.contentView.getContext();
		}
		if (windowManager == null && this.context != null) {
			windowManager = ((Activity) this.context).getWindowManager();
		}
	}

	public void setInputMode(int mode) {
		inputMode = mode;
	}

	public void setLayoutNoLimits() {
		layoutNoLimits = true;
	}

	public void showAsDropDown(View anchor) {
		showAtAnchor(anchor, 0, 0);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (isShowing() || contentView == null) {
			return;
		}
		// Drops any listener left from an anchored show. This window is placed by gravity and x/y
		// alone, with the token from the parent's root view.
		detachScrollListener();
		showing = true;
		anchored = false;
		WindowManager.LayoutParams p = createLayoutParams(parent
				.getRootView().getApplicationWindowToken());
		p.windowAnimations = computeAnimationStyle();
		buildContentView(p);
		int aligns = gravity == ALIGN_START ? Gravity.LEFT | Gravity.CENTER_VERTICAL
				: Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		// x and y are offsets from the chosen side and from the vertical centre. For example,
		// ALIGN_START with x 0 and y 0 puts the window flush left and centred.
		p.gravity = aligns;
		p.x = x;
		p.y = y;
		addWindow(p);
	}

	/**
	 * Places the popup below the anchor with left/top gravity. If it would pass the visible
	 * frame's bottom or the root's width, the anchor's parents are asked to scroll the area into
	 * view and the position is re-read. Then it flips above when there is more room above than
	 * below. Returns whether it flipped. For example, with anchor top 1500, height 100,
	 * popupHeight 400 and frame 0–1800, and nothing scrolling: 1600 + 400 > 1800, and 200 below <
	 * 1500 above, so it flips.
	 */
	boolean updatePosition(View anchor, WindowManager.LayoutParams p, int xoff,
			int yoff) {
		boolean aboveAnchor = false;
		anchor.getLocationInWindow(anchorLocation);
		p.x = anchorLocation[0] + xoff;
		p.y = anchorLocation[1] + anchor.getHeight() + yoff;
		p.gravity = Gravity.LEFT | Gravity.TOP;
		anchor.getLocationOnScreen(screenLocation);
		final Rect displayFrame = new Rect();
		anchor.getWindowVisibleDisplayFrame(displayFrame);
		View rootView = anchor.getRootView();
		if (p.y + popupHeight > displayFrame.bottom
				|| p.x + popupWidth - rootView.getWidth() > 0) {
			int scrollx = anchor.getScrollX();
			int scrolly = anchor.getScrollY();
			Rect rect = new Rect(scrollx, scrolly, popupWidth + scrollx + xoff,
					popupHeight + scrolly + anchor.getHeight() + yoff);
			anchor.requestRectangleOnScreen(rect, true);
			anchor.getLocationInWindow(anchorLocation);
			p.x = anchorLocation[0] + xoff;
			p.y = anchorLocation[1] + anchor.getHeight() + yoff;
			anchor.getLocationOnScreen(screenLocation);
			aboveAnchor = displayFrame.bottom - screenLocation[1]
					- anchor.getHeight() - yoff < screenLocation[1] - yoff
					- displayFrame.top;
			if (aboveAnchor) {
				p.gravity = Gravity.LEFT | Gravity.BOTTOM;
				// With bottom gravity, y counts up from the root's bottom, so the popup's bottom
				// edge meets the anchor's top. For example, root 1920 and anchor top 1500 give y
				// 420.
				p.y = rootView.getHeight() - anchorLocation[1] + yoff;
			} else {
				p.y = anchorLocation[1] + anchor.getHeight() + yoff;
			}
		}
		p.gravity |= Gravity.DISPLAY_CLIP_VERTICAL;
		return aboveAnchor;
	}

	/**
	 * Detaching first keeps one popup from listening on two anchors. The offsets are kept for
	 * scroll-driven repositioning.
	 */
	private void attachToAnchor(View anchor, int xoff, int yoff) {
		detachScrollListener();
		anchorRef = new WeakReference<View>(anchor);
		ViewTreeObserver vto = anchor.getViewTreeObserver();
		if (vto != null) {
			vto.addOnScrollChangedListener(scrollListener);
		}
		xOffset = xoff;
		yOffset = yoff;
	}

	/**
	 * container must already be built by buildContentView.
	 */
	private void addWindow(WindowManager.LayoutParams p) {
		p.packageName = context.getPackageName();
		windowManager.addView(container, p);
	}

	/**
	 * Clears every flag this method manages, then sets each one again from the fields, so repeated
	 * calls give the same result. Each field maps to the flag written here, e.g. touchModal=false
	 * sets FLAG_NOT_TOUCH_MODAL.
	 */
	private int computeFlags(int curFlags) {
		curFlags &= ~(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		if (layoutNoLimits) {
			curFlags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		}

		if (!focusable) {
			curFlags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			// inputMode 1 on a non-focusable window, or 2 on a focusable one, sets
			// FLAG_ALT_FOCUSABLE_IM, which inverts how focusability affects the input method.
			// Other values leave it clear.
			if (inputMode == 1) {
				curFlags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			}
		} else if (inputMode == 2) {
			curFlags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		}

		if (!outsideTouchable) {
			// Under FLAG_NOT_TOUCHABLE the window receives no touch events at all.
			curFlags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		}

		if (watchOutside) {
			curFlags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		}

		if (!touchModal) {
			curFlags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		}

		return curFlags;
	}

	/**
	 * -1 means no style was chosen and maps to 0, no custom animation resource.
	 */
	private int computeAnimationStyle() {
		return (animationStyle == -1) ? 0 : animationStyle;
	}

	public void setAnimationStyle(int animationStyle) {
		this.animationStyle = animationStyle;
	}

	public int getAnimationStyle() {
		return animationStyle;
	}

	/**
	 * Used only when a background is set. It owns back-key and outside-touch dismissal, the
	 * touch-interceptor hook and the above-anchor drawable state.
	 */
	private class PopupContentLayout extends FrameLayout {
		public PopupContentLayout(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					// Back is tracked from its first down and dismisses only on the matching,
					// uncancelled up. Repeated downs and cancelled keys fall through to the
					// default handling.
					getKeyDispatcherState().startTracking(event, this);
					return true;
				} else if (event.getAction() == KeyEvent.ACTION_UP
						&& getKeyDispatcherState().isTracking(event)
						&& !event.isCanceled()) {
					dismiss();
					return true;
				}
				return super.dispatchKeyEvent(event);
			} else {
				return super.dispatchKeyEvent(event);
			}
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// The interceptor sees every touch first; returning true consumes it before the
			// children or the dismiss logic run.
			if (touchInterceptor != null && touchInterceptor.onTouch(this, ev)) {
				return true;
			}
			return super.dispatchTouchEvent(ev);
		}

		@Override
		protected int[] onCreateDrawableState(int extraSpace) {
			if (aboveAnchor) {
				// One extra slot is reserved so mergeDrawableStates can append state_above_anchor.
				int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
				mergeDrawableStates(drawableState, states_above_anchor);
				return drawableState;
			} else {
				return super.onCreateDrawableState(extraSpace);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();

			// ACTION_OUTSIDE arrives only when watchOutside has set FLAG_WATCH_OUTSIDE_TOUCH.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())) {
				dismiss();
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				dismiss();
				return true;
			} else {
				return super.onTouchEvent(event);
			}
		}

		@Override
		public void sendAccessibilityEvent(int eventType) {
			// Accessibility events are sent from the content view rather than the wrapper.
			if (contentView != null) {
				contentView.sendAccessibilityEvent(eventType);
			} else {
				super.sendAccessibilityEvent(eventType);
			}
		}
	}

	private void detachScrollListener() {
		// The anchor may already be collected; the reference is cleared either way.
		View anchor = anchorRef != null ? anchorRef.get() : null;
		if (anchor != null) {
			ViewTreeObserver vto = anchor.getViewTreeObserver();
			vto.removeOnScrollChangedListener(scrollListener);
		}
		anchorRef = null;
	}

	public int getAvailableHeight(View anchor) {
		return getAvailableHeight(anchor, 0);
	}

	public int getAvailableHeight(View anchor, int verticalOffset) {
		return getAvailableHeight(anchor, verticalOffset, false);
	}

	/**
	 * Returns the larger of the room below and above the anchor, minus the background's vertical
	 * padding. For example, with frame 0–1800, anchor top 600, height 100 and offset 0: 1100 below
	 * against 600 above gives 1100. ignoreBottomDecorations uses the full display height as the
	 * bottom edge.
	 */
	public int getAvailableHeight(View anchor, int verticalOffset,
			boolean ignoreBottomDecorations) {
		Rect displayFrame = new Rect();
		anchor.getWindowVisibleDisplayFrame(displayFrame);
		int[] anchorPos = anchorLocation;
		anchor.getLocationOnScreen(anchorPos);
		int bottomEdge = displayFrame.bottom;
		if (ignoreBottomDecorations) {
			Resources res = anchor.getContext().getResources();
			bottomEdge = res.getDisplayMetrics().heightPixels;
		}
		int distanceToBottom = bottomEdge
				- (anchorPos[1] + anchor.getHeight()) - verticalOffset;
		int distanceToTop = anchorPos[1] - displayFrame.top + verticalOffset;
		int returnedHeight = Math.max(distanceToBottom, distanceToTop);
		if (background != null) {
			background.getPadding(padding);
			returnedHeight -= padding.top + padding.bottom;
		}
		return returnedHeight;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable backg) {
		this.background = backg;
	}

	public void setTouchInterceptor(View.OnTouchListener l) {
		touchInterceptor = l;
	}

	public void setFixedSize(int width, int height) {
		fixedWidth = width;
		fixedHeight = height;
	}

	/**
	 * A width or height of -1 means unchanged; other values are stored even when not showing.
	 * While showing, it edits the live params and calls updateViewLayout only if something differs
	 * or force was given. A negative fixed size overrides the argument: fixedWidth -2 with width
	 * 300 sets p.width to WRAP_CONTENT.
	 */
	public void update(int x, int y, int width, int height, boolean force) {
		if (width != -1) {
			layoutWidth = width;
			setWidth(width);
		}

		if (height != -1) {
			layoutHeight = height;
			setHeight(height);
		}

		if (!isShowing() || contentView == null) {
			return;
		}

		WindowManager.LayoutParams p = (WindowManager.LayoutParams) container
				.getLayoutParams();

		int viewWidth = fixedWidth < 0 ? fixedWidth : layoutWidth;
		if (width != -1 && p.width != viewWidth) {
			layoutWidth = viewWidth;
			p.width = viewWidth;
			force = true;
		}

		int viewHeight = fixedHeight < 0 ? fixedHeight : layoutHeight;
		if (height != -1 && p.height != viewHeight) {
			layoutHeight = viewHeight;
			p.height = viewHeight;
			force = true;
		}

		if (p.x != x) {
			p.x = x;
			force = true;
		}

		if (p.y != y) {
			p.y = y;
			force = true;
		}

		int newAnim = computeAnimationStyle();
		if (newAnim != p.windowAnimations) {
			p.windowAnimations = newAnim;
			force = true;
		}

		// Flags are rebuilt from the current setters, so focus and touch changes reach the window
		// here.
		final int newFlags = computeFlags(p.flags);
		if (newFlags != p.flags) {
			p.flags = newFlags;
			force = true;
		}

		if (force) {
			windowManager.updateViewLayout(container, p);
		}
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	public void setTouchModal(boolean touchModal) {
		this.touchModal = touchModal;
	}

	public void setOutsideTouchable(boolean touchable) {
		outsideTouchable = touchable;
	}

	public void setWatchOutside(boolean touchable) {
		watchOutside = touchable;
	}

	public void setSoftInputMode(int mode) {
		softInputMode = mode;
	}

	public void setOnDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void dismiss() {
		if (!isShowing() || container == null) {
			return;
		}
		detachScrollListener();
		try {
			windowManager.removeView(container);
		} finally {
			// Even if removeView throws, the content is freed from its wrapper before state is
			// reset, so the next show can wrap it again. The listener is called last.
			if (container != contentView && container instanceof ViewGroup) {
				((ViewGroup) container).removeView(contentView);
			}
			container = null;
			showing = false;
			paused = false;
			if (dismissListener != null) {
				dismissListener.onDismiss();
			}
		}
	}

	public int getInputMode() {
		return inputMode;
	}

	public int getSoftInputMode() {
		return softInputMode;
	}

	public boolean isOutsideTouchable() {
		return outsideTouchable;
	}

	public boolean isWatchOutside() {
		return watchOutside;
	}

	public boolean isTouchModal() {
		return touchModal;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public boolean isShowing() {
		return showing;
	}

	public boolean isAboveAnchor() {
		return aboveAnchor;
	}

	public View getContentView() {
		return contentView;
	}

	public boolean isFocusable() {
		return focusable;
	}

	/**
	 * Order matters: buildContentView sets popupWidth and popupHeight before updatePosition reads
	 * them, and negative fixed sizes are applied after positioning, so the overflow test uses the
	 * setter size.
	 */
	public void showAtAnchor(View anchor, int x, int y) {
		if (isShowing() || contentView == null) {
			return;
		}

		attachToAnchor(anchor, x, y);
		showing = true;
		anchored = true;
		WindowManager.LayoutParams p = createLayoutParams(anchor
				.getWindowToken());
		buildContentView(p);
		boolean above = updatePosition(anchor, p, x, y);
		setAboveAnchor(above);
		if (fixedHeight < 0) {
			p.height = layoutHeight = fixedHeight;
		}
		if (fixedWidth < 0) {
			p.width = layoutWidth = fixedWidth;
		}
		p.windowAnimations = computeAnimationStyle();
		addWindow(p);
	}

	/**
	 * A lighter update that reapplies only the animation and the flags, leaving size and position
	 * alone.
	 */
	public void updateFlags() {
		if (!isShowing() || contentView == null) {
			return;
		}

		WindowManager.LayoutParams params = (WindowManager.LayoutParams) container
				.getLayoutParams();

		boolean needsUpdate = false;

		final int newAnim = computeAnimationStyle();
		if (newAnim != params.windowAnimations) {
			params.windowAnimations = newAnim;
			needsUpdate = true;
		}

		final int newFlags = computeFlags(params.flags);
		if (newFlags != params.flags) {
			params.flags = newFlags;
			needsUpdate = true;
		}

		if (needsUpdate) {
			windowManager.updateViewLayout(container, params);
		}
	}
}
