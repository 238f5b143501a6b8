/*
 * NumberPicker value-change listener whose callback ignores every change and keeps no state.
 */
package com.belbeno.utils.nads;

import android.widget.NumberPicker;

class AdManager$29 implements NumberPicker.OnValueChangeListener {
	final AdManager manager;

	AdManager$29(AdManager manager) {
		this.manager = manager;
	}

	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	}
}
