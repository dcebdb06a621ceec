/*
 * Checks the screens around the player: the lyrics screen opened from the menu, the interstitial
 * that sits in front of menu actions, leaving with back or home, the banner, the shared analytics
 * tracker and the clearing of the static interstitial on destroy.
 */
package com.app.mahasaisangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTest {

	@Test
	public void lyricsMenuOpensLyricsOfCurrentSound() {
		ContentActivity a = player(3);
		// From sound 3 the lyrics menu sends "Pos" 3 with the right_in and left_out transition.
		shadowOf(a).clickMenuItem(R.id.action_lyrics);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(3, intent.getIntExtra("Pos", -1));
		assertEquals(R.anim.right_in, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.left_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());

		AartiActivity aarti = Robolectric.buildActivity(AartiActivity.class, intent).setup().get();
		// Index 3 of both ringtone_array and lyrics_array is read, giving the title and text of
		// the fourth sound.
		assertEquals("Sai Sound 4", aarti.getTitle().toString());
		assertEquals("Placeholder lyrics of Sai Sound 4.",
				((TextView) aarti.findViewById(R.id.textView_lyrics)).getText().toString());
	}

	@Test
	public void closingInterstitialRunsChosenActionAndLoadsAnother() {
		ContentActivity a = player(0);
		shadowOf(a).clickMenuItem(R.id.action_setting);
		a.onBackPressed();
		InterstitialAd shown = a.interstitialAd;
		// Closing the ad runs the settings action chosen before it, so the list shows even though
		// back hid it, and a fresh interstitial replaces the one shown.
		shown.getAdListener().onAdClosed();
		assertEquals(View.VISIBLE, a.list.getVisibility());
		assertNotSame(shown, a.interstitialAd);

		shadowOf(a).clickMenuItem(R.id.action_lyrics);
		// Drops the start made by the menu click itself, so the next start checked is the one from
		// closing the ad.
		shadowOf(a).getNextStartedActivity();
		a.interstitialAd.getAdListener().onAdClosed();
		assertEquals(AartiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backClosesSettingsFirstThenStopsAndLeaves() {
		ContentActivity a = player(0);
		shadowOf(a).clickMenuItem(R.id.action_setting);
		a.onBackPressed();
		assertEquals(View.GONE, a.list.getVisibility());
		assertFalse(a.isFinishing());

		a.findViewById(R.id.imageView_play).performClick();
		// With settings closed, home sets the player to null and finishes with left_in and
		// right_out.
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertNull(a.mediaPlayer);
		assertTrue(a.isFinishing());
		assertEquals(R.anim.left_in, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.right_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void bannerFollowsAdsAndScreenSharesOneTracker() {
		ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class, tapInLauncher(0))
				.setup();
		ContentActivity a = controller.get();
		// The banner listener hides the ad view on failure and shows it once an ad loads.
		a.mAdView.getAdListener().onAdFailedToLoad(0);
		assertEquals(View.GONE, a.mAdView.getVisibility());
		a.mAdView.getAdListener().onAdLoaded();
		assertEquals(View.VISIBLE, a.mAdView.getVisibility());

		AnalyticsSampleApp app = (AnalyticsSampleApp) a.getApplication();
		assertSame(app.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER),
				app.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER));

		// Seeds the static slot so that destroy can be seen clearing it.
		ConfigApp.interstitialAd = a.interstitialAd;
		controller.destroy();
		assertNull(ConfigApp.interstitialAd);
	}
}
