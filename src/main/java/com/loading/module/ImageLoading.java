package com.loading.module;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmerel.module.AdsBaseClass;
import com.torlador.koreankeyboard.R;

import java.util.ArrayList;

/**
 * Loading screen showing the app's icon and name (intent extras "iconId" and "appName") while the
 * registered ad loaders run. It counts LOADADS_TIME seconds down on screen, then sets mTimerOver,
 * tells the after-loading listener and finishes.
 */
public class ImageLoading extends Activity implements AdsBaseClass.adsListener {
	private static final ArrayList<AdsBaseClass.loadingLisener> sListeners = new ArrayList<AdsBaseClass.loadingLisener>();
	private static BaseLoading.AfterLoadingListener sAfterLoadingListener = null;
	protected int LOADADS_TIME = 5;
	protected boolean mTimerOver = false;
	private int mSeconds = 0;
	private final Handler mHandler = new Handler();
	private final Runnable mCountDown = new Runnable() {
		@Override
		public void run() {
			// LOADADS_TIME is read on every tick, so a loader may shorten the wait while it runs.
			if (mSeconds >= LOADADS_TIME) {
				mTimerOver = true;
				if (sAfterLoadingListener != null) {
					sAfterLoadingListener.afterDismissedAds();
				}
				finish();
				return;
			}
			((TextView) findViewById(R.id.loading_tip_tv)).setText(String.valueOf(LOADADS_TIME - mSeconds++));
			mHandler.postDelayed(this, 1000);
		}
	};

	public static void addListener(AdsBaseClass.loadingLisener listener) {
		sListeners.add(listener);
	}

	public static void removeAllListener() {
		sListeners.clear();
	}

	public static void setAfterLoadingListener(BaseLoading.AfterLoadingListener listener) {
		sAfterLoadingListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgae_loading);
		((ImageView) findViewById(R.id.icon_iv)).setImageResource(getIntent().getIntExtra("iconId", 0));
		((TextView) findViewById(R.id.message_tv)).setText(getIntent().getCharSequenceExtra("appName"));
	}

	/**
	 * The loaders and the count start here rather than in onCreate, so a screen that finishes
	 * during onCreate starts neither.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (mSeconds == 0) {
			for (AdsBaseClass.loadingLisener loader : sListeners) {
				loader.setAdsListener(this);
				loader.adsStart();
			}
			mHandler.post(mCountDown);
		}
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mCountDown);
		super.onDestroy();
	}

	@Override
	public void adsLoad(ViewGroup vg) {
		if (vg != null) {
			((ViewGroup) findViewById(R.id.loading_container)).addView(vg);
		}
	}

	@Override
	public void adsError() {
	}

	@Override
	public void adsClose() {
	}
}
