/*
 * Robolectric tests that start the app the way the home screen does: they resolve the manifest's
 * launcher intent and drive the resulting activity through its lifecycle with the controller that
 * launch() returns. They then check that the splash shows the drawable for the screen size. Time
 * is moved with idleSince(), which advances the paused main looper to a fixed offset from a
 * recorded uptime, so the hand-over to TrackingActivity can be pinned to exactly 2000 ms. When
 * TrackingActivity cannot be resolved, the tests check for an error dialog and a log line instead.
 */
package jp.quameto.GAMERSAR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentatix.rentatix.TrackingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** Starts the activity that the manifest's launcher entry names, as the home screen does. */
	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// This is null if the manifest declares no launcher activity, and the next line then fails
		// with a NullPointerException.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Class.forName throws ClassNotFoundException if the named activity class is not on the
		// test classpath.
		Class<Activity> cls = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
		// Passing the launcher intent makes getIntent() inside the activity return it; the
		// controller has not yet created the activity.
		return Robolectric.buildActivity(cls, launcher);
	}

	private static int splashDrawable(Activity activity) {
		// Assumes the splash ImageView is the layout root, the first child of the content frame;
		// any other root gives a ClassCastException.
		ImageView splash = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return shadowOf(splash.getDrawable()).getCreatedFromResId();
	}

	private static void idleSince(long start, long millis) {
		// The offset is absolute from start, not from now: with start 100, idleSince(100, 1999)
		// run at 100 idles 1999 ms, and idleSince(100, 2000) run next at 2099 idles only 1 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + millis - SystemClock.uptimeMillis()));
	}

	@Test
	public void launcherOpensPhoneSplash() throws Exception {
		Activity activity = launch().setup().get();
		assertTrue(activity instanceof SplashActivity);
		assertEquals(R.drawable.splash_480_800, splashDrawable(activity));
	}

	@Test
	@Config(qualifiers = "sw800dp-w800dp-h1280dp")
	public void launcherOpensTabletSplash() throws Exception {
		// These qualifiers select the 800dp tablet resources, so the 800x1280 drawable is expected
		// instead of 480x800.
		assertEquals(R.drawable.splash_800_1280, splashDrawable(launch().setup().get()));
	}

	@Test
	public void handsOverToRentatixAfterTwoSeconds() throws Exception {
		ActivityController<Activity> controller = launch().create();
		// The delay is measured from creation, recorded before the remaining lifecycle calls.
		long created = SystemClock.uptimeMillis();
		Activity activity = controller.start().postCreate(null).resume().visible().get();
		idleSince(created, 1999);
		assertNull(shadowOf(activity).getNextStartedActivity());
		idleSince(created, 2000);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(TrackingActivity.class.getName(), started.getComponent().getClassName());
		// The captured intent is built into TrackingActivity to check that the app name and
		// version extras arrive; the stub joins them with a space into the title.
		Activity rentatix = Robolectric.buildActivity(TrackingActivity.class, started).setup().get();
		assertEquals("GAMERS AR for Android 1.0.0", rentatix.getTitle().toString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingSplashHoldsHandOverUntilReturn() throws Exception {
		ActivityController<Activity> controller = launch().setup();
		Activity activity = controller.pause().stop().get();
		// Five seconds pass while the splash is stopped, well past the 2 s delay, yet nothing
		// starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(activity).getNextStartedActivity());
		controller.restart().start().resume();
		// After returning, the full 2000 ms is counted again from the resume, not the time left
		// before leaving.
		long back = SystemClock.uptimeMillis();
		idleSince(back, 1999);
		assertNull(shadowOf(activity).getNextStartedActivity());
		idleSince(back, 2000);
		assertEquals(TrackingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusedLaunchShowsErrorDialogOverSplash() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Without the activity entry, resolveActivity in RentatixIntentFactory returns null, so it
		// throws RentatixLaunchException.
		shadowOf(context.getPackageManager()).removeActivity(new ComponentName(context, TrackingActivity.class));
		Activity activity = launch().setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(context.getString(R.string.rentatix_error_text),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// get(0) throws IndexOutOfBoundsException if nothing was logged under this tag.
		assertEquals("Error getting intent", ShadowLog.getLogsForTag("Rentatix").get(0).msg);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The splash stays open beneath the dialog rather than finishing.
		assertFalse(activity.isFinishing());
	}
}
