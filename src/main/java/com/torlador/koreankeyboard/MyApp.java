package com.torlador.koreankeyboard;

import android.app.Application;

public class MyApp extends Application {
	
	@Override
    public void onCreate() {
		super.onCreate();
		// Initializes AsyncTask's class from the main thread before any background thread can. Any
		// failure here is ignored.
		fixNoClassDefFoundError81083();
	}
	
	private void fixNoClassDefFoundError81083() {
		try {
			// Load AsyncTask early, from the main thread
			Class.forName("android.os.AsyncTask");
		} catch (Throwable e) {
			// ignore
		}
	}
}
