package com.android.common.inbuymodule;

import android.content.Context;

import java.util.ArrayList;

public class Suggestapps {
	public static ArrayList<SuggestAppInfo> mSuggestKeyboardContent = new ArrayList<SuggestAppInfo>();

	/**
	 * Adds to list the entries of the online parameter key: entries split by ';', each
	 * "title|package|url", where package or url may be empty. An entry without a title is skipped.
	 */
	public static void getKeyboardSuggestContent(Context context, String key, ArrayList<SuggestAppInfo> list) {
		for (String entry : TrackerWrapper.getOnlineKeyValue(context, key).split(";")) {
			String[] fields = (entry + "||").split("\\|", -1);
			if (fields[0].trim().length() > 0) {
				list.add(new SuggestAppInfo(fields[0].trim(), fields[1].trim(), fields[2].trim()));
			}
		}
	}
}
