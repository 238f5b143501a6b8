package com.belbeno.utils.nads;

import android.widget.NumberPicker;

class AdManager$29 implements NumberPicker.OnValueChangeListener {
	final AdManager this$0;

	AdManager$29(AdManager this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Also empty, like AdManager$28; nothing happens on value change.
	 */
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	}
}
