/*
 * Test screen that loads the main_test layout and sets fixed sample text when its emoji text view
 * exists.
 */
package com.torlador.koreankeyboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SettingActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.main_test);
	 final TextView textView = (TextView) this.findViewById(R.id.emoji_text_test);
     if(textView!=null) {
     	textView.setText("I Love you!!");
     }
	}
}
