/*
 * Loading screen that decides at start whether to show a fullscreen ad and, if so, which network
 * fills it. onCreate first builds the two AdLoadPolicy gates. It then combines a SIM and locale
 * check with both gates. When ads are allowed, it reads ad ids from the manifest meta-data, tunes
 * the loading time from remote config, picks a filler and hands the prepared intent to the
 * ImageLoading superclass; otherwise it finishes at once. The superclass callbacks adsLoad,
 * adsError and the after-loading listener record load times on the gates, and create, resume and
 * pause report analytics events through MobclickAgent.
 */
package com.torlador.koreankeyboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.admob.module.AdmobAds;
import com.melmerel.module.AdLoadPolicy;
import com.android.common.inbuymodule.UpdateVersion;
import com.loading.module.BaseLoading;
import com.loading.module.ImageLoading;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;

public class MyLoadingActivity extends ImageLoading  {
	
	public static final String TAG = "MyLoadingActivity:ADS";

	/**
	 * Manifest meta-data values, read in onCreate only when ads are allowed; otherwise they stay
	 * null.
	 */
	protected String mFbFullscreenAdsId;
	protected String mAdmobFullscreenAdsId;
	protected String mFbNativeAdsId = null;
	protected String mLoadAdsMode = null;
	protected String mAdsConfigDefault = null;
	
	/**
	 * Admob ad made by onFillAdmobFullscreen; adsLoad checks it to shorten the wait, and onDestroy
	 * detaches its listener.
	 */
	private AdmobAds mAdmobFullAds = null;
	
	/**
	 * Two gates created once in initLoadCheck: key "_theme" with 10*60*1000 (600000) and key
	 * "_error_start" with 5*60*1000 (300000), the same unit setLoadInterval later gets from
	 * minutes*60*1000.
	 */
	private AdLoadPolicy mAdLoadPolicy = null;
	private AdLoadPolicy mAdLoadErrorPolicy = null;
	
	/**
	 * Parses a decimal string and falls back to 5 when parsing fails: "12" gives 12, while null,
	 * "" or "abc" give 5.
	 */
	public static int getIntId(String num) {
		int time = 5;
		try {
			time = Integer.parseInt(num);
		} catch (Exception e) {

		}
		return time;
	}
	
	/**
	 * Gives false for a "cn" SIM country or a "zh" default language, and the device-id check can
	 * set it back to true. getStatusEx has the last word and forces false. Later checks override
	 * earlier ones, so their order matters. Any exception returns the value reached so far; if the
	 * telephony service is missing, that is still true.
	 */
	public static boolean checkShow(Context context) {
		boolean show = true;
		try {
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String iso = tel.getSimCountryIso();
		if (!TextUtils.isEmpty(iso) && iso.equals("cn")) {
			show = false;
		}

		String lan = Locale.getDefault().getLanguage();
		if (!TextUtils.isEmpty(lan) && lan.equals("zh")) {
			show = false;
		}

		// Always show ads on this particular device.
		if (UpdateVersion.getAndroidIdString(context).equalsIgnoreCase("399aeca1a3e91deb")) {
			show = true;
		}
		if(UpdateVersion.getStatusEx(context))
		{
			show = false;
		}
		} catch (Exception e) {

		}
		return show;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Evaluated before initLoadCheck, so it depends only on device and locale, not on the load
		// gates.
		boolean show_ads = checkShow(getApplicationContext());

		MobclickAgent.updateOnlineConfig(getApplicationContext());

		// Must run before isNeedAds, which dereferences both gates created there.
		initLoadCheck();
		if (show_ads && isNeedAds() ) {
			Intent newintent1 = getIntent();
			if(newintent1==null){
				newintent1 = new Intent();
			}
			try{
				// GET_META_DATA is needed for ai.metaData to be filled; a missing package is only
				// logged, and the ids stay null.
				ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);											 
				this.mFbFullscreenAdsId = ai.metaData.getString("LOADING_INTERSTITIAL_FB_ADSID");
				mAdmobFullscreenAdsId = ai.metaData.getString("LOADING_INTERSTITIAL_AM_ADSID");
				mFbNativeAdsId = ai.metaData.getString("LOADING_INTERSTITIAL_FBNATIVE_ADSID");
				mLoadAdsMode = ai.metaData.getString("LOAD_ADS_MODE");
				mAdsConfigDefault = ai.metaData.getString("ADS_CONFIG_DEFAULT");
			}catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}  
			// The loading time resolves to 11 with no remote value. An all-digit value that fits
			// an int is used as is, so "8" gives 8. An all-digit value that overflows int, such as
			// "99999999999", gives 10.
			LOADADS_TIME = 11;
			// Clears earlier listeners so only the filler registered below stays attached.
			ImageLoading.removeAllListener();
			String loading_time = MobclickAgent.getConfigParams(this, "fullscreen_ads_loading_time");
			if(!TextUtils.isEmpty(loading_time) && TextUtils.isDigitsOnly(loading_time)){
				LOADADS_TIME = 10;
				try {
					LOADADS_TIME = Integer.parseInt(loading_time);
				} catch (Exception e) {
		
				}
			}
			
