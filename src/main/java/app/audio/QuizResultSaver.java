/*
 * Implements p so that, when b is called, it builds a string map of the user's details and the
 * quiz text. It then passes that map to h_2.a().b().d under the key "/quiz/" plus quizId. The
 * user, quiz and id are fixed at construction.
 */
package app.audio;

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

    @Override
    public void b(b_2 data) {
        HashMap<String, String> result = new HashMap<>();

        // With a null user, only the quiz entry is stored, and the uid, name, email, phone and
        // timestamp keys are left out.
        if (user != null) {
            result.put("uid", user.F());
            result.put("name", user.getDisplayName());
            result.put("email", user.getEmail());
            result.put("phone", user.C());
            // user.A().d is taken as milliseconds since the epoch and formatted in the device's
            // default time zone. For example, 0 gives 01-01-1970 00:00:00 under UTC.
            result.put("updated", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(user.A().d)));
        }
        result.put("quiz", quiz);

        HashMap<String, Object> pathMap = new HashMap<>();
        pathMap.put("/quiz/" + quizId, result);

        h_2.a().b().d(pathMap);
    }
    
    public QuizResultSaver(final s user, final String quiz, final String quizId) {
        this.user = user;
        this.quiz = quiz;
        this.quizId = quizId;
    }
}
