/*
 * Runnable that shows an offer wall for a page. It casts the adapter to OfferWallAdapter and logs
 * any exception, including a failed cast, instead of throwing it.
 */
package com.belbeno.utils.nads;

import com.belbeno.utils.nads.ad.AdAdapter;
import com.belbeno.utils.nads.ad.OfferWallAdapter;
import com.fineboost.utils.DLog;

class AdManager$12 implements Runnable {

	AdManager$12(AdManager manager, AdAdapter adapter, String page) {
		this.manager = manager;
		this.adapter = adapter;
		this.page = page;
	}

	public void run() {
		try {
			((OfferWallAdapter) this.adapter).show(this.page);
		} catch (Exception e) {
			DLog.e(e);
		}

	}
	final AdAdapter adapter;
	final String page;
	final AdManager manager;
}
