package com.belbeno.utils.nads;

import android.app.Activity;
import android.view.View;

/**
 * Click listener that opens the manager's date dialog for the captured activity.
 */
class AdManager$25 implements View.OnClickListener {
	final AdManager manager;
	final Activity activity;

	AdManager$25(AdManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	public void onClick(View v) {
		this.manager.showDateDialog(this.activity);
	}
}
