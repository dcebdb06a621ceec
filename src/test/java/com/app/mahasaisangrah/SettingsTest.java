/*
 * Covers the rows of the settings list: setting ringtone, alarm and notification sounds through
 * MediaStoreStandIn, the permission steps that may come first, setting the wallpaper, and the
 * store, rate and share rows. A fresh MediaStoreStandIn is registered under "media" before each
 * test, and rows are clicked by position on the activity's list.
 */
package com.app.mahasaisangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

	@Before
	public void phoneMediaStore() {
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
	}

	static void clickRow(ContentActivity a, int row) {
		// Position and id are both the row index, and no view is passed.
		a.list.performItemClick(null, row, row);
	}

	@Test
	public void settingsMenuTogglesListOfRows() {
		ContentActivity a = player(0);
		shadowOf(a).clickMenuItem(R.id.action_setting);
		assertEquals(View.VISIBLE, a.list.getVisibility());
		// Row 3 is the wallpaper row, checked by its label and icon.
		View row = a.list.getAdapter().getView(3, null, a.list);
		assertEquals("Set as Wallpaper", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(R.drawable.wallpaper,
				shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		shadowOf(a).clickMenuItem(R.id.action_setting);
		assertEquals(View.GONE, a.list.getVisibility());
	}

	@Test
	public void rowsSetRingtoneAlarmAndNotification() {
		ContentActivity a = player(2);
		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		String[] toasts = { "Ringtone has been set!", "Alarm Ringtone has been set!", "Notification Ringtone has been set!" };
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION };
		String[] flags = { MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_ALARM,
				MediaStore.Audio.Media.IS_NOTIFICATION };
		// Sound index 2 is copied to Ringtones/Sai3 on external storage.
		File copy = new File(Environment.getExternalStorageDirectory(), "Ringtones/Sai3");
		for (int row = 0; row < 3; row++) {
			clickRow(a, row);
			assertEquals(toasts[row], ShadowToast.getTextOfLatestToast());
			Uri uri = RingtoneManager.getActualDefaultRingtoneUri(a, types[row]);
			ContentValues entry = MediaStoreStandIn.rows.get(ContentUris.parseId(uri));
			assertEquals(copy.getPath(), entry.getAsString(MediaStore.MediaColumns.DATA));
			// Each row's default points to a store row holding the copy's path and that row's
			// flag.
			assertTrue(entry.getAsBoolean(flags[row]));
		}
		// Three settings leave one store row, so the earlier row for the same path is deleted
		// before each insert.
		assertEquals(1, MediaStoreStandIn.rows.size());
		// The copy holds more than 1000 bytes, so sound data was written.
		assertTrue(copy.length() > 1000);
	}

	@Test
	public void ringtoneWaitsForPermissionSteps() {
		ContentActivity a = player(1);
		AppOpsManager appOps = (AppOpsManager) a.getSystemService(Context.APP_OPS_SERVICE);
		// With write-settings denied, the alarm row opens the system write-settings screen for
		// request code 100 instead of setting anything.
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), a.getPackageName(),
				AppOpsManager.MODE_ERRORED);
		clickRow(a, 1);
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(100, asked.requestCode);
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());

		shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), a.getPackageName(),
				AppOpsManager.MODE_ALLOWED);
		// Once allowed, that result leads to a storage permission request with the same code, and
		// still no store row.
		shadowOf(a).receiveResult(asked.intent, 0, null);
		assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
		assertEquals(0, MediaStoreStandIn.rows.size());

		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Only the granted permission result finishes the alarm setting.
		a.onRequestPermissionsResult(100, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { 0 });
		assertEquals("Alarm Ringtone has been set!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Test-only stand-in for a phone's wallpaper service, which answers the size hint that the
	 * launcher gave it; Robolectric's has none and answers 0.
	 */
	@Implements(WallpaperManager.class)
	public static class LauncherSizeHint extends ShadowWallpaperManager {
		@Implementation
		protected int getDesiredMinimumWidth() {
			return 424;
		}

		@Implementation
		protected int getDesiredMinimumHeight() {
			return 636;
		}
	}

	@Test
	@Config(shadows = LauncherSizeHint.class)
	public void wallpaperRowSetsCurrentPicture() throws InterruptedException {
		ContentActivity a = player(4);
		clickRow(a, 3);
		// The wallpaper is set by work that ends off the main looper, so the loop sleeps 50 ms and
		// drains the looper up to 100 times, 5 s in all, until a toast shows.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Wallpaper has been set!", ShadowToast.getTextOfLatestToast());
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The centre pixel of the stored system wallpaper is compared with a fixed colour.
		assertEquals(Color.parseColor("#7B1FA2"), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
	}

	@Test
	public void storeRateAndShareRows() {
		ContentActivity a = player(0);
		clickRow(a, 4);
		// Row 4 opens a Play Store search.
		assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/search"));

		clickRow(a, 5);
		// Row 5 opens the app's market page and sets dontshowagain in the apprater preferences.
		assertEquals("market://details?id=com.app.mahasaisangrah", shadowOf(a).getNextStartedActivity().getDataString());
		assertTrue(a.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));

		clickRow(a, 6);
		// Row 6 starts an intent wrapping, in EXTRA_INTENT, an ACTION_SEND with the app name as
		// subject and share1, the store link and share2 as text.
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(a.getString(R.string.app_name_hindi), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(a.getString(R.string.share1) + "https://play.google.com/store/apps/details?id=com.app.mahasaisangrah"
				+ a.getString(R.string.share2), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
