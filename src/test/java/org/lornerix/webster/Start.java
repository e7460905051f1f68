/*
 * Builds the launcher through onCreate and onResume, then prints each row to standard output: the
 * screens from main_rows followed by the titles of saved notes.
 */
package org.lornerix.webster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lornerix.webster.views.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: prints the launcher's rows. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < main.list.getCount(); i++) {
            System.out.println(main.list.getItemAtPosition(i));
        }
    }
}
