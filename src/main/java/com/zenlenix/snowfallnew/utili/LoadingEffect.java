package com.zenlenix.snowfallnew.utili;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * The photo effects of the editor. Each one returns a new ARGB_8888 bitmap made from the
 * source's pixels and keeps their alpha. An effect that cannot make its result (no photo
 * loaded, out of memory, any other error) sets int_effect_chk to 2 and returns null.
 */
public class LoadingEffect {

	// PhotoEditor sets it to 1 before an effect; 2 afterwards means the effect failed.
	public int int_effect_chk;

	// Pixel work on the source's pixels (row by row, width w, height h). It returns the
	// result's pixels, with the same width: the same array changed in place, or a new one.
	private interface PixelWork {
		int[] apply(int[] px, int w, int h);
	}

	// The new value of one pixel, for an effect that maps every pixel on its own.
	private interface PixelMap {
		int apply(int p);
	}

	// The one place where an effect runs and where its failure is caught.
	private Bitmap run(Bitmap src, PixelWork work) {
		try {
			int w = src.getWidth(), h = src.getHeight();
			// A picture too large for one int array throws here, and the Throwable catch below
			// turns that into a failure.
			int[] px = new int[w * h];
			src.getPixels(px, 0, w, 0, 0, w, h);
			int[] out = work.apply(px, w, h);
			// The height comes from the result's length, so an effect may return more rows than it
			// got, as applyReflection does.
			Bitmap result = Bitmap.createBitmap(w, out.length / w, Bitmap.Config.ARGB_8888);
			result.setPixels(out, 0, w, 0, 0, w, out.length / w);
			return result;
		} catch (Throwable t) {
			int_effect_chk = 2;
			return null;
		}
	}

	// An effect that maps every pixel on its own.
	private Bitmap perPixel(Bitmap src, PixelMap op) {
		return run(src, (px, w, h) -> map(px, op));
	}

	/**
	 * Writes into px and returns it; run made px for this call alone, so changing it in place
	 * touches no bitmap.
	 */
	private static int[] map(int[] px, PixelMap op) {
		for (int i = 0; i < px.length; i++)
			px[i] = op.apply(px[i]);
		return px;
	}

	private static int clamp(int v, int max) {
		return v < 0 ? 0 : Math.min(v, max);
	}

	/**
	 * Rounds to the nearest whole number, then limits it to 0..255: 255.6 gives 255, -0.4 gives 0.
	 */
	private static int clamp(double v) {
		return clamp((int) Math.round(v), 255);
	}

	/**
	 * The weights add up to 1, so white stays 255; pure red gives round(0.299 * 255) = 76.
	 */
	private static int grey(int p) {
		return clamp(0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
	}

	public Bitmap doGreyscale(Bitmap src) {
		return perPixel(src, p -> {
			int g = grey(p);
			return Color.argb(Color.alpha(p), g, g, g);
		});
	}

	// out = 255 * (in/255)^(1/gamma): a gamma above 1 lightens, below 1 darkens.
	public Bitmap doGamma(Bitmap src, double red, double green, double blue) {
		return run(src, (px, w, h) -> {
			// Three tables of 256 entries replace a Math.pow for every channel of every pixel; for
			// gamma 2, an input of 64 gives 128.
			int[] r = gammaTable(red), g = gammaTable(green), b = gammaTable(blue);
			return map(px, p -> Color.argb(Color.alpha(p), r[Color.red(p)], g[Color.green(p)], b[Color.blue(p)]));
		});
	}

	private static int[] gammaTable(double gamma) {
		int[] table = new int[256];
		for (int i = 0; i < 256; i++)
			table[i] = clamp(255 * Math.pow(i / 255.0, 1 / gamma));
		return table;
	}

	public Bitmap doColorFilter(Bitmap src, double red, double green, double blue) {
		return perPixel(src, p -> Color.argb(Color.alpha(p),
				clamp(Color.red(p) * red), clamp(Color.green(p) * green), clamp(Color.blue(p) * blue)));
	}

	// Grey first, then each channel = grey + depth * factor * 100, at most 255.
	public Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
		return perPixel(src, p -> {
			int g = grey(p);
			return Color.argb(Color.alpha(p),
					clamp(g + depth * red * 100), clamp(g + depth * green * 100), clamp(g + depth * blue * 100));
		});
	}

	// Each channel rounded to the nearest multiple of bitOffset (a bitOffset of 0 fails).
	public Bitmap decreaseColorDepth(Bitmap src, int bitOffset) {
		return perPixel(src, p -> Color.argb(Color.alpha(p), roundTo(Color.red(p), bitOffset),
				roundTo(Color.green(p), bitOffset), roundTo(Color.blue(p), bitOffset)));
	}

	private static int roundTo(int c, int step) {
		// Step 64: 200 becomes (200 + 32) / 64 * 64 = 192, while 230 becomes 256 and is held at
		// 255.
		return clamp((c + step / 2) / step * step, 255);
	}

	public Bitmap doBrightness(Bitmap src, int value) {
		return perPixel(src, p -> Color.argb(Color.alpha(p),
				clamp(Color.red(p) + value, 255), clamp(Color.green(p) + value, 255), clamp(Color.blue(p) + value, 255)));
	}

	public Bitmap applyGaussianBlur(Bitmap src) {
		// The weights add up to 16, so an area of one colour keeps that colour.
		return convolve(src, new int[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 }, 16, 0);
	}

