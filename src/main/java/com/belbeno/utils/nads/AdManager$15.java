/*
 * Runnable that asks the NativeManager singleton to show a native ad inside a given container. It
 * passes a bottom value and a page name.
 */
package com.belbeno.utils.nads;

import android.view.ViewGroup;

import com.belbeno.utils.nads.manager.NativeManager;

class AdManager$15 implements Runnable {

	AdManager$15(AdManager manager, ViewGroup container, int bottom, String page) {
		this.manager = manager;
		this.container = container;
		this.bottom = bottom;
		this.page = page;
	}

	public void run() {
		NativeManager.getInstance().showNative(this.container, this.bottom, this.page);
	}
	final ViewGroup container;
	final int bottom;
	final String page;
	final AdManager manager;
}
