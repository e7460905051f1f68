/*
 * Static helpers that every screen reaches through the context, activity and engine stored here.
 * Speech goes through speak, which splits the text into lines, speaks the first and hands the rest
 * to a progress listener along with a shared position counter; the voice, rate and pitch are read
 * from preferences on each call. Notes are kept as one serialized list in the private file notes.
 * getNotes and saveNotes always read or rewrite that whole list, and syncData turns it into a map
 * keyed by position.
 */
package app.audio;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import c.e.c.r.h_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.webster.core.models.Note;

import org.lornerix.webster.R;

public final class AppUtils {

    /**
     * Set to the Application in WebsterApplication.onCreate, so it can back any lookup made
     * outside an activity.
     */
    public static Context context;
    // The screen that speaks; speech callbacks post their view updates to it.
    public static Activity activity;
    /**
     * Created in WebsterApplication.onCreate; speak and every screen's stop call use this one
     * engine, so starting one text cuts off another.
     */
    public static TextToSpeech tts;

    public static String getString(int id) {
        return context.getString(id);
    }

    public static void savePreference(String key, String value) {
        Prefs.preferences.edit().putString(key, value).apply();
    }

    // Speaks the text a line at a time; mode 1 is a chapter, 2 a praise.
    public static void speak(String text, int mode) {
        // Splitting on newlines gives one utterance per line; an empty text still yields one empty
        // segment, so get(0) below always has an element.
        ArrayList<String> segments = new ArrayList<>(Arrays.asList(text.split("\n")));
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "webster");
        // A fresh listener replaces the previous one on each call, and the one-element array is a
        // position counter that it can advance between callbacks, starting at the first segment.
        tts.setOnUtteranceProgressListener(new SpeechProgressListener(new int[]{0}, segments, params, mode));
        String voiceName = Prefs.preferences.getString(getString(R.string.prefAudioVoice), null);
        // Picks the stored voice by name; with no stored name or no match, the engine keeps
        // whichever voice it had.
        for (Voice voice : AppData.voices) {
            if (voice.getName().equals(voiceName)) {
                tts.setVoice(voice);
            }
        }
        // Rate and pitch are stored as strings and default to 1.0; a stored value that is not a
        // number makes parseFloat throw here.
        tts.setSpeechRate(Float.parseFloat(Prefs.preferences.getString(getString(R.string.prefAudioSpeed), "1.0")));
        tts.setPitch(Float.parseFloat(Prefs.preferences.getString(getString(R.string.prefAudioPitch), "1.0")));
        // QUEUE_FLUSH drops anything still queued, so calling speak again starts over at the first
        // line of the new text.
        tts.speak(segments.get(0), TextToSpeech.QUEUE_FLUSH, params);
    }

    public static void updateNowPlaying(String title, String text, boolean playing) {
        // Re-creating a channel with the same id does not add a second one, so calling this on
        // every update leaves a single audio channel, and its low importance keeps updates silent.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("audio", getString(R.string.now_playing), NotificationManager.IMPORTANCE_LOW));
        // The fixed id 1 makes each call replace the previous now-playing notice; it is ongoing
        // only while playing, so after a stop the user can swipe it away.
        manager.notify(1, new NotificationCompat.Builder(context, "audio")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(playing)
                .build());
    }

    public static void loadAd(AdView adView, Activity activity) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static Typeface getTypeface() {
        String font = Prefs.preferences.getString(getString(R.string.prefFont), null);
        // When no font has been chosen, the null result leaves the caller on the default typeface.
        return font == null ? null : Typeface.create(font, Typeface.NORMAL);
    }

    public static float getFontSize() {
        // Font size is stored as a string, and 18 is used when it is unset.
        return Float.parseFloat(Prefs.preferences.getString(getString(R.string.prefFontSize), "18"));
    }

    public static void showMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<Note> getNotes(Context context) {
        // The try-with-resources closes the stream even when reading fails.
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput("notes"))) {
            return (ArrayList<Note>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A missing file on first run or any unreadable content gives an empty list, so
            // callers can always add to the result.
            return new ArrayList<>();
        }
    }

    public static void saveNotes(Context context, ArrayList<Note> notes) {
        // MODE_PRIVATE overwrites the file, so the list passed in becomes the whole stored set.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("notes", Context.MODE_PRIVATE))) {
            out.writeObject(notes);
        } catch (IOException e) {
            // A write failure is only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    // Writes the notes saved on this device under /notes/<uid>.
    public static void syncData() {
        HashMap<String, Object> notesMap = new HashMap<>();
        ArrayList<Note> notes = getNotes(context);
        // Each key is the note's position as a string, so the first note, Habits, goes under "0"
        // with its title and content.
        for (int i = 0; i < notes.size(); i++) {
            HashMap<String, String> note = new HashMap<>();
            note.put("title", notes.get(i).title);
            note.put("content", notes.get(i).content);
            notesMap.put(String.valueOf(i), note);
        }
        HashMap<String, Object> pathMap = new HashMap<>();
        pathMap.put("/notes/" + Prefs.preferences.getString("uid", null), notesMap);
        h_2.a().b().d(pathMap);
    }
}
