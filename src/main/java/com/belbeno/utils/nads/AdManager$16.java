package com.belbeno.utils.nads;

import com.belbeno.utils.nads.manager.NativeManager;
import com.fineboost.utils.DLog;

class AdManager$16 implements Runnable {

	AdManager$16(AdManager this$0) {
		this.this$0 = this$0;
	}

	public void run() {
		try {
			// The flag is cleared before removal, so it reads hidden even if removeNative throws.
			this.this$0.nativeIsShow = false;
			NativeManager.getInstance().removeNative();
		} catch (Exception e) {
			DLog.e("AdsAgent hideNative error", e);
		}

	}
	final AdManager this$0;
}
