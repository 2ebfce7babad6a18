/*
 * Adapts a BeiZis splash ad to the mediation SDK's custom splash loader. load builds the SplashAd
 * on the UI thread and wires it to a SplashAdListener that calls back into this loader. It then
 * requests an ad the full screen width wide and 120dp shorter than the screen. showAd later
 * renders that ad into the container the mediation layer supplies. mSplashAd and canJump are
 * shared with the listener: it reads the ad for pricing and clears the flag on a click.
 * isReadyCondition judges readiness only by whether the ad object exists.
 */
package com.drarelix.weex.utils.customadapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.beizi.fusion.SplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.drarelix.weex.activity.AdSplashActivity;
import com.drarelix.weex.util.DevicesUtil;
import com.drarelix.weex.utils.ThreadUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class BeiZiCustomSplashLoader extends MediationCustomSplashLoader {


    private static final String TAG = "TTMediationSDK";

    /**
     * Null until the UI-thread task in load runs, so showAd and isReadyCondition treat null as
     * nothing to show.
     */
    SplashAd mSplashAd;

    /**
     * Cleared by the listener on a click; while false, closing the ad reports neither skip nor
     * dismiss.
     */
    boolean canJump = true;

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                SplashAdListener adListener = new SplashAdListener(BeiZiCustomSplashLoader.this);
                // Uses AdSplashActivity's static context rather than the context passed to load.
                mSplashAd = new SplashAd(AdSplashActivity.mContext, null, serviceConfig.getADNNetworkSlotId(), adListener,5000L);
                Log.e(TAG, "BeiZiCustomSplashLoader load: "+serviceConfig.getADNNetworkSlotId());

                // Height example: if dip2px(context, 120) gives 360 on a 1920 px tall screen, the
                // requested height is 1560 px.
                mSplashAd.loadAd(DevicesUtil.getScreenWidth(context), DevicesUtil.getScreenHeight(context) - DevicesUtil.dip2px(context, 120));
            }
        });
    }


    @Override
    public void showAd(final ViewGroup container) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // Does nothing if load has not yet created the ad or no container was given.
                if (null != mSplashAd && null != container){
                    //清空容器后再展示开屏广告
                    container.removeAllViews();
                    mSplashAd.show(container);
                }
            }
        });

    }


    /**
     * 是否是客户端的竞价
     */
    public boolean isClientBidding() {
        // The listener uses this to decide whether load success carries an eCPM price.
        return getBiddingType() == 1;
    }

    /**
     * 是否是服务器的竞价
     */
    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }


    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mSplashAd!=null){
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });

        // The null check runs on a pool thread, and the caller waits at most 500 ms. A timeout, an
        // interruption or a failure is logged and falls through to AD_IS_NOT_READY.
        try {
            MediationConstant.AdIsReadyStatus adIsReadyStatus = future.get(500, TimeUnit.MILLISECONDS);
            return adIsReadyStatus == null ? MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY : adIsReadyStatus;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
