package com.belbeno.utils.nads;

import android.app.Activity;
import android.view.View;

class AdManager$25 implements View.OnClickListener {
	final AdManager this$0;
	final Activity val$activity;

	AdManager$25(AdManager this$0, Activity val$activity) {
		this.this$0 = this$0;
		this.val$activity = val$activity;
	}

	/**
	 * Opens AdManager's date dialog on the activity captured at creation.
	 */
	public void onClick(View v) {
		this.this$0.showDateDialog(this.val$activity);
	}
}
