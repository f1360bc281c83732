/*
 * Shows a splash layout chosen by the is_tablet boolean resource, then after a two-second delay
 * asks RentatixIntentFactory for a launch intent, starts it and finishes. If the factory throws,
 * an error dialog is shown instead. The pending hand-over is removed in onStop and reposted in
 * onRestart only while splashHandler is non-null, so a hand-over that has already run is not
 * repeated.
 */
package jp.quameto.GAMERSAR;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.rentatix.rentatix.RentatixIntentFactory;
import com.rentatix.rentatix.exceptions.RentatixLaunchException;

public class SplashActivity extends Activity {
	
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the error alert.
     */
    private static final int DIALOG_ERROR = 1;

	private Handler handler;
	// The hand-over still waiting to run, or null once it has run.
	private SplashHandler splashHandler;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.i("Android-app", "onCreate");
        
        if (isTablet()) {
        	setContentView(R.layout.splash_tab);
        } else {
        	setContentView(R.layout.splash_phone);
        }
        
		handler = new Handler();
		splashHandler = new SplashHandler();
		// The delay is in milliseconds, so the splash stays up for two seconds.
		handler.postDelayed(splashHandler, 2000);

	}

	// Leaving the splash (back, home) holds the hand-over; coming back waits two seconds again.
	@Override
	protected void onStop() {
		super.onStop();
		handler.removeCallbacks(splashHandler);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (splashHandler != null) {
			handler.postDelayed(splashHandler, 2000);
		}
	}
    
	private boolean isTablet()
	{
		return (getResources().getBoolean(R.bool.is_tablet));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_ERROR) {
			return new AlertDialog.Builder(this)
				.setTitle(R.string.rentatix_errorOops)
				.setMessage(R.string.rentatix_error_text)
				.setPositiveButton(R.string.rentatix_ok, null)
				.create();
		}
		return super.onCreateDialog(id);
	}
    
	class SplashHandler implements Runnable {
		public void run() {
			Log.i("Android-app", "SplashHandler#run");
			// Cleared before the launch attempt, so a later onRestart will not repost the
			// hand-over, even when the launch fails.
			splashHandler = null;
	        // Get Rentatix
	        // Note: use the activity to launch
	        Intent rentatixIntent;
	        try {
	             rentatixIntent = RentatixIntentFactory.getRentatixLaunchIntent(SplashActivity.this,
	                       "GAMERS AR for Android", "1.0.0");
	        } catch (RentatixLaunchException e) {
	             Log.e("Rentatix", "Error getting intent", e);
	             // On failure the activity is not finished; it stays on the splash with the dialog
	             // open.
	             showDialog(DIALOG_ERROR);
	             return;
	        }
	        startActivity(rentatixIntent);
	        // Finishing removes the splash from the back stack, so pressing back in the launched
	        // screen does not return here.
	        finish();
		}


	}
	
}
