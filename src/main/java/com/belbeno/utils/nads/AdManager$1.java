/*
 * Handler on the given Looper that maps a message's what code to an ad type and asks the manager
 * to run its bidding check for that type.
 */
package com.belbeno.utils.nads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fineboost.utils.DLog;

class AdManager$1 extends Handler {
	final AdManager manager;

	AdManager$1(AdManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String adsType = "";
		// Code 2 becomes "video" and code 1 becomes "interstitial". Any other code leaves the
		// empty string, and checkFBidding is still called with it.
		switch (msg.what) {
			case 2:
				adsType = "video";
				DLog.d("AdManager", "video", null, "检测比价...fbiddingVideo");
				break;
			case 1:
				adsType = "interstitial";
				DLog.d("AdManager", "intersitial", null, "检测比价...fbiddingInterstitial");
				break;
			default:
				break;
		}
		this.manager.checkFBidding(adsType);
	}
}
