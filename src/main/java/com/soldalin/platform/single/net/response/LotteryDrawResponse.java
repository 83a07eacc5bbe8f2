package com.soldalin.platform.single.net.response;

import com.soldalin.platform.single.item.ScheduledItem;
import com.soldalin.platform.single.item.StateInfo;

import java.util.List;

/**
 * The lottery wheel (tag 51) and the result of one draw (tag 52).
 */
public class LotteryDrawResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	/** -1: no lottery. */
	private int lotteryId = -1;
	/** 0: no draws left, the records are shown instead of the wheel. */
	private int status;
	private List<StateInfo> prizes;
	private DrawResult drawResult;
	private String phoneNumber;

	/**
	 * A drawn prize: tag is its label on the wheel, level 5 no prize, content the award the claim
	 * sends back, repeatCount 1 when a phone number and code must be given first.
	 */
	public static class DrawResult extends ScheduledItem {
		private String tag;

		public String getTag() {
			return tag;
		}
	}

	public int getLotteryId() {
		return lotteryId;
	}

	public int getStatus() {
		return status;
	}

	public List<StateInfo> getPrizes() {
		return prizes;
	}

	public void setPrizes(List<StateInfo> prizes) {
		this.prizes = prizes;
	}

	/** Makes this prize the draw's result. */
	public void setPrize(StateInfo prize) {
		// Replaces any earlier result; only tag and level are set here.
		drawResult = new DrawResult();
		// A nested class, so its private field is reachable directly.
		drawResult.tag = prize.getTag();
		drawResult.setLevel(prize.getState());
	}

	public DrawResult getDrawResult() {
		return drawResult;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
