// Stand-in for the mobile ads SDK's AdView (no registry serves the SDK): a banner slot that shows a
// plain "Test ad" label once a request is loaded. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setText("Test ad");
	}
}
