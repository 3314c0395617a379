package com.zenlenix.snowfallnew.gallery;

import android.content.Context;

import com.zenlenix.snowfallnew.R;

/**
 * The frames strip's source: one thumbnail m_n a frame. PhotoEditor builds frame n's row from m_n and
 * its frame from p_n.
 */
public class SingleAdapter {

	/**
	 * Thirty entries in frame order, entry n-1 being m_n; PhotoEditorTest waits for exactly 30
	 * frame rows, so it changes with this list.
	 */
	private final int[] thumbnails = { R.drawable.m_1, R.drawable.m_2, R.drawable.m_3, R.drawable.m_4,
			R.drawable.m_5, R.drawable.m_6, R.drawable.m_7, R.drawable.m_8, R.drawable.m_9, R.drawable.m_10,
			R.drawable.m_11, R.drawable.m_12, R.drawable.m_13, R.drawable.m_14, R.drawable.m_15,
			R.drawable.m_16, R.drawable.m_17, R.drawable.m_18, R.drawable.m_19, R.drawable.m_20,
			R.drawable.m_21, R.drawable.m_22, R.drawable.m_23, R.drawable.m_24, R.drawable.m_25,
			R.drawable.m_26, R.drawable.m_27, R.drawable.m_28, R.drawable.m_29, R.drawable.m_30 };

	public SingleAdapter(Context context) {
	}

	/** How many frames there are. */
	public int getCount() {
		// The frame strip gets one row for each entry, so this is also how many p_n frames must
		// exist.
		return thumbnails.length;
	}
}
