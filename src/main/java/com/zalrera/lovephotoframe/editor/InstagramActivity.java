package com.zalrera.lovephotoframe.editor;

/** The user's Instagram photos: the Facebook grid on the feed of the setting instagram_feed. */
public class InstagramActivity extends FacebookActivity {
	public InstagramActivity() {
		super("instagram_feed", R.string.instagram_feed);
	}
}
