/*
 * Runnable that reports a bid response as won to its bidding adapter when run. It captures the
 * adapter and bean so the report can be posted to another thread.
 */
package com.belbeno.utils.nads;

import com.belbeno.utils.nads.ad.BiddingAdapter;
import com.belbeno.utils.nads.model.BidResponseAdBean;

class AdManager$22 implements Runnable {
	final AdManager manager;
	final BiddingAdapter adapter;
	final BidResponseAdBean bean;

	AdManager$22(AdManager manager, BiddingAdapter adapter, BidResponseAdBean bean) {
		this.manager = manager;
		this.adapter = adapter;
		this.bean = bean;
	}

	public void run() {
		this.adapter.win(this.bean);
	}
}
