/*
 * Registered adapters sit in a two-level SparseArray keyed by the type's hash and by the hash of
 * name and adId. The show methods pick the highest-priced loaded adapter of a type, then post the
 * actual show to the main looper, so they return before the ad appears. Adapters named "fbidding"
 * bid through two handlers, one reloading the bidder after a random delay and one rechecking a
 * held bid against the waterfall's best loaded price, each keyed by a message code per type.
 * Failed or closed waterfall ads reload through uiHandler messages tagged with their adapter. The
 * age gate and its date dialog share view fields.
 */
package com.belbeno.utils.nads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belbeno.utils.ads.model.AdBase;
import com.belbeno.utils.nads.ad.AdAdapter;
import com.belbeno.utils.nads.ad.BiddingAdapter;
import com.belbeno.utils.nads.listener.AdsListener;
import com.belbeno.utils.nads.model.BidResponseAdBean;
import com.fineboost.utils.DLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Keeps the registered ad adapters by type, turns their events (AdManager$3) into the waterfall's
 * and bidding's bookkeeping, shows ads on the UI thread and runs the age-policy dialog.
 */
public class AdManager {
	private static final String TAG = "AdManager";
	static final String PRIVACY_URL = "https://helpdesk.example/privacy.html";
	static final String NO_DATE = "MM/YYYY ";
	/**
	 * Wait before reloading an adapter whose load failed, 30 s.
	 */
	private static final long RETRY_DELAY = 30000L;
	/**
	 * How long a bid check is put off while a waterfall ad of the type is still loading.
	 */
	private static final long CHECK_DELAY = 3000L;
	/**
	 * startRandomBidding waits this minimum plus nextInt of the span, which excludes the span
	 * itself, so 5000 to 14999 ms.
	 */
	private static final int RANDOM_DELAY_MIN = 5000;
	private static final int RANDOM_DELAY_SPAN = 10000;
	/**
	 * Number of birth years offered, ending with the current year.
	 */
	private static final int YEARS = 100;

	/**
	 * Per type, whether its bidder may bid now. It is static, so it outlives a dropped instance,
	 * and checkFBidding treats a missing entry as false.
	 */
	static Map<String, Boolean> canbidValueMap = new HashMap<>();
	/**
	 * Package-visible so a caller in the package can drop the singleton and get a fresh one from
	 * getInstance.
	 */
	static AdManager instance;

	AdsListener adListener;
	/**
	 * The inner key comes from getAdapterSparseArrayKey, so registering a second adapter with the
	 * same name and adId replaces the first.
	 */
	final SparseArray<SparseArray<AdAdapter>> allAdApters = new SparseArray<>();
	final SparseArray<AdAdapter> onShowMap = new SparseArray<>();
	/**
	 * Every showNative variant sets this to true before its runnable runs; mutexHide reads it.
	 */
	boolean nativeIsShow;
	/**
	 * Kept as fields so the age gate and the date dialog, built in separate calls, reach the same
	 * views; each showAgePolicy call replaces them.
	 */
	TextView birthDateText;
	Button ageConfirmButton;
	int age;
	/**
	 * Strings shown by the two pickers, rebuilt by each showDateDialog call, each with one blank
	 * entry.
	 */
	List<String> yearList;
	List<String> monthList;
	/**
	 * All three handlers run on the main looper, so posted shows, reloads and bidding steps run
	 * one at a time on the UI thread.
	 */
	final Handler uiHandler;
	final Handler checkBiddingHandler;
	final Handler randomBiddingHandler;
	private final Random random = new Random();

	private AdManager() {
		Looper looper = Looper.getMainLooper();
		this.uiHandler = new Handler(looper);
		this.checkBiddingHandler = new AdManager$1(this, looper);
		this.randomBiddingHandler = new AdManager$2(this, looper);
	}

