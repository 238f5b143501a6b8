package com.belbeno.utils.nads;

import com.belbeno.utils.nads.manager.NativeManager;

class AdManager$17 implements Runnable {

	AdManager$17(AdManager this$0) {
		this.this$0 = this$0;
	}

	/**
	 * No-argument overload: this call supplies no layout or placement.
	 */
	public void run() {
		NativeManager.getInstance().showNative();
	}
	final AdManager this$0;
}
