/*
 * Tests the four photo pickers: the gallery reached through the editor's photo button, the camera
 * with a media-store provider registered by the test, and the Facebook and Instagram pickers
 * reading a feed address from default preferences. In every case checked, the picker answers with
 * result code 100; the camera and feed pickers put the chosen photo's path or URL in the
 * file_gallery extra. The camera and feed pickers are started directly with the intent from
 * asked(). Robolectric only records the activities that are started, so each result is handed on
 * by hand with receiveResult.
 */
package com.zalrera.lovephotoframe.editor;

import static com.zalrera.lovephotoframe.editor.EditorTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Replacing the photo from the gallery, the camera, Facebook and Instagram. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
	/**
	 * Builds an explicit intent for the picker class with the extra activity set to none.
	 */
	static Intent asked(Class<?> picker) {
		return new Intent(RuntimeEnvironment.getApplication(), picker).putExtra("activity", "none");
	}

	static GridView grid(Activity picker) {
		// The grid is taken as the first child of the content view, so the picker's layout root
		// must be that GridView.
		return (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void galleryAnswerReplacesEditorPhoto() throws Exception {
		MainActivity main = editor(photo(200, 100, Color.RED));
		main.findViewById(R.id.ib_photo).performClick();
		popupButton(R.id.btn_gallery).performClick();
		ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
		// The editor asks the gallery with request code 100.
		assertEquals(100, ask.requestCode);

		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, ask.intent).setup().get();
		// On setup the gallery starts its own pick, which the test answers with a file Uri of a
		// 100 by 100 blue photo.
		Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
		shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo(100, 100, Color.BLUE))));
		// The gallery answers with 100 rather than RESULT_OK.
		assertEquals(100, shadowOf(gallery).getResultCode());
		shadowOf(main).receiveResult(ask.intent, 100, shadowOf(gallery).getResultIntent());
		ImageView imvMain = main.findViewById(R.id.imvMain);
		// The new photo doesn't show at once, so the test waits for the bitmap to turn blue before
		// checking its size.
		await(() -> shown(imvMain).getPixel(1, 1) == Color.BLUE);
		// The 100 by 100 photo is shown 300 pixels tall.
		assertEquals(300, shown(imvMain).getHeight());
	}

	@Test
	public void cameraAnswersItsNewPhotoFile() throws Exception {
		// The system's media store, asked to index the camera's file, answers its Uri.
		ContentProvider media = new ContentProvider() {
			// Answers every call with a Bundle whose EXTRA_STREAM is a file Uri built from the
			// path passed as arg; the method name is ignored.
			public Bundle call(String method, String arg, Bundle extras) {
				Bundle out = new Bundle();
				out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
				return out;
			}
			// Only call is exercised, so the other methods return null or 0.
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String s, String[] a) { return 0; }
			public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
		};
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		// attachInfo gives the provider its context and authority before it is registered.
		media.attachInfo(RuntimeEnvironment.getApplication(), info);
		// Registering under MediaStore.AUTHORITY routes the camera's media-store calls to this
		// provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, asked(CameraActivity.class)).setup().get();
		Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The path of the file the camera was told to write.
		String path = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		// The returned intent is empty, so the path that comes back must be one the camera
		// activity kept for itself.
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
		assertEquals(100, shadowOf(camera).getResultCode());
		assertEquals(path, shadowOf(camera).getResultIntent().getStringExtra("file_gallery"));
	}

	@Test
	public void feedPickersListTheirFeedAndAnswerTappedPhoto() throws Exception {
		File feed = File.createTempFile("feed", ".json");
		// A feed of two entries in the JSON shape the pickers read.
		Files.write(feed.toPath(), "{\"data\":[{\"source\":\"http://127.0.0.1:1/a.png\"},{\"source\":\"http://127.0.0.1:1/b.png\"}]}".getBytes());
		for (Class<? extends Activity> type : new Class[] { FacebookActivity.class, InstagramActivity.class }) {
			// Each picker reads its own preference key.
			String key = type == FacebookActivity.class ? "facebook_feed" : "instagram_feed";
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.clear().putString(key, feed.toURI().toString()).commit();
			Activity picker = Robolectric.buildActivity(type, asked(type)).setup().get();
			GridView photos = grid(picker);
			await(() -> photos.getAdapter() != null);
			assertEquals(2, photos.getAdapter().getCount());
			// Tapping position 1 answers with the second entry's source URL.
			photos.performItemClick(null, 1, 1);
			assertEquals(100, shadowOf(picker).getResultCode());
			assertEquals("http://127.0.0.1:1/b.png", shadowOf(picker).getResultIntent().getStringExtra("file_gallery"));
		}

		// Facebook is pointed at loopback port 1, and the test expects reading from it to fail.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("facebook_feed", "http://127.0.0.1:1/fb").commit();
		Activity picker = Robolectric.buildActivity(FacebookActivity.class, asked(FacebookActivity.class)).setup().get();
		GridView photos = grid(picker);
		await(() -> photos.getAdapter() != null);
		// On failure the grid still gets an adapter, but an empty one, and a toast is shown.
		assertEquals(0, photos.getAdapter().getCount());
		assertEquals("Could not read the photos", ShadowToast.getTextOfLatestToast());
	}
}
