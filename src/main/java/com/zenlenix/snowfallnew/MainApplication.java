/*
 * Application subclass that adds nothing to startup beyond the base onCreate.
 */
package com.zenlenix.snowfallnew;

import android.app.Application;

public class MainApplication extends Application {
	@Override
	public void onCreate() {
	    super.onCreate();
	}
}
