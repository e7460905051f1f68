/*
 * Plays the chapters array one chapter at a time. State is static, so speech callbacks and next
 * can reach the view, button and position without the activity. play goes back to the chapter's
 * reference line and starts speech, while setPlaying(false) stops the engine and leaves a
 * now-playing notice that is no longer ongoing.
 */
package org.lornerix.webster.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.AppUtils;

import org.lornerix.webster.R;

/**
 * Chapter reader: each chapter is a reference line, then one verse a line.
 */
public class AudioBible extends AppCompatActivity {

    /**
     * Survives leaving the screen, so reopening it stays on the same chapter.
     */
    public static int chapterIndex = 0;
    public static String reference = "";
    public static int verseIndex = 0;
    public static boolean playing = false;
    public static TextView verseView;
    public static Button playButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        AppUtils.activity = this;
        verseView = findViewById(R.id.txtReading);
        playButton = findViewById(R.id.btnPlay);
        // The first line of a chapter is its reference, which is shown before playback starts.
        reference = chapter().split("\n")[0];
        verseView.setText(reference);
        // playing is static, so a screen reopened during playback shows pause.
        playButton.setText(playing ? R.string.pause_icon : R.string.play_icon);
    }

    public void onPlay(View view) {
        if (playing) {
            setPlaying(false);
        } else {
            play();
        }
    }

    private static String[] chapters() {
        return AppUtils.context.getResources().getStringArray(R.array.chapters);
    }

    private static String chapter() {
        // Assumes chapterIndex lies within the array; next never moves it past the last index.
        return chapters()[chapterIndex];
    }

    private static void play() {
        String text = chapter();
        // Each play restarts from the reference line, with verseIndex at 0 for the first verse.
        reference = text.split("\n")[0];
        verseIndex = 0;
        verseView.setText(reference);
        setPlaying(true);
        AppUtils.speak(text, 1);
        AppUtils.updateNowPlaying(reference, reference, true);
    }

    public static void next() {
        // With 3 chapters, index 1 moves on to 2 and plays; at 2, the check 2 + 1 < 3 fails and
        // playback stops instead of wrapping.
        if (chapterIndex + 1 < chapters().length) {
            chapterIndex++;
            play();
        } else {
            setPlaying(false);
        }
    }

    public static void setPlaying(boolean p) {
        playing = p;
        playButton.setText(p ? R.string.pause_icon : R.string.play_icon);
        if (!p) {
            AppUtils.tts.stop();
            // The notice keeps the verse now shown as its text and stops being ongoing.
            AppUtils.updateNowPlaying(reference, verseView.getText().toString(), false);
        }
    }
}
