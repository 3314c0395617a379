/*
 * Drives PhotoEditor under Robolectric through its views. open() registers a media provider,
 * builds the activity, keeps the picker dialog it shows and waits for the frames strip to fill.
 * Each test then clicks views, feeds activity results or touch events, and checks shown bitmaps,
 * view properties, toasts, started intents, broadcasts and "Ads" log lines. waitFor() polls the
 * main looper until the editor's later work has landed, and pickFromGallery(), pressCamera(),
 * writeJpeg(), touch() and drag() build the inputs.
 */
package com.zenlenix.snowfallnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {

	/**
	 * Rebuilt before each test by open(); the recreation test keeps the controller so it can call
	 * recreate() and then repoints editor at the new activity.
	 */
	private ActivityController<PhotoEditor> controller;
	private PhotoEditor editor;
	private Dialog picker;

	/**
	 * Android's media provider, which Robolectric lacks: the system has it scan a file:// camera
	 * output before the camera starts, and hands the camera the content Uri that it answers, here
	 * one that names the file.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, new Uri.Builder().scheme("content").authority(MediaStore.AUTHORITY).path(path).build());
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void open() throws InterruptedException {
		// Registered before the activity is built, so calls to the media authority resolve from
		// the start.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		controller = Robolectric.buildActivity(PhotoEditor.class).setup();
		editor = controller.get();
		// The editor shows the picker while it is being set up, so the latest dialog is the
		// picker.
		picker = ShadowDialog.getLatestDialog();
		LinearLayout frames = editor.findViewById(R.id.frame_layout);
		// 30 is SingleAdapter's count, so each test starts with one row for every frame.
		waitFor(() -> frames.getChildCount() == 30);
	}

	/**
	 * Polls up to 500 times, idling the main looper and then sleeping 20 ms, which is about ten
	 * seconds. The sleep gives other threads real time to post their work, and the final assert
	 * fails the test if done never turned true.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	private void click(int id) {
		// performClick returns true only when the view has a click listener, and idling then runs
		// whatever the click posted.
		assertTrue(editor.findViewById(id).performClick());
		ShadowLooper.idleMainLooper();
	}

	private ImageView photo() {
		return editor.findViewById(R.id.image_photo);
	}

	private static Bitmap shown(ImageView view) {
		// Returns null both for an empty view and for a drawable that is not a bitmap, so waitFor
		// can poll until a photo appears.
		Drawable d = view.getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	private static int resId(Drawable drawable) {
		// Robolectric records the resource a drawable was created from, which lets the tests tell
		// frames, stickers and button states apart.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static int shows() {
		// Each interstitial show writes a line under the Ads tag, so this counts the shows so far.
		return ShadowLog.getLogsForTag("Ads").size();
	}

	/** Picks a photo through the picker's gallery button and returns the chooser that it started. */
	private Intent pickFromGallery() throws InterruptedException {
		picker.findViewById(R.id.dialog_img_gallery).performClick();
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		// Returns the chooser's result as a content Uri, then waits until the editor has decoded
		// and shown the image.
		shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		waitFor(() -> shown(photo()) != null);
		return chooser;
	}

	private Intent pressCamera() {
		picker.findViewById(R.id.dialog_img_camera).performClick();
		// Returns null when the press starts no activity.
		return shadowOf(editor).getNextStartedActivity();
	}

	/**
	 * Writes a blank JPEG of the given size to the file that the Uri's path names, as a camera
	 * would.
	 */
	private static void writeJpeg(Uri uri, int width, int height) throws Exception {
		try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/**
	 * Pointer i gets the id i and the position xy[2i], xy[2i+1]. For example, touch(ACTION_MOVE,
	 * 10, 10, 10, 110) has two pointers, at (10,10) and (10,110).
	 */
	private static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static void drag(View view, float dx, float dy) {
		// The down event sets the start point, and the single move translates the view by dx and
		// dy.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10 + dx, 10 + dy));
	}

	@Test
	public void editorOpensWithMenuFramesBannerAndPicker() {
		int[] words = { R.id.txt_camera, R.id.txt_frame, R.id.txt_flip, R.id.txt_emoticons, R.id.txt_effects, R.id.txt_save, R.id.txt_share };
		for (int id : words) {
			assertTrue(((TextView) editor.findViewById(id)).getText().length() > 0);
		}
		LinearLayout frames = editor.findViewById(R.id.frame_layout);
		// Index 29 is the 30th row, so the whole strip has its thumbnails.
		assertNotNull(((ImageView) frames.getChildAt(29).findViewById(R.id.image_gallery)).getDrawable());
		// Both ad slots, in the editor and in the picker, are expected to show the test ad text.
		assertEquals("Test ad", ((TextView) editor.findViewById(R.id.adView)).getText().toString());
		assertTrue(picker.isShowing());
		assertEquals("Test ad", ((TextView) picker.findViewById(R.id.adView)).getText().toString());
	}

	@Test
	public void backReopensThePickerAndBackOnThePickerFinishes() {
		// Back on the editor opens a new picker rather than reshowing the first one, and back on
		// that new picker finishes the editor.
		editor.onBackPressed();
		Dialog again = ShadowDialog.getLatestDialog();
		assertNotSame(picker, again);
		assertTrue(again.isShowing());
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void interstitialShowsOnFrameFlipEmoticonsAndBackAndIsRequestedAgain() {
		click(R.id.ll_frame);
		assertEquals(1, shows());
		click(R.id.ll_flip);
		assertEquals(2, shows());
		click(R.id.ll_flip); // flipping back shows none
		click(R.id.ll_emoticons);
		assertEquals(3, shows());
		// Back also shows an interstitial, which makes the fourth show.
		editor.onBackPressed();
		// each show needs a loaded ad, so each one after the first proves that a new one was requested
		assertEquals(4, shows());
	}

	@Test
	public void flipMirrorsThePhotoAndFlipsBack() {
		// Flipping mirrors the photo by turning it 180 degrees about its vertical axis.
		click(R.id.ll_flip);
		assertEquals(180f, photo().getRotationY(), 0f);
		click(R.id.ll_flip);
		assertEquals(0f, photo().getRotationY(), 0f);
	}

	@Test
	public void stickerButtonTogglesItsSticker() {
		click(R.id.ll_emoticons);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.control_list).getVisibility());
		ImageView sticker = editor.findViewById(R.id.img_control_3);
		// The first tap shows sticker a3 and marks only its own button as pressed; the second tap
		// hides the sticker again.
		click(R.id.control_3);
		assertEquals(View.VISIBLE, sticker.getVisibility());
		assertEquals(R.drawable.a3, resId(sticker.getBackground()));
		assertEquals(R.drawable.btn_bg_pressed, resId(editor.findViewById(R.id.control_3).getBackground()));
		assertEquals(R.drawable.btn_bg, resId(editor.findViewById(R.id.control_4).getBackground()));
		click(R.id.control_3);
		assertEquals(View.GONE, sticker.getVisibility());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void saveWritesTheComposedPictureAndAnnouncesIt() throws InterruptedException {
		// Runs on a 1280 by 800 dp landscape screen, as Launch does, so the pixel positions
		// checked below lie inside the picture.
		LinearLayout frames = editor.findViewById(R.id.frame_layout);
		frames.getChildAt(0).performClick(); // frame 1: a dark red border, the photo at x 450
		click(R.id.ll_emoticons);
		click(R.id.control_11); // a cyan sticker in the middle
		ShadowLooper.idleMainLooper();
		View picture = editor.findViewById(R.id.rl_main);
		Set<Thread> drawnOn = new HashSet<>();
		((RelativeLayout) picture).addView(new View(editor) {
			@Override
			protected void onDraw(Canvas canvas) {
				drawnOn.add(Thread.currentThread());
			}
		}, 1, 1);
		ShadowLooper.idleMainLooper();
		// The save is complete once an interstitial shows, so the count is taken beforehand.
		int showsBefore = shows();
		click(R.id.ll_save);
		waitFor(() -> shows() > showsBefore); // the interstitial after the save
		assertEquals(Set.of(Looper.getMainLooper().getThread()), drawnOn); // views are drawn on the UI thread alone
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PictureFrames");
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(picture.getWidth(), jpeg.getWidth());
		int middle = jpeg.getHeight() / 2;
		// (3,3) lies in frame 1's border, x 460 lies in the photo's place, and the centre lies on
		// the cyan sticker.
		assertColor(0xBF3939, jpeg.getPixel(3, 3));
		assertColor(0x90A4AE, jpeg.getPixel(460, middle)); // the photo's place
		assertColor(0x2DE5E5, jpeg.getPixel(jpeg.getWidth() / 2, middle));
		// The first broadcast asks the media scanner to scan the file that was just saved.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved[0]), scan.getData());
	}

	/**
	 * Compares blue, green and red (shifts 0, 8 and 16) within 24 each and ignores alpha, which
	 * absorbs JPEG loss. For example, an actual red byte of 0xAA passes for 0xBF, since 191 − 170
	 * = 21. The failure message shows the actual colour in hex.
	 */
	private static void assertColor(int expected, int actual) {
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 24);
		}
	}

	@Test
	public void shareSendsTheSavedJpeg() throws InterruptedException {
		click(R.id.ll_share);
		// Sharing saves the picture first, so the chooser starts later.
		waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The send intent's stream Uri must name a file that is not empty.
		assertTrue(new File(stream.getPath()).length() > 0);
	}

	@Test
	public void aPicturesFolderThatCannotBeMadeStartsNoCameraAndSharesNothing() throws Exception {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File plainFile = new File(pictures, "plain");
		assertTrue(plainFile.createNewFile());
		// PictureFrames leads to a folder inside a plain file, which cannot be made
		Files.createSymbolicLink(new File(pictures, "PictureFrames").toPath(), new File(plainFile, "PictureFrames").toPath());
		// Making the folder fails, so the camera press starts nothing and a toast reports it.
		assertNull(pressCamera());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to create"));
		click(R.id.ll_share);
		Dialog progress = ShadowDialog.getLatestDialog();
		// Share shows a progress dialog; once the dialog closes, no chooser has started and no
		// scan has been broadcast.
		waitFor(() -> !progress.isShowing());
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
	}

	@Test
	public void galleryPhotoShowsScaledAndThePickerCloses() throws InterruptedException {
		// The gallery button opens a chooser that wraps a GET_CONTENT request for any image.
		Intent asked = pickFromGallery().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
		assertEquals("image/*", asked.getType());
		// The picked photo is shown scaled to 500 by 500, and the picker has closed.
		assertEquals(500, shown(photo()).getWidth());
		assertEquals(500, shown(photo()).getHeight());
		assertFalse(picker.isShowing());
	}

	@Test
	public void cameraCaptureIsDecodedAtAnEighthAndScaled() throws Exception {
		Intent asked = pressCamera();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
		Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is told to write into a file in the PictureFrames folder.
		assertEquals("PictureFrames", new File(output.getPath()).getParentFile().getName());
		writeJpeg(output, 1600, 1200);
		// The result carries no data, so the editor must read the file it chose for the camera
		// itself.
		shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, null);
		waitFor(() -> shown(photo()) != null);
		// 1600x1200 decoded at an eighth is 200x150. getResizedBitmap with 500 then sets the width
		// to 500 and the height to 150 * 500 / 200 = 375.
		assertEquals(500, shown(photo()).getWidth());
		assertEquals(375, shown(photo()).getHeight());
	}

	@Test
	public void cameraFileThatIsNoPictureGivesTheToast() throws Exception {
		Intent asked = pressCamera();
		Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Text bytes cannot be decoded as an image, which leads to the load-failure toast.
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			out.write("not a picture".getBytes());
		}
		shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, null);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load image"));
	}

	@Test
	public void anEffectAfterAFailedLoadShowsNoRecycledPhoto() throws Exception {
		pickFromGallery();
		Intent asked = pressCamera();
		// An empty capture file, so this load fails after the gallery photo has already been
		// shown.
		new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).createNewFile();
		shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, null);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		click(R.id.ll_effects);
		click(R.id.effect_1);
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Sorry"));
		// After the failed load and the failed effect, the view shows either nothing or a bitmap
		// that has not been recycled.
		assertTrue(shown(photo()) == null || !shown(photo()).isRecycled());
	}

	@Test
	public void cameraCaptureStillLoadsAfterTheEditorIsRecreated() throws Exception {
		Uri output = pressCamera().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeJpeg(output, 1600, 1200);
		editor = controller.recreate().get();
		// The result arrives at the recreated editor with request code 100, and the editor must
		// still find the capture file.
		shadowOf(editor).callOnActivityResult(100, Activity.RESULT_OK, null);
		waitFor(() -> shown(photo()) != null);
		assertEquals(375, shown(photo()).getHeight());
	}

	@Test
	public void frameTapSetsTheFrameMarksItsThumbnailAndMovesThePhoto() {
		LinearLayout frames = editor.findViewById(R.id.frame_layout);
		// Row index 2 is frame 3: it sets p_3, marks only that thumbnail, and moves the photo to x
		// 20.
		frames.getChildAt(2).performClick();
		assertEquals(R.drawable.p_3, resId(editor.findViewById(R.id.photo_frame).getBackground()));
		assertEquals(R.drawable.btn_bg_pressed, resId(frames.getChildAt(2).findViewById(R.id.image_gallery).getBackground()));
		assertEquals(R.drawable.btn_bg, resId(frames.getChildAt(0).findViewById(R.id.image_gallery).getBackground()));
		assertEquals(20f, photo().getTranslationX(), 0f);
		// Frame 5 clears row 2's mark and moves the photo to x 450.
		frames.getChildAt(4).performClick();
		assertEquals(R.drawable.btn_bg, resId(frames.getChildAt(2).findViewById(R.id.image_gallery).getBackground()));
		assertEquals(450f, photo().getTranslationX(), 0f);
	}

	@Test
	public void touchesMoveWhatTheModeUnlocks() {
		ImageView photo = photo();
		// Before any mode is chosen, a drag moves the photo by the full distance.
		drag(photo, 30, 20);
		assertEquals(30f, photo.getTranslationX(), 0.01f);
		assertEquals(20f, photo.getTranslationY(), 0.01f);
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		// The second finger lands 50 to the right, then moves to 100 below the first. The span
		// goes from 50 to 100, which doubles the scale, and the angle turns from 0 to 90 degrees.
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 60, 10));
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 10, 110));
		assertEquals(2f, photo.getScaleX(), 0.01f);
		assertEquals(90f, photo.getRotation(), 0.01f);

		click(R.id.ll_emoticons);
		click(R.id.control_1);
		ImageView sticker = editor.findViewById(R.id.img_control_1);
		drag(sticker, 15, 25);
		// Once a sticker is shown, a drag moves the sticker while the photo stays at 30.
		drag(photo, 40, 40);
		assertEquals(15f, sticker.getTranslationX(), 0.01f);
		assertEquals(30f, photo.getTranslationX(), 0.01f);

		click(R.id.ll_frame);
		// In frame mode the sticker no longer moves.
		drag(sticker, 40, 40);
		assertEquals(15f, sticker.getTranslationX(), 0.01f);
	}

	@Test
	public void everyEffectShowsANewPictureMadeFromThePhoto() throws InterruptedException {
		pickFromGallery();
		click(R.id.ll_effects);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.effects_list).getVisibility());
		int[] buttons = { R.id.effect_1, R.id.effect_2, R.id.effect_3, R.id.effect_4, R.id.effect_5, R.id.effect_6, R.id.effect_7,
				R.id.effect_8, R.id.effect_9, R.id.effect_10, R.id.effect_11, R.id.effect_12, R.id.effect_13, R.id.effect_14,
				R.id.effect_15, R.id.effect_16, R.id.effect_17, R.id.effect_18, R.id.effect_19, R.id.effect_20 };
		for (int id : buttons) {
			Bitmap before = shown(photo());
			click(id);
			// Each effect's result arrives later, so the test polls for a bitmap that is different
			// from the one shown before.
			waitFor(() -> shown(photo()) != before && shown(photo()) != null);
			assertEquals(500, shown(photo()).getWidth());
			assertEquals(R.drawable.btn_bg_pressed, resId(editor.findViewById(id).getBackground()));
		}
		// Not one of the 20 effects showed a failure toast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEffectWithNoPhotoGivesTheToast() throws InterruptedException {
		click(R.id.ll_effects);
		// With no photo loaded the effect fails, and the editor shows the toast and keeps running.
		click(R.id.effect_1);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, selected effect cannot working"));
		assertFalse(editor.isFinishing());
	}
}
