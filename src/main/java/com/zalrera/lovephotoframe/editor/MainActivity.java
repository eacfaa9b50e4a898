/*
 * Runs the photo-frame editor screen. A photo loaded through Universal Image Loader is shown in a
 * CollageView and framed by one of fifty drawable frames. Stickers, emoji, memes and text views
 * can be layered over it, and opacity, brightness and contrast bars adjust it; the result is
 * captured from the main frame layout's drawing cache for saving or sharing. One click handler
 * dispatches every button, and visibleAll keeps the share bar, frame strip, effect panel and the
 * two lazily built popups mutually exclusive, while onBackPressed closes them one at a time before
 * offering to leave. Panels close by animating out, and the listeners attached in onCreate finish
 * the job, dismissing a popup or resetting the flipper, once the animation ends. Photos return
 * through onActivityResult under request code 100 from the picker screens and 5 from ImageRemake.
 */
package com.zalrera.lovephotoframe.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zalrera.lovephotoframe.editor.config.PhotoCollageConstan;
import com.zalrera.lovephotoframe.editor.utils.AdUtil;
import com.zalrera.lovephotoframe.editor.utils.CollageView;
import com.zalrera.lovephotoframe.editor.utils.CustomImageView;
import com.zalrera.lovephotoframe.editor.utils.MultiTouchListener;
import com.zalrera.lovephotoframe.editor.utils.photoeditor.ImageRemake;
import com.zalrera.lovephotoframe.editor.utils.social.SharingEmail;
import com.zalrera.lovephotoframe.editor.utils.social.SharingFacebook;
import com.zalrera.lovephotoframe.editor.utils.social.SharingInstagram;
import com.zalrera.lovephotoframe.editor.utils.social.twitter.MyTwitter;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

