package com.belbeno.utils.nads;

import com.belbeno.utils.nads.manager.BannerManager;

/**
 * Wraps BannerManager.showBanner so it can be posted as a task.
 */
class AdManager$18 implements Runnable {

	AdManager$18(AdManager this$0) {
		this.this$0 = this$0;
	}

	public void run() {
		BannerManager.getInstance().showBanner();
	}
	final AdManager this$0;
}
