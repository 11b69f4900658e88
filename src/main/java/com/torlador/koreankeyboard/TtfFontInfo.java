/*
 * Holds one found font: its package name and asset path.
 */
package com.torlador.koreankeyboard;

public class TtfFontInfo {
	String pkg;
	String file;
	
	public TtfFontInfo(String _pkg,String _file) {
		pkg = _pkg;
		file = _file;
	}

}
