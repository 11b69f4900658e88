/*
 * Preference screen listing the fonts saved by ScanTtfFonts. initScanFonts reads the "pkg:path"
 * lines from the private result file and adds one clickable item per valid line. A click stores
 * the choice in the default shared preferences under PREF_TTFFONT_SELECT.
 */
package com.torlador.koreankeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

  public class TtfFontsList extends PreferenceActivity {

    public static final String PREF_TTFFONT_SELECT = "pref_key_ttffont_select";
    List<TtfFontInfo> mFontList = new ArrayList<TtfFontInfo>();

	/**
	 * Reads the whole file, taking available() as its length and decoding with the default
	 * charset; a missing or unreadable file gives an empty string.
	 */
	private String readFileData(Context context,String filename) {
		String result= "";
		try (InputStream fis = context.openFileInput(filename)) {
			int length = fis.available();

			byte[] buffer = new byte[length];
			int value = fis.read(buffer);
			if(value>0){
				result = new String(buffer);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         addPreferencesFromResource(R.xml.font_prefs);
        initScanFonts();
    }

	/*
	 * Read the font list result from file local.
	 */
	private void initScanFonts() {
		 final String strResult = readFileData(this, ScanTtfFonts.SCAN_TTF_RESULT);
			 
			 String []list = strResult.split("\n");
			 if(list!=null) {
				 for(int i=0;i<list.length;i++) {
					 // Only lines that split into exactly two parts are used: an empty file yields
					 // one empty line with one part, and a path holding ':' splits into more, so
					 // both are skipped.
					 String []line = list[i].split(":");
					 if(line!=null) {
						 if(line.length==2) {
							 mFontList.add(new TtfFontInfo(line[0], line[1]));
							 
							 FontItemPreference user = new FontItemPreference(this);
							 user.setTitle(line[1]);
							 user.setSummary(line[0]);
							 user.setLayoutResource(R.layout.custom_preference);
							    user.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
							        @Override
							        public boolean onPreferenceClick(Preference preference) {
							        	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
							       		// The stored value is package then path with no separator,
							       		// so "pkg" and "fonts/a.ttf" give "pkgfonts/a.ttf".
							       		// Returning false lets the default click handling
							       		// continue.
							       		String cc = preference.getSummary().toString() + preference.getTitle().toString();
							       		prefs.edit().putString(PREF_TTFFONT_SELECT,cc).commit();
							        	return false;
							        }
							    });
							 
							     getPreferenceScreen().addPreference(user);
						 }
					 }
				 }
			 }
	}
}
