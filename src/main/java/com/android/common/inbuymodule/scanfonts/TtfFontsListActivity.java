/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.android.common.inbuymodule.scanfonts;

public class TtfFontsListActivity {}
