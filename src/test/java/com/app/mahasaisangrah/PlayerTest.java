/*
 * Drives the player screen through Robolectric: play and pause, progress and timer text, next and
 * previous across the carousel, track completion, seeking, phone calls, teardown, carousel scaling
 * and the timer format. Each test opens the player through the launcher tap in AppTest, with every
 * sound reported as DURATION long.
 */
package com.app.mahasaisangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class PlayerTest extends AppTest {

	static void click(ContentActivity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * The resource id the shadow player was last given as its source, which tells which sound is
	 * loaded.
	 */
	static int playing(ContentActivity a) {
		return shadowOf(a.mediaPlayer).getSourceResId();
	}

	/**
	 * The drawable resource the image view was created from, used to tell the play icon from the
	 * pause icon.
	 */
	static int drawn(ContentActivity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playPauseResume() {
		ContentActivity a = player(2);
		click(a, R.id.imageView_play);
		assertEquals(ConfigApp.ringtoneArray[2], playing(a));
		assertTrue(a.mediaPlayer.isPlaying());
		assertEquals(R.drawable.pause, drawn(a, R.id.imageView_play));
		// DURATION of 30000 ms formats as 0:30.
		assertEquals("0:30", ((TextView) a.findViewById(R.id.TextView_length)).getText().toString());

		click(a, R.id.imageView_play);
		assertFalse(a.mediaPlayer.isPlaying());
		assertEquals(R.drawable.play, drawn(a, R.id.imageView_play));

		click(a, R.id.imageView_play);
		assertTrue(a.mediaPlayer.isPlaying());
		assertEquals(R.drawable.pause, drawn(a, R.id.imageView_play));
	}

	@Test
	public void progressFollowsPlayback() {
		ContentActivity a = player(0);
		click(a, R.id.imageView_play);
		// Advancing the main looper by 3.5 s lets the progress updates run; 10 percent of 30000 ms
		// is 3000 ms, the same time the current label shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals(10, ((SeekBar) a.findViewById(R.id.seekBar)).getProgress());
		assertEquals("0:03", ((TextView) a.findViewById(R.id.textView_current)).getText().toString());
		// The activity itself is registered as the buffering listener.
		assertSame(a, ReflectionHelpers.getField(a.mediaPlayer, "mOnBufferingUpdateListener"));
	}

	@Test
	public void nextAndPreviousStopAtTheEnds() {
		ContentActivity a = player(2);
		click(a, R.id.imageView_fwd);
		// From page 52, forward goes to page 53, and the sound follows the page.
		assertEquals(53, a.pager.getCurrentItem());
		assertEquals(ConfigApp.ringtoneArray[3], playing(a));
		click(a, R.id.imageView_prev);
		click(a, R.id.imageView_prev);
		assertEquals(51, a.pager.getCurrentItem());
		assertEquals(ConfigApp.ringtoneArray[1], playing(a));

		// At page 99 forward leaves currentPos as it is, and at page 0 previous does the same.
		ContentActivity.currentPos = 99;
		click(a, R.id.imageView_fwd);
		assertEquals(99, ContentActivity.currentPos);
		ContentActivity.currentPos = 0;
		click(a, R.id.imageView_prev);
		assertEquals(0, ContentActivity.currentPos);
	}

	@Test
	public void trackEndPlaysNextAndWraps() {
		ContentActivity a = player(4);
		click(a, R.id.imageView_play);
		// Completion after sound 4 moves to page 55, whose sound is index 0.
		shadowOf(a.mediaPlayer).invokeCompletionListener();
		assertEquals(55, a.pager.getCurrentItem());
		assertEquals(ConfigApp.ringtoneArray[0], playing(a));

		// From page 99, completion wraps to page 0 and sound 0 instead of staying put.
		ContentActivity.currentPos = 99;
		shadowOf(a.mediaPlayer).invokeCompletionListener();
		assertEquals(0, ContentActivity.currentPos);
		assertEquals(0, a.pager.getCurrentItem());
		assertEquals(ConfigApp.ringtoneArray[0], playing(a));
	}

	@Test
	public void seekOnlyWhilePlaying() {
		ContentActivity a = player(1);
		SeekBar bar = (SeekBar) a.findViewById(R.id.seekBar);
		MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, 0, 0, 0);
		click(a, R.id.imageView_play);
		click(a, R.id.imageView_play);
		int pausedAt = a.mediaPlayer.getCurrentPosition();
		// While paused, a touch after moving the bar to 40 leaves the position unchanged.
		bar.setProgress(40);
		a.onTouch(bar, touch);
		assertEquals(pausedAt, a.mediaPlayer.getCurrentPosition());

		click(a, R.id.imageView_play);
		a.onTouch(bar, touch);
		shadowOf(Looper.getMainLooper()).idle();
		// Once playing, the same touch seeks to 40 percent of 30000 ms, i.e. 12000 ms, once the
		// main looper is drained.
		assertEquals(12000, a.mediaPlayer.getCurrentPosition());
	}

	@Test
	public void callsPauseAndResumeOnlyWhatTheyPaused() {
		ContentActivity a = player(0);
		TelephonyManager phone = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		click(a, R.id.imageView_play);
		// Ringing and off-hook each pause the sound, and the idle state resumes it.
		for (int call : new int[] { TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK }) {
			shadowOf(phone).setCallState(call);
			assertFalse(a.mediaPlayer.isPlaying());
			shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
			assertTrue(a.mediaPlayer.isPlaying());
		}

		// A sound the user paused stays paused when a call ends.
		click(a, R.id.imageView_play);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(a.mediaPlayer.isPlaying());
	}

	@Test
	public void closingWithoutBackEndsSoundLoopAndCallListening() {
		ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class, tapInLauncher(0))
				.setup();
		ContentActivity a = controller.get();
		TelephonyManager phone = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		click(a, R.id.imageView_play);
		ShadowMediaPlayer sound = shadowOf(a.mediaPlayer);
		// Going through pause, stop and destroy without back must release the player, drop the
		// pending progress runnable and stop listening to call state.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, sound.getState());
		Handler handler = ReflectionHelpers.getField(a, "handler");
		assertFalse(handler.hasCallbacks((Runnable) ReflectionHelpers.getField(a, "updateRunnable")));
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
	}

	@Test
	public void carouselScalesAndTitleFollowTheSound() {
		ContentActivity a = player(2);
		assertEquals(1.0f, page(a, 52).getScaleX(), 0.001f);
		assertEquals(0.6f, page(a, 53).getScaleX(), 0.001f);
		// Half way from page 52 to page 53, both pages meet at scale 0.8.
		a.adapter.onPageScrolled(52, 0.5f, 0);
		assertEquals(0.8f, page(a, 52).getScaleY(), 0.001f);
		assertEquals(0.8f, page(a, 53).getScaleY(), 0.001f);

		click(a, R.id.imageView_fwd);
		assertEquals("Sai Sound 4", a.getSupportActionBar().getTitle());
	}

	/**
	 * Looks a page up under the tag FragmentPagerAdapter gives it, the same tag
	 * MyPagerAdapter.setScale uses.
	 */
	static android.view.View page(ContentActivity a, int position) {
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myviewpager + ":" + position)
				.getView();
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void pictureSizeStaysWhenPlayerReopens() {
		player(0);
		player(1);
		// Opening a second player under xhdpi leaves the static picture size as the first one set
		// it.
		assertEquals(424, ContentActivity.width);
		assertEquals(636, ContentActivity.height);
	}

	@Test
	public void timerRules() {
		Utilities util = new Utilities();
		assertEquals("0:05", util.milliSecondsToTimer(5000));
		// 65000 ms is one minute and five seconds; 3723000 ms is one hour, two minutes and three
		// seconds, so the hour form is used.
		assertEquals("1:05", util.milliSecondsToTimer(65000));
		assertEquals("1:02:03", util.milliSecondsToTimer(3723000));
	}
}
