/*
 * Runs LatinIME as a Robolectric service bound to an EditText, so the emoji the keyboard commits
 * land in mEdit's text. The tests drive the EmojiKeyboard view by clicking tabs, grid cells and
 * the delete keys and by touch swipes. They also call the static replaceEmoji, insertEmoji and
 * checkEmojiExist helpers directly. bind repeats the calls Android makes when a field gains focus:
 * create the service, start input on the field's connection, create and set the input view, then
 * start it. Recents, vibration and the suggestion link come from shared preferences and
 * online_params.properties, which some tests write before recreating the view or the service.
 */
package com.torlador.koreankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetia.inputmethod.ios7.emoji.EmojiKeyboard;
import com.brimetia.inputmethod.ios7.emoji.PageControlView;
import com.brimetia.inputmethod.ios7.emoji.ScrollLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The emoji keyboard hosted by the input-method service, driven through the calls Android makes.
 */
@RunWith(RobolectricTestRunner.class)
public class LatinIMETest {
    private Application mApp;
    private LatinIME mIme;
    /**
     * mEdit receives the committed text; mKeyboard is the view the service currently shows and is
     * replaced when a test builds a new input view.
     */
    private EditText mEdit;
    private EmojiKeyboard mKeyboard;

    @Before
    public void bind() {
        mApp = RuntimeEnvironment.getApplication();
        mIme = Robolectric.buildService(LatinIME.class).create().get();
        mEdit = new EditText(mApp);
        EditorInfo info = new EditorInfo();
        ((InputMethod) mIme.onCreateInputMethodInterface()).startInput(mEdit.onCreateInputConnection(info), info);
        mKeyboard = (EmojiKeyboard) mIme.onCreateInputView();
        mIme.setInputView(mKeyboard);
        mIme.onStartInputView(info, false);
    }

    private void tapEmoji(int position) {
        // Clicks the cell at position on the page now shown. The cell comes fresh from the page's
        // adapter, so the grid needs no layout pass before a test taps it.
        GridView page = (GridView) scrollLayout().getChildAt(scrollLayout().getCurScreen());
        page.getAdapter().getView(position, null, page).findViewById(R.id.grid_icon).performClick();
    }

    private ScrollLayout scrollLayout() {
        return (ScrollLayout) mKeyboard.findViewById(R.id.ScrollLayoutTest);
    }

    @Test
    public void eachTabTypesItsFirstEmoji() {
        // Each tab switches the pages to its category, so position 0 is that category's first
        // emoji; the symbol tab's entry is the two chars that end the expected text.
        for (int tab : new int[] {R.id.smile, R.id.flower, R.id.bell, R.id.vehicle, R.id.symbol}) {
            mKeyboard.findViewById(tab).performClick();
            tapEmoji(0);
        }
        assertEquals("\uD83D\uDE04\uD83D\uDC36\uD83C\uDF8D\uD83C\uDFE0" + "1\u20E3", mEdit.getText().toString());
    }

    @Test
    public void recentsListTheLastTypedAndSurviveHiding() {
        // Hiding and restarting the input view must keep the recent list, so the recent tab's
        // first cell is the emoji from position 5 and the text holds it twice.
        tapEmoji(5);
        mIme.onFinishInputView(false);
        mIme.onStartInputView(new EditorInfo(), false);
        mKeyboard.findViewById(R.id.recent).performClick();
        tapEmoji(0);
        assertEquals("\uD83D\uDE09\uD83D\uDE09", mEdit.getText().toString());
    }

    @Test
    public void longRecentsOfThreeDigitIndicesSurviveARestart() {
        // Recents are stored as comma-separated emoji indices; these 13 three-digit ones are
        // written before a new input view is built and reads them.
        EmojiKeyboard.getSysPrefs(mApp).edit()
                .putString("plugin_emoji_recent_list", "200,201,202,203,204,205,206,207,208,209,210,211,212").commit();
        mKeyboard = (EmojiKeyboard) mIme.onCreateInputView();
        mIme.setInputView(mKeyboard);
        mIme.onStartInputView(new EditorInfo(), false);
        mKeyboard.findViewById(R.id.recent).performClick();
        // All 13 fit on the first recent page, and cell 12 holds the last stored index, 212.
        assertEquals(13, ((GridView) scrollLayout().getChildAt(0)).getAdapter().getCount());
        tapEmoji(12);
        assertEquals(com.brimetia.inputmethod.ios7.emoji.EmojiParser.getInstance().getSmileyTexts().get(212), mEdit.getText().toString());
    }

