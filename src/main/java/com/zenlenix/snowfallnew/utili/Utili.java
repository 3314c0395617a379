package com.zenlenix.snowfallnew.utili;

import android.graphics.Bitmap;

public class Utili {

	/** The chosen frame, 0-based; set by a tap on the frames strip. */
	public static int int_single_num;

	/**
	 * Scales the picture so that its longer side is maxSize, keeping its aspect ratio.
	 */
	public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
		int width = image.getWidth();
		int height = image.getHeight();
		if (width > height) {
			// Integer maths truncates: 1000x333 at 500 gives 500x166; a square picture takes the
			// else branch.
			height = height * maxSize / width;
			width = maxSize;
		} else {
			width = width * maxSize / height;
			height = maxSize;
		}
		return Bitmap.createScaledBitmap(image, width, height, true);
	}
}
