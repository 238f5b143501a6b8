/*
 * Runnable that hands an activity, four int placement values and a placement name to the
 * NativeManager singleton to show a native ad.
 */
package com.belbeno.utils.nads;

import android.app.Activity;

import com.belbeno.utils.nads.manager.NativeManager;

class AdManager$14 implements Runnable {

	AdManager$14(AdManager manager, Activity activity, int top, int left, int right, int bottom, String placement) {
		this.manager = manager;
		this.activity = activity;
		this.top = top;
		this.left = left;
		this.right = right;
		this.bottom = bottom;
		this.placement = placement;
	}

	/**
	 * The ints are passed in the order top, left, right, bottom, which is the same order the
	 * constructor takes them.
	 */
	public void run() {
		NativeManager.getInstance().showNative(this.activity, this.top, this.left, this.right, this.bottom, this.placement);
	}
	final Activity activity;
	final int top;
	final int left;
	final int right;
	final int bottom;
	final String placement;
	final AdManager manager;
}
