package com.android.common.inbuymodule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.torlador.koreankeyboard.LatinIMESettings;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Install time, pro status, device id, the update check and store links.
 */
public class UpdateVersion {
	private static final String KEY_FIRST_INSTALL = "pref_key_first_install_time";
	private static final String KEY_IGNORE_VERSION = "pref_key_update_ignore_version";
	/** The online parameter holding the newest version code. */
	private static final String ONLINE_VERSION_CODE = "update_version_code";
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * Records the time of the first start, once. key is the caller's tag for the start; the time is
	 * kept under one name, so that getBuyDays finds it.
	 */
	public static void setFirstInstall(Context context, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (!prefs.contains(KEY_FIRST_INSTALL)) {
			prefs.edit().putLong(KEY_FIRST_INSTALL, System.currentTimeMillis()).commit();
		}
	}

	/**
	 * Whole days since the first start; 0 before it is recorded.
	 */
	public static int getBuyDays(Context context) {
		long now = System.currentTimeMillis();
		return (int) ((now - PreferenceManager.getDefaultSharedPreferences(context).getLong(KEY_FIRST_INSTALL, now)) / DAY);
	}

	public static boolean getStatus(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(InappBuy.KEY_PRO, false);
	}

	public static boolean getStatusEx(Context context) {
		return getStatus(context);
	}

	public static String getAndroidIdString(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * Offers the update when the online version code is above the installed one. When auto, a
	 * version the user chose to ignore is not offered again.
	 */
	public static void checkUpdateStart(final Context context, boolean auto) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final int online;
		try {
			online = Integer.parseInt(TrackerWrapper.getOnlineKeyValue(context, ONLINE_VERSION_CODE).trim());
			if (online <= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode
					|| (auto && prefs.getInt(KEY_IGNORE_VERSION, 0) == online)) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.update_layout, null);
		final CheckBox ignore = (CheckBox) view.findViewById(R.id.update_ignore);
		new AlertDialog.Builder(context).setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						install(context, context.getPackageName());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (ignore.isChecked()) {
							prefs.edit().putInt(KEY_IGNORE_VERSION, online).commit();
						}
					}
				}).show();
	}

	/**
	 * Opens the store page of pkg: in the Play Store when it is installed, else on the web.
	 */
	public static void install(Context context, String pkg) {
		String url = "https://play.google.com/store/apps/details?id=" + pkg;
		try {
			context.createPackageContext("com.android.vending", Context.CONTEXT_IGNORE_SECURITY);
			url = "market://details?id=" + pkg;
		} catch (Exception e) {
			// No Play Store: the web page.
		}
		try {
			rateDirectBrowser(context, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void rateDirectBrowser(Context context, String url) {
		LatinIMESettings.rateDirectBrowser(context, url);
	}

	public static void onEventClickSuggest(Context context, String pkg, String position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pkg", pkg);
		map.put("position", position);
		MobclickAgent.onEvent(context, "event_click_suggest", map);
	}
}
