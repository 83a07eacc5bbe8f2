/*
 * Switches the suspension view to the new-games tab. It hides a showing progress layout and the
 * hot list, then selects the tab. A click on the tab that is already selected does nothing.
 */
package com.soldalin.platform.single.suspend;

import android.view.View;

class NewGamesTabClickListener implements View.OnClickListener {
    final XLSuspensionView view;

    NewGamesTabClickListener(XLSuspensionView suspensionView) {
        this.view = suspensionView;
    }

    @Override
    public void onClick(View v) {
        if(this.view.listType != XLSuspensionView.TAB_NEW) {
            if(this.view.progressLayout != null && this.view.progressLayout.isShown()) {
                this.view.progressLayout.setVisibility(View.GONE);
            }

            this.view.listType = XLSuspensionView.TAB_NEW;
            this.view.hotGameList.setVisibility(View.GONE);
            this.view.selectTab(this.view.listType);
        }

    }
}
