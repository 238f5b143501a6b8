/*
 * Runnable that asks the BannerManager singleton to show its banner with no arguments.
 */
package com.belbeno.utils.nads;

import com.belbeno.utils.nads.manager.BannerManager;

class AdManager$19 implements Runnable {

	AdManager$19(AdManager manager) {
		this.manager = manager;
	}

	public void run() {
		BannerManager.getInstance().showBanner();
	}
	final AdManager manager;
}
