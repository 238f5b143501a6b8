/*
 * Click listener for the birth date picker. It turns the chosen year and month into display text
 * and an age on the manager, then closes the dialog.
 */
package com.belbeno.utils.nads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

 class AdManager$30 implements View.OnClickListener {
	final AdManager manager;
	final NumberPicker yearPicker;
	final NumberPicker monthPicker;
	final Activity activity;
	final Button confirmButton;
	final Dialog dialog;

	 AdManager$30(AdManager manager, NumberPicker yearPicker, NumberPicker monthPicker, Activity activity, Button confirmButton, Dialog dialog) {
		this.manager = manager;
		this.yearPicker = yearPicker;
		this.monthPicker = monthPicker;
		this.activity = activity;
		this.confirmButton = confirmButton;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		int yearValue = this.yearPicker.getValue();
		int monthValue = this.monthPicker.getValue();
		// Picker values start at 1, so value n reads entry n-1 of the manager's year or month
		// list.
		String yearText = this.manager.yearList.get(yearValue - 1);
		String monthText = this.manager.monthList.get(monthValue - 1);
		// Year value 96 or month value 6 is rejected with a toast, which leaves the dialog open.
		if (yearValue == 96 || monthValue == 6) {
			Toast.makeText(this.activity, " Year or month cannot be empty ！", Toast.LENGTH_SHORT).show();
		} else {
			this.confirmButton.setEnabled(true);
			int year = Integer.parseInt(yearText);
			int month = Integer.parseInt(monthText);
			if (this.manager.birthDateText != null) {
				this.manager.birthDateText.setText(AdManager.getTimeOfYMD(year, month) + " ");
				// The day is fixed at 13, so the age comes from the chosen year and month only.
				// Age is updated only while birthDateText exists.
				int age = AdManager.getAgeFromBirthTime(AdManager.converToDate(year + "-" + month + "-" + "13"));
				this.manager.age = age;
			}

			this.dialog.dismiss();
		}
	}
}
