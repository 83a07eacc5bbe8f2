/*
 * Loads the splash logo in the background from cached data only: it reads a cached LogoInfo, then
 * the cached bitmap for its image URL. On the UI thread it shows that bitmap in the owner's logo
 * view or falls back to the shanping_1 drawable. No network request is made here, so a missing
 * cache entry always ends in the fallback.
 */
package com.soldalin.platform.single.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.soldalin.platform.single.item.LogoInfo;
import com.soldalin.platform.single.util.AppInstallChecker;
import com.soldalin.platform.single.util.ResourceUtil;

class LogoLoadTask extends AsyncTask<Void, Void, Bitmap> {
	
	final XLLogoView owner;

	LogoLoadTask (XLLogoView owner) {
		this.owner = owner;
		
	}
	
	protected Bitmap loadBitmap (Void... vp) {
        
		XLLogoView.logger.debug("doInBackground,  drt = " + AppInstallChecker.logoType);
    	LogoInfo logoInfo = (LogoInfo) AppInstallChecker.loadCachedObject(AppInstallChecker.logoType, 
    			AppInstallChecker.logoInfoKey);
    	XLLogoView.logger.debug("doInBackground,  logoinfo = " +logoInfo);
    	Bitmap cachedBitmap = null;
	    if (logoInfo != null) {
	    	String logoUrl = logoInfo.getImageUrl();
	    	cachedBitmap = AppInstallChecker.loadCachedBitmap(AppInstallChecker.logoType, 
	    			logoUrl, null);
	    	XLLogoView.logger.debug("doInBackground,  url = "+ logoUrl + " bitmap = " + cachedBitmap);
	    } 
    	if (cachedBitmap == null) {
    		return null;
    	} else {
    		return cachedBitmap;
    	}
	}
	
	protected void showBitmap (final Bitmap result) {
		// logoBitmap is cleared first, so it only ever holds a bitmap that this task actually
		// delivered.
		owner.logoBitmap = null;
    	if (result != null) {
    		XLLogoView.logger.debug("onPostExecute,  result != null");
    		owner.logoBitmap = result;	
    		owner.logoView.setImageBitmap(owner.logoBitmap);
    	} else {
    		XLLogoView.logger.debug("onPostExecute,  shanping_1");
    		owner.logoView.setImageResource(ResourceUtil.getDrawableId(owner.context, "shanping_1"));
    	}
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
