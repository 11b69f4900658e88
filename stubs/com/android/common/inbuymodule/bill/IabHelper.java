package com.android.common.inbuymodule.bill;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;

/**
 * Stand-in for the Play billing helper: there is no store here, so nothing is paid. A purchase it
 * launches ends at once, reported to its listener as not purchased unless a test has marked the
 * item owned with setOwnedForTest; nothing else marks an item owned.
 */
public class IabHelper {
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(String sku, boolean purchased);
    }

    private static final HashSet<String> sOwned = new HashSet<String>();
    private int mRequestCode = -1;

    public static void setOwnedForTest(String sku, boolean owned) {
        if (owned) {
            sOwned.add(sku);
        } else {
            sOwned.remove(sku);
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        mRequestCode = requestCode;
        listener.onIabPurchaseFinished(sku, sOwned.contains(sku));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == mRequestCode;
    }
}