    @Test
    public void backspaceDeletesOneEmojiAndRepeatsWhileHeld() {
        // Three emoji of two chars each; one click on backemoji removes the whole last emoji, both
        // chars, leaving those from positions 0 and 2.
        tapEmoji(0);
        tapEmoji(2);
        tapEmoji(1);
        mKeyboard.findViewById(R.id.backemoji).performClick();
        assertEquals("\uD83D\uDE04\uD83D\uDE00", mEdit.getText().toString());
        // A long click with the key held, then idling on both sides of the release, must clear the
        // two emoji left.
        View held = mKeyboard.findViewById(R.id.backemoji1);
        held.setPressed(true);
        held.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        held.setPressed(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("", mEdit.getText().toString());
    }

    @Test
    public void swipeMovesOnePageAndTheDots() {
        // A real measure and layout at 480 px wide gives the pages a width to scroll by.
        mKeyboard.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mKeyboard.layout(0, 0, 480, mKeyboard.getMeasuredHeight());
        ScrollLayout pages = scrollLayout();
        long t = SystemClock.uptimeMillis();
        // The drag runs from x 400 to 100, 300 px leftward in 30 ms, and must move exactly one
        // page forward.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 50, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 50, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 50, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 50, 0));
        assertEquals(1, pages.getCurScreen());
        PageControlView dots = (PageControlView) mKeyboard.findViewById(R.id.pageControl);
        // There is one dot per page, and the dot for page 1 is drawn from the focused indicator.
        assertEquals(pages.getChildCount(), dots.getChildCount());
        assertEquals(R.drawable.page_indicator_focused,
                shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        tapEmoji(0);
        // The second smiley page starts at entry 21.
        assertEquals(com.brimetia.inputmethod.ios7.emoji.EmojiParser.getInstance().getSmileyTexts().get(21), mEdit.getText().toString());
    }

    @Test
    public void emojiTextInAnEditTextShowsAsImages() {
        EditText edit = new EditText(mApp);
        // Three emoji forms appear: a surrogate pair, a single char and a two-char sequence.
        // replaceEmoji must cover each with an ImageSpan and leave the rest as text.
        edit.setText("hi \uD83D\uDE04, legacy \uE415 and 1\u20E3");
        EmojiKeyboard.replaceEmoji(edit);
        Editable text = edit.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        HashSet<String> shown = new HashSet<String>();
        for (ImageSpan span : spans) {
            shown.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        assertEquals(new HashSet<String>(Arrays.asList("\uD83D\uDE04", "\uE415", "1\u20E3")), shown);
        // Plain text gets no spans, and checkEmojiExist reports false for it.
        edit.setText("plain");
        EmojiKeyboard.replaceEmoji(edit);
        assertEquals(0, edit.getText().getSpans(0, 5, ImageSpan.class).length);
        assertFalse(EmojiKeyboard.checkEmojiExist("plain"));
        // With the cursor at the end, insertEmoji appends emoji 0 and spans it, and
        // checkEmojiExist then finds it in the Editable.
        edit.setSelection(5);
        EmojiKeyboard.insertEmoji(edit, 0);
        assertEquals("plain\uD83D\uDE04", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, 7, ImageSpan.class).length);
        assertTrue(EmojiKeyboard.checkEmojiExist(edit.getText()));
    }

    @Test
    public void vibratesOnlyWhenTheSettingIsOn() {
        // Vibration stays off unless vibrate_on is true in default preferences, and the setting is
        // checked again on each tap.
        tapEmoji(0);
        assertFalse(shadowOf(mApp.getSystemService(android.os.Vibrator.class)).isVibrating());
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("vibrate_on", true).commit();
        tapEmoji(0);
        assertTrue(shadowOf(mApp.getSystemService(android.os.Vibrator.class)).isVibrating());
    }

    @Test
    public void suggestionLinkOpensTheOnlineEntry() throws Exception {
        // keyboardsuggest holds the link title and address joined by ||. onCreate runs again so
        // the service reads the new file, and the restarted view shows the title and opens the
        // address on click.
        try (FileOutputStream out = new FileOutputStream(new java.io.File(mApp.getFilesDir(), "online_params.properties"))) {
            out.write("keyboardsuggest=Our page||https://example.com/page\n".getBytes());
        }
        mIme.onCreate();
        mIme.onStartInputView(new EditorInfo(), false);
        TextView suggest = (TextView) mKeyboard.findViewById(R.id.suggest_content);
        assertEquals("Our page", suggest.getText().toString());
        suggest.performClick();
        Intent opened = shadowOf(mApp).getNextStartedActivity();
        assertEquals("https://example.com/page", opened.getDataString());
    }
}
