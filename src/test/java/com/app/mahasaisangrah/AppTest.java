package com.app.mahasaisangrah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Shared set-up: the five sounds are known to the host's player, as a phone's decoder would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Every sound reports 30000 ms, so the length label reads "0:30".
	 */
	static final int DURATION = 30000;

	@Before
	public void knowSounds() {
		for (int res : ConfigApp.ringtoneArray) {
			// The shadow player knows the media info only for a data source equal to this resource
			// URI.
			Uri uri = Uri.parse("android.resource://com.app.mahasaisangrah/" + res);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
					new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		}
	}

	/** Starts the app, taps sound {@code index} in the launcher and returns the intent it sends. */
	Intent tapInLauncher(int index) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.listView);
		// A Robolectric ListView has no rows until they are populated, so the click would hit
		// nothing.
		shadowOf(list).populateItems();
		assertEquals(5, list.getCount());
		shadowOf(list).performItemClick(index);
		// Returns the intent without starting it, so callers can build the player from it.
		return shadowOf(main).getNextStartedActivity();
	}

	/** The player screen opened from the launcher at sound {@code index}. */
	ContentActivity player(int index) {
		return Robolectric.buildActivity(ContentActivity.class, tapInLauncher(index)).setup().get();
	}
}
