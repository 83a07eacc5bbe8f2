package com.soldalin.platform.single.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.soldalin.platform.single.util.ResourceUtil;

/**
 * A list with a "loading more" footer. While the footer is shown, the last row coming into view
 * asks the listener for more, once until the footer is shown or hidden again.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final View footer;
	private OnLoadMoreListener loadMoreListener;
	private boolean loading;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The footer sits in a wrapper, so hiding it leaves no empty row.
		LinearLayout wrapper = new LinearLayout(context);
		footer = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayout(context, "xl_suspension_progress_load"), wrapper, false);
		wrapper.addView(footer);
		// Added with isSelectable false, so the footer row takes no taps or selection.
		addFooterView(wrapper, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void showFooter() {
		footer.setVisibility(View.VISIBLE);
		// Showing or hiding the footer re-arms the request, so at most one onLoadMore fires per
		// show.
		loading = false;
	}

	public void hideFooter() {
		footer.setVisibility(View.GONE);
		loading = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer row, so a value above 1 means at least one data row.
		// The request fires when the last row is in view.
		if (loadMoreListener != null && !loading && footer.getVisibility() == View.VISIBLE
				&& totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Set before the call, so scroll events during onLoadMore cannot request again.
			loading = true;
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
