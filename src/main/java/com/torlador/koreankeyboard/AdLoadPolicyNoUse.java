/*
 * Throttles a repeated action by storing, in the default shared preferences under a fixed prefix
 * plus a caller-supplied suffix, the time it last ran. The constructor reads that time.
 * isNeedLoadAds reports whether more than the interval has passed. setNewLoadTime records the
 * current time and persists it.
 */
package com.torlador.koreankeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdLoadPolicyNoUse {
	private final static String KEY_LOADTIME = "pref_adpolicy_loadtime";
	/**
	 * Milliseconds: 1000*1200 = 1,200,000 ms, twenty minutes. It is static, so setLoadInterval on
	 * any instance changes it for all of them.
	 */
	private static int LOAD_INTERVAL = 1000 * 1200;
	private long mLoadTime = 0;
	private Context mContext = null;
	private String mSuffix = "";
	
	public AdLoadPolicyNoUse(Context context, String suffix){
		mSuffix = suffix;
		mContext = context;
		mLoadTime = getPrefData(KEY_LOADTIME+suffix);
	}
	
	public void setNewLoadTime(){
		mLoadTime = System.currentTimeMillis();
		savePrefData(mLoadTime, KEY_LOADTIME+mSuffix);
	}
	
	public boolean isNeedLoadAds(){
		boolean loadADS = false;
		final long current = System.currentTimeMillis();
		// Uses the absolute difference, so a stored time far enough in the future also counts as
		// elapsed.
		long interval = Math.abs(mLoadTime - current);
		if( interval > LOAD_INTERVAL){
			// Only re-reads the stored time, so the result stays true until setNewLoadTime stores
			// a new one.
			mLoadTime = getPrefData(KEY_LOADTIME+mSuffix);
			loadADS = true;
		}
		return loadADS;
	}
	
	public void setLoadInterval(int interval){
		LOAD_INTERVAL = interval;
	}
	
	private void savePrefData(long t, String key){
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	    prefs.edit().putLong(key, t).commit();
	}
	
	private long getPrefData(String key){
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		final long current = System.currentTimeMillis();
		long savedtime = 0;
		if(!prefs.contains(key)){
			// With nothing stored, the last load is placed two intervals back, so the first check
			// reports due.
			savedtime = current - 2*LOAD_INTERVAL;
			savedtime = prefs.getLong(key, savedtime);
		}else{
			savedtime = prefs.getLong(key, current);
		}
		return savedtime;
	}
	
}
