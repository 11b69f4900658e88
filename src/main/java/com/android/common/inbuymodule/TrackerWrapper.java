package com.android.common.inbuymodule;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Online parameters and session tracking, through MobclickAgent.
 */
public class TrackerWrapper {
	/**
	 * The value last fetched for key, "" when there is none; never null.
	 */
	public static String getOnlineKeyValue(Context context, String key) {
		String value = MobclickAgent.getConfigParams(context, key);
		return value == null ? "" : value;
	}

	public static void updateParams(Context context) {
		MobclickAgent.updateOnlineConfig(context);
	}

	public static void pause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void resume(Context context) {
		MobclickAgent.onResume(context);
	}
}
