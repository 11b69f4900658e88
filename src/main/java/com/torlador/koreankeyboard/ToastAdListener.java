/*
 * AdMob listener that turns each ad event into a short toast, but only when mTip is true. mTip
 * starts false and nothing in this class sets it, so as written the callbacks show nothing.
 */
package com.torlador.koreankeyboard;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class ToastAdListener extends AdListener {

	private Context mContext;

	private boolean mTip = false;

	public ToastAdListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onAdLoaded() {
		if (mTip) {
			Toast.makeText(mContext, "onAdLoaded()", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Codes outside the four handled ones leave the reason empty, giving "onAdFailedToLoad()".
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		if (mTip) {
			Toast.makeText(mContext, String.format("onAdFailedToLoad(%s)", errorReason), Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	public void onAdOpened() {
		if (mTip) {
			Toast.makeText(mContext, "onAdOpened()", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAdClosed() {
		if (mTip) {
			Toast.makeText(mContext, "onAdClosed()", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAdLeftApplication() {
		if (mTip) {
			Toast.makeText(mContext, "onAdLeftApplication()", Toast.LENGTH_SHORT).show();
		}
	}
}
