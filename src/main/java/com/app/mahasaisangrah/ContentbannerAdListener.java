package com.app.mahasaisangrah;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * The player screen's banner listener: shows that screen's mAdView once an ad has loaded and
 * hides it when loading fails.
 */
public class ContentbannerAdListener extends AdListener {

	private final ContentActivity activity;

	public ContentbannerAdListener(Context context) {
		// The context must be a ContentActivity; any other context throws ClassCastException here.
		activity = (ContentActivity) context;
	}

	@Override
	public void onAdLoaded() {
		// The banner stays as laid out until the first load succeeds or fails.
		activity.mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		activity.mAdView.setVisibility(View.GONE);
	}
}
