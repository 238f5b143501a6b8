/*
 * Sits between ad networks and the app: it receives each ad lifecycle callback and passes it on to
 * manager.adListener when one is set. Every callback ignores a null AdBase. Most adjust the timing
 * fields, then swap the object for AdConfigService.replaceAd's result before calling super,
 * logging and forwarding. Ads named "fineadboost" skip the manager's load bookkeeping and bidding.
 * For types other than offerwall, native and banner, load results, shows and closes drive the
 * manager's bidding through checkFBidding, startRandomBidding, the stop calls and
 * isConfigurationBidding.
 */
package com.belbeno.utils.nads;

import com.belbeno.utils.ads.model.AdBase;
import com.belbeno.utils.nads.listener.AdsListener;
import com.belbeno.utils.nads.model.AdsData;
import com.belbeno.utils.nads.service.AdConfigService;
import com.belbeno.utils.nads.service.AdCtrlManager;
import com.belbeno.utils.nads.util.AdImpressionsUtil;
import com.belbeno.utils.nads.util.NGLog;
import com.fineboost.utils.DLog;

class AdManager$3 extends AdsListener {
	final AdManager manager;

	AdManager$3(AdManager manager) {
		this.manager = manager;
	}

	public void onAdStartLoad(AdBase adBase) {
		if (adBase == null) {
			return;
		}

		adBase.adLoadedTime = 0;
		adBase.lastLoadFailedTime = 0;
		// The local is reassigned, so super, the manager and adListener all receive the object
		// replaceAd returns.
		adBase = AdConfigService.getInstance().replaceAd(adBase);
		super.onAdStartLoad(adBase);
		if (DLog.isDebug()) {
			NGLog.d("NGAds_adsListener_[onAdStartLoad]: ", adBase);
		}

		if (this.manager.adListener != null) {
			this.manager.adListener.onAdStartLoad(adBase);
		}

	}

	public void onAdLoadSucceeded(AdBase adBase) {
		if (adBase == null) {
			return;
		}

		// A successful load stamps the current time and clears the failure and start times. For
		// example, loading at 1000 ms leaves adLoadedTime 1000, lastLoadFailedTime 0 and
		// adStartLoadTime 0.
		adBase.adLoadedTime = System.currentTimeMillis();
		adBase.lastLoadFailedTime = 0;
		adBase.adStartLoadTime = 0;
		adBase = AdConfigService.getInstance().replaceAd(adBase);
		super.onAdLoadSucceeded(adBase);
		if (DLog.isDebug()) {
			NGLog.d("NGAds_adsListener_[onAdLoadSucceeded]: ", adBase);
		}

		// A "fineadboost" ad still reaches adListener but never reaches handleAdLoaded or the
		// bidding check.
		if (!"fineadboost".equals(adBase.name)) {
			this.manager.handleAdLoaded(adBase);
		}

		if (this.manager.adListener != null) {
			this.manager.adListener.onAdLoadSucceeded(adBase);
		}

		if ("fineadboost".equals(adBase.name)) {
			return;
		}

		// Bidding is rechecked after a load only for types outside offerwall, native and banner.
		if (!"offerwall".equals(adBase.type)
				&& !"native".equals(adBase.type)
				&& !"banner".equals(adBase.type)) {
			DLog.d("AdManager", adBase.type, adBase.page, "在缓存成功里面比价...onAdLoadSucceeded()");
			this.manager.checkFBidding(adBase.type);
		}

	}

	public void onAdNoFound(AdBase adBase) {
		if (adBase == null) {
			return;
		}

		adBase.adLoadedTime = 0;
		// A missing fill is treated like a failure: the failure time is set and the load times are
		// cleared.
		adBase.lastLoadFailedTime = System.currentTimeMillis();
		adBase.adStartLoadTime = 0;
		adBase = AdConfigService.getInstance().replaceAd(adBase);
		super.onAdNoFound(adBase);
		if (DLog.isDebug()) {
			NGLog.d("NGAds_adsListener_[onAdNoFound]: ", adBase);
		}

		if (!"fineadboost".equals(adBase.name)) {
			this.manager.handleAdLoadFailed(adBase);
		}

		if (this.manager.adListener != null) {
			this.manager.adListener.onAdNoFound(adBase);
		}

	}

	public void onAdError(AdBase adBase, String msg, Exception e) {
		if (adBase == null) {
			return;
		}

		adBase.adLoadedTime = 0;
		adBase.lastLoadFailedTime = System.currentTimeMillis();
		adBase.adStartLoadTime = 0;
		adBase = AdConfigService.getInstance().replaceAd(adBase);
		super.onAdError(adBase, msg, e);
		if (DLog.isDebug()) {
			NGLog.d("NGAds_adsListener_[onAdError]-----------: ", adBase);
		}

		if (!"fineadboost".equals(adBase.name)) {
			this.manager.handleAdLoadFailed(adBase);
		}

		if (this.manager.adListener != null) {
			this.manager.adListener.onAdError(adBase, msg, e);
		}

		if ("fineadboost".equals(adBase.name)) {
			return;
		}

		if (!"offerwall".equals(adBase.type)
				&& !"native".equals(adBase.type)
				&& !"banner".equals(adBase.type)) {
			// When the "fbidding" ad itself fails, the random-delay loading is restarted instead
			// of running another bidding check straight away.
			if ("fbidding".equals(adBase.name)) {
				DLog.d("AdManager", adBase.type, adBase.page, "fbidding缓存失败....-> return");
				this.manager.startRandomBidding(adBase.type);
			} else {
				DLog.d("AdManager", adBase.type, adBase.page, "在缓存失败里面比价...onAdError");
				this.manager.checkFBidding(adBase.type);
			}

		}
	}

