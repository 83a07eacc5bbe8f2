package com.soldalin.platform.single.suspend;

import android.view.View;

/**
 * Switches back to tab 0, hiding any progress layout and the hot game list.
 */
class CloseClickListener implements View.OnClickListener {
    final XLSuspensionView view;

    CloseClickListener(XLSuspensionView suspensionView) {
        this.view = suspensionView;
    }

    @Override
    public void onClick(View v) {
        if(this.view.listType != 0) {
            // A pending hot-game request's progress indicator would otherwise stay on screen over
            // tab 0.
            if(this.view.rootLayout != null && this.view.rootLayout.isShown()) {
                this.view.rootLayout.setVisibility(8);
            }

            this.view.listType = 0;
            this.view.hotGameList.setVisibility(8);
            this.view.selectTab(this.view.listType);
        }

    }
}
