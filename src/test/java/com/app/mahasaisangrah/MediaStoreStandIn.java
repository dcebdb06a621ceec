package com.app.mahasaisangrah;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Test-only stand-in for a phone's Android 6 to 9 media store under the authority "media", which
 * takes the _data column: keeps the rows it is given by id and deletes them by _data.
 */
public class MediaStoreStandIn extends ContentProvider {

	/**
	 * Static so tests can read the rows directly. onCreate clears the rows, but lastId keeps
	 * rising, so ids are never reused.
	 */
	static final Map<Long, ContentValues> rows = new HashMap<Long, ContentValues>();
	static long lastId;

	@Override
	public boolean onCreate() {
		rows.clear();
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Copies the values so later changes by the caller leave the stored row as it was.
		rows.put(++lastId, new ContentValues(values));
		return ContentUris.withAppendedId(uri, lastId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int before = rows.size();
		// The first selection argument is taken as the _data path. A stored row with no _data
		// would throw here.
		rows.values().removeIf(row -> row.getAsString("_data").equals(selectionArgs[0]));
		return before - rows.size();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
