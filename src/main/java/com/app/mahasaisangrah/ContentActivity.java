/*
 * Plays a set of five bundled sounds, one per page of a pager of 100 positions, and lets the user
 * copy the current sound out as ringtone, alarm or notification tone, or set its picture as
 * wallpaper. The static currentPos is the shared cursor: the play, forward and back buttons, the
 * completion handler and the action list all read it and reduce it modulo PAGES to pick one sound,
 * picture and name. A Handler loop redraws the seek bar each second while a MediaPlayer exists,
 * and a call-state listener pauses and resumes that player. The lyrics and settings menu items
 * first show an interstitial ad when one is loaded, and the ad's close callback then performs the
 * chosen action.
 */
package com.app.mahasaisangrah;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class ContentActivity extends AppCompatActivity implements View.OnTouchListener, MediaPlayer.OnBufferingUpdateListener {
	
	/**
	 * Pager position shared by every control; only its value modulo PAGES selects content, so
	 * positions 50, 55 and 95 all map to sound index 0.
	 */
	public static int currentPos = ContentActivity.FIRST_PAGE;
	static int height = 318;
	/**
	 * A compile-time constant, so it is 1.0 - 0.6 = 0.4 even though the two scales are declared
	 * below it.
	 */
	public static final float DIFF_SCALE = ContentActivity.BIG_SCALE - ContentActivity.SMALL_SCALE;
	public static final int PAGES = 5;
	public static final int LOOPS = 20;
	/**
	 * 5 * 20 / 2 = 50, the middle of the 100 positions, which leaves room to step both forward and
	 * back.
	 */
	public static final int FIRST_PAGE = PAGES * LOOPS / 2;
	public static final float BIG_SCALE = 1.0f;
	public static final float SMALL_SCALE = 0.6f;
	static int width = 212;

	public static int pos = 1;
	MediaPlayer mediaPlayer;

	private SeekBar songProgressBar;
	AdView mAdView;
	private int lengthOfAudio;
	/**
	 * Upper bound on positions: forward stops at 99, and playback completion wraps from 99 to 0.
	 */
	public static int totalPage = 100;

	public ViewPager pager;
	public MyPagerAdapter adapter;

	ImageView imageView_play;
	boolean isPlay = false;

	// Handler that allows re-scheduling of work.
	private final Handler handler = new Handler();

	// Runnable that performs the UI update
	private final Runnable updateRunnable = new Runnable() {
		public void run() {
			updateSeekProgress();
		}
	};

	Utilities util;
	TextView txt_current, txt_duration;
	boolean isSettingOpen;
	ListView list;
	/**
	 * Labels for the action list rows; its length sets the row count in EfficientAdapter.
	 */
	String[] contentArray;
	InterstitialAd interstitialAd;
	PhoneStateListener phoneStateListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		ConfigApp.showad = 0;
		isSettingOpen = false;
		// On a density 2.0 device the 212 x 318 base size becomes 424 x 636 pixels.
		float density = getDensity(ContentActivity.this);
		width = (int) (density * 212);
		height = (int) (density * 318);
		mAdView = (AdView) findViewById(R.id.adview);
		mAdView.setAdListener(new ContentbannerAdListener(ContentActivity.this));

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Tracker t = ((AnalyticsSampleApp) this.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
		t.setScreenName("ContentActivity");
		t.send(new HitBuilders.AppViewBuilder().setNewSession().build());

		loadInterstitial(ContentActivity.this);

		// The listener stays registered until onDestroy switches it to LISTEN_NONE.
		phoneStateListener = new PhoneStateChangeListener();
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// The launching intent must carry extras; "Pos" is the sound index to open on and defaults
		// to 0.
		int initialPos = getIntent().getExtras().getInt("Pos", 0);
		ringtone_array = getResources().getStringArray(R.array.ringtone_array);
		contentArray = getResources().getStringArray(R.array.name_array);
		imageView_play = (ImageView) findViewById(R.id.imageView_play);
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF1948")));
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);

		songProgressBar = (SeekBar) findViewById(R.id.seekBar);
		songProgressBar.setOnTouchListener(this);
		util = new Utilities();

		txt_current = (TextView) findViewById(R.id.textView_current);
		txt_duration = (TextView) findViewById(R.id.TextView_length);

		pager = (ViewPager) findViewById(R.id.myviewpager);
		adapter = new MyPagerAdapter(this, getSupportFragmentManager(), mActionBar);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(adapter);

		// Set current item to the middle page so we can move in both
		// directions left and right
		currentPos = FIRST_PAGE + initialPos;
		// With "Pos" 3 the pager opens on 53, and 53 % 5 = 3, so the shown page matches the chosen
		// sound.
		pager.setCurrentItem(currentPos);
		// Keeps three pages on each side attached, so neighbours stay drawn while the pages
		// overlap.
		pager.setOffscreenPageLimit(3);

		// The negative margin pulls neighbouring pages under the current one; on a density 2.0
		// device the overlap is 280 pixels.
		pager.setPageMargin(-((int) (140 * density)));
		// Returning true consumes every touch, so swipes never move the pager; only the buttons
		// and playback completion change the page.
		pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});

		imageView_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The first tap creates the player; later taps only pause or resume it, keeping
				// the current position.
				if (mediaPlayer == null) {
					// The pager position is reduced modulo PAGES to pick one of the five sounds;
					// position 52 plays sound index 2.
					play(ConfigApp.ringtoneArray[currentPos % PAGES]);
					imageView_play.setImageResource(R.drawable.pause);
				} else if (mediaPlayer.isPlaying()) {
					imageView_play.setImageResource(R.drawable.play);
					mediaPlayer.pause();

				} else {
					imageView_play.setImageResource(R.drawable.pause);
					mediaPlayer.start();

				}
			}
		});

		ImageView imageViewFwd = (ImageView) findViewById(R.id.imageView_fwd);
		ImageView imageViewPrev = (ImageView) findViewById(R.id.imageView_prev);

		imageViewFwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Moves one page forward and plays its sound, but does nothing once currentPos is
				// 99.
				if (currentPos < totalPage - 1) {
					currentPos += 1;
					pager.setCurrentItem(currentPos);
					// playSong takes a 1-based number and subtracts one, so position 51 gives
					// playSong(2) and plays ringtoneArray[1], the same as 51 % 5.
					playSong(currentPos % PAGES + 1);
				}
			}
		});

		imageViewPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Moves one page back and plays its sound, stopping at position 0.
				if (currentPos > 0) {
					currentPos -= 1;
					pager.setCurrentItem(currentPos);
					playSong(currentPos % PAGES + 1);
				}
			}
		});

		list = (ListView) findViewById(R.id.listView1);
		EfficientAdapter adapter = new EfficientAdapter(ContentActivity.this);
		list.setAdapter(adapter);
		// Row positions follow the order of imgArray: 0 ringtone, 1 alarm, 2 notification, 3
		// wallpaper, 4 more apps, 5 rate, 6 share.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
				switch (i) {
				case 0:
					// The row index is passed as the id, which setRingTone reads as 0 ringtone, 1
					// alarm and 2 notification.
					setRingTone(ConfigApp.ringtoneArray[currentPos % PAGES], ringtone_name_array[currentPos % PAGES], i);
					t.send(new HitBuilders.EventBuilder().setCategory("Set Ringtone").setAction("" + (currentPos % PAGES))
							.build());
					break;

				case 1:
					setRingTone(ConfigApp.ringtoneArray[currentPos % PAGES], ringtone_name_array[currentPos % PAGES], i);
					t.send(new HitBuilders.EventBuilder().setCategory("Set Alarm").setAction("" + (currentPos % PAGES))
							.build());
					break;
				case 2:
					try {
						setRingTone(ConfigApp.ringtoneArray[currentPos % PAGES], ringtone_name_array[currentPos % PAGES], i);
						t.send(new HitBuilders.EventBuilder().setCategory("Set Notification")
								.setAction("" + (currentPos % PAGES)).build());
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Failed please try again.", Toast.LENGTH_SHORT).show();
					}
					break;
				case 3:
					// Runs on a background thread and reports the result with its own toast.
					setWallpaper(ConfigApp.picArray[currentPos % PAGES]);
					t.send(new HitBuilders.EventBuilder().setCategory("Set Wallpaper").setAction("" + (currentPos % PAGES))
							.build());
					break;
				case 4:
					Intent moreAppIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/search?q=pub%3ASampleDeveloper"));
					startActivity(moreAppIntent);

					t.send(new HitBuilders.EventBuilder().setCategory("More App").build());
					break;
				case 5:
					Intent rateApp = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
					startActivity(rateApp);

					// Records that the user already rated, under the same "apprater" preferences
					// file and key read elsewhere.
					SharedPreferences preferences = getSharedPreferences("apprater", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("dontshowagain", true);
					editor.commit();
					break;
				case 6:
					Intent sendInt = new Intent(Intent.ACTION_SEND);
					sendInt.setType("text/plain");
					sendInt.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name_hindi));
					String sharebody1 = getResources().getString(R.string.share1);
					sharebody1 = sharebody1 + "https://play.google.com/store/apps/details?id="
							+ getApplicationContext().getPackageName();
					sendInt.putExtra(Intent.EXTRA_TEXT, sharebody1 + getResources().getString(R.string.share2));
					startActivity(Intent.createChooser(sendInt, "choose one"));

					t.send(new HitBuilders.EventBuilder().setCategory("Share App").build());
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * Toggles the action list's visibility; isSettingOpen mirrors that state so back can close the
	 * list first.
	 */
	private void openSetting() {
		if (!isSettingOpen) {
			isSettingOpen = true;
			list.setVisibility(View.VISIBLE);

		} else {
			isSettingOpen = false;
			list.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears the shared interstitial reference in ConfigApp; this activity's own
		// interstitialAd field is a separate reference.
		ConfigApp.interstitialAd = null;
		// The screen can also close without back, as on rotation: the sound, the update loop, the
		// call listener and the banner end here too.
		if (mediaPlayer != null) {
			// Releasing here also covers closing without back, where onBackPressed never stopped
			// the player.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		handler.removeCallbacks(updateRunnable);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		// The banner must be destroyed with the activity so it stops loading and refreshing.
		mAdView.destroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.audio_menu, menu);

		return true;
	}

	/**
	 * Passes the sound index and its display name to the lyrics screen, then slides it in from the
	 * right.
	 */
	public void openAarti() {
		Intent aartiIntent = new Intent(ContentActivity.this, AartiActivity.class);
		aartiIntent.putExtra("Pos", (currentPos % PAGES));
		aartiIntent.putExtra("content_name", ringtone_array[currentPos % PAGES]);
		startActivity(aartiIntent);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// selectedItemPos tells the ad close callback which action to run after the ad is
		// dismissed.
		case R.id.action_lyrics:
			selectedItemPos = 0;
			// interstitialAd is set in onCreate and set again right after each close, so it is
			// non-null here; an ad that is still loading just skips straight to the action.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else {
				openAarti();
			}

			break;
		case R.id.action_setting:
			selectedItemPos = 1;
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else {
				openSetting();
			}
			break;

		case android.R.id.home:
			// The home arrow takes the same path as back, so an open list closes before the screen
			// does.
			onBackPressed();
			return true;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Function to update seekbar
	 * */
	private void updateSeekProgress() {
		// If song is playing
		if (mediaPlayer != null) {
			// Progress is a percentage of the track: at 12000 ms of 30000 ms the bar is set to 40.
			if (mediaPlayer.isPlaying()) {
				// Update Progress Bar
				songProgressBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / lengthOfAudio) * 100));

				txt_current.setText("" + util.milliSecondsToTimer((mediaPlayer.getCurrentPosition())));
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}
				});

			}

		}
		// Reschedule the update function after 1 sec
		handler.postDelayed(updateRunnable, 1000);
	}

	public static int getWidth(Context c) {
		Display display = ((WindowManager) c.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();

		int width = 0;
		// Devices from API 13 use getSize; older ones fall back to the deprecated width getter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} else {
			width = display.getWidth(); // Deprecated
		}
		return width;

	}

	public void onBackPressed() {
		// Back first closes an open action list; only a second back leaves the screen.
		if (isSettingOpen) {
			list.setVisibility(View.GONE);
			isSettingOpen = false;
		} else {
			// Stopping and releasing before super keeps the sound from playing on after the screen
			// closes.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				handler.removeCallbacks(updateRunnable);
			}
			super.onBackPressed();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
	}

	/** Returns the display density scale factor **/
	public static float getDensity(Activity a) {
		return a.getResources().getDisplayMetrics().density;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Code 100 is the return from the system write-settings screen opened by setRingTone.
		case 100:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// If write access is now granted, the saved request is retried, or storage
				// permission is asked for first; if write access is still refused nothing happens.
				if (Settings.System.canWrite(ContentActivity.this)) {
					if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						setRingTone(filenameCons, ringtonenameCons, idCons);
					} else {
						ActivityCompat.requestPermissions(this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 100);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Once granted, the request saved by setRingTone is run again.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			setRingTone(filenameCons, ringtonenameCons, idCons);
		}
	}

	int filenameCons, idCons;
	String ringtonenameCons;

	/**
	 * Copies a raw sound resource to the Ringtones folder, registers it with MediaStore and makes
	 * it the default for the chosen type; id 0 is ringtone, 1 alarm, 2 notification.
	 */
	public void setRingTone(final int filename, final String ringtonename, final int id) {
		// Stays true only when the needed permissions are already held; below API 23 no check is
		// made at all.
		boolean isAppChange = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Settings.System.canWrite(this)) {
				// Both system settings write access and storage write permission are needed; each
				// missing one is asked for in turn, and both requests use code 100.
				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				} else {
					isAppChange = false;
					ActivityCompat.requestPermissions(this,
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 100);
				}
			} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			} else {
				isAppChange = false;
				Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivityForResult(intent, 100);
			}
		}
		// Remember the request so it can be retried once permission is granted
		if (!isAppChange) {
			filenameCons = filename;
			ringtonenameCons = ringtonename;
			idCons = id;
			return;
		}
		// Free space is only computed and logged; the copy goes ahead whatever it is.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		double sdAvailSize = (double) stat.getAvailableBlocks() * (double) stat.getBlockSize();

		Log.d("MB", "" + sdAvailSize / 1.0485783E07);
		try {
			// Copies the raw sound into the Ringtones folder under the plain name, overwriting a
			// file of that name; a failed copy is reported and nothing is registered.
			File sdCard = new File(Environment.getExternalStorageDirectory() + "/Ringtones");
			// mkdir creates only the last folder level and its result is not checked; if it fails,
			// opening the stream throws and the failure toast shows.
			if (!sdCard.exists() || !sdCard.isDirectory()) {
				sdCard.mkdir();
			}

			Log.d("CURRENT PATH", sdCard.getPath());
			// The file takes the plain sound name, such as "Sai1", so copying the same sound again
			// overwrites the previous copy.
			FileOutputStream fos = new FileOutputStream(new File(sdCard.getPath(), ringtonename));
			InputStream is = getResources().openRawResource(filename);
			try {
				byte[] b = new byte[1024];
				int bytesread = 0;
				// Copies in 1 KB chunks until read returns -1 at end of stream; the finally block
				// closes both streams even when a write fails.
				while ((bytesread = is.read(b)) > 0) {
					fos.write(b, 0, bytesread);
				}
			} finally {
				is.close();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Failed please try again.", Toast.LENGTH_SHORT).show();
			return;
		}

		try {

			// Must match the file written above, because the MediaStore row is keyed by this path.
			final String path = Environment.getExternalStorageDirectory() + "/Ringtones/" + ringtonename;

			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, path);
			values.put(MediaStore.MediaColumns.TITLE, ringtonename);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.MediaColumns.SIZE, new File(path).length());

			String ringtoneTitle = "<Unknown>";
			// The current default titles are read so that a type already using a file of this name
			// keeps its flag and its default.
			Ringtone ringtone = RingtoneManager.getRingtone(this, android.provider.Settings.System.DEFAULT_RINGTONE_URI);
			if (ringtone != null) {
				ringtoneTitle = ringtone.getTitle(this);
				int i = ringtoneTitle.indexOf("(");
				int j = ringtoneTitle.indexOf(")");
				// A title like "Default (Sai1)" becomes "Sai1"; a title with no parenthesis, or
				// one that starts with "(", is kept whole.
				if (i > 0 && j > 0) {
					ringtoneTitle = ringtoneTitle.substring(i + 1, j);
				}
			}

			String notificationTitle = "<Unknown>";
			Ringtone notification = RingtoneManager.getRingtone(this,
					android.provider.Settings.System.DEFAULT_NOTIFICATION_URI);
			if (notification != null) {
				notificationTitle = notification.getTitle(this);
				int i = notificationTitle.indexOf("(");
				int j = notificationTitle.indexOf(")");
				if (i > 0 && j > 0) {
					notificationTitle = notificationTitle.substring(i + 1, j);
				}
			}

			String alarmTitle = "<Unknown>";
			Ringtone alarm = RingtoneManager.getRingtone(this,
					android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI);
			if (alarm != null) {
				alarmTitle = alarm.getTitle(this);
				int i = alarmTitle.indexOf("(");
				int j = alarmTitle.indexOf(")");
				if (i > 0 && j > 0) {
					alarmTitle = alarmTitle.substring(i + 1, j);
				}
			}
			// Each branch sets the flag for the chosen type and also keeps the flags of any other
			// type whose current default title equals this name.
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			if (id == 0) {
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				if (notificationTitle.equals(ringtonename)) {
					values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
				}

				if (alarmTitle.equals(ringtonename)) {
					values.put(MediaStore.Audio.Media.IS_ALARM, true);
				}
			} else if (id == 2) {
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
				if (ringtoneTitle.equals(ringtonename)) {
					values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				}

				if (alarmTitle.equals(ringtonename)) {
					values.put(MediaStore.Audio.Media.IS_ALARM, true);
				}
			} else {
				values.put(MediaStore.Audio.Media.IS_ALARM, true);
				if (notificationTitle.equals(ringtonename)) {
					values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
				}

				if (ringtoneTitle.equals(ringtonename)) {
					values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				}
			}

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
			// Deleting the old row for the same path first keeps repeated sets from adding
			// duplicate MediaStore entries.
			this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { path });
			Uri newUri = this.getContentResolver().insert(uri, values);

			// Sets the new row as the default for the chosen type and for any type that was
			// already using this name, so those defaults point at the fresh row.
			if (ringtoneTitle.equals(ringtonename) || id == 0) {
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
			}

			if (notificationTitle.equals(ringtonename) || id == 2) {
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
			}

			if (alarmTitle.equals(ringtonename) || id == 1) {
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
			}
			// Any failure in registering shows the generic failure toast from the catch below
			// instead.
			switch (id) {
			case 0:
				Toast.makeText(getApplicationContext(), "Ringtone has been set!", Toast.LENGTH_SHORT).show();

				break;
			case 1:
				Toast.makeText(getApplicationContext(), "Alarm Ringtone has been set!", Toast.LENGTH_SHORT).show();

				break;
			case 2:
				Toast.makeText(getApplicationContext(), "Notification Ringtone has been set!", Toast.LENGTH_SHORT)
						.show();

				break;

			default:
				break;
			}

		} catch (Throwable e) {
			Toast.makeText(getApplicationContext(), "Failed please try again.", Toast.LENGTH_SHORT).show();
			Log.d("Exception", "catch exception" + e);
		}
	}

	public void setWallpaper(final int res) {
		// Decoding and scaling a full bitmap is slow, so it runs off the UI thread.
		Thread thread = new Thread() {
			public void run() {
				WallpaperManager wm = WallpaperManager.getInstance(ContentActivity.this);

				InputStream wallpaperStream = getResources().openRawResource(res);
				Bitmap originalWallpaperBitmap = BitmapFactory.decodeStream(wallpaperStream);
				// The picture is scaled to the wallpaper manager's desired minimum size, so its
				// aspect ratio is not kept.
				Bitmap newBitmap = Bitmap.createScaledBitmap(originalWallpaperBitmap, wm.getDesiredMinimumWidth(),
						wm.getDesiredMinimumHeight(), true);
				// The unscaled original is no longer needed once the scaled copy exists, so its
				// memory is freed early.
				originalWallpaperBitmap.recycle();
				try {
					wallpaperStream.close();
					wm.setBitmap(newBitmap);
					// Toasts must be shown from the UI thread, so both outcomes are posted back to
					// it.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "Wallpaper has been set!", Toast.LENGTH_SHORT)
									.show();
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "Failed please try again.", Toast.LENGTH_SHORT)
									.show();
						}
					});
				}
			}
		};
		thread.start();

	}

	/**
	 * Function to play a song
	 * 
	 * @param numOfSound
	 *            - 1-based index of song
	 * */
	public void playSong(int numOfSound) {
		// Cancels the pending seek bar update before play starts a new loop, so only one loop
		// runs.
		handler.removeCallbacks(updateRunnable);
		play(ConfigApp.ringtoneArray[numOfSound - 1]);
		imageView_play.setImageResource(R.drawable.pause);
	}

	/**
	 * Releases any current player, starts the seek bar loop, then creates and starts a player for
	 * the raw resource and shows its duration.
	 */
	public void play(int res) {
		Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("" + res).build());
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Called before the new player exists, so this first pass only schedules the next update a
		// second later.
		updateSeekProgress();
		mediaPlayer = MediaPlayer.create(this, res);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.start();
		lengthOfAudio = mediaPlayer.getDuration();
		txt_duration.setText("" + util.milliSecondsToTimer(lengthOfAudio));
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion advances to the next position and plays it, wrapping from 99 to 0, so
				// playback runs on through all five sounds.
				if (currentPos < totalPage - 1) {
					currentPos += 1;
					pager.setCurrentItem(currentPos);
					handler.removeCallbacks(updateRunnable);
					play(ConfigApp.ringtoneArray[currentPos % PAGES]);
				} else {
					currentPos = 0;
					pager.setCurrentItem(currentPos);
					handler.removeCallbacks(updateRunnable);
					play(ConfigApp.ringtoneArray[currentPos % PAGES]);
				}
			}
		});

	}

	/**
	 * Shows the buffered share of the track as the bar's secondary progress.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Set the buffer position.
		songProgressBar.setSecondaryProgress(percent);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Seeks only while playing; touches while paused or stopped move the bar without moving
		// playback.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			// Seeks to a percentage of the track: for a 30000 ms track and progress 40 that is 300
			// * 40 = 12000 ms.
			mediaPlayer.seekTo((lengthOfAudio / 100) * sb.getProgress());

		}
		return false;
	}

	String ringtone_array[];

	/**
	 * Row icons in action order; row i of the action list shows imgArray[i].
	 */
	int[] imgArray = { R.drawable.ringtone, R.drawable.alarm, R.drawable.notification, R.drawable.wallpaper,
			R.drawable.moreapp, R.drawable.rate_popup, R.drawable.share_popup };

	/**
	 * 0 means open lyrics and 1 means open the action list once the interstitial closes.
	 */
	int selectedItemPos = 0;
	/**
	 * File and title names for the copied sounds, indexed like ringtoneArray by currentPos %
	 * PAGES.
	 */
	String ringtone_name_array[] = { "Sai1", "Sai2", "Sai3", "Sai4", "Sai5" };

	/**
	 * Creates and starts loading an interstitial only when none exists, so repeated calls never
	 * replace an ad that is still loading.
	 */
	public void loadInterstitial(final Context context) {
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId(context.getString(R.string.AD_UNIT_ID_EXIT));
			AdListener interadListener = new AdListener() {
				public void onAdClosed() {
					super.onAdClosed();

					// Dropping the shown ad and loading a new one keeps a fresh ad ready for the
					// next menu action.
					interstitialAd = null;
					loadInterstitial(ContentActivity.this);
					if (selectedItemPos == 0) {
						openAarti();
					} else {
						openSetting();
					}
				}
			};
			AdRequest requestinter = new AdRequest.Builder().build();
			interstitialAd.loadAd(requestinter);
			interstitialAd.setAdListener(interadListener);
		}
	}

	/**
	 * Set only when a call paused the player, so that idle resumes just those pauses and not ones
	 * made by the user.
	 */
	Boolean isCall = false;

	private class PhoneStateChangeListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// A ringing or answered call pauses a playing sound and marks the pause as caused by
			// the call.
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						isCall = true;
						mediaPlayer.pause();
					}
				}
			} else if (state == TelephonyManager.CALL_STATE_IDLE) {
				// When the call ends the sound resumes only if a call paused it and it is still
				// paused.
				if (mediaPlayer != null) {
					if (!mediaPlayer.isPlaying()) {
						if (isCall) {
							mediaPlayer.start();
							isCall = false;

						}
					}
				}

			} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						isCall = true;
						mediaPlayer.pause();
					}
				}
			}
		}
	}

	/**
	 * Builds the action list rows, pairing each label from contentArray with the icon at the same
	 * index in imgArray.
	 */
	private class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the list is determined by the number of
		 * entries in our array.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			// Positions past the end of imgArray would fail in getView, so contentArray must not
			// be longer than imgArray.
			return contentArray.length;
		}

		/**
		 * Since the data comes from an array, just returning the index is
		 * sufficient to get at the data.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to reinflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.
			if (convertView == null || convertView.getTag() == null) {
				// A recycled view without a holder tag is inflated again, so every row that is
				// used carries its ViewHolder.
				convertView = mInflater.inflate(R.layout.content_row, null);

				// Creates a ViewHolder and store references to the two children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.iconImageview = (ImageView) convertView.findViewById(R.id.icon);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextView
				// and the ImageView.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.

			holder.name.setText(contentArray[position]);
			// The icon index is the row position, the same index the click handler switches on.
			holder.iconImageview.setImageResource(imgArray[position]);

			return convertView;
		}

	}

	/**
	 * Holds a row's label and icon views so that a recycled row can be rebound without looking
	 * them up again.
	 */
	static class ViewHolder {
		TextView name;

		ImageView iconImageview;
	}

}
