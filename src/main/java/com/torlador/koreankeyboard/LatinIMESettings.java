/*
 * The keyboard's settings screen, built from the prefs XML, which also wires in ads, in-app
 * purchase and update checks. onCreate consults two AdLoadPolicy timers to decide whether to open
 * MyLoadingActivity. It also binds click handlers that open the system input-method settings, the
 * input-method picker, font scanning and the font list. Finally it prepares an exit fullscreen ad
 * and an exit banner, with ids from manifest meta-data. onResume shows the pending ads, onDestroy
 * releases the ads and the preference listener, and every preference change requests a backup.
 */
package com.torlador.koreankeyboard;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.admob.module.AdmobAds;
import com.admob.module.AdmobFullscreenAds;
import com.melmerel.module.AdLoadPolicy;
import com.android.common.AppExitBanner;
import com.android.common.inbuymodule.InappBuy;
import com.android.common.inbuymodule.TrackerWrapper;
import com.android.common.inbuymodule.UpdateVersion;
import com.android.common.inbuymodule.bill.IabHelper;
import com.google.android.gms.ads.MobileAds;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LatinIMESettings extends PreferenceActivity
      implements SharedPreferences.OnSharedPreferenceChangeListener,
    DialogInterface.OnDismissListener {

  private static final String QUICK_FIXES_KEY = "quick_fixes";
  private static final String PREDICTION_SETTINGS_KEY = "prediction_settings";
  private static final String VOICE_SETTINGS_KEY = "voice_key";
  static final String PREF_SETTINGS_KEY = "settings_key";
  static final String PREF_VIBRATE_KEY = "vibrate_on";
  static final String PREF_SOUND_KEY = "sound_on";
  static final String PREF_PREVIEW_KEY = "preview_on";
  public static final String CHECK_ACTION = "action_code";
  private final static String TAG = "LatinIMESettings:ADS";
  private CheckBoxPreference mQuickFixes;
  private ListPreference mVoicePreference;
  private boolean mVoiceOn;
  private String mVoiceModeOff;
  private Preference mBuyProApp, mSetDefultEmojiPref, mEnableEmojiPref;
  private ListPreference mSettingsKeyPreference;
  private CheckBoxPreference mVibratePref;
  private CheckBoxPreference mSoundPref;
  private CheckBoxPreference mPreviewPref;
  private Handler mHandler;
  private boolean mOkClicked = false;
  private boolean mClickBuyPro = false;
  private AppExitBanner mAppExitBanner = null;
  
  private static final String KEY_DEFAULT_EXIT_ADS_ID_AM = "EXIT_THEME_ADSID_AM";
  private static final String KEY_DEFAULT_EXIT_ADS_ID = "EXIT_THEME_ADSID";
  private static final int VOICE_INPUT_CONFIRM_DIALOG = 0;
  private AdmobFullscreenAds mAmExitFullAds = null;
  private String mNativeExitAdsId;
  /**
   * Public and static, so it is shared beyond this instance. onResume shows it, and onDestroy
   * releases it and resets it to null.
   */
  public static AdmobAds sAdmobFullAds = null;
  
  private AdLoadPolicy mAdThemeLoadPolicy = null;
  private AdLoadPolicy mAdThemeLoadErrorPolicy = null;
  
  /**
   * Set by the emoji-enable, picker and font handlers. The next onResume, when the user comes back
   * from the screen they opened, then shows the exit fullscreen ad once.
   */
  private boolean mHasClickEnableOrDefault = false;
  private static String THEME_URL = "https://play.google.com/store/apps/developer?id=Example+Studio";
  
  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    if(mAdThemeLoadPolicy == null){
    	// Two timers with separate stored keys: a theme timer of 10 minutes (600,000 ms) and an
    	// error timer of 5 minutes (300,000 ms).
    	mAdThemeLoadPolicy = new AdLoadPolicy(getApplicationContext(), "_theme", 10*60*1000 );
    }
    if(mAdThemeLoadErrorPolicy == null){
    	mAdThemeLoadErrorPolicy = new AdLoadPolicy(getApplicationContext(), "_error_start",5*60*1000 );
    }
    // Runs before the preferences are inflated. The loading activity starts on top while this
    // screen continues building.
    if(isNeedAds()){
    	Intent intent = new Intent(getApplicationContext(), MyLoadingActivity.class);
        startActivity(intent); 
    }
    
    Log.e(TAG, "latin setting create");
    addPreferencesFromResource(R.xml.prefs);
    TrackerWrapper.updateParams(this);
    mHandler = new Handler();
    UpdateVersion.setFirstInstall(this, "sound_on_keypress");
    mQuickFixes = (CheckBoxPreference) findPreference(QUICK_FIXES_KEY);
    mVoicePreference = (ListPreference) findPreference(VOICE_SETTINGS_KEY);
    mSettingsKeyPreference = (ListPreference) findPreference(PREF_SETTINGS_KEY);
    mEnableEmojiPref = findPreference("pref_key_enable_emoji");
    mSetDefultEmojiPref = findPreference("pref_key_sef_default");
    mVibratePref = (CheckBoxPreference) findPreference(PREF_VIBRATE_KEY);
    mSoundPref = (CheckBoxPreference) findPreference(PREF_SOUND_KEY);
    mBuyProApp = findPreference("pref_key_buy_app");
    mPreviewPref = (CheckBoxPreference) findPreference(LatinIMESettings.PREF_PREVIEW_KEY);
    SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
    // Registered here and unregistered in onDestroy, so changes only reach
    // onSharedPreferenceChanged while this activity exists.
    prefs.registerOnSharedPreferenceChangeListener(this);
    

    mEnableEmojiPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
		@Override
		public boolean onPreferenceClick(Preference preference) {
			Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
			LatinIMESettings.this.startActivity(intent);
			mHasClickEnableOrDefault = true;
			// Returning false leaves the preference's own click handling to run as well.
			return false;
		}
	});
    mSetDefultEmojiPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
		@Override
		public boolean onPreferenceClick(Preference preference) {
			 InputMethodManager imeManager;
			try {
				// A failure reaching the input method service is only logged. The flag is set only
				// when the picker was actually requested.
				imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imeManager != null) {
			        imeManager.showInputMethodPicker();
			        mHasClickEnableOrDefault = true;
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return false;
		}
	});
    Preference preference = findPreference("pref_key_aboutme");
    preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
			@Override
			public boolean onPreferenceClick(Preference preference) {
				String url = TrackerWrapper.getOnlineKeyValue(getBaseContext(), "theme_url");
				// The remote theme_url replaces the default only when it is non-empty and not the
				// text null. It is stored in the static field, so it persists for later clicks.
				if(url.length()>0 && !url.equalsIgnoreCase("null"))
					THEME_URL = url;
				rateDirectBrowser(LatinIMESettings.this, THEME_URL);
				return false;
			}
	});
    preference = findPreference("pref_key_ads");
    // Removes the ad preference row when UpdateVersion.getStatus reports true.
    if(preference!=null && UpdateVersion.getStatus(this)){
    	getPreferenceScreen().removePreference(preference);
    }

    final Preference scanfont = findPreference("pref_key_scanfont");
    if(scanfont != null)
    	scanfont.setOnPreferenceClickListener(
    		new Preference.OnPreferenceClickListener(){
				@Override
				public boolean onPreferenceClick(Preference preference) {
					  Intent intent = new Intent(LatinIMESettings.this, ScanTtfFonts.class);
					  LatinIMESettings.this.startActivity(intent);
					  mHasClickEnableOrDefault = true;
					return false;
				}
		});
    
    final Preference choosefont = findPreference("pref_key_choosefont");
    if(choosefont != null)
    	choosefont.setOnPreferenceClickListener(
    		new Preference.OnPreferenceClickListener(){
				@Override
				public boolean onPreferenceClick(Preference preference) {
					  Intent intent = new Intent(LatinIMESettings.this, TtfFontsList.class);
					  LatinIMESettings.this.startActivity(intent);
					  mHasClickEnableOrDefault = true;
					return false;
				}
		});
    
    UpdateVersion.checkUpdateStart(this, true);
    mNativeExitAdsId = getValueFromMetaData(this, KEY_DEFAULT_EXIT_ADS_ID_AM, "");
    // The exit fullscreen ad is created only when the manifest supplies an id and no shared
    // fullscreen ad exists. It uses a 600,000 ms interval.
    if(!TextUtils.isEmpty(mNativeExitAdsId) && sAdmobFullAds == null){
    	mAmExitFullAds = new AdmobFullscreenAds(getApplicationContext(), "exit", mNativeExitAdsId, 10*60*1000 );
    	mAmExitFullAds.loadAds(getApplicationContext());
    }
    // Created even when the meta-data lookup returns the empty default. onResume loads it, and
    // onKeyDown shows its dialog.
    mAppExitBanner = new AppExitBanner(getValueFromMetaData(this, KEY_DEFAULT_EXIT_ADS_ID, ""));
    autoPopupBuy();
  }
  
  /**
   * Reads the whole private file in one call, sized by available(), and decodes it with the
   * platform default charset. Any failure, including a missing file, yields the empty string.
   */
  private String readFileData(Context context, String filename){
	  byte [] b;
	  String data = "";
      try (InputStream is = context.openFileInput(filename)) {
		  int count = is.available();
		  b = new byte[count];
		  if(is.read(b) > 0)
			  data = new String(b);
	  } catch (Exception e) {
	     e.printStackTrace();
	  }
	  return data;
  }
  
  List<TtfFontInfo> mFontList  = new ArrayList<TtfFontInfo>();
  /**
   * Parses the ScanTtfFonts result: one entry per line, split on colons. Only lines with exactly
   * two fields are kept; "a:b:c" gives three fields and an empty file gives one, so both are
   * dropped. Entries are appended, so repeated calls add duplicates.
   */
  private void initScanFonts(){
	  String data = readFileData(this, ScanTtfFonts.SCAN_TTF_RESULT);
	  String []lines = data.split("\n");
	  if(lines != null){
		  for(int i=0; i<lines.length; i++){
			  String[] path = lines[i].split(":");
			  if(path != null && path.length==2){
				  mFontList.add(new TtfFontInfo(path[0],path[1]));
			  }
		  }
	  }
  }
  
  /**
   * When launched with the action_code extra equal to buypro, in any letter case, the in-app
   * upgrade flow opens immediately.
   */
  private void autoPopupBuy(){
	  final Activity c = this;
	  if(c != null){
		  String checkType = getIntent().getStringExtra(CHECK_ACTION);
		  if(checkType!=null && checkType.equalsIgnoreCase("buypro")){
			  InappBuy.getInstance(c).onUpgradeAppButtonClicked(c);
		  }
	  }
  }
  
  public static void rateDirectBrowser(Context c, String packages){
	  Uri uri = Uri.parse(packages);
	  Intent intent = new Intent(Intent.ACTION_VIEW);
	  intent.setData(uri);
	  // NEW_TASK is needed because the static method may be given a non-activity context.
	  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  c.startActivity(intent);
  }
  
  /**
   * Schedules this activity to start 100 ms from now, then kills the process. The alarm must be
   * set before the kill, since nothing runs afterwards.
   */
  private void auto_restart(Context ct){
	 Intent i = new Intent(ct, LatinIMESettings.class);
	 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); 
	 PendingIntent pi = PendingIntent.getActivity(ct, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
	 AlarmManager mgr = (AlarmManager) ct.getSystemService(Context.ALARM_SERVICE);
	 mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pi); 
	 Process.killProcess(Process.myPid());
	 System.exit(10);
}
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }


  @Override
  public void onBackPressed() {
	  super.onBackPressed();
  }
  
  @Override
  protected void onPause() {
    super.onPause();
	TrackerWrapper.pause(this);
	if(mAppExitBanner != null)
	    mAppExitBanner.pause();
  }
  
  @Override
  protected void onResume() {
    updateSettingsKeySummary();
    super.onResume();
    TrackerWrapper.resume(this);
    if(mAppExitBanner != null){
    	mAppExitBanner.loadAdViewEx(getApplicationContext());
    	mAppExitBanner.resume();
    }
    if(sAdmobFullAds != null){
    	// When the shared fullscreen ad reports a true status, the theme timer is restarted before
    	// the ad is shown. The loading-screen ad then waits a full interval again.
    	if(sAdmobFullAds.getStatus()){
    		mAdThemeLoadPolicy.setNewLoadTime();
    	}
    	sAdmobFullAds.show();
    }
    // Cleared right after showing, so each return from one of the handler screens shows the exit
    // ad only once.
    if(mHasClickEnableOrDefault){
    	showAds();
    	mHasClickEnableOrDefault = false;
    }
    Log.e(TAG, "onResume");
  }
  
  /**
   * True for 4000 ms after a first back press; a second press in that window exits.
   */
  private boolean mExitSure = false;
  @Override
  protected void onDestroy() {
    // Unregisters before destruction so no change callbacks reach a destroyed activity.
    getPreferenceManager().getSharedPreferences()
        .unregisterOnSharedPreferenceChangeListener(this);
    if(mAppExitBanner != null)
        mAppExitBanner.destory();
    if(sAdmobFullAds != null){
    	sAdmobFullAds.destroy();
    	// The listener is cleared and the static reference reset, so onCreate can create the exit
    	// fullscreen ad again.
    	sAdmobFullAds.setAdsListener(null);
    	sAdmobFullAds = null;
    	Log.e(TAG, "onDestory destory");
    }
    super.onDestroy();
    if(mAmExitFullAds != null){
    	mAmExitFullAds.destroyAds();
    	mAmExitFullAds = null;
    }
  }
  
  @Override
  public void onSharedPreferenceChanged(
      SharedPreferences sharedPreferences, String key) {
    // Every key change, with no filtering, asks the backup service to schedule a backup.
    new BackupManager(this).dataChanged();
  }

  private void updateSettingsKeySummary() {
   
  }

  
  private void showVoiceConfirmation() {
    mOkClicked = false;
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    return null;
  }

  private void updateVoiceModeSummary() {
    // The summary array must follow the order of the list's values, because the index of the
    // current value selects the summary.
    mVoicePreference.setSummary(
        getResources().getStringArray(R.array.voice_input_modes_summary)
            [mVoicePreference.findIndexOfValue(mVoicePreference.getValue())]);
  }
  
  @Override
  public void onDismiss(DialogInterface dialog) {
    // Unless OK was clicked, every dismissal resets the voice mode to mVoiceModeOff.
    if (!mOkClicked) {
      mVoicePreference.setValue(mVoiceModeOff);
    }
  }
  private void updateVoicePreference() {
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  Log.e(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		IabHelper mHelper = InappBuy.getInstance(this).getHelper();
		// Purchase results go to the billing helper first. With no helper the result is dropped,
		// and super sees it only when the helper declines it.
		if(mHelper != null){
			// Pass on the activity result to the helper for handling
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled by the billing helper
				super.onActivityResult(requestCode, resultCode, data);
			}
			else {
				Log.d(TAG, "onActivityResult handled by IABUtil.");
			}
		}
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	  boolean result = false;
	  if (KeyEvent.KEYCODE_BACK == keyCode) {
		  if(mAppExitBanner != null){
			  // The exit banner dialog is requested on every back press, before the double-press
			  // check.
			  mAppExitBanner.showAdsDialog(this);
		  }
		  if(!mExitSure){
			  mExitSure = true; 
			  Toast.makeText(this, "Press back again to exit.", Toast.LENGTH_SHORT).show();
			  mHandler.postDelayed(new Runnable() {
			      @Override
			      public void run() {
			        mExitSure = false;
			      }
			    }, 4000);
			  // The first press arms mExitSure and skips super, so the activity stays open. A
			  // second press within 4000 ms goes to super.
			  result = false;
			  
		  } else{
			  result = super.onKeyDown(keyCode, event);  
		  }
	  }else{
		  result = super.onKeyDown(keyCode, event);
	  }
	  return result;
  }
  
  private static String getCountryFromSim(Context context){
	     TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	     return tel == null ? null : tel.getNetworkCountryIso();
  }
  
  private static String getCountryFromLanguage(Context context){
	      Locale locale = context.getResources().getConfiguration().locale;
	      return locale.getLanguage();
  }
  
  /**
   * Tries the network country code first, then the locale's language code, such as "ko". Returns
   * null when both are empty or a lookup throws.
   */
  public static String getCountry(Context context){
	  String result = null;
	  try {
		result = getCountryFromSim(context);
	    if(result == null || TextUtils.isEmpty(result)){
	    	result = getCountryFromLanguage(context);
	    	if(result == null || TextUtils.isEmpty(result)){
	    		result = null;
	    	}
	    }
	  } catch (Exception e) {
		e.printStackTrace();
		result = null;
	  }
	  return result;
  }
  
  /**
   * Reads a string from the application's manifest meta-data. A missing key keeps defValue, and a
   * missing bundle throws inside the try, which also returns defValue.
   */
  public static String getValueFromMetaData(Context context, String key, String defValue) {
		String ret = defValue;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			String value = bundle.getString(key);
			if (value != null) {
				ret = value;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = defValue;
		}

		return ret;
	}

  private void showAds(){
	  if(mAmExitFullAds != null){
		  mAmExitFullAds.showAds(getApplicationContext());
	  }
  }
  
  @Override  
  public void onStart() {  
    super.onStart();  
  }  
  
  @Override  
  protected void onStop() {  
     super.onStop();  
  }
  
  /**
   * Refreshes the remote config, then takes fb_fullscreen_theme_interval, parsed by getIntId, as
   * minutes for the theme timer: 15 becomes 15*60*1000 = 900,000 ms.
   */
  private void initLoadCheck(){
	  MobclickAgent.updateOnlineConfig(getApplicationContext());
	  if(mAdThemeLoadPolicy == null){
		  mAdThemeLoadPolicy = new AdLoadPolicy(getApplicationContext(), "_theme", 10*60*1000 );
	  }
	  if(mAdThemeLoadErrorPolicy == null){
		  mAdThemeLoadErrorPolicy = new AdLoadPolicy(getApplicationContext(), "_error_start",5*60*1000 );
	  }
	  
	  String loadInterval = MobclickAgent.getConfigParams(this, "fb_fullscreen_theme_interval");
	  if(!TextUtils.isEmpty(loadInterval)){
		  int time = MyLoadingActivity.getIntId(loadInterval);
		  mAdThemeLoadPolicy.setLoadInterval(time*60*1000);
	  }
  }
  
  private boolean isNeedAds(){
	  // Both timers must be due. With &&, the error timer is not checked when the theme timer is
	  // not due.
	  return mAdThemeLoadPolicy.isNeedLoadAds() && mAdThemeLoadErrorPolicy.isNeedLoadAds();
  }
  
  @Override  
  public boolean isValidFragment(String fragmentName){  
      // Only this class's own name is accepted as an embeddable fragment; every other fragment
      // name is refused.
      return (LatinIMESettings.class.getName().equals(fragmentName));  
  }  
  
}
