/*
 * Holds one page of lottery records: paging counters, a phone number, the draw windows and the
 * history entries. The setters allow a page to be built or adjusted in code. When the reply lacks
 * the keys, history remains an empty list while drawTimes remains null.
 */
package com.soldalin.platform.single.net.response;

import com.soldalin.platform.single.item.ScheduledItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the draws made (tag 53).
 */
public class LotteryRecordResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private int totalCount;
	private int pageIndex;
	private String phoneNumber;
	private List<RecordItem> drawTimes;
	private List<ScheduledItem> history = new ArrayList<ScheduledItem>();

	/** A time window in which draws can be made. */
	public static class RecordItem {
		/**
		 * These are public fields, but HttpClient fills them by name like private ones, using the
		 * implicit no-argument constructor of this static class.
		 */
		public int index;
		public String startTime;
		public String endTime;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public List<RecordItem> getDrawTimes() {
		return drawTimes;
	}

	public void setDrawTimes(List<RecordItem> drawTimes) {
		this.drawTimes = drawTimes;
	}

	public List<ScheduledItem> getHistory() {
		return history;
	}

	public void setHistory(List<ScheduledItem> history) {
		this.history = history;
	}
}
