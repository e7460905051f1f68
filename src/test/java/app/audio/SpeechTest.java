/*
 * Drives speech end to end on Robolectric's shadow engine. The helpers fire the engine's init
 * callback, open a screen and press play, then step the main looper so queued speech callbacks run
 * one at a time or all at once. Each test then checks the spoken list, the shown text, the play
 * button and the now-playing notice. Together they show how speaking moves through lines, chapters
 * and praises.
 */
package app.audio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lornerix.webster.R;
import org.lornerix.webster.views.AudioBible;
import org.lornerix.webster.views.PraisesActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * runOneTask runs a single queued callback, so a test can stop between lines; idle runs
     * everything queued.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final String[] praises = app.getResources().getStringArray(R.array.praises);

    /**
     * Registers a voice and reports a successful init to the engine's listener, the one
     * WebsterApplication passed in.
     */
    private void engineStartsWith(String name, Locale locale) {
        ShadowTextToSpeech.addVoice(new Voice(name, locale, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null));
        shadowOf(AppUtils.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private String spoken(int index) {
        return shadowOf(AppUtils.tts).getSpokenTextList().get(index);
    }

    private void play(Class<? extends android.app.Activity> screen) {
        // setup takes the screen through its start-up before the play button is clicked.
        Robolectric.buildActivity(screen).setup().get().findViewById(R.id.btnPlay).performClick();
    }

    private Notification nowPlaying() {
        // Takes the first posted notification, which in these tests is the now-playing notice with
        // id 1.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
    }

    @Test
    public void voicesInTheAppLanguageAreSetUpOnFirstRun() {
        engineStartsWith("fr-voice", Locale.FRANCE);
        // A voice only in French leaves AppData.voices empty and writes no autoplay preference.
        assertTrue(AppData.voices.isEmpty());
        assertFalse(Prefs.preferences.contains(app.getString(R.string.prefAudioAutoplay)));

        engineStartsWith("en-voice", Locale.US);
        // Once an English voice appears, its name is stored as the voice, along with speed 1.0 and
        // autoplay off.
        assertEquals("en-voice", Prefs.preferences.getString(app.getString(R.string.prefAudioVoice), null));
        assertEquals("1.0", Prefs.preferences.getString(app.getString(R.string.prefAudioSpeed), null));
        assertFalse(Prefs.preferences.getBoolean(app.getString(R.string.prefAudioAutoplay), true));
    }

    @Test
    public void chapterIsReadVerseByVerseAndStopsWithoutAutoplay() {
        AudioBible.chapterIndex = 0;
        play(AudioBible.class);
        // Two steps: first the reference line, then the first verse.
        looper.runOneTask();
        looper.runOneTask();
        assertEquals("Psalm 117", spoken(0));
        // The view shows the verse with its number, 1. followed by the spoken text.
        assertEquals("1. " + spoken(1), AudioBible.verseView.getText().toString());
        // The notice title then names the verse as Psalm 117:1, and the notice stays ongoing while
        // playing.
        assertEquals("Psalm 117:1", nowPlaying().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue((nowPlaying().flags & Notification.FLAG_ONGOING_EVENT) != 0);

        looper.idle();
        // Chapter 0 gives three utterances, the reference and two verses; without autoplay,
        // playback then stops.
        assertEquals(3, shadowOf(AppUtils.tts).getSpokenTextList().size());
        assertEquals("2. " + spoken(2), AudioBible.verseView.getText().toString());
        assertEquals(app.getString(R.string.play_icon), AudioBible.playButton.getText().toString());
        // Stopping clears the ongoing flag.
        assertEquals(0, nowPlaying().flags & Notification.FLAG_ONGOING_EVENT);
    }

    @Test
    public void autoplayReadsOnUntilTheLastChapter() {
        Prefs.preferences.edit().putBoolean(app.getString(R.string.prefAudioAutoplay), true).commit();
        AudioBible.chapterIndex = 1;
        play(AudioBible.class);
        looper.idle();
        // Autoplay from chapter 1 speaks every line of chapters 1 and 2, 8 in all. It stops at
        // chapter 2, the last, with the button showing play.
        assertEquals(8, shadowOf(AppUtils.tts).getSpokenTextList().size());
        assertEquals(2, AudioBible.chapterIndex);
        assertEquals(app.getString(R.string.play_icon), AudioBible.playButton.getText().toString());
    }

    @Test
    public void praiseInTheMiddleMovesOnToTheNext() {
        PraisesActivity.currentIndex = 49;
        play(PraisesActivity.class);
        looper.runOneTask();
        looper.runOneTask();
        // When praise 49 ends, the next one, 50, is shown and spoken.
        assertEquals(List.of(praises[49], praises[50]), shadowOf(AppUtils.tts).getSpokenTextList());
        assertEquals(praises[50], PraisesActivity.praiseView.getText().toString());
    }

    @Test
    public void lastPraiseEndsWithPlay() {
        PraisesActivity.currentIndex = 99;
        play(PraisesActivity.class);
        looper.idle();
        // Praise 99 is spoken alone, as the test treats it as the last, and the button returns to
        // play.
        assertEquals(List.of(praises[99]), shadowOf(AppUtils.tts).getSpokenTextList());
        assertEquals(app.getString(R.string.play_icon), PraisesActivity.playButton.getText().toString());
    }
}
