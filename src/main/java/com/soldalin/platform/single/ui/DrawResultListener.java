/*
 * Receives each draw result and routes it through the activity. Items at level 5 show the
 * remaining draws from the records given at construction. Other levels branch on the item's repeat
 * count, either to start the claim flow or to show the prize.
 */
package com.soldalin.platform.single.ui;

import com.soldalin.platform.single.adapter.draw.OnDrawResultListener;
import com.soldalin.platform.single.item.ScheduledItem;
import com.soldalin.platform.single.net.response.LotteryRecordResponse;

class DrawResultListener implements OnDrawResultListener {
    
    final XLLotteryDrawActivity activity;
    private final LotteryRecordResponse records;

    DrawResultListener(XLLotteryDrawActivity activity, LotteryRecordResponse records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public void onDrawResult(int position, ScheduledItem data) {
        if (data.getLevel() == 5) {
            activity.showRemainingDraws(records);
        } else {
            // Repeat counts other than 0 and 1 match no case, so the result is ignored.
            switch (data.getRepeatCount()) {
                case 0:
                    // Case 0 copies the item's title, level, content and duration, plus the
                    // records' phone number, into activity fields. These are all set before
                    // onStartClick runs.
                    activity.prizeName = data.getTitle();
                    activity.prizeType = data.getLevel();
                    activity.bindPhone = data.getContent();
                    activity.bindState = data.getDuration();
                    activity.phoneNumber = records.getPhoneNumber();
                    activity.onStartClick();
                    break;
                case 1:
                    activity.prizeName = data.getTitle();
                    // A non-null inner payload selects the prize result view; otherwise the award
                    // info view receives the same payload object.
                    if (data.getPayload().getPayload() != null) {
                        activity.showPrizeResult(data.getPayload());
                    } else {
                        activity.showAwardInfo(data.getPayload());
                    }
                    break;
            }
        }
    }
}
