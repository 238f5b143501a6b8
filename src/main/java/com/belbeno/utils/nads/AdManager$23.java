/*
 * Runnable that shows a long Toast naming the app and the expected SDK version. It uses the
 * application context from AppStart, so no activity is required.
 */
package com.belbeno.utils.nads;

import android.widget.Toast;

import com.fineboost.core.plugin.AppStart;

final class AdManager$23 implements Runnable {
	final String appName;
	final String sdkVersion;

	AdManager$23(String appName, String sdkVersion) {
		this.appName = appName;
		this.sdkVersion = sdkVersion;
	}

	public void run() {
		Toast.makeText(AppStart.mApp.getApplicationContext(), appName + " Ad SDK Version Error! You should use!" + sdkVersion, Toast.LENGTH_LONG).show();
	}
}
