/*
 * Builds the emoji keyboard as its input view and serves as the ILatinIME the keyboard calls back.
 * Emoji and key events go to the current input connection, sound and vibration follow the
 * preferences, and actions reach the pro status and the settings screen. Online parameters are
 * refreshed and all emoji are loaded once in onCreate, before any input view exists.
 */
package com.torlador.koreankeyboard;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.android.common.inbuymodule.TrackerWrapper;
import com.android.common.inbuymodule.UpdateVersion;
import com.brimetia.inputmethod.ios7.emoji.EmojiKeyboard;
import com.brimetia.inputmethod.ios7.emoji.ILatinIME;

/**
 * The input method: its input view is the emoji keyboard, which types into the current editor.
 */
public class LatinIME extends InputMethodService implements ILatinIME {
	private EmojiKeyboard mEmojiKeyboard;

	@Override
	public void onCreate() {
		super.onCreate();
		TrackerWrapper.updateParams(this);
		EmojiKeyboard.initAllEmoji(this);
	}

	@Override
	public View onCreateInputView() {
		// A fresh keyboard is inflated each time a view is requested, and mEmojiKeyboard then
		// points at the newest one.
		mEmojiKeyboard = (EmojiKeyboard) getLayoutInflater().inflate(R.layout.emoji, null);
		mEmojiKeyboard.setILatinIME(this, EmojiKeyboard.THEME_IOS7);
		return mEmojiKeyboard;
	}

	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		super.onStartInputView(info, restarting);
		// Relies on onCreateInputView having set mEmojiKeyboard; before that this would throw.
		mEmojiKeyboard.showEmojiKeyboard(true);
		mEmojiKeyboard.initKeyboardSuggest();
	}

	@Override
	public void onFinishInputView(boolean finishingInput) {
		super.onFinishInputView(finishingInput);
		mEmojiKeyboard.showEmojiKeyboard(false);
	}

	@Override
	public void setNormalKeyboardView() {
		// Leaves this keyboard for the input method that was in use before it.
		switchToPreviousInputMethod();
	}

	/**
	 * 2 answers whether pro was bought, "true" or "false"; 1 opens the pro purchase; others answer "".
	 */
	@Override
	public String doAction(int action) {
		if (action == 2) {
			return String.valueOf(UpdateVersion.getStatus(this));
		}
		if (action == 1) {
			// A service has no task of its own, so starting an activity from it needs NEW_TASK.
			startActivity(new Intent(this, LatinIMESettings.class).putExtra(LatinIMESettings.CHECK_ACTION, "buypro")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		return "";
	}

	@Override
	public void backspaceEmoji() {
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			// Counts in code points, so an emoji stored as a surrogate pair is deleted in a single
			// step.
			ic.deleteSurroundingTextInCodePoints(1, 0);
		}
	}

	@Override
	public void checkSound() {
		// Both preferences default to false, so sound and vibration stay off until the user turns
		// them on.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(LatinIMESettings.PREF_SOUND_KEY, false)) {
			((AudioManager) getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
		}
	}

	@Override
	public void checkVibrate() {
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(LatinIMESettings.PREF_VIBRATE_KEY, false)) {
			((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
		}
	}

	@Override
	public void sendEmojiCode(char code) {
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			// Only one UTF-16 char is sent, which covers just characters of the basic plane. The
			// new cursor position is after the text.
			ic.commitText(String.valueOf(code), 1);
		}
	}

	@Override
	public void sendKey(int keyCode) {
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			long now = SystemClock.uptimeMillis();
			// A down and an up with the same time and no meta state, which makes a single press.
			ic.sendKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
			ic.sendKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
		}
	}
}
