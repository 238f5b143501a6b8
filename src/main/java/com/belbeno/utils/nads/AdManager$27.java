/*
 * Click listener that resets the birth date text to NO_DATE, which makes the confirm listener
 * ignore clicks again.
 */
package com.belbeno.utils.nads;

import android.view.View;

class AdManager$27 implements View.OnClickListener {
	final AdManager manager;

	AdManager$27(AdManager manager) {
		this.manager = manager;
	}

	public void onClick(View v) {
		this.manager.birthDateText.setText(AdManager.NO_DATE);
	}
}
