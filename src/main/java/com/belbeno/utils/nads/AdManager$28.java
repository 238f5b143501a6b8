package com.belbeno.utils.nads;

import android.widget.NumberPicker;

class AdManager$28 implements NumberPicker.OnValueChangeListener {
	final AdManager this$0;

	AdManager$28(AdManager this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Empty; AdManager$30 reads the picker values on click instead.
	 */
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	}
}
