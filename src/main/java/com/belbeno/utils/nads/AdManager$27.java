package com.belbeno.utils.nads;

import android.view.View;

class AdManager$27 implements View.OnClickListener {
	final AdManager this$0;

	AdManager$27(AdManager this$0) {
		this.this$0 = this$0;
	}

	public void onClick(View v) {
		// Resets to the placeholder that AdManager$26 treats as no date chosen.
		this.this$0.birthDateText.setText("MM/YYYY ");
	}
}
