package com.melmerel.module;

import android.view.ViewGroup;

/**
 * The two sides of an ad load: the loader a loading screen starts, and the listener it reports to.
 */
public class AdsBaseClass {
	public interface loadingLisener {
		void adsStart();

		void adsStop();

		void setAdsListener(adsListener lisener);
	}

	public interface adsListener {
		/**
		 * vg holds the ad's view, or is null for an ad that shows in its own screen.
		 */
		void adsLoad(ViewGroup vg);

		void adsError();

		void adsClose();
	}
}