	public void onAdShow(AdBase adBase) {
		if (adBase == null) {
			return;
		}

		adBase.adLoadedTime = 0;
		adBase.lastLoadFailedTime = 0;
		adBase = AdConfigService.getInstance().replaceAd(adBase);
		super.onAdShow(adBase);
		if (!"fineadboost".equals(adBase.name)) {
			// The cast requires that every AdBase not named "fineadboost" is an AdsData. The
			// impression count goes up by one and is saved immediately.
			AdsData adsData = (AdsData) adBase;
			++adsData.current_impressions.had_impressions;
			AdImpressionsUtil.save(adsData);
		}

		if (DLog.isDebug()) {
			NGLog.d("NGAds_adsListener_[onAdShow]: ", adBase);
		}

		AdCtrlManager.getInstance().resetShowFrequency(adBase.type, adBase.page);
		// The adapter just shown is recorded in onShowMap, keyed by the type's hashCode. This
		// requires allAdApters to already hold an entry for the type.
		this.manager.onShowMap.put(adBase.type.hashCode(), this.manager.allAdApters.get(adBase.type.hashCode()).get(this.manager.getAdapterSparseArrayKey(adBase)));
		// Shows on the "home" and "switchin" pages do not update the type's last-show time.
		if (!"home".equals(adBase.page) && !"switchin".equals(adBase.page)) {
			AdConfigService.getInstance().adLastShowTimeMap.put(adBase.type, System.currentTimeMillis());
		}

		if (this.manager.adListener != null) {
			this.manager.adListener.onAdShow(adBase);
		}

		AdConfigService.getInstance().checkUpdateData();
		if (!"offerwall".equals(adBase.type)
				&& !"native".equals(adBase.type)
				&& !"banner".equals(adBase.type)) {
			// Outside the "home" page a show turns canBid off for the type. On every page the
			// random and checking bidding timers stop.
			if (!"home".equals(adBase.page)) {
				DLog.d("AdManager", "onAdShow", "fbidding", adBase.type, null, "展示时不再进行bidding比价... canBid set为 false");
				AdManager.canbidValueMap.put(adBase.type, false);
			}

			this.manager.stopRadomBidding(adBase.type);
			this.manager.stopCheckBidding(adBase.type);
		}

	}

	public void onAdClosed(AdBase adBase) {
		if (adBase == null) {
			return;
		}

		adBase.adLoadedTime = 0;
		adBase.lastLoadFailedTime = 0;
		adBase = AdConfigService.getInstance().replaceAd(adBase);
		super.onAdClosed(adBase);
		if (DLog.isDebug()) {
			NGLog.d("NGAds_adsListener_[onAdClosed]: ", adBase);
		}

		this.manager.handleAdClosed(adBase);
		if (this.manager.adListener != null) {
			this.manager.adListener.onAdClosed(adBase);
		}

		// Closing a "home" ad ends here, so only closes on other pages reconfigure bidding.
		if ("home".equals(adBase.page)) {
			return;
		}

		if (!"offerwall".equals(adBase.type)
				&& !"native".equals(adBase.type)
				&& !"banner".equals(adBase.type)) {
			this.manager.isConfigurationBidding(adBase.type);
		}

	}

	public void onAdInit(AdBase adBase) {
		if (adBase == null) {
			return;
		}

		adBase = AdConfigService.getInstance().replaceAd(adBase);
		super.onAdInit(adBase);
		if (DLog.isDebug()) {
			NGLog.d("NGAds_adsListener_[onAdInit]: ", adBase);
		}

		if (this.manager.adListener != null) {
			// Init is the only callback that also hands the ad id to adListener.
			this.manager.adListener.onAdInit(adBase, adBase.adId);
		}

	}

	public void onAdView(AdBase adBase) {
		if (adBase == null) {
			return;
		}

		adBase = AdConfigService.getInstance().replaceAd(adBase);
		super.onAdView(adBase);
		if (DLog.isDebug()) {
			NGLog.d("NGAds_adsListener_[onAdView]: ", adBase);
		}

		if (this.manager.adListener != null) {
			this.manager.adListener.onAdView(adBase);
		}

	}

	public void onAdClicked(AdBase adBase) {
		if (adBase == null) {
			return;
		}

		adBase = AdConfigService.getInstance().replaceAd(adBase);
		super.onAdClicked(adBase);
		if (DLog.isDebug()) {
			NGLog.d("NGAds_adsListener_[onAdClicked]: ", adBase);
		}

		if (this.manager.adListener != null) {
			this.manager.adListener.onAdClicked(adBase);
		}

	}

	public void onAdViewEnd(AdBase adBase) {
		if (adBase == null) {
			return;
		}

		// Ending a view only clears the loaded time, and the failure time is left as it was.
		adBase.adLoadedTime = 0;
		adBase = AdConfigService.getInstance().replaceAd(adBase);
		super.onAdViewEnd(adBase);
		if (DLog.isDebug()) {
			NGLog.d("NGAds_adsListener_[onAdViewEnd]: ", adBase);
		}

		if (this.manager.adListener != null) {
			this.manager.adListener.onAdViewEnd(adBase);
		}

	}

	public void onRewarded(AdBase adBase) {
		if (adBase == null) {
			return;
		}

		// A reward also clears the loaded time, so this ad no longer counts as loaded.
		adBase.adLoadedTime = 0;
		adBase = AdConfigService.getInstance().replaceAd(adBase);
		super.onRewarded(adBase);
		if (DLog.isDebug()) {
			NGLog.d("NGAds_adsListener_[onRewarded]: ", adBase);
		}

		if (this.manager.adListener != null) {
			this.manager.adListener.onRewarded(adBase);
		}

	}
}
