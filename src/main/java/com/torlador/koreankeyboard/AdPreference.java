/*
 * A preference row that adds a medium-rectangle ad banner below the standard preference layout.
 * onCreateView builds the normal row and appends the AdView returned by loadAdView. loadAdView
 * returns null when the remote key publish-allow is false. Otherwise it starts loading an ad whose
 * unit id comes from the remote key publish-setting-adsid, or from a built-in fallback.
 */
package com.torlador.koreankeyboard;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.common.inbuymodule.TrackerWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdPreference extends Preference {
	public AdPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public AdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdPreference(Context context) {
        super(context);

    }

    @Override
    protected View onCreateView(ViewGroup parent) {
    	View widgetView = super.onCreateView(parent);
        Activity a = (Activity) getContext();
        AdView mAdView = loadAdView(getContext());
        if(mAdView != null)
        	((LinearLayout)widgetView).addView(mAdView);
        return widgetView;
    }
    
    private AdView loadAdView(Context context) {
    	final String adsid;
    	AdView mAdViewSingle = null;
    	// Only the value false, in any letter case, disables the ad; any other value builds one.
    	if(TrackerWrapper.getOnlineKeyValue(context, "publish-allow").equalsIgnoreCase("false")){
    		 mAdViewSingle = null;
    	 }else{
	        mAdViewSingle = new AdView(context);
	        adsid = TrackerWrapper.getOnlineKeyValue(getContext(), "publish-setting-adsid");
	        // A null or empty remote id falls back to the built-in unit id.
	        if(adsid != null && adsid.length()>0){
	        	mAdViewSingle.setAdUnitId(adsid);
	        } else{
	        	mAdViewSingle.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        }
	        mAdViewSingle.setAdSize(AdSize.MEDIUM_RECTANGLE);
	        ToastAdListener mToastLoader = new ToastAdListener(context);
	        mAdViewSingle.setAdListener(mToastLoader);
	        // A default request with no targeting. Loading starts at once, and ad events go to the
	        // ToastAdListener.
	        AdRequest request = new AdRequest.Builder().build();
	        mAdViewSingle.loadAd(request);
    	 }
    	return mAdViewSingle;
     }
}
