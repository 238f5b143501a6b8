package com.belbeno.utils.nads;

import com.belbeno.utils.ads.model.AdBase;
import com.belbeno.utils.nads.ad.AdAdapter;
import com.belbeno.utils.nads.ad.InterstitialAdAdapter;
import com.fineboost.utils.DLog;

class AdManager$11 implements Runnable {

	/**
	 * Variant of AdManager$10: mutexHide runs only when canimpalement is true, and on the passed
	 * base, not the adapter's ad data.
	 */
	AdManager$11(AdManager this$0, AdAdapter adapter, String page, boolean canimpalement, AdBase base) {
		this.this$0 = this$0;
		this.adapter = adapter;
		this.page = page;
		this.canimpalement = canimpalement;
		this.base = base;
	}

	public void run() {
		try {
			((AdBase) this.adapter.getAdData()).page = this.page;
			if (this.canimpalement) {
				this.this$0.mutexHide(this.base);
			}

			((InterstitialAdAdapter) this.adapter).show(this.page);
		} catch (Exception e) {
			DLog.e(e);
		}

	}
	final AdAdapter adapter;
	final String page;
	final AdManager this$0;
	final boolean canimpalement;
	final AdBase base;
}
