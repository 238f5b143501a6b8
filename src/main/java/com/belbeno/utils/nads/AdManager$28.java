/*
 * NumberPicker value-change listener whose callback ignores every change and keeps no state.
 */
package com.belbeno.utils.nads;

import android.widget.NumberPicker;

class AdManager$28 implements NumberPicker.OnValueChangeListener {
	final AdManager manager;

	AdManager$28(AdManager manager) {
		this.manager = manager;
	}

	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	}
}
