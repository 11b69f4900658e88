/*
 * Makes EmojiParser hooks turn a code into a one-character string, where the code is a row's third
 * column or the part of a name after its first underscore. The shared instance is created only by
 * init, so getInstance returns null until init has run. Later init calls keep the first context.
 */
package com.brimetia.inputmethod.ios7.emoji;

import android.content.Context;

public class GoEmojiParser extends EmojiParser {

    private static GoEmojiParser sInstance;

    public static GoEmojiParser getInstance() {
        return sInstance;
    }

    public static void init(Context context) {

        if (sInstance == null) {
            sInstance = new GoEmojiParser(context);
        }
    }

    public GoEmojiParser(Context context) {
        super(context);
    }

    @Override
    protected boolean loadResID(){
        return false;
    }

    @Override
    protected String getPartUnicode(String[] row) {
        return row[2];
    }

    @Override
    protected String getGoUnicode(String[] row) {
        // Parses the code as hex, e.g. "e415" gives 0xE415; the char cast keeps only the low 16
        // bits.
        int code = Integer.parseInt(row[2], 16);
        StringBuilder strb = new StringBuilder();
        strb.insert(0, (char) code);
        return strb.toString();
    }

    @Override
    protected String getGoUnicode(String source, String name){

        // With no underscore, indexOf gives -1 and the whole source is used; e.g. "emoji_e415"
        // yields "e415".
        int index = source.indexOf("_");
        String code = source.substring(index + 1);
        String uni = null;
        // Names starting with 'u' have no legacy code point and map to the placeholder char
        if (code.charAt(0) == 'u') {
            StringBuilder uni_strb = new StringBuilder();
            uni_strb.insert(0, (char) 0xfeee);
            uni = uni_strb.toString();
        } else {
            StringBuilder uni_strb = new StringBuilder();
            try {
                // If parsing fails, the trace is printed and the builder stays empty, so an empty
                // string is returned.
                uni_strb.insert(0, (char) Integer.parseInt(code, 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
            uni = uni_strb.toString();
        }
        return uni;

    }

}