/**
 * Editor activity; also the single click listener for its own buttons and for the buttons inside
 * both popups, which is why every listener registration passes this.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends MyActivity implements View.OnClickListener {
	private ImageButton ib_photo, ib_frame, ib_share, ib_effect, ib_more;
	private ImageView tv_share_save, tv_share_fb, tv_share_insta,
			tv_share_twitter, tv_share_share;
	private ImageView btn_sticker, btn_meme, btn_emoji, btn_text,
			btn_gallery, btn_camera, btn_fb, btn_insta;

	/**
	 * Popup content views; both stay null until the popup is first opened, which is why every use
	 * is guarded by a null check.
	 */
	private View lo_photo, lo_more;
	/**
	 * Built once by showLayoutMore and reused afterward; closing only animates lo_more out, and
	 * the zero_to_right listener dismisses it when the animation ends.
	 */
	PopupWindow popup_more;
	/**
	 * Built once by showLayoutPhoto; dismissed by the ani_zero_to_right2 listener after lo_photo
	 * slides out.
	 */
	PopupWindow popup_photo;
	private LinearLayout layout_functions;

	private HorizontalScrollView sv_frame;
	private LinearLayout lo_frame;
	private CollageView imvMain;
	/**
	 * vlp_editor holds the edit and delete buttons, shown by handleAfterTouch and hidden by
	 * setCurrentTag.
	 */
	private ViewFlipper vlp_editor, vlp_share, vlp_effect;
	/**
	 * Loaded in onCreate; several carry listeners, so starting one of them also triggers a state
	 * change when it ends.
	 */
	private Animation ani_top_to_up, ani_right_to_zero, ani_zero_to_right,
			ani_alpha_out, ani_bottom_to_up, ani_bottom_to_down, up_to_down,
			ani_zero_to_right2;
	private ImageView imv_edit, imv_del;
	/**
	 * Child 0 is the normal editing view; children 1, 2 and 3 are the sticker, text and emoji/meme
	 * panels, which onBackPressed and the ani_top_to_up listener return to child 0.
	 */
	private ViewFlipper vlp_layout;
	private float screenWidth, screenHeight;
	/**
	 * Scaled photo every effect is drawn from; the effect bars never overwrite it, so dragging a
	 * bar always starts again from this unmodified bitmap.
	 */
	private Bitmap bitmap_Source;
	/**
	 * Holds the opacity, brightness and contrast values so showEffect can restore the bars each
	 * time the panel reopens.
	 */
	private CutPastePhotoApplication cutPastePhotoApplication;

	private SharingFacebook sharingFacebook;

	private SeekBar mSeekbar_opacity, mSeekbar_brightness, mSeekbar_Contrastr;

	/**
	 * Tag of the most recently touched overlay, used by the delete button to find that view in
	 * lo_main_frame.
	 */
	private int currentTag;
	private DisplayImageOptions options;
	/**
	 * Next overlay tag; imvMain takes 0 in onCreate, so overlays start at 1 and each one gets a
	 * distinct value.
	 */
	private int tag = 0;
	
	/**
	 * Closes any open panel, records which overlay was touched, and hides the edit/delete bar
	 * until handleAfterTouch shows it again.
	 */
	public void setCurrentTag(int input){
		visibleAll("all");
		currentTag = input;
		vlp_editor.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the edit/delete bar: -1, the value given to imvMain's MultiTouchListener, offers only
	 * edit, while 2, the value given to added overlays, offers only delete. Any other value leaves
	 * both buttons as they were.
	 */
	public void handleAfterTouch(int editOrdel){
		vlp_editor.setVisibility(View.VISIBLE);
		if(editOrdel == -1){
			imv_edit.setVisibility(View.VISIBLE);
			imv_del.setVisibility(View.GONE);
		}else if(editOrdel == 2){
			imv_edit.setVisibility(View.GONE);
			imv_del.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends the bitmap to ImageRemake as a PNG byte array, along with the screen width and the
	 * tool titles; the edited image comes back under request code 5. PNG is lossless, so the
	 * quality argument of 50 has no effect on the bytes.
	 */
	private void startImageBitmap(Bitmap bitmap_split) {
		String[] Tool = new String[] { "ORIENTATION", "EFFECTS", "VINTAGE",
				"OVERLAY", "RESET" };

		Intent newIntent = new Intent(MainActivity.this, ImageRemake.class);
		ByteArrayOutputStream bstream = new ByteArrayOutputStream();
		bitmap_split.compress(Bitmap.CompressFormat.PNG, 50, bstream);
		byte[] byteArray = bstream.toByteArray();
		newIntent.putExtra("byteArray", byteArray);
		newIntent.putExtra("picresolution", widthPixel);
		newIntent.putExtra("tool_title", Tool);
		startActivityForResult(newIntent, 5);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adUtil.OnResume();

		Log.d("", "file:" + fileFromGallery);
	}
	
	private AdUtil adUtil;

	/**
	 * Closes exactly one thing per press, in this order: an open sticker, text or emoji panel, the
	 * share bar, the frame strip, the photo popup, the effect panel and the more popup. Only when
	 * none is open does it show the leave dialog.
	 */
	@Override
	public void onBackPressed() {
		System.gc();
		// Children 1 to 3 are the overlay panels; the pending sticker selection is discarded, and
		// ani_top_to_up's end listener flips back to child 0.
		if (vlp_layout.getDisplayedChild() == 1
				|| vlp_layout.getDisplayedChild() == 2
				|| vlp_layout.getDisplayedChild() == 3) {
			arrayListSticker.clear();
			hlvStickerAdapter.notifyDataSetChanged();
			vlp_layout.startAnimation(ani_top_to_up);
		} else {
			if (vlp_share.isShown()) {
				vlp_share.setVisibility(View.GONE);
				vlp_share.startAnimation(ani_top_to_up);
			} else {
				if (sv_frame.isShown()) {
					sv_frame.setVisibility(View.GONE);
					sv_frame.startAnimation(ani_bottom_to_down);
				} else {
					// A shown popup is closed only by animating its content out; the dismiss
					// happens in that animation's end listener.
					if (lo_photo != null && lo_photo.isShown()) {
						if (popup_photo != null && popup_photo.isShowing()) {
							lo_photo.startAnimation(ani_zero_to_right2);
						}
					} else {
						if (vlp_effect.isShown()) {
							vlp_effect.setVisibility(View.GONE);
							vlp_effect
									.startAnimation(ani_bottom_to_down);
						} else {
							if (lo_more != null && lo_more.isShown()) {
								if (popup_more != null && popup_more.isShowing()) {
									lo_more.startAnimation(ani_zero_to_right);
								}
							} else {
								showDialogBack();
							}
						}
					}
				}
			}
		}
	}
	
	private boolean admobOrStartApp = true;

	private RelativeLayout rlo_main_frame;
	private RelativeLayout lo_main_frame;
	/**
	 * Path or URL of the photo to frame, taken from the launching intent's file_gallery extra.
	 */
	private String fileFromGallery = "";
	
	@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		// ImageLoader is a process-wide singleton, so it is configured only on the first launch:
		// three loader threads at below-normal priority, a capped memory cache holding one size
		// per image, and disk cache files named by hash code.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					getApplicationContext()).threadPoolSize(3)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.memoryCacheSize(1500000)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.build();

			ImageLoader.getInstance().init(config);
		}
		setContentView(R.layout.activity_main);

		cutPastePhotoApplication = new CutPastePhotoApplication();
		// Images are not kept in the memory cache but are cached on disk, so reloading a frame or
		// photo reads from disk rather than memory.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(false).cacheOnDisk(true).build();
		adUtil = new AdUtil(this);

		// Expects the launching intent to supply file_gallery, because the contains call further
		// down dereferences it.
		fileFromGallery = getIntent().getStringExtra("file_gallery");
		Log.d("", "oncreate file:" + fileFromGallery);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Screen width in pixels, later handed to ImageRemake as picresolution.
		widthPixel = displaymetrics.widthPixels;

		// getSize exists from API 13; older devices fall back to the deprecated Display getters,
		// and either branch gives the size later used to offset popup positions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);

			screenWidth = size.x;
			screenHeight = size.y;
		} else {
			Display display = getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth(); // deprecated
			screenHeight = display.getHeight(); // deprecated
		}
		vlp_layout = (ViewFlipper) findViewById(R.id.vl_layout);

		imvMain = (CollageView) findViewById(R.id.imvMain);
		layout_functions = (LinearLayout) findViewById(R.id.layout_functions);
		rlo_main_frame = (RelativeLayout) findViewById(R.id.rlo_main_frame);
		lo_frame = (LinearLayout) findViewById(R.id.lo_frame);
		rlo_frame = (RelativeLayout) findViewById(R.id.rlo_frame);
		lo_main_frame = (RelativeLayout) findViewById(R.id.layout_main_frame);
		ib_photo = (ImageButton) findViewById(R.id.ib_photo);
		ib_frame = (ImageButton) findViewById(R.id.ib_frame);
		sv_frame = (HorizontalScrollView) findViewById(R.id.hsv_frame);
		vlp_editor = (ViewFlipper) findViewById(R.id.vf_edit);
		imv_del = (ImageView) findViewById(R.id.imv_del);
		imv_edit = (ImageView) findViewById(R.id.imv_edit);

		ib_more = (ImageButton) findViewById(R.id.ib_more);
		ib_share = (ImageButton) findViewById(R.id.ib_share);
		ib_effect = (ImageButton) findViewById(R.id.ib_effect);
		vlp_effect = (ViewFlipper) findViewById(R.id.vlp_effect);
		vlp_share = (ViewFlipper) findViewById(R.id.vlp_share);
		tv_share_share = (ImageView) findViewById(R.id.tv_share_share);
		tv_share_insta = (ImageView) findViewById(R.id.tv_share_insta);
		tv_share_fb = (ImageView) findViewById(R.id.tv_share_fb);
		tv_share_save = (ImageView) findViewById(R.id.tv_share_save);
		tv_share_twitter = (ImageView) findViewById(R.id.tv_share_twitter);
		if(!fileFromGallery.contains("http")){
			fileFromGallery = "File://" + fileFromGallery;
		}
		ImageLoader.getInstance().loadImage(fileFromGallery, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Only a successful load replaces the photo; a failed or cancelled load
						// leaves bitmap_Source as it was, which on first launch means null.
						bitmap_Source = CustomImageView.scaleBitmap(loadedImage, 300 , MainActivity.this);
						imvMain.setImageBitmap(bitmap_Source);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

		up_to_down = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.up_to_down);
		ani_alpha_out = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.alpha_out);
		ani_top_to_up = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.top_to_up);
		ani_right_to_zero = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.right_to_zero);
		ani_zero_to_right = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.zero_to_right);
		// These two and ani_zero_to_right2 are shortened to 200 ms so the popups slide quickly.
		ani_right_to_zero.setDuration(200);
		ani_zero_to_right.setDuration(200);

		ani_bottom_to_up = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.bottom_to_up);
		ani_bottom_to_down = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.bottom_to_down);
		// A separate instance of the zero_to_right animation, so the photo popup's end listener
		// cannot fire for the more popup, and the reverse.
		ani_zero_to_right2 = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.zero_to_right);
		ani_zero_to_right2.setDuration(200);

		ani_top_to_up.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Every overlay panel closes with ani_top_to_up, and this returns the flipper to
				// the editing view once the slide has finished.
				if (vlp_layout.getDisplayedChild() != 0) {
					vlp_layout.setDisplayedChild(0);
				}
			}
		});

		ani_zero_to_right.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (lo_more != null && lo_more.getVisibility() == View.VISIBLE) {
					// Posting the dismiss defers it to a later turn of the message loop, after
					// this animation callback has returned.
					new Handler().post(new Runnable() {
						public void run() {
							popup_more.dismiss();
						}
					});
				}
			}
		});

		ani_zero_to_right2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (lo_photo != null && lo_photo.getVisibility() == View.VISIBLE) {
					new Handler().post(new Runnable() {
						public void run() {
							popup_photo.dismiss();
						}
					});
				}
			}
		});

		up_to_down.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Runs after an overlay panel slides in. nextInt(3) yields 0, 1 or 2, so an
				// interstitial is requested about once in three openings.
				if (vlp_layout.getDisplayedChild() != 0) {
					Random r = new Random();
					int rd = r.nextInt(3);
					if (rd == 2) {
						adUtil.showInterestial(0);
					}

				}
			}
		});

		// Sticker and text setup must run before the listeners below, since btnOk, btnOkMeme,
		// btnDone and btnCancel are assigned there.
		initSticker();
		initText();
		sharingFacebook = new SharingFacebook(this);

		vlp_layout.setDisplayedChild(0);
		// imvMain takes tag 0 and the counter moves to 1, so overlay tags never collide with the
		// main photo's.
		imvMain.setTag(Integer.valueOf(tag));
		tag++;
		loadFrames();
		vlp_editor.setVisibility(View.GONE);
		// -1 marks the main photo, so touching it leads to handleAfterTouch offering edit rather
		// than delete.
		imvMain.setOnTouchListener(new MultiTouchListener(this,
				-1, false));
		ib_photo.setOnClickListener(this);
		imv_del.setOnClickListener(this);
		imv_edit.setOnClickListener(this);
		ib_frame.setOnClickListener(this);
		btnOkMeme.setOnClickListener(this);
		ib_more.setOnClickListener(this);
		ib_effect.setOnClickListener(this);

		ib_share.setOnClickListener(this);
		tv_share_save.setOnClickListener(this);
		tv_share_fb.setOnClickListener(this);
		tv_share_insta.setOnClickListener(this);
		tv_share_share.setOnClickListener(this);
		tv_share_twitter.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btnDone.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		lo_main_frame.setOnClickListener(this);
		AdView adView = (AdView) findViewById(R.id.adView);
		AdUtil.showAdmob(this, adView);
		
	}

	private int widthPixel;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		System.out.println("onActivityResult");
		// Request code 100 is used by all four picker launches, which report success with result
		// code 100 and return the chosen file in file_gallery.
		if (requestCode == 100 && resultCode == 100) {
			String file = data.getExtras().getString("file_gallery");
			
			if(!file.contains("http")){
				file = "File://" + file;
			}
			ImageLoader.getInstance().loadImage(file, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							bitmap_Source = CustomImageView.scaleBitmap(loadedImage, 300 , MainActivity.this);
							imvMain.setImageBitmap(bitmap_Source);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});

		}

		// Result from ImageRemake: the edited image arrives as encoded bytes and becomes the new
		// effect source.
		if (requestCode == 5 && resultCode == RESULT_OK) {

			byte[] byteArray = data.getExtras().getByteArray("Image");

			bitmap_Source = BitmapFactory.decodeByteArray(byteArray, 0,
					byteArray.length);
			imvMain.setImageBitmap(bitmap_Source);
		}
		// Every result is also forwarded to the Facebook helper, whatever the request code.
		sharingFacebook.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		System.gc();
		// One random value in 0 to 2 is drawn per click; the picker launches below request an
		// interstitial when it is 2, about one click in three.
		Random r = new Random();
		int rd = r.nextInt(3);
		switch (v.getId()) {
		case R.id.layout_main_frame:
			visibleAll("all");
			break;
		case R.id.tv_share_save:
			// Destroying the old cache before enabling it makes getDrawingCache render
			// lo_main_frame as it looks now, frame and overlays included, instead of returning an
			// earlier capture.
			lo_main_frame.destroyDrawingCache();
			lo_main_frame.setDrawingCacheEnabled(true);
			Bitmap btmI = lo_main_frame.getDrawingCache();
			// Saves to a lasting file whose path is reported to the user; the share cases below
			// write through saveTemp instead.
			File fileI = PhotoCollageConstan.save(this, btmI);
			String path = fileI.getPath();
			Toast.makeText(this, getString(R.string.save) + path, Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.tv_share_twitter:
			lo_main_frame.destroyDrawingCache();
			lo_main_frame.setDrawingCacheEnabled(true);
			Bitmap btm2 = lo_main_frame.getDrawingCache();
			fileI = PhotoCollageConstan.saveTemp(this, btm2);
			MyTwitter.onClickTwitt(this, fileI);
			break;
		case R.id.tv_share_insta:
			lo_main_frame.destroyDrawingCache();
			lo_main_frame.setDrawingCacheEnabled(true);
			Bitmap btmInsta = lo_main_frame.getDrawingCache();
			fileI = PhotoCollageConstan.saveTemp(this, btmInsta);
			SharingInstagram.share(this, fileI);
			break;
		case R.id.tv_share_fb:
			lo_main_frame.destroyDrawingCache();
			lo_main_frame.setDrawingCacheEnabled(true);
			Bitmap btmF = lo_main_frame.getDrawingCache();
			sharingFacebook.share(btmF, MainActivity.this);
			break;
		case R.id.tv_share_share:
			lo_main_frame.destroyDrawingCache();
			lo_main_frame.setDrawingCacheEnabled(true);
			Bitmap btmE = lo_main_frame.getDrawingCache();
			File fileE = PhotoCollageConstan.saveTemp(this, btmE);
			SharingEmail.share(this, fileE.getPath());
			break;
		case R.id.ib_share:
			visibleAll("share");
			break;
		case R.id.ib_effect:
			visibleAll("effect");
			break;
		case R.id.ib_more:
			visibleAll("more");
			break;
		case R.id.ib_photo:
			visibleAll("photo");
			break;
		case R.id.ib_frame:
			visibleAll("frame");
			break;
		// Both OK buttons turn each selected sticker resource into a movable CollageView with a
		// new tag and listener value 2, add it to lo_main_frame, then clear the selection and
		// slide the panel away.
		case R.id.btnOk_meme:
		case R.id.btnOk:
			System.gc();
			for (int i = 0; i < arrayListSticker.size(); i++) {
                CollageView mImage= new CollageView(this);
                mImage.setImageResource(arrayListSticker.get(i));
                mImage.setTag(Integer.valueOf(tag));
                tag = (tag + 1);
                mImage.setOnTouchListener(new MultiTouchListener(this , 2 ,true));	
                lo_main_frame.addView(mImage);
			}
			arrayListSticker.clear();
			hlvStickerAdapter.notifyDataSetChanged();
			vlp_layout.startAnimation(ani_top_to_up);
			break;
		case R.id.btnCancel:
			vlp_layout.startAnimation(ani_top_to_up);
			break;
			
		case R.id.btnDone:
			 TextView tV = new TextView(this);

	         tV.setText(tvFinal.getText().toString());
	         tV.setTypeface(tvFinal.getTypeface());

	         // getTextSize returns pixels, so setting the size in pixels reproduces the preview
	         // size exactly, without scaling it again by screen density.
	         tV.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvFinal.getTextSize());
	         tV.setTextColor(tvFinal.getTextColors());
	         tV.setTag(Integer.valueOf(tag));
	         tag = (tag + 1);
	         tV.setOnTouchListener(new MultiTouchListener(this , 2 , true));

	         lo_main_frame.addView(tV);
	         vlp_layout.startAnimation(ani_top_to_up);
			break;
		case R.id.imv_del:
            // The int is boxed to Integer, which equals the Integer tags set on overlays. If no
            // view matches, removeView receives null.
            View view = this.lo_main_frame.findViewWithTag(currentTag);
            lo_main_frame.removeView(view);
			break;
		case R.id.imv_edit:
            imv_edit.setVisibility(View.GONE);
			// Sends whatever imvMain currently shows, which includes any brightness or contrast
			// result, not bitmap_Source itself.
			BitmapDrawable drawable = (BitmapDrawable) imvMain.getDrawable();
			Bitmap bitmap = drawable.getBitmap();
			startImageBitmap(bitmap);
			break;
			
		case R.id.btn_sticker:
			visiblePopup();
			vlp_layout.setDisplayedChild(1);
			vlp_layout.startAnimation(up_to_down);
			break;
		
		case R.id.btn_emoji:
			visiblePopup();
			// typeME selects emoji (1) or meme (0); both share the same grid, and only the adapter
			// changes.
			typeME = 1;
            gridViewEmoji.setAdapter(emojiAdapter);
            vlp_layout.setDisplayedChild(3);
            vlp_layout.startAnimation(up_to_down);
			
			break;
		
		case R.id.btn_meme:
			visiblePopup();
			typeME = 0;
            gridViewEmoji.setAdapter(memeAdapter);
            vlp_layout.setDisplayedChild(3);
            vlp_layout.startAnimation(up_to_down);
			break;
			
		case R.id.btn_text:
			visiblePopup();
			vlp_layout.setDisplayedChild(2);
			vlp_layout.startAnimation(up_to_down);
			break;
			
		case R.id.btn_gallery:
			// All four picker launches use request code 100 and the same activity extra, so
			// onActivityResult handles their results alike.
			Intent intent = new Intent(this, GalleryActivity.class);
			intent.putExtra("activity", "none");
			startActivityForResult(intent, 100);
			overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
			if (rd == 2) {
				adUtil.showInterestial(0);
			}
			visiblePopup();
			break;
			
		case R.id.btn_camera:
			Intent cameraIntent = new Intent(MainActivity.this, CameraActivity.class);
			cameraIntent.putExtra("activity", "none");
			startActivityForResult(cameraIntent, 100);
			overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
			if (rd == 2) {
				adUtil.showInterestial(new Random().nextInt(2));
			}
			visiblePopup();
			break;
		case R.id.btn_fb:
			Intent facebookIntent = new Intent(MainActivity.this, FacebookActivity.class);
			facebookIntent.putExtra("activity", "none");
			startActivityForResult(facebookIntent, 100);
			overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
			if (rd == 2) {
				adUtil.showInterestial(new Random().nextInt(2));
			}
			visiblePopup();
			break;
		case R.id.btn_insta:
			Intent instagramIntent = new Intent(MainActivity.this, InstagramActivity.class);
			instagramIntent.putExtra("activity", "none");
			startActivityForResult(instagramIntent, 100);
			overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
			if (rd == 2) {
				adUtil.showInterestial(new Random().nextInt(2));
			}
			visiblePopup();
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("on pauseeeeeeeeeeeeee");
		adUtil.OnPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("on stopppppp");
		// Dismisses the Facebook helper's progress display when the screen is no longer visible.
		sharingFacebook.dismissProg();
	}


	/**
	 * Toggles one section and closes the others: share, frame, photo, more and effect each close
	 * every other section, then open their own or close it if it was already showing. Any other
	 * string, such as all, closes only the first open item in the order more popup, photo popup,
	 * share bar, frame strip, effect panel.
	 */
	private void visibleAll(String input) {

		if (input.equals("share")) {
			sv_frame.setVisibility(View.GONE);
			if (popup_more != null && popup_more.isShowing()) {
				lo_more.startAnimation(ani_zero_to_right);
			}

			if (popup_photo != null && popup_photo.isShowing()) {
				lo_photo.startAnimation(ani_zero_to_right2);
			}

			if (vlp_effect.isShown()) {
				vlp_effect.setVisibility(View.GONE);
				vlp_effect.startAnimation(ani_bottom_to_down);
			}

			if (vlp_share.isShown()) {
				vlp_share.setVisibility(View.GONE);
				vlp_share.startAnimation(ani_top_to_up);
			} else {
				vlp_share.setVisibility(View.VISIBLE);
				vlp_share.startAnimation(up_to_down);
			}
		} else if (input == "frame") {
			vlp_share.setVisibility(View.GONE);
			if (popup_more != null && popup_more.isShowing()) {
				lo_more.startAnimation(ani_zero_to_right);
			}

			if (popup_photo != null && popup_photo.isShowing()) {
				lo_photo.startAnimation(ani_zero_to_right2);
			}

			if (vlp_effect.isShown()) {
				vlp_effect.setVisibility(View.GONE);
				vlp_effect.startAnimation(ani_bottom_to_down);
			}

			if (sv_frame.isShown()) {
				sv_frame.setVisibility(View.GONE);
				sv_frame.startAnimation(ani_bottom_to_down);
			} else {
				sv_frame.setVisibility(View.VISIBLE);
				sv_frame.startAnimation(ani_bottom_to_up);
			}
		} else if (input == "photo") {
			vlp_share.setVisibility(View.GONE);
			sv_frame.setVisibility(View.GONE);
			if (popup_more != null && popup_more.isShowing()) {
				lo_more.startAnimation(ani_zero_to_right);
			}

			if (vlp_effect.isShown()) {
				vlp_effect.setVisibility(View.GONE);
				vlp_effect.startAnimation(ani_bottom_to_down);
			}

			if (popup_photo != null && popup_photo.isShowing()) {
				lo_photo.startAnimation(ani_zero_to_right2);
			} else {
				// Builds or repositions the popup before the slide-in starts, so lo_photo exists
				// by the next line.
				showLayoutPhoto(this);
				lo_photo.setVisibility(View.VISIBLE);
				lo_photo.startAnimation(ani_right_to_zero);
			}
		} else if (input == "more") {
			vlp_share.setVisibility(View.GONE);
			sv_frame.setVisibility(View.GONE);
			if (popup_photo != null && popup_photo.isShowing()) {
				lo_photo.startAnimation(ani_zero_to_right2);
			}

			if (vlp_effect.isShown()) {
				vlp_effect.setVisibility(View.GONE);
				vlp_effect.startAnimation(ani_bottom_to_down);
			}

			if (popup_more != null && popup_more.isShowing()) {
				lo_more.startAnimation(ani_zero_to_right);
			} else {
				showLayoutMore(this);
				lo_more.setVisibility(View.VISIBLE);
				lo_more.startAnimation(ani_right_to_zero);
			}
		} else if (input == "effect") {
			vlp_share.setVisibility(View.GONE);
			sv_frame.setVisibility(View.GONE);
			if (popup_photo != null && popup_photo.isShowing()) {
				lo_photo.startAnimation(ani_zero_to_right2);
			}

			if (popup_more != null && popup_more.isShowing()) {
				lo_more.startAnimation(ani_zero_to_right);
			}

			if (vlp_effect.isShown()) {
				vlp_effect.setVisibility(View.GONE);
				vlp_effect.startAnimation(ani_bottom_to_down);
			} else {
				vlp_effect.setVisibility(View.VISIBLE);
				vlp_effect.startAnimation(ani_bottom_to_up);
				// Binds the seek bars each time the panel opens, so their positions match the
				// stored values.
				showEffect();
			}
		} else {

			if (lo_more != null && lo_more.isShown()) {
				if (popup_more != null && popup_more.isShowing()) {
					lo_more.startAnimation(ani_zero_to_right);
				}
			} else {
				if (lo_photo != null && lo_photo.isShown()) {
					if (popup_photo != null && popup_photo.isShowing()) {
						lo_photo.startAnimation(ani_zero_to_right2);
					}
				} else {
					if (vlp_share.isShown()) {
						vlp_share.setVisibility(View.GONE);
						vlp_share.startAnimation(ani_top_to_up);
					} else {
						if (sv_frame.isShown()) {
							sv_frame.setVisibility(View.GONE);
							sv_frame.startAnimation(ani_bottom_to_down);
						} else {
							if (vlp_effect.isShown()) {
								vlp_effect.setVisibility(View.GONE);
								vlp_effect.startAnimation(ani_bottom_to_down);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Closes whichever popup is showing, checking more before photo, so a panel or picker started
	 * from a popup does not leave it on screen.
	 */
	public void visiblePopup() {
		if (lo_more != null && lo_more.isShown()) {
			if (popup_more != null && popup_more.isShowing()) {
				lo_more.startAnimation(ani_zero_to_right);
			}
		} else {
			if (lo_photo != null && lo_photo.isShown()) {
				if (popup_photo != null && popup_photo.isShowing()) {
					lo_photo.startAnimation(ani_zero_to_right2);
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void showEffect() {

		mSeekbar_opacity = (SeekBar) findViewById(R.id.seekbar_opacity);
		mSeekbar_opacity
				.setProgress((int) cutPastePhotoApplication.getOpacity());
		mSeekbar_brightness = (SeekBar) findViewById(R.id.seekbar_brightness);
		mSeekbar_brightness.setProgress((int) cutPastePhotoApplication
				.getBrightness());
		mSeekbar_Contrastr = (SeekBar) findViewById(R.id.contrastr_brightness);
		mSeekbar_Contrastr.setProgress((int) cutPastePhotoApplication
				.getcontrast());
		
		mSeekbar_opacity
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@SuppressLint("NewApi")
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						cutPastePhotoApplication.setOpacity(progress);

						// Before API 11 there is no View.setAlpha, so a zero-length AlphaAnimation
						// that persists after ending holds the view at the stored opacity.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

							AlphaAnimation alfa = new AlphaAnimation(
									cutPastePhotoApplication.getOpacity(),
									cutPastePhotoApplication.getOpacity());
							alfa.setDuration(0); // Make animation instant

							alfa.setFillAfter(true); // Tell it to persist after
														// the animation ends
							imvMain.startAnimation(alfa);
						} else {

							// Alpha is the bar's fraction of its maximum. For example, with a
							// maximum of 200, progress 50 gives 0.25.
							imvMain.setAlpha(progress
									/ (float) mSeekbar_opacity.getMax());
						}
					}
				});
		
		mSeekbar_brightness
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						cutPastePhotoApplication.setBrightness(progress);
						// With no photo loaded (it could not be read) there is nothing to redraw.
						if (bitmap_Source == null) {
							return;
						}
						// Centres the bar around 127: progress 127 gives an offset of 0 and leaves
						// the image unchanged, progress 200 gives +73, and progress 0 gives -127.
						int finalValue = progress - 127;

						Bitmap bmp = Bitmap.createBitmap(
								bitmap_Source.getWidth(),
								bitmap_Source.getHeight(),
								Bitmap.Config.ARGB_8888);

						// The offset sits in the fifth column of the red, green and blue rows, so
						// it is added to each channel and the result is clamped to 0 to 255. The
						// alpha row passes alpha through unchanged.
						float[] matrix = { 1, 0, 0, 0, finalValue, 0, 1, 0, 0,
								finalValue, 0, 0, 1, 0, finalValue, 0, 0, 0, 1,
								0 };

						ColorMatrix cm = new ColorMatrix();
						cm.set(matrix);
						Paint paint = new Paint();
						paint.setColorFilter(new ColorMatrixColorFilter(cm));

						Canvas canvas = new Canvas(bmp);
						canvas.drawBitmap(bitmap_Source, 0, 0, paint);
						imvMain.setImageBitmap(bmp);

					}
				});

		mSeekbar_Contrastr
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						cutPastePhotoApplication.setcontrast(progress);
						// With no photo loaded (it could not be read) there is nothing to redraw.
						if (bitmap_Source == null) {
							return;
						}

						Bitmap bmp = Bitmap.createBitmap(
								bitmap_Source.getWidth(),
								bitmap_Source.getHeight(),
								Bitmap.Config.ARGB_8888);

						// Progress 64 gives 1.0 and no change, progress 0 gives 0.5, and progress
						// 192 gives 2.0.
						float conversionValue = (float) ((progress + 64) / 128.0);
						// Multiplies red, green and blue by the factor with no offset, so every
						// channel scales toward or away from black while alpha is kept.
						float[] matrix = { conversionValue, 0, 0, 0, 0, 0,
								conversionValue, 0, 0, 0, 0, 0, conversionValue,
								0, 0, 0, 0, 0, 1, 0 };

						ColorMatrix cm = new ColorMatrix();
						cm.set(matrix);
						Paint paint = new Paint();
						paint.setColorFilter(new ColorMatrixColorFilter(cm));

						Canvas canvas = new Canvas(bmp);
						canvas.drawBitmap(bitmap_Source, 0, 0, paint);
						imvMain.setImageBitmap(bmp);

					}
				});

	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void showLayoutMore(Activity context) {

		// Read on every call because the layout's height is only known once it has been laid out.
		float heightMain = rlo_main_frame.getHeight();

		if (popup_more != null) {

			int main_width = lo_more.getMeasuredWidth();
			int main_height = lo_more.getMeasuredHeight();
			int[] location = new int[2];
			layout_functions.getLocationOnScreen(location);
			int[] location2 = new int[2];
			ib_more.getLocationOnScreen(location2);

			Point p = new Point();
			p.x = location[0];
			Point p2 = new Point();
			p2.y = location2[1];
			// Right-aligns the popup against the left edge of the function bar.
			int x = p.x - main_width;
			int y;
			// Screen height minus the frame's height, added to y so the position accounts for
			// everything above the frame.
			int sub = (int) (screenHeight - heightMain);
			// Places the popup's bottom at the button's top when it fits above. For example,
			// button y 900 and popup height 400 give y 500, and with sub 220 it shows at 720; a
			// button higher than the popup's height centres the popup in the frame instead.
			if (p2.y > main_height) {
				y = p2.y - main_height;
			} else {
				y = (int) (heightMain - main_height) / 2;

			}

			popup_more.showAtLocation(lo_more, Gravity.NO_GRAVITY, x, y + sub);

		} else {
			LinearLayout viewGroup = (LinearLayout) context
					.findViewById(R.id.layout_more);
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			lo_more = layoutInflater.inflate(R.layout.common_layout_more,
					viewGroup);

			lo_more.measure(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			int main_width = lo_more.getMeasuredWidth();

			int main_height = lo_more.getMeasuredHeight();
			popup_more = new PopupWindow(context);
			popup_more.setContentView(lo_more);
			popup_more
					.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popup_more
					.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popup_more.setTouchable(true);
			// A non-focusable popup leaves key events with the activity, so the back press still
			// reaches onBackPressed, which closes the popup.
			popup_more.setFocusable(false);
			popup_more.setBackgroundDrawable(new BitmapDrawable());
			popup_more.setOutsideTouchable(false);
			int[] location = new int[2];
			layout_functions.getLocationOnScreen(location);
			int[] location2 = new int[2];
			ib_more.getLocationOnScreen(location2);

			Point p = new Point();
			p.x = location[0];
			Point p2 = new Point();
			p2.y = location2[1];
			int x = p.x - main_width;
			int y;
			int sub = (int) (screenHeight - heightMain);
			Log.d("", "1:"+ib_more.getMeasuredWidth());
			Log.d("", "2:"+ib_more.getWidth());
			Log.d("", "3:"+main_width);
			Log.d("", "4:"+p.x);

			if (p2.y > main_height) {
				y = p2.y - main_height;
			} else {
				y = (int) (heightMain - main_height) / 2;

			}

			popup_more.showAtLocation(lo_more, Gravity.NO_GRAVITY, x, y + sub);
			// The buttons are looked up and wired only at creation; the same views are reused on
			// every later showing.
			btn_sticker = (ImageView) lo_more
					.findViewById(R.id.btn_sticker);
			btn_meme = (ImageView) lo_more.findViewById(R.id.btn_meme);
			btn_emoji = (ImageView) lo_more.findViewById(R.id.btn_emoji);
			btn_text = (ImageView) lo_more.findViewById(R.id.btn_text);

			btn_sticker.setOnClickListener(this);
			btn_meme.setOnClickListener(this);
			btn_emoji.setOnClickListener(this);
			btn_text.setOnClickListener(this);
		}
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void showLayoutPhoto(Activity context) {
		if (popup_photo != null) {

			float heightMain = rlo_main_frame.getHeight();
			int main_width = lo_photo.getMeasuredWidth();
			int main_height = lo_photo.getMeasuredHeight();

			int[] location = new int[2];
			layout_functions.getLocationOnScreen(location);
			int[] location2 = new int[2];
			ib_photo.getLocationOnScreen(location2);

			Point p = new Point();
			p.x = location[0];
			Point p2 = new Point();
			p2.y = location2[1];
			int x = p.x - main_width;
			int y;

			Log.d("", "p2.y:" + p2.y);
			Log.d("", "ib_photo height:" + ib_photo.getMeasuredHeight());
			Log.d("", "height 2:" + heightMain);
			int sub = (int) (screenHeight - heightMain);
			// Tested the other way round from the more popup, so when the button's y exactly
			// equals the popup height, this popup lands at y = 0 plus sub instead of being
			// centred.
			if (p2.y < main_height) {
				y = (int) (heightMain - main_height) / 2;
			} else {
				y = p2.y - main_height;
			}
			Log.d("", "y:" + y);
			popup_photo.showAtLocation(lo_photo, Gravity.NO_GRAVITY, x, y
					+ sub);
		} else {
			LinearLayout viewGroup = (LinearLayout) context
					.findViewById(R.id.layout_photo);
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			lo_photo = layoutInflater.inflate(R.layout.common_layout_photo,
					viewGroup);
			lo_photo.measure(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			int main_width = lo_photo.getMeasuredWidth();

			int main_height = lo_photo.getMeasuredHeight();
			popup_photo = new PopupWindow(context);

			popup_photo.setContentView(lo_photo);
			popup_photo.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popup_photo.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popup_photo.setTouchable(true);
			popup_photo.setFocusable(false);
			popup_photo.setBackgroundDrawable(new BitmapDrawable());
			popup_photo.setOutsideTouchable(false);
			int[] location = new int[2];
			layout_functions.getLocationOnScreen(location);
			int[] location2 = new int[2];
			ib_photo.getLocationOnScreen(location2);

			Point p = new Point();
			p.x = location[0];
			Point p2 = new Point();
			p2.y = location2[1];
			int x = p.x - main_width;
			int y;

			float heightMain = rlo_main_frame.getHeight();
			Log.d("", "p2.y:" + p2.y);
			Log.d("", "ib_photo height:" + ib_photo.getMeasuredHeight());
			Log.d("", "height:" + main_height);
			Log.d("", "heightMain:" + heightMain);
			int sub = (int) (screenHeight - heightMain);
			Log.d("", "sub:" + sub);
			if (p2.y < main_height) {
				y = (int) (heightMain - main_height) / 2;
			} else {
				y = p2.y - main_height;

			}
			Log.d("", "y:" + y);
			popup_photo.showAtLocation(lo_photo, Gravity.NO_GRAVITY, x, y + sub);
			btn_gallery = (ImageView) lo_photo.findViewById(R.id.btn_gallery);
			btn_camera = (ImageView) lo_photo.findViewById(R.id.btn_camera);
			btn_fb = (ImageView) lo_photo.findViewById(R.id.btn_fb);
			btn_insta = (ImageView) lo_photo.findViewById(R.id.btn_insta);

			btn_gallery.setOnClickListener(this);
			btn_camera.setOnClickListener(this);
			btn_fb.setOnClickListener(this);
			btn_insta.setOnClickListener(this);
		}
	}

	/**
	 * Confirmation shown when back has nothing left to close; yes finishes with a reverse slide
	 * and requests an interstitial, and no only closes the dialog.
	 */
	private void showDialogBack() {

		final Dialog exit_dialog = new Dialog(this);
		exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background, so only the dialog layout's own drawing shows.
		exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		exit_dialog.setContentView(R.layout.dialog_back_home);
		TextView pic_reset_txt = (TextView) exit_dialog
				.findViewById(R.id.pic_reset_txt);
		pic_reset_txt.setText(getText(R.string.back_home));

		TextView yes_btn = (TextView) exit_dialog
				.findViewById(R.id.pic_dialog_yes);
		TextView no_btn = (TextView) exit_dialog
				.findViewById(R.id.pic_dialog_no);
		yes_btn.setText(getString(R.string.yes));
		no_btn.setText(getString(R.string.no));
		yes_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				exit_dialog.dismiss();
				finish();
				overridePendingTransition(R.anim.left_to_zero,
						R.anim.zero_to_right);
				adUtil.showInterestialStartAppOrAdmob(0);

			}
		});

		no_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exit_dialog.dismiss();
			}
		});

		exit_dialog.show();
	}
	
	private RelativeLayout rlo_frame;
	private void loadFrames() {
		
		Log.d("", "loadFrames file:" + fileFromGallery);
		// Resource ids for frames named frm_love_editor_01 through frm_love_editor_50; the index
		// is zero-padded to two digits, so i = 6 gives frm_love_editor_07.
		final int[] arrayFrame = new int[50];
		for (int i = 0; i < 50; i++) {
			String frameId = "frm_love_editor_" + (i + 1 < 10 ? "0" + (i + 1) : "" + (i + 1));
			Log.d("", frameId);

			// getIdentifier returns 0 when no drawable has that name.
			arrayFrame[i] = getResources().getIdentifier(frameId,
					"drawable", getPackageName());
		}
		
		for (int i = 0; i < arrayFrame.length; i++) {
			final int temp = i;
			// Loads are asynchronous on the loader's thread pool, so thumbnails are appended in
			// completion order, which need not match index order.
			ImageLoader.getInstance().loadImage("drawable://" + arrayFrame[i],
					options, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {

							View view_frame_item = getLayoutInflater().inflate(
									R.layout.item_frame, null);
							final ImageView imageView = (ImageView) view_frame_item
									.findViewById(R.id.imageView1);
							// The view id holds the frame index for the click handler
							imageView.setId(temp);
							imageView.setImageBitmap(loadedImage);
							// Each finished load adds one thumbnail to the horizontal frame strip
							// shown by the frame button.
							lo_frame.addView(view_frame_item);
							
							imageView.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View clicked) {
									// The id read back at click time picks the frame, so the
									// choice is correct wherever the thumbnail landed in the
									// strip.
									rlo_frame.setBackgroundResource(arrayFrame[imageView.getId()]);
									rlo_frame.startAnimation(ani_alpha_out);
								}
							});
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});

		}
		
	}

}
