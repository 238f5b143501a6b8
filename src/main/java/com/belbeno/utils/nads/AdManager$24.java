/*
 * Inline link for styled text that opens its URL in whichever app handles a view intent. It draws
 * without an underline.
 */
package com.belbeno.utils.nads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text that opens url through an ACTION_VIEW intent started from activity.
 */
class AdManager$24 extends ClickableSpan {
	final AdManager manager;
	final String url;
	final Activity activity;

	AdManager$24(AdManager manager, String url, Activity activity) {
		this.manager = manager;
		this.url = url;
		this.activity = activity;
	}

	public void onClick(View widget) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(this.url));
		// If no installed app can handle the URL, startActivity throws ActivityNotFoundException,
		// and nothing here catches it.
		this.activity.startActivity(intent);
	}

	/**
	 * Underlining is turned off, so the link is set apart only by whatever other styling the text
	 * carries.
	 */
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
