package com.belbeno.utils.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import com.belbeno.utils.ads.model.AdBase;
import com.belbeno.utils.nads.ad.InterstitialAdAdapter;
import com.belbeno.utils.nads.ad.VideoAdAdapter;
import com.belbeno.utils.nads.listener.AdsListener;
import com.belbeno.utils.nads.model.AdsData;
import com.belbeno.utils.nads.service.AdConfigService;
import com.fenvirix.yummy.kitchen.fever.madness.gp.SuperStarChef;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	/**
	 * Key under which onShowMap holds the shown interstitial.
	 */
	private static final int IT = "interstitial".hashCode();
	private AdManager m;

	@Before
	public void fresh() {
		// Static state outlives a test, so the singleton, the bid permissions and the last show
		// times are cleared before each one.
		AdManager.instance = null;
		AdManager.canbidValueMap.clear();
		AdConfigService.getInstance().adLastShowTimeMap.clear();
		AppStart.mApp = RuntimeEnvironment.getApplication();
		this.m = AdManager.getInstance();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Registers without loading, so adLoadedTime stays 0 until the test calls loadAd.
	 */
	private InterstitialAdAdapter add(String name, String adId, double ecpm) {
		InterstitialAdAdapter adapter = new InterstitialAdAdapter(new AdsData(name, "interstitial", adId, ecpm));
		this.m.addAdapter(adapter);
		return adapter;
	}

	// Opens the date dialog from the birth-date field, sets both pickers and presses OK.
	private Dialog pick(int year, int month) {
		this.m.birthDateText.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The pickers and the OK button are found by their tags in the dialog's view tree.
		View v = dialog.getWindow().getDecorView();
		((NumberPicker) v.findViewWithTag("year")).setValue(year);
		((NumberPicker) v.findViewWithTag("month")).setValue(month);
		v.findViewWithTag("ok").performClick();
		return dialog;
	}

	@Test
	public void ageGateNeedsABirthDate() {
		// Setting up the game activity leaves the age gate as the latest dialog.
		Robolectric.buildActivity(SuperStarChef.class).setup();
		Dialog gate = ShadowDialog.getLatestDialog();
		assertFalse(this.m.ageConfirmButton.isEnabled());
		// Blank year, then blank month: refused, the date dialog stays.
		assertTrue(pick(96, 3).isShowing());
		assertTrue(pick(90, 6).isShowing());
		// One toast for each refused pick.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(" Year or month cannot be empty ！", ShadowToast.getTextOfLatestToast());
		assertFalse(this.m.ageConfirmButton.isEnabled());
		assertEquals("", this.m.yearList.get(95) + this.m.monthList.get(5));

		// Born next month (in December, this one): the birthday mostly lies ahead this year.
		int month = Math.min(LocalDate.now().getMonthValue() + 1, 12);
		// Months from June on sit one value later because of the blank at index 5; June, for
		// example, is value 7.
		assertFalse(pick(90, month < 6 ? month : month + 1).isShowing());
		// Year value 90 shows index 89, the year ten before the current one.
		int year = Integer.parseInt(this.m.yearList.get(89));
		assertTrue(this.m.ageConfirmButton.isEnabled());
		assertEquals(String.format("%02d/%d ", month, year), this.m.birthDateText.getText().toString());
		// The expected age is computed with java.time from the 13th of the chosen month.
		assertEquals(Period.between(LocalDate.of(year, month, 13), LocalDate.now()).getYears(), this.m.age);

		// Reset brings the placeholder back, which confirm refuses.
		gate.getWindow().getDecorView().findViewWithTag("reset").performClick();
		assertEquals("MM/YYYY ", this.m.birthDateText.getText().toString());
		this.m.ageConfirmButton.performClick();
		assertTrue(gate.isShowing());
		assertTrue(Constant.isShowAgePolicy);

		// A real date this time, so confirm closes the gate, clears the policy flag, stores it in
		// the cache and hands the age to BaseAgent.
		pick(90, 3);
		this.m.ageConfirmButton.performClick();
		assertFalse(gate.isShowing());
		assertFalse(Constant.isShowAgePolicy);
		assertFalse(AppStart.cache.getBoolean("age_policy", true));
		assertEquals(this.m.age, BaseAgent.age);
	}

	@Test
	public void shownAdIsCountedAndReloadedOnClose() {
		final boolean[] atClose = new boolean[2];
		// Records the bid permission and whether random bidding was pending at the moment the ad
		// closed.
		this.m.setAdListener(new AdsListener() {
			@Override
			public void onAdClosed(AdBase adBase) {
				atClose[0] = AdManager.canbidValueMap.get("interstitial");
				atClose[1] = m.randomBiddingHandler.hasMessages(1);
			}
		});
		InterstitialAdAdapter ad = add("admob", "i1", 1);
		// Registering the bidder schedules its random load under code 1, the interstitial code.
		add("fbidding", "b1", 0.5);
		assertTrue(this.m.randomBiddingHandler.hasMessages(1));
		// Nothing is loaded yet, so there is nothing to show.
		assertFalse(this.m.showInterstitial("level"));
		ad.loadAd();
		assertTrue(this.m.showInterstitial("level"));
		idle();
		// The show counts one impression in the adapter and in preferences, sets the type's last
		// show time and records the adapter as shown.
		assertEquals(1, ((AdsData) ad.getAdData()).current_impressions.had_impressions);
		assertEquals(1, AppStart.mApp.getSharedPreferences("ad_impressions", 0).getInt("interstitial_admob_i1", 0));
		assertNotNull(AdConfigService.getInstance().adLastShowTimeMap.get("interstitial"));
		assertSame(ad, this.m.onShowMap.get(IT));
		// Shown: no bidding; closed on a level: reloaded, bidding allowed and started again.
		assertFalse(atClose[0]);
		assertFalse(atClose[1]);
		assertTrue(ad.getAdData().adLoadedTime > 0);
		assertTrue(AdManager.canbidValueMap.get("interstitial"));
		assertTrue(this.m.randomBiddingHandler.hasMessages(1));

		// Home: no last show time; bidding stopped by the show stays stopped after the close.
		AdConfigService.getInstance().adLastShowTimeMap.clear();
		this.m.showInterstitial("home");
		idle();
		assertTrue(AdConfigService.getInstance().adLastShowTimeMap.isEmpty());
		assertTrue(ad.getAdData().adLoadedTime > 0);
		assertFalse(this.m.randomBiddingHandler.hasMessages(1));
	}

	@Test
	public void bidWinsOnlyAboveTheBestLoadedPrice() {
		// A bid priced 1 against a loaded 2 loses: the bid is cleared and the bidder stays
		// unloaded.
		InterstitialAdAdapter ad = add("admob", "i1", 2);
		ad.loadAd();
		InterstitialAdAdapter bidder = add("fbidding", "b1", 1);
		bidder.loadAd();
		idle();
		assertNull(bidder.bid);
		assertEquals(0, bidder.getAdData().adLoadedTime);

		// While a waterfall ad loads, the check waits.
		ad.getAdData().adStartLoadTime = 1;
		bidder.getAdData().ecpm = 3;
		bidder.loadAd();
		idle();
		assertNotNull(bidder.bid);
		assertTrue(this.m.checkBiddingHandler.hasMessages(1));
		ad.getAdData().adStartLoadTime = 0;
		// Three seconds matches CHECK_DELAY, so the postponed check runs, the bid wins, and the
		// bidder is loaded and shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(bidder.bid);
		assertTrue(bidder.getAdData().adLoadedTime > 0);
		this.m.showInterstitial("level");
		idle();
		assertSame(bidder, this.m.onShowMap.get(IT));
	}

	@Test
	public void failedLoadsRetryOrRestartBidding() {
		// With an empty adId the load ends in the failure path.
		VideoAdAdapter bidder = new VideoAdAdapter(new AdsData("fbidding", "video", "", 1));
		this.m.addAdapter(bidder);
		// Stopped first, so the pending message checked next can only come from the failure.
		this.m.stopRadomBidding("video");
		bidder.loadAd();
		assertTrue(this.m.randomBiddingHandler.hasMessages(2));
		// A failed bidder gets no retry message; a failed waterfall ad does, tagged with the
		// adapter.
		assertFalse(this.m.uiHandler.hasMessages(0, bidder));
		InterstitialAdAdapter ad = add("admob", "", 1);
		ad.loadAd();
		assertTrue(this.m.uiHandler.hasMessages(0, ad));
	}

	@Test
	public void fineadboostSkipsTheBookkeeping() {
		InterstitialAdAdapter bidder = add("fbidding", "b1", 9);
		// Bidding is forbidden while the bidder loads, so it keeps its bid unsettled.
		AdManager.canbidValueMap.put("interstitial", false);
		bidder.loadAd();
		AdManager.canbidValueMap.put("interstitial", true);
		InterstitialAdAdapter boost = add("fineadboost", "f1", 5);
		boost.loadAd();
		idle();
		assertNotNull(bidder.bid);
		this.m.showInterstitial("level");
		idle();
		// The bidder holding a bid is skipped despite its price of 9, and the "fineadboost"
		// adapter is shown without an impression being counted.
		assertSame(boost, this.m.onShowMap.get(IT));
		assertEquals(0, ((AdsData) boost.getAdData()).current_impressions.had_impressions);
		InterstitialAdAdapter failing = add("fineadboost", "", 1);
		failing.loadAd();
		assertFalse(this.m.uiHandler.hasMessages(0, failing));
	}

	@Test
	public void versionWarning() {
		// Equal versions: no toast.
		AdManager.checkVersion("Demo", "2.1", "2.1");
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
		AdManager.checkVersion("Demo", "2.0", "2.1");
		idle();
		assertEquals("Demo Ad SDK Version Error! You should use!2.1", ShadowToast.getTextOfLatestToast());
	}
}
