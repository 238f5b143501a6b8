package com.belbeno.utils.nads;

import android.app.Dialog;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;

 class AdManager$26 implements View.OnClickListener {
	final AdManager this$0;
	final Dialog val$dialog;

	 AdManager$26( AdManager manager, Dialog dialog) {
		this.this$0 = manager;
		this.val$dialog = dialog;
	}

	public void onClick(View v) {
		// The placeholder "MM/YYYY " (trailing space) means no date was chosen; the click is then
		// ignored and the dialog stays open.
		if (!"MM/YYYY ".equals(this.this$0.birthDateText.getText())) {
			this.val$dialog.dismiss();
			Constant.isShowAgePolicy = false;
			AppStart.cache.putBoolean("age_policy", Constant.isShowAgePolicy);
			BaseAgent.setAge(this.this$0.age);
			NGAdsAgent.initData(AppStart.mApp);
		}
	}
}
