/*
 * Process-wide static holders for the installed voices, the praise now shown, and the subscription
 * flag.
 */
package app.audio;

import android.speech.tts.Voice;

import java.util.ArrayList;

public final class AppData {

    public static ArrayList<Voice> voices = new ArrayList<>();
    public static String praiseText = "";
    public static boolean subscribed = false;
}
