/*
 * Checks that the launcher tap opens the player at sound 2, and checks the player's starting
 * state.
 */
package com.app.mahasaisangrah;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	@Test
	public void launcherOpensPlayerAtChosenSound() {
		Intent intent = tapInLauncher(2);
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("Pos", -1));

		ContentActivity player = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
		// Index 2 opens on page 52, titled with the third name, with the seven-row settings list
		// hidden.
		assertEquals(52, player.pager.getCurrentItem());
		assertEquals(52, ContentActivity.currentPos);
		assertEquals("Sai Sound 3", player.getSupportActionBar().getTitle());
		assertEquals(View.GONE, player.list.getVisibility());
		assertEquals(7, player.list.getAdapter().getCount());
	}
}
