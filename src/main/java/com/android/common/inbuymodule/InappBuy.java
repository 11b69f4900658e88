/*
 * Keeps one shared purchase object and starts the pro purchase through its helper. The only state
 * it writes is the KEY_PRO preference, which it sets to true when a purchase is reported and never
 * clears.
 */
package com.android.common.inbuymodule;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.android.common.inbuymodule.bill.IabHelper;

/**
 * The pro upgrade, bought through IabHelper. A purchase the helper reports is recorded in the
 * preference KEY_PRO, which UpdateVersion.getStatus reads.
 */
public class InappBuy {
	public static final String SKU_PRO = "pro_upgrade";
	static final String KEY_PRO = "pref_key_pro_bought";
	private static final int RC_PURCHASE = 10001;
	private static InappBuy sInstance = null;
	private final IabHelper mHelper = new IabHelper();

	/**
	 * The context is not read: the first call creates the instance, and every later call returns
	 * that same one.
	 */
	public static InappBuy getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new InappBuy();
		}
		return sInstance;
	}

	public IabHelper getHelper() {
		return mHelper;
	}

	public void onUpgradeAppButtonClicked(final Activity activity) {
		mHelper.launchPurchaseFlow(activity, SKU_PRO, RC_PURCHASE, new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(String sku, boolean purchased) {
				if (purchased) {
					// commit writes at once, so getStatus sees the purchase as soon as this
					// returns. A failed or cancelled purchase leaves the preference as it was.
					PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(KEY_PRO, true).commit();
				}
			}
		});
	}
}
