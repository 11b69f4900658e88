package com.brimetia.inputmethod.ios7.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All emoji of the keyboard in EmojiDrawableId's order: their images, the text each one types, and
 * image spans for that text. Rows come from EmojiIcons with Flowerys' rows at the flower page.
 * Subclasses choose through the hooks which text of a row they list and which they find in a text.
 */
public class EmojiParser {
    /** First index of each type: smile, flower, bell, vehicle, symbol, and the end. */
    private static final int[] OFFSETS = {0, 189, 305, 535, 636, 843};
    private static final int[][] PAGES = {_Smileys.sDrawableIds, null, null, _Vehicleys.sDrawableIds, _Numberys.sDrawableIds};
    /** The code of an entry that has none, which is never searched for. */
    private static final String PLACEHOLDER = "\ufeee";

    private static EmojiParser sInstance;

    protected final Context mContext;
    private final ArrayList<Integer> mSmileResIDs = new ArrayList<Integer>();
    private final ArrayList<String> mSmileyTexts = new ArrayList<String>();
    private final HashMap<String, Integer> mCodes = new HashMap<String, Integer>();
    private final Pattern mPattern;

    /**
     * Returns null until init has run.
     */
    public static EmojiParser getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiParser(context);
        }
    }

    protected EmojiParser(Context context) {
        mContext = context;
        ArrayList<String[]> rows = new ArrayList<String[]>(Arrays.asList(EmojiIcons.sIconIds));
        rows.addAll(OFFSETS[1], Arrays.asList(Flowerys.sIconIds));
        boolean resIds = loadResID();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = rows.get(i);
            mSmileResIDs.add(resIds ? EmojiDrawableId.sDrawableIds[i] : getLocalResourceID(row[0], "drawable"));
            mSmileyTexts.add(getPartUnicode(row));
            String code = row[2].equals("feee") ? getGoUnicode(row[0], row[1]) : getGoUnicode(row);
            if (!code.equals(PLACEHOLDER) && !mCodes.containsKey(code)) {
                mCodes.put(code, i);
            }
        }
        // Longest first, so that a sequence is found whole rather than by its first code point.
        ArrayList<String> codes = new ArrayList<String>(mCodes.keySet());
        Collections.sort(codes, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return b.length() - a.length();
            }
        });
        StringBuilder pattern = new StringBuilder();
        for (String code : codes) {
            pattern.append(pattern.length() > 0 ? "|" : "").append(Pattern.quote(code));
        }
        mPattern = Pattern.compile(pattern.toString());
    }

    /**
     * True when the images are taken from the id table, false when looked up by name.
     */
    protected boolean loadResID() {
        return true;
    }

    /**
     * The text listed for a row, the one the keyboard types.
     */
    protected String getPartUnicode(String[] row) {
        return row[1];
    }

    /**
     * The text found in a text for a row that has a legacy code.
     */
    protected String getGoUnicode(String[] row) {
        return row[1];
    }

    /**
     * The text found in a text for the entry named source (emoji_uXXXX, which has no legacy code):
     * code point U+XXXX.
     */
    protected String getGoUnicode(String source, String name) {
        return new String(Character.toChars(Integer.parseInt(source.substring(source.indexOf("_") + 2), 16)));
    }

    public EmojiParser checkEmoji() {
        return this;
    }

    /**
     * True when the emoji images, the first and the newest, can be loaded.
     */
    public boolean checkPluginInstall() {
        return getEmojiDrawable(mSmileResIDs.get(0)) != null && !isLowVersion();
    }

    public boolean checkEmojiPlugin() {
        return checkPluginInstall();
    }

    /**
     * True when the newest emoji image cannot be loaded.
     */
    public boolean isLowVersion() {
        return getEmojiDrawable(mSmileResIDs.get(mSmileResIDs.size() - 1)) == null;
    }

    /**
     * The id of this app's resource name of the given type, 0 when there is none.
     */
    public int getLocalResourceID(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    public int getEmojiOffset(int type) {
        return OFFSETS[type];
    }

    public int[] getEmojiDrawableId(int type) {
        return PAGES[type] != null ? PAGES[type] : Arrays.copyOfRange(EmojiDrawableId.sDrawableIds, OFFSETS[type], OFFSETS[type + 1]);
    }

    public ArrayList<Integer> getSmileResIDs() {
        return mSmileResIDs;
    }

    public ArrayList<String> getSmileyTexts() {
        return mSmileyTexts;
    }

    /**
     * Null when the image cannot be loaded.
     */
    public Drawable getEmojiDrawable(int id) {
        try {
            return mContext.getResources().getDrawable(id, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The images ship inside this app, so this is getEmojiDrawable.
     */
    public Drawable getLocalEmojiDrawable(int id) {
        return getEmojiDrawable(id);
    }

    /**
     * Puts an image span on each emoji text found in text; spans already there are kept.
     */
    public CharSequence addSmileySpans(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            builder.setSpan(new ImageSpan(mContext, mSmileResIDs.get(mCodes.get(matcher.group()))),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public boolean checkEmojiExist(CharSequence text) {
        return mPattern.matcher(text).find();
    }
}
