/*
 * Hosts a stack of ContainerView screens inside one RelativeLayout, replacing the layout's only
 * child whenever a view is shown or popped. Views come from ContainerViewFactory and get their
 * data through displayView; they are pushed onto viewStack only when they ask to be. Updates reach
 * a view through updateView by matching its hashCode against the given view id. Back navigation
 * re-adds the view below the top and pops the top, resizing the container to half or full screen
 * width. The activity registers itself with the SDK container manager in onCreate and unregisters
 * in release, which both finish and onDestroy call, while lifecycle callbacks are forwarded to the
 * current view.
 */
package com.soldalin.platform.single.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.soldalin.platform.single.core.SdkFacade;
import com.soldalin.platform.single.crash.CrashHandler;
import com.soldalin.platform.single.event.EventType;
import com.soldalin.platform.single.event.ViewEventListener;
import com.soldalin.platform.single.event.ViewType;
import com.soldalin.platform.single.util.ExitDialogHelper;
import com.soldalin.platform.single.util.Logger;
import com.soldalin.platform.single.util.ResourceUtil;
import com.soldalin.platform.single.view.ContainerView;
import com.soldalin.platform.single.view.ContainerViewFactory;
import com.soldalin.platform.single.view.ProgressDialog;

import java.util.Iterator;
import java.util.Stack;

public class XLContainerActivity extends XLBaseActivity implements ViewEventListener {

    private static final String TAG = "XLContainerActivity";
    /**
     * Set only in onConfigurationChanged, so it stays 0 until the first configuration change.
     */
    public int orientation;
    private static Logger log = Logger.getLogger(XLContainerActivity.class.getName());
    /**
     * Receives lifecycle callbacks and the Back key first; it can differ from the stack top when a
     * shown view was not pushed, or a pushed view was not shown.
     */
    private ContainerView currentView = null;
    private boolean firstShow = true;
    private Stack<ContainerView> viewStack;
    private RelativeLayout container;
    private int viewId;
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;

    @Override
    public void showView(ViewType viewType, Object args) {
        ContainerView view = ContainerViewFactory.create(this, viewType);
        displayView(args, view);
        // currentView moves only to a view that was put on screen; a view that is not shown still
        // gets its data and may still be pushed.
        if (view.shouldShow()) {
            currentView = view;
        }
    }

    /**
     * Searches the stack from bottom to top and returns the first view whose hashCode equals the
     * id, or null when none matches.
     */
    private ContainerView findViewByHash(int hashcode) {
        Iterator<ContainerView> it = viewStack.iterator();
        while (it.hasNext()) {
            ContainerView view = it.next();
            if (view.hashCode() == hashcode) {
                return view;
            }
        }
        return null;
    }

    @Override
    public void updateView(EventType eventType, Object obj, int viewId) {
        // Ids of 0 or below are ignored without logging.
        if (viewId > 0) {
            ContainerView containerView = findViewByHash(viewId);
            if (containerView != null) {
                containerView.update(eventType, obj);
            } else {
                log.debug("update view failed because couldn't find view by viewid");
            }
        }
    }

    private void pushView(ContainerView view) {
        viewStack.push(view);
    }

    private void popView() {
        viewStack.pop();
    }

    /**
     * Returns the view just below the top, or null when fewer than two views are stacked; with 3
     * views it returns index 1.
     */
    private ContainerView getPreviousView() {
        ContainerView view = null;
        if ((viewStack.size()) > 1) {
            view = viewStack.get(viewStack.size() - 2);
        }
        return view;
    }

    /**
     * Returns null on an empty stack instead of throwing as Stack.peek would.
     */
    private ContainerView getTopView() {
        ContainerView view = null;
        if ((viewStack.size()) > 0) {
            view = viewStack.get(viewStack.size() - 1);
        }
        return view;
    }

    private Stack<ContainerView> getViewStack() {
        return viewStack;
    }

    /**
     * Only drops the references; the removed views get no callback.
     */
    public void clearViews() {
        while (!viewStack.isEmpty()) {
            viewStack.pop();
        }
    }

    @Override
    public void onEvent(EventType eventType, int oldviewId) {
    }

    @Override
    public void onEventWithArg(EventType eventType, int oldviewId, int arg) {
    }

    @Override
    public void sendViewEvent(ViewType viewType, EventType eventType, Object args, int oldviewId) {
        // Keeps the id in the field, then forwards the event with it to the container manager.
        viewId = oldviewId;
        SdkFacade.getInstance().getContainerManager().dispatchViewEvent(viewType, eventType, args, viewId);
    }

