/*
 * Robolectric unit tests for LoadingEffect's bitmap filters, each run on small uniform 4x4 bitmaps
 * with a pixel or two changed. They check exact channel values for greyscale, brightness and
 * boost, confirm that blur keeps a flat picture flat, and confirm that each effect returns a new
 * bitmap. They also check the int_effect_chk field, which a failing effect sets from 1 to 2 while
 * returning null.
 */
package com.zenlenix.snowfallnew.utili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingEffectTest {

	/**
	 * JUnit 4 builds a new test-class instance for each test method, so int_effect_chk starts
	 * fresh in every test.
	 */
	private final LoadingEffect effects = new LoadingEffect();

	/**
	 * Builds a 4x4 ARGB_8888 bitmap filled with one colour, so every pixel starts identical.
	 */
	private static Bitmap flat(int color) {
		Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	@Test
	public void greyscaleGivesEqualChannelsAndKeepsAlpha() {
		Bitmap src = flat(Color.rgb(200, 40, 90));
		src.setPixel(3, 3, Color.argb(128, 200, 40, 90));
		Bitmap out = effects.doGreyscale(src);
		// Pins the grey for (200, 40, 90) to 94 on all three channels.
		assertEquals(Color.rgb(94, 94, 94), out.getPixel(1, 1));
		int p = out.getPixel(3, 3);
		assertEquals(128, Color.alpha(p));
		assertEquals(Color.red(p), Color.green(p));
		assertEquals(Color.green(p), Color.blue(p));
	}

	@Test
	public void brightnessAndBoostClampAndBoostLeavesOtherChannels() {
		// 250+20 and 240+20 both clamp to 255, while 10+20 gives 30.
		assertEquals(Color.rgb(255, 255, 30), effects.doBrightness(flat(Color.rgb(250, 240, 10)), 20).getPixel(0, 0));
		// Type 1 adds 145 to red only, so 200+145=345 clamps to 255 and green and blue stay
		// unchanged.
		assertEquals(Color.rgb(255, 100, 50), effects.boost(flat(Color.rgb(200, 100, 50)), 1, 145).getPixel(2, 3));
		// Type 2 adds to green only, so 100+40=140.
		assertEquals(Color.rgb(10, 140, 50), effects.boost(flat(Color.rgb(10, 100, 50)), 2, 40).getPixel(3, 0));
	}

	@Test
	public void convolutionWithWeightsSummingToOneKeepsFlatPictureFlat() {
		int color = Color.rgb(51, 102, 153);
		// A weighted average of equal pixels with weights summing to one returns the same colour,
		// so any edge handling shows up as a mismatch.
		Bitmap out = effects.applyGaussianBlur(flat(color));
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 4; x++)
				assertEquals(color, out.getPixel(x, y));
	}

	@Test
	public void failureSetsFlagAndReturnsNull() {
		effects.int_effect_chk = 1;
		assertNull(effects.doGreyscale(null));
		assertEquals(2, effects.int_effect_chk);
		effects.int_effect_chk = 1;
		assertNull(effects.decreaseColorDepth(flat(Color.RED), 0)); // throws inside the pixel work
		assertEquals(2, effects.int_effect_chk);
	}

	@Test
	public void everyEffectReturnsNewBitmap() {
		effects.int_effect_chk = 1;
		Bitmap src = flat(Color.rgb(120, 130, 140));
		src.setPixel(0, 3, Color.BLUE);
		List<Function<Bitmap, Bitmap>> all = List.of(
				effects::doGreyscale, b -> effects.doGamma(b, 0.6, 0.6, 0.6), b -> effects.doColorFilter(b, 0.5, 0.5, 0.5),
				b -> effects.createSepiaToningEffect(b, 1, 0.5, 0.5, 0), b -> effects.decreaseColorDepth(b, 32),
				b -> effects.doBrightness(b, 20), effects::applyGaussianBlur, b -> effects.sharpen(b, 11),
				effects::applyMeanRemoval, b -> effects.smooth(b, 30), effects::emboss, effects::engrave,
				b -> effects.boost(b, 3, 30), b -> effects.tintImage(b, 90), effects::applyFleaEffect,
				effects::applySnowEffect, effects::applyReflection);
		for (Function<Bitmap, Bitmap> effect : all) {
			Bitmap out = effect.apply(src);
			assertNotNull(out);
			assertNotSame(src, out);
		}
		// The flag still reads 1, so none of the listed effects hit the failure path.
		assertEquals(1, effects.int_effect_chk);
		// The reflection adds half the height below, starting with the mirrored last row.
		Bitmap r = effects.applyReflection(src);
		// The source is 4 rows tall, so half of that adds 2 rows, giving 6.
		assertEquals(6, r.getHeight());
		assertEquals(Color.blue(Color.BLUE), Color.blue(r.getPixel(0, 4)));
	}
}
