/*
 * Shows a three-column grid of photos listed by a JSON feed and hands the tapped photo's address
 * on through GalleryActivity.answer. onCreate reads the feed address from the default shared
 * preferences. A background thread then downloads and parses the feed, collecting each entry's
 * source string, and posts the list to the grid as an ImageAdapter on the UI thread. Subclasses
 * choose another preference key and default through the protected constructor.
 */
package com.zalrera.lovephotoframe.editor;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.zalrera.lovephotoframe.editor.utils.ImageAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * A grid of the user's photos from a feed {"data":[{"source":"<image url>"}, ...]} read from the
 * address in the setting feedKey (default: string feedDefault); a tap hands on that photo's address.
 */
public class FacebookActivity extends Activity {
	private final String feedKey;
	private final int feedDefault;

	public FacebookActivity() {
		this("facebook_feed", R.string.facebook_feed);
	}

	protected FacebookActivity(String feedKey, int feedDefault) {
		this.feedKey = feedKey;
		this.feedDefault = feedDefault;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final GridView grid = new GridView(this);
		grid.setNumColumns(3);
		setContentView(grid);
		final String feed = PreferenceManager.getDefaultSharedPreferences(this).getString(feedKey,
				getString(feedDefault));
		// Network access stays off the UI thread; only the Toast and the adapter are posted back
		// to it, since views may only be touched there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<String> photos = new ArrayList<String>();
				try {
					InputStream in = new URL(feed).openStream();
					// The \A delimiter makes next() return the whole stream as one token.
					JSONArray data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
							.getJSONArray("data");
					in.close();
					for (int i = 0; i < data.length(); i++) {
						photos.add(data.getJSONObject(i).getString("source"));
					}
				} catch (Exception e) {
					Log.e("FacebookActivity", "feed " + feed + " unreadable", e);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(FacebookActivity.this, R.string.feed_failed, Toast.LENGTH_SHORT).show();
						}
					});
				}
				// Runs after a failure too, so the grid still gets whatever sources were collected
				// before the error, possibly none.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						grid.setAdapter(new ImageAdapter(FacebookActivity.this, photos));
					}
				});
			}
		}).start();
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GalleryActivity.answer(FacebookActivity.this, (String) parent.getItemAtPosition(position));
			}
		});
	}
}
