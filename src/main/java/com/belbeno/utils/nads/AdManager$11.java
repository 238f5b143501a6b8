/*
 * Runnable that shows an interstitial for a page, like the plain variant, but hiding other ads is
 * optional. Hiding happens only when canimpalement is set, and it uses the supplied AdBase rather
 * than the adapter's own data.
 */
package com.belbeno.utils.nads;

import com.belbeno.utils.ads.model.AdBase;
import com.belbeno.utils.nads.ad.AdAdapter;
import com.belbeno.utils.nads.ad.InterstitialAdAdapter;
import com.fineboost.utils.DLog;

class AdManager$11 implements Runnable {

	AdManager$11(AdManager manager, AdAdapter adapter, String page, boolean canimpalement, AdBase base) {
		this.manager = manager;
		this.adapter = adapter;
		this.page = page;
		this.canimpalement = canimpalement;
		this.base = base;
	}

	public void run() {
		try {
			this.adapter.getAdData().page = this.page;
			// When canimpalement is false, other ads stay on screen while the interstitial shows.
			if (this.canimpalement) {
				this.manager.mutexHide(this.base);
			}

			((InterstitialAdAdapter) this.adapter).show(this.page);
		} catch (Exception e) {
			DLog.e(e);
		}

	}
	final AdAdapter adapter;
	final String page;
	final AdManager manager;
	final boolean canimpalement;
	final AdBase base;
}