	// A weight of 8 divides by zero and so fails.
	public Bitmap sharpen(Bitmap src, int weight) {
		// The weights add up to weight - 8, so dividing by it keeps an area of one colour
		// unchanged.
		return convolve(src, new int[] { 0, -2, 0, -2, weight, -2, 0, -2, 0 }, weight - 8, 0);
	}

	public Bitmap applyMeanRemoval(Bitmap src) {
		return convolve(src, new int[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 1, 0);
	}

	public Bitmap smooth(Bitmap src, int value) {
		// The weights add up to value + 8, the divisor, so flat areas keep their colour.
		return convolve(src, new int[] { 1, 1, 1, 1, value, 1, 1, 1, 1 }, value + 8, 0);
	}

	public Bitmap emboss(Bitmap src) {
		// The weights add up to 0, so a flat area comes out as the offset, a mid grey of 127.
		return convolve(src, new int[] { -1, 0, -1, 0, 4, 0, -1, 0, -1 }, 1, 127);
	}

	public Bitmap engrave(Bitmap src) {
		// The weights add up to 0, so flat areas come out as 95 on every channel.
		return convolve(src, new int[] { -2, 0, 0, 0, 2, 0, 0, 0, 0 }, 1, 95);
	}

	// 3x3 convolution, matrix row by row: channel = sum / factor + offset, clamped.
	// Neighbours outside the picture are taken from its nearest edge pixel.
	private Bitmap convolve(Bitmap src, int[] m, int factor, int offset) {
		return run(src, (px, w, h) -> {
			// A separate output array, because every pixel's sum must read the unchanged
			// neighbours.
			int[] out = new int[px.length];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int r = 0, g = 0, b = 0;
					for (int k = 0; k < 9; k++) {
						// k runs row by row over the 3x3 block; at x = 0 and k = 0, the column x -
						// 1 = -1 is held at 0, the edge pixel.
						int p = px[clamp(y + k / 3 - 1, h - 1) * w + clamp(x + k % 3 - 1, w - 1)];
						r += m[k] * Color.red(p);
						g += m[k] * Color.green(p);
						b += m[k] * Color.blue(p);
					}
					// Integer division truncates toward zero before the offset is added; alpha is
					// taken from the centre pixel alone.
					out[y * w + x] = Color.argb(Color.alpha(px[y * w + x]),
							clamp(r / factor + offset, 255), clamp(g / factor + offset, 255), clamp(b / factor + offset, 255));
				}
			}
			return out;
		});
	}

	// type 1 red, 2 green, 3 blue: that channel raised by percent per cent, the others kept.
	public Bitmap boost(Bitmap src, int type, double percent) {
		double f = 1 + percent / 100;
		return perPixel(src, p -> Color.argb(Color.alpha(p),
				type == 1 ? clamp(Color.red(p) * f) : Color.red(p),
				type == 2 ? clamp(Color.green(p) * f) : Color.green(p),
				type == 3 ? clamp(Color.blue(p) * f) : Color.blue(p)));
	}

	// Hues turned by degree.
	public Bitmap tintImage(Bitmap src, int degree) {
		// One array reused for every pixel, which works because map handles one pixel after
		// another.
		float[] hsv = new float[3];
		return perPixel(src, p -> {
			Color.colorToHSV(p, hsv);
			// Java's % keeps the sign, so adding 360 and taking % again keeps the hue in 0..360:
			// -30 becomes 330.
			hsv[0] = ((hsv[0] + degree) % 360 + 360) % 360;
			return Color.HSVToColor(Color.alpha(p), hsv);
		});
	}

	// Noise: each pixel's colour OR'd with a random colour (alpha kept, no overflow).
	public Bitmap applyFleaEffect(Bitmap src) {
		Random random = new Random();
		// nextInt(0x1000000) sets only the low 24 bits, so alpha stays, and OR only sets bits, so
		// no channel carries into the next.
		return perPixel(src, p -> p | random.nextInt(0x1000000));
	}

	// Snow: a pixel turns white when all its channels are above a threshold drawn anew for
	// each pixel, so the brighter a pixel the likelier it is hit.
	public Bitmap applySnowEffect(Bitmap src) {
		Random random = new Random();
		return perPixel(src, p -> {
			int t = random.nextInt(256);
			// A channel of 0 is never above t, so a pixel with any zero channel never turns white;
			// OR with 0xFFFFFF keeps alpha.
			return Color.red(p) > t && Color.green(p) > t && Color.blue(p) > t ? p | 0xFFFFFF : p;
		});
	}

	// The picture, then below it the mirror image of its lower half (h/2 rows), whose alpha
	// fades from half the pixel's own down to 0.
	public Bitmap applyReflection(Bitmap src) {
		return run(src, (px, w, h) -> {
			// With h = 1, half is 0 and no reflection rows are added, so the division below never
			// runs with 0.
			int half = h / 2;
			int[] out = new int[w * (h + half)];
			System.arraycopy(px, 0, out, 0, w * h);
			for (int i = 0; i < half; i++) {
				for (int x = 0; x < w; x++) {
					int p = px[(h - 1 - i) * w + x];
					// Alpha 255 with half 50: row 0 gets 255 * 50 / 100 = 127, the last row 255 *
					// 1 / 100 = 2.
					int a = Color.alpha(p) * (half - i) / (2 * half);
					out[(h + i) * w + x] = (a << 24) | (p & 0xFFFFFF);
				}
			}
			return out;
		});
	}
}
