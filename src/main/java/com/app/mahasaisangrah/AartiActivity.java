package com.app.mahasaisangrah;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The lyrics screen: shows the sound named by "content_name" as its title and the lyrics at
 * index "Pos".
 */
public class AartiActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aarti);
		setTitle(getIntent().getStringExtra("content_name"));
		TextView lyrics = (TextView) findViewById(R.id.textView_lyrics);
		// "Pos" must be a sound index from 0 to 4, not a pager position. With no "Pos" extra, the
		// first lyrics are shown.
		lyrics.setText(getResources().getStringArray(R.array.lyrics_array)[getIntent().getIntExtra("Pos", 0)]);
	}
}
