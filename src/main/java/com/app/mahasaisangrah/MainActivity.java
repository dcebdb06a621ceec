/*
 * Lists the sound names from ringtone_array and opens the player for the tapped one, passing its
 * zero-based row as the "Pos" extra.
 */
package com.app.mahasaisangrah;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: lists the five sounds; tapping one opens the player with its index as "Pos".
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ListView list = (ListView) findViewById(R.id.listView);
		// Row i of the list is entry i of ringtone_array, and the player takes the same index from
		// "Pos" as its sound.
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.ringtone_array)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				Intent contentIntent = new Intent(MainActivity.this, ContentActivity.class);
				// i is the row position counted from 0, so tapping the third row sends 2.
				contentIntent.putExtra("Pos", i);
				startActivity(contentIntent);
			}
		});
	}
}
