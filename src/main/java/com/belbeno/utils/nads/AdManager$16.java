/*
 * Runnable that marks the native ad as not shown on the manager and then removes it.
 */
package com.belbeno.utils.nads;

import com.belbeno.utils.nads.manager.NativeManager;
import com.fineboost.utils.DLog;

class AdManager$16 implements Runnable {

	AdManager$16(AdManager manager) {
		this.manager = manager;
	}

	public void run() {
		try {
			// The flag is cleared before removeNative, so it is already false even if the removal
			// throws and only gets logged.
			this.manager.nativeIsShow = false;
			NativeManager.getInstance().removeNative();
		} catch (Exception e) {
			DLog.e("AdsAgent hideNative error", e);
		}

	}
	final AdManager manager;
}