			ImageLoading.setAfterLoadingListener(new BaseLoading.AfterLoadingListener() {
				@Override
				public void afterDismissedAds() {
					// A dismissed ad records its time on both policies; adsError also feeds the
					// error policy.
					mAdLoadPolicy.setNewLoadTime();
					mAdLoadErrorPolicy.setNewLoadTime();
					startMainActivity();
				}

			});

			String adsType;
			adsType = "koreankeyboard";
			// The remote config wins; the manifest ADS_CONFIG_DEFAULT is used only when the remote
			// value is empty.
			String adsConfig = MobclickAgent.getConfigParams(this, "fullscreen_ads_type_" + adsType);
			String adsid = mFbFullscreenAdsId;
			try {			
				// Label and icon id go into the intent before setIntent and super.onCreate, so the
				// superclass already sees them; an unknown icon name gives id 0 from
				// getIdentifier.
				newintent1.putExtra("appName", this.getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_ACTIVITIES)));
				newintent1.putExtra("iconId", getResources().getIdentifier("s_app_icon", "drawable", getPackageName() )); 
			    if ( TextUtils.isEmpty(adsConfig) && !TextUtils.isEmpty(mAdsConfigDefault)  ) {
			    	   
			    	adsConfig = mAdsConfigDefault;
				}
			    
			    // Empty config or "fb_fullscreen" in any case uses the Facebook fullscreen hook,
			    // and exactly "fb_fullscreen_native" uses the native hook. Every other value, for
			    // example "am", goes to Admob. An exception here skips the rest of this block, but
			    // setIntent and super.onCreate still run.
			    if (!TextUtils.isEmpty(adsConfig) && !adsConfig.equalsIgnoreCase("fb_fullscreen")) {
					if (adsConfig.equals("fb_fullscreen_native")) {
						onFillFbNative(mFbNativeAdsId);
					} else if (adsConfig.equals("LOADING_INTERSTITIAL_AM_ADSID")) {
						adsid = mAdmobFullscreenAdsId;
						onFillAdmobFullscreen(adsid);
					} else {
						adsid = mAdmobFullscreenAdsId;
						onFillAdmobFullscreen(adsid);
					}
				} else {
					onFillFbFullscreen(this.mFbFullscreenAdsId);
				}
			} catch (Exception e) {
			}
			setIntent(newintent1);
			super.onCreate(savedInstanceState);
			postActivityEvent(this, MyLoadingActivity.class.getName(), "onCreate:load");
		} else {
			// Without ads the superclass is still created before finish, so the screen closes
			// right after start and logs onCreate:noload.
			super.onCreate(savedInstanceState);
			postActivityEvent(this, MyLoadingActivity.class.getName(), "onCreate:noload");
			finish();
		}
		
	}

	protected void onFillFbFullscreen(String adsid) {
		
	}
	
	/**
	 * Registers the new Admob ad as a loading listener and also stores it in the static
	 * LatinIMESettings.sAdmobFullAds.
	 */
	protected void onFillAdmobFullscreen(String adsid) {
		AdmobAds adsNow=new AdmobAds(getApplicationContext(), adsid);
		ImageLoading.addListener(adsNow);
		mAdmobFullAds = adsNow;
		LatinIMESettings.sAdmobFullAds = mAdmobFullAds;
	}
	
	protected void onFillFbNative(String adsid) {
		
	}
	

	protected void onFillDefault() {
		onFillFbNative(mFbNativeAdsId);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always logs an exit event; while mTimerOver is false it returns false without
		// calling super, so the default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			postExitAdsEvent(this, "onBackPressed");
			if (!mTimerOver) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Detaching the callback before finish keeps it from pointing at this activity once the
		// screen is left.
		ImageLoading.setAfterLoadingListener(null);
		finish();
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		postActivityEvent(this, MyLoadingActivity.class.getName(), "onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		postActivityEvent(this, MyLoadingActivity.class.getName(), "onPause");
	}
	
	/**
	 * Each event helper below builds a fresh map holding the country from LatinIMESettings and
	 * sends it under its own event id.
	 */
	private static void postExitAdsEvent(Context context, String pos){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("position", pos);
		map.put("country", LatinIMESettings.getCountry(context));
		MobclickAgent.onEvent(context, "event_exitads_position", map);
	}

	public static void postActivityEvent(Context context, String activityName, String action){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("activity", activityName);
		map.put("action", action);
		map.put("country", LatinIMESettings.getCountry(context));
		MobclickAgent.onEvent(context, "event_activity", map);
	}
	
	/**
	 * Optional keys such as info and time are put only when non-empty, so null or "" leaves the
	 * key out.
	 */
	public static void postAdsClickEvent(Context context, String ads){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", LatinIMESettings.getCountry(context));
		if(!TextUtils.isEmpty(ads)){
			map.put("info", ads);
		}
		MobclickAgent.onEvent(context, "event_clickads", map);
	}

	public static void postAdsLoadedEvent(Context context, String loadTime, String adsType){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", LatinIMESettings.getCountry(context));
		if(!TextUtils.isEmpty(adsType)){
			map.put("info", adsType);
		}
		if(!TextUtils.isEmpty(loadTime)){
			map.put("time", loadTime);
		}
		MobclickAgent.onEvent(context, "event_loadedads", map);
	}

	public static void postAdsStartLoadEvent(Context context, String adsType){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", LatinIMESettings.getCountry(context));
		if(!TextUtils.isEmpty(adsType)){
			map.put("info", adsType);
		}
		MobclickAgent.onEvent(context, "event_loadads", map);
	}
	
	public static void postAdsErrorEvent(Context context, String error, String ads){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", LatinIMESettings.getCountry(context));
		map.put("error", error);
		if(!TextUtils.isEmpty(ads)){
			map.put("info", ads);
		}
		MobclickAgent.onEvent(context, "event_adserror", map);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mAdLoadPolicy!=null){
			mAdLoadPolicy=null;
		}
		// Only the ad's listener is detached; the copy held in LatinIMESettings.sAdmobFullAds is
		// left in place.
		if(mAdmobFullAds!=null){
			mAdmobFullAds.setAdsListener(null);
		}
		
	}
	
	protected void startMainActivity() {
		
	}

	@Override
	public void adsLoad(ViewGroup vg) {
		super.adsLoad(vg);
		Log.e(TAG, "adsLoad");
		// With a view, the countdown and close button are set up. With no view but an Admob ad
		// present, the loading time drops to a third by integer division, so 11 becomes 3 and 10
		// becomes 3.
		if(vg!=null){
			startCountDown(this, vg);
			initCloseAdBtn(vg);
		} else if (mAdmobFullAds!=null){
			Log.e(TAG, "adsLoad ");
			LOADADS_TIME = LOADADS_TIME/3;
		}
	}

	@Override
	public void adsError() {
		super.adsError();
		// Records a new load time on the error gate only; the main gate is untouched here.
		if(mAdLoadErrorPolicy!=null){
			mAdLoadErrorPolicy.setNewLoadTime();
		}
	}

	@Override
	public void adsClose() {
		super.adsClose();
	}
	
	private void initCloseAdBtn(View view){
		
	}

	private void startCountDown(Context context, ViewGroup vg){
		
	}
	
	private void initLoadCheck() {
		MobclickAgent.updateOnlineConfig(getApplicationContext());
		// The null checks keep a second call from replacing gates that already exist.
		if (mAdLoadPolicy==null) {
			mAdLoadPolicy = new AdLoadPolicy(getApplicationContext(), "_theme", 10 * 60 * 1000);
		}
		if (mAdLoadErrorPolicy==null) {
			mAdLoadErrorPolicy = new AdLoadPolicy(getApplicationContext(), "_error_start", 5 * 60 * 1000);
		}
        // A remote value overrides the main gate only: "15" becomes 15*60*1000 = 900000, and a
        // non-number becomes 5 through getIntId, giving 300000.
        String themeInter = MobclickAgent.getConfigParams(this, "fb_fullscreen_theme_interval");
        if (!TextUtils.isEmpty(themeInter)) {
			int interv = getIntId(themeInter);
			mAdLoadPolicy.setLoadInterval(interv * 60 * 1000);
		}

	}

	private int mTimeAdShow = 0;
	private static final int TIME_AD_SHOW_DEFAULT = 4;

	/**
	 * The non-short-circuit & queries both gates every time, even when the first already says no.
	 */
	private boolean isNeedAds() {
		// Ads are shown only when both the regular and the error load intervals allow it.
		return mAdLoadPolicy.isNeedLoadAds() & mAdLoadErrorPolicy.isNeedLoadAds();
	}
}
