/*
 * Offline loader for one banner page. In the background it takes the game stored at this page's
 * position in the owner's cached response and returns the cached bitmap for that game's image URL.
 * On the UI thread it shows that bitmap, recording it in the owner's currentBitmap, or shows the
 * insert_normal drawable. It never evicts cache entries and makes no network request.
 */
package com.soldalin.platform.single.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.soldalin.platform.single.item.CrossRecommendData;
import com.soldalin.platform.single.item.game.GameItem;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ResourceUtil;

import java.util.List;

class PageImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	
	final InsertBannerDialog owner;
	private final int position;
	private final ImageView imageView;
	PageImageLoadTask (InsertBannerDialog owner, int position, ImageView imageView) {
		this.owner = owner;
		this.position = position;
		this.imageView = imageView;

		
	}
	
	protected Bitmap loadBitmap (Void... vp) {
        
    	Bitmap cachedBitmap;
    	if (owner.cachedResponse == null) {
    		return null;
	    } else {
	    	CrossRecommendData data = owner.cachedResponse.getData();
	    	if (data == null) {
	    		return null;
	    	} else {
	    		List<GameItem> storedGames =  data.getExtraData().getCommonGamesList();
	    		// Only index position matters; a cached list shorter than position + 1 yields null
	    		// and the placeholder.
	    		for (int i = 0; i < storedGames.size(); i++) {
	    			if (i == position) {
	    				GameItem storedItem = storedGames.get(position);
	    				cachedBitmap = AppInstallChecker.loadCachedBitmap(AppInstallChecker.itemType, 
	    			    	storedItem.getImageUrl(), null);
	    				if (cachedBitmap != null) {
	    					return cachedBitmap;
	    				}
	    			}
	    		}
	    		return null;
	    	}
	    }
    		
	}
	
	protected void showBitmap (final Bitmap result) {
		owner.currentBitmap = null;
    	if (result != null) {
    		owner.currentBitmap = result;
    		imageView.setImageBitmap(owner.currentBitmap);
    	} else {
    		imageView.setImageResource(ResourceUtil.getDrawableId(owner.context, "insert_normal"));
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
