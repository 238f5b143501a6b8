package com.belbeno.utils.nads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text that opens val$url through an ACTION_VIEW intent started from val$activity.
 */
class AdManager$24 extends ClickableSpan {
	final AdManager this$0;
	final String val$url;
	final Activity val$activity;

	AdManager$24(AdManager this$0, String val$url, Activity val$activity) {
		this.this$0 = this$0;
		this.val$url = val$url;
		this.val$activity = val$activity;
	}

	public void onClick(View widget) {
		Intent intent1 = new Intent("android.intent.action.VIEW");
		Uri uri = Uri.parse(this.val$url);
		intent1.setData(uri);
		this.val$activity.startActivity(intent1);
	}

	/**
	 * Drawn without the underline a ClickableSpan shows by default.
	 */
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
