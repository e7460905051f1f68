/*
 * Checks the saver callbacks against what h_2.a().b() holds. Each case hands a saver to readOnce
 * for a path, then reads the path back with the read helper. It compares what was stored there and
 * what the uid preference holds.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import c.e.c.p.n0.g1;
import c.e.c.p.s;
import c.e.c.r.b_2;
import c.e.c.r.c_2;
import c.e.c.r.h_2;
import c.e.c.r.p;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.webster.core.models.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an s for the given uid with fixed remaining values; the first test checks the name
     * and photo URL back.
     */
    private static s user(String uid) {
        return new s(uid, "Ann", "ann@example.org", "555", Uri.parse("https://example.org/ann.png"), "google.com", new g1(0L));
    }

    private static Map<?, ?> read(String path) {
        // A one-element array lets the anonymous callback hand its value out.
        final Object[] value = new Object[1];
        h_2.a().b().readOnce(path, new p() {
            @Override
            public void a(c_2 error) {
            }

            @Override
            public void b(b_2 data) {
                value[0] = data.a.d.getValue();
            }
        });
        // Returns the value only if b ran before readOnce returned; otherwise the result is null.
        return (Map<?, ?>) value[0];
    }

    @Test
    public void newUserGetsAProfileALocalCopyAndTheirNotesSynced() {
        // Stores one note first, so it can be found under /notes/new afterwards.
        AppUtils.saveNotes(app, new ArrayList<>(List.of(new Note("Habits", "<p>Pray</p>"))));
        h_2.a().b().readOnce("/users/new", new UserProfileSaver(user("new"), true));
        Map<?, ?> profile = read("/users/new");
        assertEquals("Ann", profile.get("name"));
        assertEquals("https://example.org/ann.png", profile.get("photo"));
        assertEquals(app.getPackageName(), profile.get("app"));
        // subscribed is expected as the string "false", not as a boolean.
        assertEquals("false", profile.get("subscribed"));
        assertEquals("new", Prefs.preferences.getString("uid", null));
        assertEquals("Habits", ((Map<?, ?>) read("/notes/new").get("0")).get("title"));
    }

    @Test
    public void storedProfileIsLeftAlone() {
        // Seeds an existing profile; a saver given false must leave that profile as it is and
        // store no uid.
        h_2.a().b().d(Map.of("/users/old", Map.of("name", "Stored")));
        h_2.a().b().readOnce("/users/old", new UserProfileSaver(user("old"), false));
        assertEquals(Map.of("name", "Stored"), read("/users/old"));
        assertNull(Prefs.preferences.getString("uid", null));
    }

    @Test
    public void quizResultIsSavedWithOrWithoutAUser() {
        // With a user, the result carries both uid and quiz; with null, only the quiz score is
        // stored.
        h_2.a().b().readOnce("/quiz/q1", new QuizResultSaver(user("u1"), "8/10", "q1"));
        assertEquals("u1", read("/quiz/q1").get("uid"));
        assertEquals("8/10", read("/quiz/q1").get("quiz"));
        h_2.a().b().readOnce("/quiz/q2", new QuizResultSaver(null, "5/10", "q2"));
        assertEquals(Map.of("quiz", "5/10"), read("/quiz/q2"));
    }
}
