/*
 * Confirm-button listener for the age dialog that finishes the age check and starts ad data setup
 * once a birth date has been chosen.
 */
package com.belbeno.utils.nads;

import android.app.Dialog;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;

 class AdManager$26 implements View.OnClickListener {
	final AdManager manager;
	final Dialog dialog;

	 AdManager$26( AdManager manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// While the text still equals NO_DATE, the click does nothing. Otherwise the dialog closes
		// and the age_policy flag is cached as false. The manager's age is then passed to
		// BaseAgent before NGAdsAgent.initData runs.
		if (!AdManager.NO_DATE.equals(this.manager.birthDateText.getText())) {
			this.dialog.dismiss();
			Constant.isShowAgePolicy = false;
			AppStart.cache.putBoolean("age_policy", Constant.isShowAgePolicy);
			BaseAgent.setAge(this.manager.age);
			NGAdsAgent.initData(AppStart.mApp);
		}
	}
}
