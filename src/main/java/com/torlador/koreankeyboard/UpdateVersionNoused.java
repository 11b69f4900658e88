/*
 * Declares an empty public class with no fields or methods.
 */
package com.torlador.koreankeyboard;

public class UpdateVersionNoused {
}
