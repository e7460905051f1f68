package org.lornerix.webster.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherRowsOpenTheScreensThatTheyName() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        Class<?>[] screens = {MeetingActivity.class, AudioBible.class, PraisesActivity.class, NoteEditorActivity.class};
        assertEquals(screens.length, activity.list.getCount());
        for (int i = 0; i < screens.length; i++) {
            shadowOf(activity.list).performItemClick(i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(-1, started.getIntExtra("index", -1));
        }
    }
}
