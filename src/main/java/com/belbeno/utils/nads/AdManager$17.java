/*
 * Runnable that asks the NativeManager singleton to show its native ad with no arguments.
 */
package com.belbeno.utils.nads;

import com.belbeno.utils.nads.manager.NativeManager;

class AdManager$17 implements Runnable {

	AdManager$17(AdManager manager) {
		this.manager = manager;
	}

	public void run() {
		NativeManager.getInstance().showNative();
	}
	final AdManager manager;
}
