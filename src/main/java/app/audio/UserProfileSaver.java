/*
 * Implements p so that b creates a user profile only when data.a.d.getValue() is null. It builds a
 * string map of the user's details, passes it under "/users/" plus the uid to h_2.a().b().d, and
 * caches identity fields in Prefs.preferences. AppUtils.syncData runs whenever syncOnLogin is set,
 * whether or not a profile was written.
 */
package app.audio;

import android.content.SharedPreferences;

import c.e.c.p.s;
import c.e.c.r.b_2;
import c.e.c.r.c_2;
import c.e.c.r.h_2;
import c.e.c.r.p;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class UserProfileSaver implements p {

    public final boolean syncOnLogin;
    public final s user;

    @Override
    public void a(c_2 error) {
    }

    @Override
    public void b(final b_2 data) {
        // create the profile only if none is stored yet
        if (data.a.d.getValue() == null) {
            HashMap<String, String> profile = new HashMap<>();
            profile.put("name", user.getDisplayName());
            profile.put("email", user.getEmail());
            profile.put("mobile", user.C());
            // A missing photo URL is stored as an empty string instead of being left out.
            profile.put("photo", user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString());
            profile.put("provider", user.j());
            profile.put("app", AppUtils.context.getPackageName());
            // Uses the same dd-MM-yyyy HH:mm:ss pattern as quiz results, in the device's time
            // zone.
            profile.put("created", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(user.A().d)));
            profile.put("subscribed", AppData.subscribed ? "true" : "false");

            final HashMap<String, Object> pathMap = new HashMap<>();
            pathMap.put("/users/" + user.F(), profile);

            h_2.a().b().d(pathMap);

            final SharedPreferences.Editor editor = Prefs.preferences.edit();
            editor.putBoolean("doItOnce", true);
            editor.putString("uid", user.F());
            editor.putString("username", user.getDisplayName());
            editor.putString("email", user.getEmail());
            editor.putString("mobile", user.C());
            // apply writes these cached fields in the background instead of blocking, unlike the
            // commit used for the audio defaults.
            editor.apply();
        }

        if (syncOnLogin)
            AppUtils.syncData();
    }
    
    public UserProfileSaver(final s user, final boolean syncOnLogin) {
        this.user = user;
        this.syncOnLogin = syncOnLogin;
    }
}
