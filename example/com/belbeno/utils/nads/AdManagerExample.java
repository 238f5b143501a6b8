package com.belbeno.utils.nads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belbeno.utils.nads.ad.AdAdapter;
import com.belbeno.utils.nads.ad.InterstitialAdAdapter;
import com.belbeno.utils.nads.ad.OfferWallAdapter;
import com.belbeno.utils.nads.ad.VideoAdAdapter;
import com.belbeno.utils.nads.model.AdsData;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Plays the rest of the ad SDK, AdManager's caller: registers the stand-in adapters named in -Dads
 * ("type name adId ecpm;..."), loads them, lets the bidding run, shows each registered type on
 * -Dpage (video with the reward asked), shows and hides a native ad and the banner, then checks
 * -Dversion ("inUse required") and prints the log and the version toast.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerExample {

	@Test
	public void play() {
		ShadowLog.stream = System.out;
		DLog.setDebug(true);
		Application app = RuntimeEnvironment.getApplication();
		AppStart.mApp = app;
		AdManager ads = AdManager.getInstance();
		List<AdAdapter> adapters = new ArrayList<>();
		Set<String> types = new LinkedHashSet<>();
		for (String ad : System.getProperty("ads", "").split(";")) {
			String[] words = ad.trim().split("\\s+");
			if (words.length < 4) {
				continue;
			}
			AdsData data = new AdsData(words[1], words[0], words[2], Double.parseDouble(words[3]));
			AdAdapter adapter = "video".equals(words[0]) ? new VideoAdAdapter(data)
					: "offerwall".equals(words[0]) ? new OfferWallAdapter(data) : new InterstitialAdAdapter(data);
			ads.addAdapter(adapter);
			adapters.add(adapter);
			types.add(words[0]);
		}
		for (AdAdapter adapter : adapters) {
			adapter.loadAd();
		}
		// The bidders load again after a random delay of at most 15 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

		String page = System.getProperty("page", "level");
		for (String type : types) {
			boolean shown = "video".equals(type) ? ads.showVideo(page, true)
					: "offerwall".equals(type) ? ads.showOfferWall(page) : ads.showInterstitial(page);
			System.out.println("> show " + type + " on " + page + ": " + shown);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ads.showNative();
		ads.hideNative();
		ads.showBanner();
		shadowOf(Looper.getMainLooper()).idle();

		String[] version = System.getProperty("version", "").trim().split("\\s+");
		if (version.length == 2) {
			AdManager.checkVersion(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(), version[0], version[1]);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("< toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
