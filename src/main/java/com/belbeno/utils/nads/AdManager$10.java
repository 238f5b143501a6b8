/*
 * Runnable that shows an interstitial for a page on whatever thread runs it. It first tags the ad
 * data with the page and hides other ads through mutexHide.
 */
package com.belbeno.utils.nads;

import com.belbeno.utils.nads.ad.AdAdapter;
import com.belbeno.utils.nads.ad.InterstitialAdAdapter;
import com.fineboost.utils.DLog;

class AdManager$10 implements Runnable {

	AdManager$10(AdManager manager, AdAdapter adapter, String page) {
		this.manager = manager;
		this.adapter = adapter;
		this.page = page;
	}

	public void run() {
		// Any exception is logged and dropped, so a failed show never reaches the caller. That
		// includes a ClassCastException when the adapter is not an InterstitialAdAdapter.
		try {
			this.adapter.getAdData().page = this.page;
			// mutexHide runs before show, so the ads it hides are gone before the interstitial
			// appears.
			this.manager.mutexHide(this.adapter.getAdData());
			((InterstitialAdAdapter) this.adapter).show(this.page);
		} catch (Exception e) {
			DLog.e(e);
		}

	}
	final AdAdapter adapter;
	final String page;
	final AdManager manager;
}
