/*
 * Checks the launcher entry. tapIcon() builds StartActivity from the launch intent that the
 * package manager reports, after asserting that the intent names it. With no tasks reported, the
 * activity starts PhotoEditor and finishes. When the activity manager reports a task based on
 * StartActivity that holds two activities, it starts nothing and only finishes.
 */
package com.zenlenix.snowfallnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private StartActivity tapIcon() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
		// setup() runs create, start and resume, so whatever StartActivity decides has happened by
		// the time it returns.
		return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
	}

	@Test
	public void opensTheEditorWhenTheAppIsNotRunning() {
		// The app runs with MainApplication as its application class.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		StartActivity start = tapIcon();
		assertEquals(PhotoEditor.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void startsNothingWhenTheAppsTaskHoldsMore() {
		Context context = RuntimeEnvironment.getApplication();
		// A task whose base is StartActivity and which holds two activities is the case in which
		// StartActivity starts nothing.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(context, StartActivity.class);
		task.numActivities = 2;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
		StartActivity start = tapIcon();
		assertNull(shadowOf(start).getNextStartedActivity());
		assertTrue(start.isFinishing());
	}
}
