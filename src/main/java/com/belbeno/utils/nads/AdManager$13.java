package com.belbeno.utils.nads;

import com.belbeno.utils.nads.ad.AdAdapter;
import com.belbeno.utils.nads.ad.VideoAdAdapter;
import com.fineboost.utils.DLog;

/**
 * Runnable that shows a video ad for a page. It first sets whether a reward is needed, then casts
 * the adapter to VideoAdAdapter to show it.
 */
class AdManager$13 implements Runnable {

	AdManager$13(AdManager manager, AdAdapter adapter, boolean needRewarded, String page) {
		this.manager = manager;
		this.adapter = adapter;
		this.needRewarded = needRewarded;
		this.page = page;
	}

	public void run() {
		// needRewarded is written before show, so the ad being shown already sees the caller's
		// choice. Exceptions are logged, not rethrown.
		try {
			((VideoAdAdapter) this.adapter).needRewarded = this.needRewarded;
			((VideoAdAdapter) this.adapter).show(this.page);
		} catch (Exception e) {
			DLog.e(e);
		}

	}
	final AdAdapter adapter;
	final boolean needRewarded;
	final String page;
	final AdManager manager;
}
