// Stand-in for the Rentatix AR library's launch entry: the library (camera tracking, rendering,
// its server) can't be had here. It builds the intent for the stand-in TrackingActivity.
package com.rentatix.rentatix;

import android.content.Context;
import android.content.Intent;

import com.rentatix.rentatix.exceptions.RentatixLaunchException;

public class RentatixIntentFactory {

	static final String EXTRA_APP_NAME = "com.rentatix.rentatix.APP_NAME";
	static final String EXTRA_APP_VERSION = "com.rentatix.rentatix.APP_VERSION";

	public static Intent getRentatixLaunchIntent(Context context, String appName, String version)
			throws RentatixLaunchException {
		Intent intent = new Intent(context, TrackingActivity.class);
		// The calling app has to declare the library's screen in its own manifest.
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			throw new RentatixLaunchException(context.getString(R.string.rentatix_noTrActInManifestError));
		}
		intent.putExtra(EXTRA_APP_NAME, appName);
		intent.putExtra(EXTRA_APP_VERSION, version);
		return intent;
	}
}
