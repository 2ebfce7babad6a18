/*
 * Relays BeiZis splash events to the owning loader's mediation callbacks, logging each. Load
 * success carries an eCPM price only under client bidding, and failures use a fixed code 40000. A
 * close counts as skip plus dismiss unless a click came first, as recorded in the shared canJump
 * flag.
 */
package com.drarelix.weex.utils.customadapter;

import android.util.Log;

import com.beizi.fusion.AdListener;

class SplashAdListener implements AdListener {
    final BeiZiCustomSplashLoader loader;

    SplashAdListener(BeiZiCustomSplashLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        Log.e("BeiZisDemo", "onAdLoaded mSplashAd =" + loader.mSplashAd);
        // If the ad reference is still null, no load result is reported at all.
        if (loader.mSplashAd != null) {
            if (loader.isClientBidding()) {
                //客户端单体C2C竞价
                double price = loader.mSplashAd.getECPM();
                // A negative eCPM is clamped, so -1 reports a price of 0.
                if (price < 0) {
                    price = 0;
                }
                loader.callLoadSuccess(price);
            } else {
                loader.callLoadSuccess();
            }
        }
    }


    @Override
    public void onAdShown() {//广告展示成功callback
        Log.e("BeiZisDemo", "onAdShown");
        loader.callSplashAdShow();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("BeiZisDemo", "onAdFailedToLoad:" + errorCode);
        loader.callLoadFail(40000, "BeiZis errorCode:" + errorCode);
    }

    @Override
    public void onAdClosed() {
        Log.e("BeiZisDemo", "onAdClosed");

        if (loader.canJump) {
            loader.callSplashAdSkip();
            loader.callSplashAdDismiss();
        }

    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        Log.e("BeiZisDemo", "onAdTick millisUnitFinished == " + millisUntilFinished);
    }

    @Override
    public void onAdClicked() {
        Log.e("BeiZisDemo", "onAdClick");
        // After a click, a later onAdClosed reports neither skip nor dismiss.
        loader.canJump = false;
        loader.callSplashAdClicked();
    }
}
