/*
 * Operations the emoji code calls on the host input method.
 */
package com.brimetia.inputmethod.ios7.emoji;

public interface ILatinIME {
    void setNormalKeyboardView();

    String doAction(int action);

    void backspaceEmoji();

    void checkSound();

    void checkVibrate();

    void sendEmojiCode(char code);

    void sendKey(int keyCode);
}
