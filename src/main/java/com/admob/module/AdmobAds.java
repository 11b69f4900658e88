/*
 * Wraps one Google Mobile Ads interstitial for a given ad unit id. loadAd builds and requests it,
 * and adsStart does the same when the id is non-empty. Its listener reports close, failure and
 * load to an optional AdsBaseClass.adsListener. mStatus marks a loaded ad that show may present,
 * and mCanShowAds (set by setIfCanShowAds) makes onAdLoaded present the ad at once. show and
 * onAdClosed drop the InterstitialAd reference, so loadAd must run again before the next show.
 */
package com.admob.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melmerel.module.AdsBaseClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAds implements AdsBaseClass.loadingLisener {
    private static final String TAG = "AdmobAds:ADS";
    private String mAdsId;
    private Context mContext;
    private InterstitialAd mInterstitialAd;
    private boolean mStatus = false;
    private boolean mCanShowAds = false;
    private AdsBaseClass.adsListener mAdsListener;

    public AdmobAds(Context c, String id) {
        mContext = c;
        mAdsId = id;
    }

    public InterstitialAd getNativeAd() {
        return mInterstitialAd;
    }

    public void loadAd() {
        // A null id skips everything and leaves any earlier ad and status as they were; an empty
        // id is only filtered out by adsStart.
        if (mAdsId != null) {
            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId(mAdsId);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The listener hears of the close before destroy drops the reference, so
                    // getNativeAd still returns the ad during adsClose.
                    if (mAdsListener != null) {
                        mAdsListener.adsClose();
                    }
                    destroy();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e(TAG, "onAdFailedToLoad" + i);
                    super.onAdFailedToLoad(i);
                    // A failure leaves mStatus false, as set before the request, so show stays a
                    // no-op for this ad.
                    if (mAdsListener != null) {
                        mAdsListener.adsError();
                    }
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
                    Log.e(TAG, "onAdLoad, mCanShowAds:" + mCanShowAds);
                    // This reads the field, not the instance this listener was attached to, so
                    // after destroy or show it is null and the load is not marked.
                    if (mInterstitialAd != null) {
                        mStatus = true;
                        // Show right away if showing was requested before the ad finished loading
                        if (mCanShowAds) {
                            mStatus = false;
                            mInterstitialAd.show();
                            Log.e(TAG, "onAdLoad show");
                        }
                    }
                    if (mAdsListener != null) {
                        // adsLoad always receives null from this class.
                        mAdsListener.adsLoad(null);
                    }
                }
            });
            // Reset before requesting, so a flag left by the previous ad cannot let show present
            // this one before it loads.
            mStatus = false;
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void adsStart() {
        if (!TextUtils.isEmpty(mAdsId)) {
            loadAd();
        }
    }

    @Override
    public void adsStop() {
    }

    public void show() {
        // mStatus is cleared by an immediate show in onAdLoaded, so an ad shown there is not shown
        // a second time here.
        if (mInterstitialAd != null && mStatus && mInterstitialAd.isLoaded()) {
            Log.e(TAG, "real show...");
            mInterstitialAd.show();
            // Dropping the reference makes further show calls do nothing until loadAd builds a new
            // ad.
            mInterstitialAd = null;
            mStatus = false;
        }
    }

    public void destroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    @Override
    public void setAdsListener(AdsBaseClass.adsListener lisener) {
        this.mAdsListener = lisener;
    }

    public boolean getStatus() {
        return mStatus;
    }

    /**
     * This only affects ads that finish loading after the call; an ad that has already loaded must
     * still go through show.
     */
    public void setIfCanShowAds(boolean canShow) {
        mCanShowAds = canShow;
        Log.e(TAG, "mCanShowAds:" + canShow);
    }

    public boolean getIfCanShowAds() {
        return mCanShowAds;
    }
}
