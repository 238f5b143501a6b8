/*
 * Handler on the given Looper that turns a message code into an ad type, fetches the manager's
 * bidding adapter for it and starts a load.
 */
package com.belbeno.utils.nads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belbeno.utils.nads.ad.AdAdapter;
import com.fineboost.utils.DLog;

class AdManager$2 extends Handler {
	final AdManager manager;

	AdManager$2(AdManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String adsType = null;
		// Code 2 is "video" and code 1 is "interstitial". Other codes leave adsType null, and the
		// null is passed on to getBiddingAdapter.
		switch (msg.what) {
			case 2:
				adsType = "video";
				DLog.d("AdManager", "video", null, "开启随机时间load...fbiddingVideo");
				break;
			case 1:
				adsType = "interstitial";
				DLog.d("AdManager", "intersitial", null, "开启随机时间load...fbiddingInterstitial");
				break;
		}

		AdAdapter adapter = this.manager.getBiddingAdapter(adsType);
		// With no bidding adapter for the type there is nothing to load, so the message is
		// dropped.
		if (adapter == null) {
			return;
		}

		adapter.loadAd();
	}
}
