package com.android.common.inbuymodule;

/**
 * One suggested app or page: its title, its package (empty for a plain page) and its URL.
 */
public class SuggestAppInfo {
	public String mTitle;
	public String mPkg;
	public String mUrl;

	public SuggestAppInfo(String title, String pkg, String url) {
		mTitle = title;
		mPkg = pkg;
		mUrl = url;
	}
}
