package com.android.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A banner ad loaded ahead and shown in a dialog when the user goes to leave.
 */
public class AppExitBanner {
	private final String mAdsId;
	private AdView mAdView = null;
	private Dialog mDialog = null;

	public AppExitBanner(String adsid) {
		mAdsId = adsid;
	}

	public void loadAdViewEx(Context context) {
		if (mAdView == null) {
			mAdView = new AdView(context);
			mAdView.setAdUnitId(mAdsId);
			mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			mAdView.loadAd(new AdRequest.Builder().build());
		}
	}

	public void showAdsDialog(Activity activity) {
		loadAdViewEx(activity.getApplicationContext());
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (mAdView.getParent() != null) {
			((ViewGroup) mAdView.getParent()).removeView(mAdView);
		}
		mDialog = new Dialog(activity);
		mDialog.setContentView(mAdView);
		// Not focusable, so the keys, and a second back press, still reach the activity.
		mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		mDialog.show();
	}

	public void resume() {
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	public void pause() {
		if (mAdView != null) {
			mAdView.pause();
		}
	}

	public void destory() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (mAdView != null) {
			mAdView.destroy();
			mAdView = null;
		}
	}
}
