/*
 * Loads one banner page's image on a background thread, using a cached bitmap for the page item's
 * URL only when the cached game list still holds the same game at that page index, and otherwise
 * evicting the cached copy. onPostExecute then shows the bitmap and records it in the owning
 * dialog's currentBitmap, or hands the URL to the dialog's network loader. The owner's
 * cachedResponse must be set before execute, because the background step reads it.
 */
package com.soldalin.platform.single.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.item.game.GameItem;
import com.soldalin.platform.single.util.AppInstallChecker;

import java.util.List;

class AdImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	
	final InsertBannerDialog owner;
	private final GameItem item;
	private final int position;
	private final ImageView imageView;
	AdImageLoadTask (InsertBannerDialog owner, GameItem item, int position, ImageView imageView) {
		this.owner = owner;
		this.item = item;
		this.position = position;
		this.imageView = imageView;
	}
	
	/**
	 * Trace with position 2 and a cached bitmap present: with three stored entries, id "a" at
	 * index 2 against item id "a" returns the bitmap, while id "b" evicts it and returns null.
	 * With only two stored entries, index 2 is never reached, so null comes back and the cache
	 * entry is kept.
	 */
	protected Bitmap loadBitmap (Void... vp) {
        
    	Bitmap cachedBitmap;
    	if (owner.cachedResponse == null) {
    		if (item != null && !item.getImageUrl().equals("")) {
    			AppInstallChecker.removeCached(AppInstallChecker.itemType, item.getImageUrl());
    		}
    		return null;
	    } else {
	    	CrossRecommendData data = owner.cachedResponse.getData();
	    	if (data == null) {
	    		if (item != null && !item.getImageUrl().equals("")) {
	    			AppInstallChecker.removeCached(AppInstallChecker.itemType, item.getImageUrl());
	    		}
	    		return null;
	    	} else {
	    		cachedBitmap = AppInstallChecker.loadCachedBitmap(AppInstallChecker.itemType, 
	    			item.getImageUrl(), null);
	    		// a cached image is dropped when it no longer matches the current game list
	    		List<GameItem> storedGames =  data.getExtraData().getCommonGamesList();
	    		// A match at this page's position is returned only when the stored id is null or
	    		// equals the item's id. The entries at other indexes do not decide it.
	    		for (int i = 0; i < storedGames.size(); i++) {
	    			if (i == position) {
	    				GameItem storedItem = storedGames.get(position);
	    				if (storedItem == null) {
	    					if (!item.getImageUrl().equals("")) {
	    		    			AppInstallChecker.removeCached(AppInstallChecker.itemType, item.getImageUrl());
	    		    		}
	    				} else { 
	    					if (cachedBitmap != null) {
	    						String storedId = storedItem.getId();
	    						if (storedId == null || storedId.equals(item.getId())) {
	    							return cachedBitmap;
	    				    	}  else {
	    				    		if (!item.getImageUrl().equals("")) {
	    				    			AppInstallChecker.removeCached(AppInstallChecker.itemType, item.getImageUrl());
	    				    		}
	    				    	}
	    					} else {
	    						if (!item.getImageUrl().equals("")) {
	    			    			AppInstallChecker.removeCached(AppInstallChecker.itemType, item.getImageUrl());
	    			    		}
	    					}
	    				}
	    			} else {
	    				// At every other index, a missing bitmap triggers an eviction, which can
	    				// repeat once per entry; a present bitmap just moves on.
	    				if (cachedBitmap != null) {
	    					continue;
    					} else {
    						if (!item.getImageUrl().equals("")) {
    			    			AppInstallChecker.removeCached(AppInstallChecker.itemType, item.getImageUrl());
    			    		}
    					}
	    			}
	    		}
	    		return null;
	    	}
	    }
    		
	}
	
	/**
	 * A null result goes to the owner's displayImage, which loads only when the network is up, so
	 * offline the view keeps whatever it already showed.
	 */
	protected void showBitmap (final Bitmap result) {
		owner.currentBitmap = null;
    	if (result != null) {
    		owner.currentBitmap = result;
    		imageView.setImageBitmap(owner.currentBitmap);
    	} else {
    		owner.displayImage(item.getImageUrl(), imageView);
    	}
        super.onPostExecute(result);
    }

	@Override
    protected Bitmap doInBackground(Void... vp) {
        
    	return loadBitmap(vp);
		
	}

	@Override
    protected void onPostExecute(final Bitmap result) {
        
    	showBitmap(result);
        
	}

}
