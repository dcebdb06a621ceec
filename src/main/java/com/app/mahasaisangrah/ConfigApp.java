package com.app.mahasaisangrah;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Values shared by the screens: the five sounds and their pictures, in the order of the names
 * "Sai1" to "Sai5", the ad counter and the shared interstitial.
 */
public class ConfigApp {

	public static int showad = 0;

	/**
	 * Both arrays are indexed by sound number, so keep them in the same order for a page's picture
	 * to match its sound.
	 */
	public static int[] ringtoneArray = { R.raw.sai1, R.raw.sai2, R.raw.sai3, R.raw.sai4, R.raw.sai5 };

	public static int[] picArray = { R.raw.pic1, R.raw.pic2, R.raw.pic3, R.raw.pic4, R.raw.pic5 };

	public static InterstitialAd interstitialAd;
}
