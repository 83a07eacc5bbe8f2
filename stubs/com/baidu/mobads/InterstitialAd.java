// Stand-in for Baidu's interstitial ad (com.baidu.mobads): loading makes it ready, showing opens a plain dialog in place of the ad.
package com.baidu.mobads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {

    private InterstitialAdListener mListener;
    private boolean mReady = false;

    public InterstitialAd(Context context) {
    }

    public void setListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    /**
     * The ad is ready at once, with onAdReady called inside loadAd itself; the real SDK fetches an
     * ad first and reports later.
     */
    public void loadAd() {
        mReady = true;
        mListener.onAdReady();
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void showAd(Activity activity) {
        mReady = false;
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Baidu ad").setPositiveButton("Close", null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mListener.onAdDismissed();
            }
        });
        dialog.show();
        mListener.onAdPresent();
    }
}
