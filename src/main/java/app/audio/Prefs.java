/*
 * Holds the one SharedPreferences instance, assigned in WebsterApplication.onCreate before any
 * screen reads it.
 */
package app.audio;

import android.content.SharedPreferences;

public final class Prefs {

    public static SharedPreferences preferences;
}