	/**
	 * Synchronized, so two threads making the first call still get one shared instance.
	 */
	public static synchronized AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void setAdListener(AdsListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Registers an adapter under its type; a "fbidding" adapter also starts its type's bidding.
	 */
	public void addAdapter(AdAdapter adapter) {
		AdBase adBase = adapter.getAdData();
		SparseArray<AdAdapter> adapters = this.allAdApters.get(adBase.type.hashCode());
		if (adapters == null) {
			adapters = new SparseArray<>();
			this.allAdApters.put(adBase.type.hashCode(), adapters);
		}
		adapters.put(this.getAdapterSparseArrayKey(adBase), adapter);
		// Each adapter gets its own listener object, bound to this manager.
		adapter.setAdsListener(new AdManager$3(this));
		DLog.d(TAG, adBase.type, null, "addAdapter " + adBase.name + "/" + adBase.adId);
		// Only a "fbidding" adapter turns bidding on for its type; registering a waterfall adapter
		// leaves canbidValueMap alone.
		if ("fbidding".equals(adBase.name)) {
			this.isConfigurationBidding(adBase.type);
		}
	}

	/** Returns false when no interstitial is loaded. */
	public boolean showInterstitial(String page) {
		AdAdapter adapter = this.getReadyAdapter("interstitial");
		if (adapter == null) {
			return false;
		}
		// nativeIsShow is captured at the call, so the runnable sees the state from when the show
		// was asked for. A true result means an ad was chosen, not that it has already appeared.
		this.uiHandler.post(new AdManager$11(this, adapter, page, this.nativeIsShow, adapter.getAdData()));
		return true;
	}

	public boolean showOfferWall(String page) {
		AdAdapter adapter = this.getReadyAdapter("offerwall");
		if (adapter == null) {
			return false;
		}
		this.uiHandler.post(new AdManager$12(this, adapter, page));
		return true;
	}

	public boolean showVideo(String page, boolean needRewarded) {
		AdAdapter adapter = this.getReadyAdapter("video");
		if (adapter == null) {
			return false;
		}
		// The reward flag travels with the runnable, and the video is shown only when the main
		// looper reaches it.
		this.uiHandler.post(new AdManager$13(this, adapter, needRewarded, page));
		return true;
	}

	public void showNative(Activity activity, int top, int left, int right, int bottom, String placement) {
		// Setting the flag before posting means a full-screen show asked for right after this call
		// already counts the native ad as shown.
		this.nativeIsShow = true;
		this.uiHandler.post(new AdManager$14(this, activity, top, left, right, bottom, placement));
	}

	public void showNative(ViewGroup container, int bottom, String page) {
		this.nativeIsShow = true;
		this.uiHandler.post(new AdManager$15(this, container, bottom, page));
	}

	public void showNative() {
		this.nativeIsShow = true;
		this.uiHandler.post(new AdManager$17(this));
	}

	public void hideNative() {
		this.uiHandler.post(new AdManager$16(this));
	}

	public void showBanner() {
		this.uiHandler.post(new AdManager$18(this));
	}

	/** Warns with a toast when the SDK version in use is not the one required. */
	public static void checkVersion(String appName, String sdkVersion, String required) {
		// Exact string comparison, so "2.1" and "2.1.0" count as different versions.
		if (required.equals(sdkVersion)) {
			return;
		}
		DLog.d(TAG, null, null, appName + " uses SDK " + sdkVersion + ", needs " + required);
		// A static method has no instance handler, so the toast runnable goes through a new
		// handler on the main looper.
		new Handler(Looper.getMainLooper()).post(new AdManager$23(appName, required));
	}

	/** The best-priced loaded adapter of the type; a bid not yet settled is not shown. */
	AdAdapter getReadyAdapter(String type) {
		SparseArray<AdAdapter> adapters = this.allAdApters.get(type.hashCode());
		AdAdapter best = null;
		for (int i = 0; adapters != null && i < adapters.size(); i++) {
			AdAdapter adapter = adapters.valueAt(i);
			AdBase adBase = adapter.getAdData();
			boolean bidding = adapter instanceof BiddingAdapter && ((BiddingAdapter) adapter).bid != null;
			// The strict comparison keeps the first of equally priced adapters in SparseArray key
			// order. For example, prices 2 and 2 keep the first, while loaded prices 1 and 3 with
			// the 3 holding an unsettled bid give the 1.
			if (adBase.adLoadedTime > 0 && !bidding && (best == null || adBase.ecpm > best.getAdData().ecpm)) {
				best = adapter;
			}
		}
		if (best == null) {
			DLog.d(TAG, type, null, "no ad loaded");
		}
		return best;
	}

	int getAdapterSparseArrayKey(AdBase adBase) {
		// For example, name "admob" with adId "i1" is keyed by the hash of "admob_i1".
		return (adBase.name + "_" + adBase.adId).hashCode();
	}

	private AdAdapter getAdapter(AdBase adBase) {
		SparseArray<AdAdapter> adapters = this.allAdApters.get(adBase.type.hashCode());
		return adapters == null ? null : adapters.get(this.getAdapterSparseArrayKey(adBase));
	}

	/** A full-screen ad hides a shown native ad. */
	void mutexHide(AdBase adBase) {
		// Native and banner ads can share the screen with a native ad; any other type hides it.
		if (this.nativeIsShow && !"native".equals(adBase.type) && !"banner".equals(adBase.type)) {
			DLog.d(TAG, adBase.type, adBase.page, "hides the native ad");
			this.hideNative();
		}
	}

	void handleAdLoaded(AdBase adBase) {
		AdAdapter adapter = this.getAdapter(adBase);
		if (adapter != null) {
			// A load that succeeds cancels a pending retry of the same adapter, because postLoad
			// tags its messages with what 0 and the adapter.
			this.uiHandler.removeMessages(0, adapter);
		}
		DLog.d(TAG, adBase.type, adBase.page, adBase.name + " loaded");
	}

	/** A failed load is tried again later; a bidder waits for the random bidding instead. */
	void handleAdLoadFailed(AdBase adBase) {
		AdAdapter adapter = this.getAdapter(adBase);
		// A bidder gets no retry here.
		if (adapter == null || "fbidding".equals(adBase.name)) {
			return;
		}
		DLog.d(TAG, adBase.type, adBase.page, adBase.name + " load failed, retry in " + RETRY_DELAY + " ms");
		this.postLoad(adapter, RETRY_DELAY);
	}

	/** A closed ad loads again; a bidder waits for the random bidding instead. */
	void handleAdClosed(AdBase adBase) {
		AdAdapter adapter = this.getAdapter(adBase);
		if (adapter == null || "fbidding".equals(adBase.name)) {
			return;
		}
		DLog.d(TAG, adBase.type, adBase.page, adBase.name + " closed, reload");
		// Even with zero delay the reload goes through the queue, so it runs after the current
		// close handling returns.
		this.postLoad(adapter, 0);
	}

	private void postLoad(AdAdapter adapter, long delay) {
		// Dropping the earlier message keeps at most one pending reload per adapter.
		this.uiHandler.removeMessages(0, adapter);
		// Message.obtain with a callback leaves what at 0. Setting obj to the adapter lets
		// removeMessages(0, adapter) find this message.
		Message msg = Message.obtain(this.uiHandler, adapter::loadAd);
		msg.obj = adapter;
		this.uiHandler.sendMessageDelayed(msg, delay);
	}

	private static int biddingWhat(String type) {
		// Offerwall and any other type share code 0, so their bidding messages replace each other.
		return "video".equals(type) ? 2 : "interstitial".equals(type) ? 1 : 0;
	}

	BiddingAdapter getBiddingAdapter(String type) {
		// A null type gives null. Otherwise the first "fbidding" adapter in key order is returned.
		SparseArray<AdAdapter> adapters = type == null ? null : this.allAdApters.get(type.hashCode());
		for (int i = 0; adapters != null && i < adapters.size(); i++) {
			AdAdapter adapter = adapters.valueAt(i);
			if ("fbidding".equals(adapter.getAdData().name) && adapter instanceof BiddingAdapter) {
				return (BiddingAdapter) adapter;
			}
		}
		return null;
	}

	/**
	 * While the type may bid and its bidder holds a bid, the bid wins when it beats the best loaded
	 * ad's price, else it loses; while an ad of the type is still loading, the check waits.
	 */
	void checkFBidding(String type) {
		BiddingAdapter bidder = this.getBiddingAdapter(type);
		// Nothing happens without a bidder, a held bid and an explicit true in canbidValueMap.
		if (bidder == null || bidder.bid == null || !Boolean.TRUE.equals(canbidValueMap.get(type))) {
			return;
		}
		// A recheck already waiting is dropped, so only the one that may be posted below stays
		// pending.
		this.stopCheckBidding(type);
		SparseArray<AdAdapter> adapters = this.allAdApters.get(type.hashCode());
		double best = 0;
		// adapters is not null here, because the bidder was found in it.
		for (int i = 0; i < adapters.size(); i++) {
			AdBase adBase = adapters.valueAt(i).getAdData();
			if (adapters.valueAt(i) == bidder) {
				continue;
			}
			// Any waterfall adapter still loading puts off the whole decision by CHECK_DELAY,
			// because its price might still beat the bid.
			if (adBase.adStartLoadTime > 0) {
				this.checkBiddingHandler.sendEmptyMessageDelayed(biddingWhat(type), CHECK_DELAY);
				return;
			}
			if (adBase.adLoadedTime > 0) {
				best = Math.max(best, adBase.ecpm);
			}
		}
		BidResponseAdBean bean = bidder.bid;
		DLog.d(TAG, type, null, "bid " + bean.price + " against " + best);
		// best starts at 0, so with no loaded ad any positive bid wins. A bid of 3 against a
		// loaded 2 wins; 1 against 2, or 2 against 2, loses.
		if (bean.price > best) {
			this.uiHandler.post(new AdManager$22(this, bidder, bean));
		} else {
			this.uiHandler.post(new AdManager$21(this, bidder, bean));
		}
	}

	/** Loads the type's bidder again after a random delay. */
	void startRandomBidding(String type) {
		if (this.getBiddingAdapter(type) == null) {
			return;
		}
		// For example, nextInt returning 4200 gives 9200 ms.
		long delay = RANDOM_DELAY_MIN + this.random.nextInt(RANDOM_DELAY_SPAN);
		DLog.d(TAG, type, null, "bidder loads in " + delay + " ms");
		// Removing first keeps one pending bidder load per type code, so repeated calls push it
		// back rather than stack.
		this.randomBiddingHandler.removeMessages(biddingWhat(type));
		this.randomBiddingHandler.sendEmptyMessageDelayed(biddingWhat(type), delay);
	}

	void stopRadomBidding(String type) {
		this.randomBiddingHandler.removeMessages(biddingWhat(type));
	}

	void stopCheckBidding(String type) {
		this.checkBiddingHandler.removeMessages(biddingWhat(type));
	}

	/** With a bidder for the type, lets it bid again and starts its bidding. */
	boolean isConfigurationBidding(String type) {
		if (this.getBiddingAdapter(type) == null) {
			return false;
		}
		// The permission is set before the timer starts, so the bid the reload brings may be
		// checked.
		canbidValueMap.put(type, true);
		this.startRandomBidding(type);
		return true;
	}

	/**
	 * The age gate: the birth date (month and year) comes from the date dialog; confirm is enabled
	 * once a date was chosen and refuses the placeholder.
	 */
	public void showAgePolicy(Activity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the back key cannot close the gate.
		dialog.setCancelable(false);
		String link = "Privacy Policy";
		String text = "Please enter your month and year of birth. Read our " + link + ".";
		SpannableString message = new SpannableString(text);
		int start = text.indexOf(link);
		// The link span covers exactly the "Privacy Policy" words, found with indexOf in the
		// assembled text.
		message.setSpan(new AdManager$24(this, PRIVACY_URL, activity), start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView messageText = new TextView(activity);
		messageText.setText(message);
		messageText.setMovementMethod(LinkMovementMethod.getInstance());

		this.birthDateText = new TextView(activity);
		// The placeholder stays until a date is chosen; Reset brings it back.
		this.birthDateText.setText(NO_DATE);
		this.birthDateText.setOnClickListener(new AdManager$25(this, activity));
		this.ageConfirmButton = new Button(activity);
		this.ageConfirmButton.setText("Confirm");
		// Disabled until the date dialog's OK button enables it.
		this.ageConfirmButton.setEnabled(false);
		this.ageConfirmButton.setOnClickListener(new AdManager$26(this, dialog));
		Button reset = new Button(activity);
		reset.setText("Reset");
		// Tags let the pickers and buttons be found with findViewWithTag in the dialog's view
		// tree.
		reset.setTag("reset");
		reset.setOnClickListener(new AdManager$27(this));

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(40, 40, 40, 40);
		layout.addView(messageText);
		layout.addView(this.birthDateText);
		layout.addView(this.ageConfirmButton);
		layout.addView(reset);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * Year and month pickers, each starting on a blank entry (year value 96, month value 6) that
	 * AdManager$30 refuses.
	 */
	void showDateDialog(Activity activity) {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		this.yearList = new ArrayList<>();
		// Years from 99 before the current year up to the current year, 100 entries.
		for (int year = thisYear - YEARS + 1; year <= thisYear; year++) {
			this.yearList.add(String.valueOf(year));
		}
		// Inserting at index 95 shifts the last five years one place, leaving 101 entries, with
		// the blank fifth from the end.
		this.yearList.add(95, "");
		this.monthList = new ArrayList<>();
		for (int month = 1; month <= 12; month++) {
			this.monthList.add(String.valueOf(month));
		}
		// The blank sits between 5 and 6, so months 6 to 12 move to indices 6 to 12.
		this.monthList.add(5, "");

		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Value 96 shows index 95, the blank year, and value 6 shows index 5, the blank month, so
		// both pickers open on nothing chosen.
		NumberPicker yearPicker = this.picker(activity, this.yearList, 96, "year", new AdManager$28(this));
		NumberPicker monthPicker = this.picker(activity, this.monthList, 6, "month", new AdManager$29(this));
		Button ok = new Button(activity);
		ok.setText("OK");
		ok.setTag("ok");
		ok.setOnClickListener(new AdManager$30(this, yearPicker, monthPicker, activity, this.ageConfirmButton, dialog));

		LinearLayout pickers = new LinearLayout(activity);
		pickers.addView(yearPicker);
		pickers.addView(monthPicker);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(pickers);
		layout.addView(ok);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * With a minimum of 1, value v shows values[v - 1]; the maximum equals the list size, so every
	 * entry can be reached.
	 */
	private NumberPicker picker(Activity activity, List<String> values, int blank, String tag, NumberPicker.OnValueChangeListener listener) {
		NumberPicker picker = new NumberPicker(activity);
		picker.setMinValue(1);
		picker.setMaxValue(values.size());
		picker.setDisplayedValues(values.toArray(new String[0]));
		picker.setValue(blank);
		picker.setTag(tag);
		picker.setOnValueChangedListener(listener);
		return picker;
	}

	/** "MM/YYYY". */
	static String getTimeOfYMD(int year, int month) {
		// For example, month 3 gives "03" before the slash, and the year is zero-padded to four
		// digits.
		return String.format(Locale.US, "%02d/%04d", month, year);
	}

	/** Parses "y-M-d"; null when the text is no such date. */
	static Date converToDate(String ymd) {
		try {
			// A new formatter is made on each call because SimpleDateFormat keeps state while
			// parsing and is not meant to be shared between threads.
			return new SimpleDateFormat("y-M-d", Locale.US).parse(ymd);
		} catch (ParseException e) {
			DLog.e(e);
			return null;
		}
	}

	/** Whole years from the birth date to today. */
	static int getAgeFromBirthTime(Date birth) {
		Calendar now = Calendar.getInstance();
		Calendar born = Calendar.getInstance();
		born.setTime(birth);
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		// Month times 100 plus day orders dates within a year. If today is 5 March (205) and the
		// birthday is 10 June (510), the birthday is still ahead, so a year is taken off.
		if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return age;
	}
}
