package com.soldalin.platform.single.suspend;

import android.view.View;
import android.widget.AdapterView;

import com.soldalin.platform.single.item.RecommendGameData;
import com.soldalin.platform.single.util.ClickGuard;

class SuspensionItemClickListener implements AdapterView.OnItemClickListener {
	final XLSuspensionView owner;
	
	SuspensionItemClickListener(XLSuspensionView view) {
		owner = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		// Drops rapid repeat clicks so one double tap does not call downloadGame twice.
		if (ClickGuard.isFastClick()){	// 双击屏蔽
			return;
		}

		RecommendGameData data = (RecommendGameData) parent.getItemAtPosition(position);
		owner.downloadGame(data);
	}
}
