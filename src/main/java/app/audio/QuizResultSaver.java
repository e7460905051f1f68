package app.audio;

import c.e.c.p.n0.g1;
import c.e.c.p.s;
import c.e.c.r.b_2;
import c.e.c.r.c_2;
import c.e.c.r.h_2;
import c.e.c.r.p;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class QuizResultSaver implements p {

    public final String quiz;
    public final String quizId;
    public final s user;

    @Override
    public void a(c_2 error) {
    }

    /**
     * The received data is not read, so every call writes the result.
     */
    @Override
    public void b(b_2 data) {
        HashMap<String, String> hm = new HashMap();

        // Without a user, only the quiz field is written.
        if (user != null) {
            hm.put("uid", user.F());
            hm.put("name", user.getDisplayName());
            hm.put("email", user.getEmail());
            hm.put("phone", user.C());
            // Uses the user's time value in the profile's format, not the current time.
            hm.put("updated", (new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")).format(new Date(((g1) user.A()).d)));
        }
        hm.put("quiz", quiz);

        HashMap<String, Object> hm2 = new HashMap();
        hm2.put("/quiz/" + quizId, hm);

        h_2.a().b().d(hm2);
    }
    
    public QuizResultSaver(final s u, final String q, final String id) {
        user = u;
        quiz = q;
        quizId = id;
    }
}
