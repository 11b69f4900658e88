package com.loading.module;

/**
 * What a loading screen tells once its wait is over.
 */
public class BaseLoading {
	public interface AfterLoadingListener {
		void afterDismissedAds();
	}
}
