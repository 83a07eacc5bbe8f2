/*
 * Hands the tapped game to the owner's downloadGame. The item is taken from the adapter by
 * position and cast to RecommendGameData, so the list must hold only that type.
 */
package com.soldalin.platform.single.suspend;

import android.view.View;
import android.widget.AdapterView;

import com.soldalin.platform.single.item.RecommendGameData;

class SuspensionItemClickListener implements AdapterView.OnItemClickListener {
	final XLSuspensionView owner;
	
	SuspensionItemClickListener(XLSuspensionView view) {
		owner = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		RecommendGameData data = (RecommendGameData) parent.getItemAtPosition(position);
		owner.downloadGame(data);
	}
}
