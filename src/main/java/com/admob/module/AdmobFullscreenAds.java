/*
 * Runs a load-and-show cycle over AdmobAds, gated by an AdLoadPolicy. loadAds starts a request
 * only when no loaded ad is waiting and the policy allows it. showAds presents a loaded ad and
 * records a new load time in the policy. Callers call loadAds, let the ad load, then call showAds;
 * destroyAds or onDestroy drops the wrapper and clears the status.
 */
package com.admob.module;

import android.content.Context;

import com.melmerel.module.AdLoadPolicy;
import com.melmerel.module.IFullScreenAds;
import com.google.android.gms.ads.AdListener;

/**
 * mAdStatus is set when an ad loads and cleared when it is shown or destroyed, so a later loadAds
 * call can request a new ad.
 */
public class AdmobFullscreenAds implements IFullScreenAds{
    private String mAdsId;
    private AdmobAds mFullscreenAds;
    private AdLoadPolicy mAdLoadPolicy;
    private AdListener mAdlistener;
    private boolean mAdStatus=false;

    public AdmobFullscreenAds(Context context, String key, String adsid, int interval){
        // In a constructor the field is still null, so this check always passes; the policy is
        // built from the application context, the key and the interval.
        if (mAdLoadPolicy == null) {
            mAdLoadPolicy = new AdLoadPolicy(context.getApplicationContext(), key, interval);
        }
        mAdsId = adsid;

    }

    private void loadAds(Context context, String adsid){
        // While a loaded ad is waiting, no second request is made until it is shown or destroyed.
        if(!mAdStatus && mAdLoadPolicy.isNeedLoadAds()){
            mFullscreenAds = new AdmobAds(context.getApplicationContext(), adsid);
            // adsStart sends the request before the listener below is attached.
            mFullscreenAds.adsStart();
            mAdlistener = new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Only a successful load changes state; after a failure mAdStatus stays false,
                    // so the next loadAds call may request again if the policy allows.
                    mAdStatus = true;
                }
            };
            // This replaces the listener AdmobAds installed in loadAd, so its close handling and
            // immediate-show logic no longer run for this ad. An empty id leaves no ad to set.
            if (mFullscreenAds.getNativeAd() != null) {
                mFullscreenAds.getNativeAd().setAdListener(mAdlistener);
            }
        }
    }

    private boolean isAdLoaded(){
        // The SDK's own isLoaded is checked too, so the flag alone cannot trigger a show.
        return mAdStatus && mFullscreenAds!=null && mFullscreenAds.getNativeAd()!=null &&
                mFullscreenAds.getNativeAd().isLoaded();
    }

    @Override
    public void onDestroy(){
        destroyAds();
    }

    public void destroyAds(){
        if (mFullscreenAds != null) {
            // adsStop is empty in AdmobAds, so the ad is released only by dropping this reference.
            mFullscreenAds.adsStop();
            mFullscreenAds=null;
        }
        mAdStatus = false;
    }

    @Override
    public void loadAds(Context context){
        loadAds(context, mAdsId);
    }

    @Override
    public void showAds(Context context){
        if (isAdLoaded() && mFullscreenAds!=null && mFullscreenAds.getNativeAd()!=null) {
            mFullscreenAds.getNativeAd().show();
            mAdStatus = false;
            // setNewLoadTime runs only after a show, never after a load.
            mAdLoadPolicy.setNewLoadTime();
        }
    }

    @Override
    public AdLoadPolicy getAdLoadPolicy(){
        return mAdLoadPolicy;
    }
}
