// Stand-in for the Rentatix AR library's tracking screen: no camera, tracking or rendering, it only
// shows the name and version of the app that launched it as its title.
package com.rentatix.rentatix;

import android.app.Activity;
import android.os.Bundle;

public class TrackingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra(RentatixIntentFactory.EXTRA_APP_NAME) + " "
				+ getIntent().getStringExtra(RentatixIntentFactory.EXTRA_APP_VERSION));
	}
}