    @Override
    public void handleViewEvent(ViewType viewType, EventType eventType, int oldviewId) {
        // Only ET_BackToLastView is handled; any other event type does nothing.
        if (EventType.ET_BackToLastView == eventType) {
            log.debug(viewStack.toString());

            // With one view or none on the stack, pre is null and nothing changes, so the bottom
            // view is never popped here.
            ContainerView pre = getPreviousView();
            if (pre != null) {
                currentView = pre;
                container.removeAllViews();
                container.addView(currentView.getView());

                if (currentView.isHalfScreen()) {
                    setHalfWidth();
                } else {
                    setFullWidth();
                }

                // The popped top view was already detached by removeAllViews above.
                popView();
            }
            log.debug(viewStack.toString());
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so with no focus the keyboard is left
        // alone.
        if (inputMethodManager != null) {
            View view = this.getCurrentFocus();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view
                        .getApplicationWindowToken(), 0);
            }
        }
    }

    /**
     * 获取容器
     */
    public RelativeLayout getContainer() {
        return container;
    }

    /**
     * 全屏和半屏设置
     */
    public void setHalfWidth() {
        // Edits the container's current params in place; a display 1080 pixels wide gives a width
        // of 540.
        LayoutParams viewParams = (LayoutParams) container.getLayoutParams();
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        viewParams.width = dm.widthPixels / 2;
    }

    public void setFullWidth() {
        LayoutParams viewParams = (LayoutParams) container.getLayoutParams();
        viewParams.width = LayoutParams.FILL_PARENT;
    }

    public ContainerView getActiveView() {
        return currentView;
    }

    public void displayView(Object arg, ContainerView view) {
        // Data is set before the show and push checks, which are independent: a view can be shown
        // without being pushed and pushed without being shown.
        view.setData(arg);

        if (view.shouldShow()) {
            container.removeAllViews();
            container.addView(view.getView());

            if (view.isHalfScreen()) {
                setHalfWidth();
            } else {
                setFullWidth();
            }
        }
        if (view.shouldPush()) {
            pushView(view);
        }
    }

    @Override
    public void finish() {
        // release runs before super.finish, so the stack is emptied and the listener cleared at
        // once rather than at onDestroy.
        release();
        super.finish();

    }

    public void release() {
        clearViews();
        // Passing null unregisters this activity from the container manager.
        SdkFacade.getInstance().getContainerManager().setViewEventListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.getLogger("XLContainerActivity").info("onCreate");
        // Closes the insert banner still on screen before this activity shows.
        if (null != ExitDialogHelper.insertBannerDialog) {
            if (ExitDialogHelper.insertBannerDialog.isShowing()) {
                ExitDialogHelper.insertBannerDialog.dismiss();
            }
        }

        setContentView(ResourceUtil.getLayoutId(this, "xl_container"));
        // The 'isShow' preferences mark this screen as open; onDestroy resets isView and
        // isInsertView to false but leaves isBannerViewShow as it is.
        prefs = this.getSharedPreferences("isShow", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("isView", true).commit();
        prefs.edit().putBoolean("isInsertView", true).commit();
        prefs.edit().putBoolean("isBannerViewShow", false).commit();
        container = (RelativeLayout) this.findViewById(ResourceUtil.getViewId(this, "xl_viewcontainer"));
        // The stack must exist before showView below, since displayView may push into it.
        viewStack = new Stack<ContainerView>();

        // Registered before any view is shown, so events sent by the first view reach this
        // activity.
        SdkFacade.getInstance().getContainerManager().setViewEventListener(this);

        progressDialog = new ProgressDialog(this);

        Intent intent = getIntent();
        int viewId = intent.getIntExtra("sdk_view_id", 0);
        // Only the pay main view is opened from the intent; any other sdk_view_id, including the
        // default 0, leaves the container empty.
        if (viewId == ViewType.VT_PayMainBaseView.getValue()) {
            showView(ViewType.VT_PayMainBaseView, intent);
        }

        try {
            CrashHandler.getInstance().init(this);
        } catch (Exception e) {
            CrashHandler.getInstance().handleException(e);
        }

    }

    @Override
    protected void onDestroy() {
        prefs.edit().putBoolean("isView", false).commit();
        prefs.edit().putBoolean("isInsertView", false).commit();
        // Also when the system destroys it without finish, so the manager keeps no listener.
        release();
        super.onDestroy();
        log.debug("onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The current view gets the first chance at Back; onBackKey returning true consumes
            // the key.
            if (currentView != null && currentView.onBackKey()) {
                return true;
            }

            // With two or more stacked views, Back returns to the previous one; with one or none
            // the key falls through to the default handling.
            if (viewStack.size() > 1) {
                ContainerView view = getTopView();
                handleViewEvent(view.getViewType(), EventType.ET_BackToLastView, view.getViewId());
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentView != null) {
            currentView.onPause();
        }
        log.debug("onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (currentView != null) {
            currentView.onRestart();
        }
        log.debug("onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentView != null) {
            currentView.onResume();
        }
        log.debug("onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (currentView != null) {
            currentView.onStart();
        }
        log.debug("onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (currentView != null) {
            currentView.onStop();
        }
        // Runs on every stop, after the current view's own onStop.
        hideKeyboard();
        log.debug("onStop");
    }

}
