/*
 * Resolves the app's launcher intent and builds the named activity, then builds whatever activity
 * that one starts, which becomes the editor. After idling the main looper, start() hands the
 * editor's window and the latest dialog's window to screenshot(), which draws each decor view into
 * a bitmap and saves it as a PNG.
 */
package com.zenlenix.snowfallnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does what Android does when the user taps the app's icon, then writes screenshots of
 * the editor and of the photo picker into target/. Run it with `mvn test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class Launch {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity start = launch(intent);
		// Robolectric records an activity that another activity starts but does not build it, so
		// launch() builds it by hand.
		Activity editor = launch(shadowOf(start).getNextStartedActivity());
		// Twenty rounds of idling, each followed by a 50 ms sleep, give background work about a
		// second to post its results before anything is drawn.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		System.out.println("Editor: " + screenshot(editor.getWindow().getDecorView(), "editor.png"));
		System.out.println("Picker: " + screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "picker.png"));
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String screenshot(View view, String name) throws Exception {
		// The view must already be laid out, since createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsolutePath();
	}
}
