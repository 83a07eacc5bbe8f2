// Stand-in for Baidu's interstitial ad listener (com.baidu.mobads): the callbacks the game implements.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();
    void onAdPresent();
    void onAdFailed(String reason);
    void onAdDismissed();
    void onAdClick(InterstitialAd ad);
}
