package com.app.mahasaisangrah;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * The player screen's banner listener: shows ContentActivity.mAdView once an ad has loaded and
 * hides it when loading fails.
 */
public class ContentbannerAdListener extends AdListener {

	public ContentbannerAdListener(Context context) {
	}

	@Override
	public void onAdLoaded() {
		ContentActivity.mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		ContentActivity.mAdView.setVisibility(View.GONE);
	}
}
