package com.belbeno.utils.nads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

 class AdManager$30 implements View.OnClickListener {
	final AdManager this$0;
	final NumberPicker val$yearPicker;
	final NumberPicker val$monthPicker;
	final Activity val$activity;
	final Button val$confirmButton;
	final Dialog val$dialog;

	 AdManager$30(AdManager this$0, NumberPicker yearPicker, NumberPicker monthPicker, Activity activity, Button confirmButton, Dialog dialog) {
		this.this$0 = this$0;
		this.val$yearPicker = yearPicker;
		this.val$monthPicker = monthPicker;
		this.val$activity = activity;
		this.val$confirmButton = confirmButton;
		this.val$dialog = dialog;
	}

	public void onClick(View v) {
		int pos1 = this.val$yearPicker.getValue();
		int pos2 = this.val$monthPicker.getValue();
		// Picker values are one-based here: value 1 reads index 0 of yearList or monthList.
		String yearText = (String) this.this$0.yearList.get(pos1 - 1);
		String monthText = (String) this.this$0.monthList.get(pos2 - 1);
		if (pos1 == 96 || pos2 == 6) {
			Toast.makeText(this.val$activity, " Year or month cannot be empty ！", 0).show();
		} else {
			this.val$confirmButton.setEnabled(true);
			int year = Integer.parseInt(yearText);
			int month = Integer.parseInt(monthText);
			// With no birthDateText, age stays unchanged but the dialog still closes.
			if (this.this$0.birthDateText != null) {
				this.this$0.birthDateText.setText(AdManager.getTimeOfYMD(year, month) + " ");
				// The day is fixed at 13 and the month is not zero-padded, so month 5 gives
				// "-5-13".
				int age = AdManager.getAgeFromBirthTime(AdManager.converToDate(year + "-" + month + "-" + "13"));
				this.this$0.age = age;
			}

			this.val$dialog.dismiss();
		}
	}
}
