/*
 * Rebuilds its children on every layout. onLayout asks the adapter for a fresh view of each item,
 * measures it, and attaches only the views that overlap the visible width, shifted left by
 * currentX. onDownEvent stops a fling and onFlingEvent starts one on the Scroller. While the fling
 * runs, each layout posts a LayoutRunnable. setAdapter and reset return to the first item.
 */
package com.soldalin.platform.single.suspend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out from left to right, scrolled and flung by HorizontalGestureListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/** The last item off to the left; child i is item leftIndex + 1 + i. */
	int leftIndex = -1;
	int currentX;
	boolean dataChanged;
	ListAdapter adapter;
	OnItemClickListener onItemClickListener;
	OnItemSelectedListener onItemSelectedListener;
	OnItemLongClickListener onItemLongClickListener;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final HorizontalListViewObserver observer = new HorizontalListViewObserver(this);
	/**
	 * The largest scroll offset, equal to the total item width minus the view width and never
	 * below 0. onLayout sets it, and it bounds both currentX and the fling.
	 */
	private int maxX;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// Detached first so the old adapter's changes no longer reach this view.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The non-short-circuit | lets the gesture detector see every event even when a child
		// consumed it.
		return super.dispatchTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
	}

	boolean onDownEvent(MotionEvent e) {
		// A touch down freezes a running fling where it is.
		scroller.forceFinished(true);
		return true;
	}

	boolean onFlingEvent(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// The velocity is negated because a leftward swipe has negative velocity and must
			// increase currentX; the fling is clamped to 0..maxX.
			scroller.fling(currentX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	synchronized void reset() {
		leftIndex = -1;
		currentX = 0;
		maxX = 0;
		scroller.forceFinished(true);
		// Children are dropped without a layout pass; the caller's requestLayout rebuilds them.
		removeAllViewsInLayout();
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		dataChanged = false;
		// While a fling is active, its current position becomes the scroll offset.
		if (scroller.computeScrollOffset()) {
			currentX = scroller.getCurrX();
		}
		removeAllViewsInLayout();
		int height = bottom - top;
		int total = 0;
		// x is the screen position of item 0's left edge; with currentX 150 and maxX 400 it starts
		// at -150.
		int x = -Math.max(0, Math.min(currentX, maxX));
		leftIndex = -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			// convertView is always null, so every item gets a new view on every layout.
			View child = adapter.getView(i, null, this);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			int width = child.getMeasuredWidth();
			total += width;
			// Items ending at or left of 0 are skipped and recorded in leftIndex. With 100-wide
			// items and x starting at -150, item 0 is skipped and item 1 is placed at -50..50.
			if (x + width <= 0) {
				leftIndex = i;
			} else if (x < getWidth()) {
				addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
				child.layout(x, 0, x + width, child.getMeasuredHeight());
			}
			x += width;
		}
		// maxX is known only after every item has been measured, so this pass clamped with the
		// previous value; 10 items of width 100 in a 300-wide view give 700.
		maxX = Math.max(0, total - getWidth());
		currentX = Math.max(0, Math.min(currentX, maxX));
		if (!scroller.isFinished()) {
			// Keeps scheduling further layouts, frame after frame, until the fling ends.
			post(new LayoutRunnable(this));
		}
	}
}
