package com.belbeno.utils.nads;

import com.belbeno.utils.nads.ad.BiddingAdapter;
import com.belbeno.utils.nads.model.BidResponseAdBean;

class AdManager$21 implements Runnable {
	final AdManager this$0;
	final BiddingAdapter val$adapter;
	final BidResponseAdBean val$bean;

	AdManager$21(AdManager this$0, BiddingAdapter val$adapter, BidResponseAdBean val$bean) {
		this.this$0 = this$0;
		this.val$adapter = val$adapter;
		this.val$bean = val$bean;
	}

	/**
	 * Deferred as a task; tells the adapter that its bid in bean lost.
	 */
	public void run() {
		this.val$adapter.loss(this.val$bean);
	}
}
